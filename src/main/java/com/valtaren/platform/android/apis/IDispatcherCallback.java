package com.valtaren.platform.android.apis;

/**
 * The type of AppConfig.loginCallback.
 */
public interface IDispatcherCallback {
}
