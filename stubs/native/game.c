/* Stand-in for the native game libgame: it receives NativeCallback's four answers and logs each,
 * with its ret and msg, through android.util.Log under the tag "Game". */
#include <jni.h>
#include <stdio.h>

static void tell(JNIEnv *env, const char *name, jint ret, jstring msg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	const char *text = (*env)->GetStringUTFChars(env, msg, NULL);
	char line[512];
	snprintf(line, sizeof line, "%s ret=%d msg=%s", name, (int) ret, text);
	(*env)->ReleaseStringUTFChars(env, msg, text);
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, line));
}

#define ANSWER(name) JNIEXPORT void JNICALL Java_com_veltelix_lib_NativeCallback_##name( \
	JNIEnv *env, jclass cls, jint ret, jstring msg) { tell(env, #name, ret, msg); }

ANSWER(nativeInitSDKCallback)
ANSWER(nativeLoginCallback)
ANSWER(nativeLogoutCallback)
ANSWER(nativePayCallback)
