/*
 * Hosts the Cocos2d-x game activity. It loads the native game library and, after each superclass
 * lifecycle callback or activity result, forwards the event to the VelteLix static facade. A quit
 * request from the channel sets a flag, and onDestroy then kills the process.
 */
package com.selrarel.xp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.veltelix.lib.VelteLix;
import com.veltelix.util.NotifyQuit;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameMain extends Cocos2dxActivity implements NotifyQuit {

	private boolean mShouldGameKillProcessExit = false;
	private Handler quitHandler = new Handler();

	static {
		System.loadLibrary("game");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before initSDK because it creates the channel that initSDK and every later
		// VelteLix call forward to; before that they only log.
		VelteLix.init(this);
		VelteLix.initSDK();
	}

	public void notifyQuit() {
		mShouldGameKillProcessExit = true;
		finish();
	}
	
	public void onResume() {
		super.onResume();
		VelteLix.onResume();
	}
	
	public void onStop() {
		super.onStop();
		VelteLix.onStop();
	}
	
	public void onPause() {
		super.onPause();
		VelteLix.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
		VelteLix.onDestroy();
		if(mShouldGameKillProcessExit) {
			// Posting the kill lets it run after onDestroy returns, so the superclass and channel
			// teardown finish first. Without the flag set by notifyQuit, a plain finish leaves the
			// process alive.
			quitHandler.post(new Runnable(){
				public void run() {
					android.os.Process.killProcess(android.os.Process.myPid());
				}				
			});
		}
	}
	
	public void onRestart() {
		super.onRestart();
		VelteLix.onRestart();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		VelteLix.onActivityResult(requestCode, resultCode, data);
	}

}
