package com.valtaren.platform.android.apis;

/**
 * Receives a result the SDK dispatches as JSON data.
 */
public interface IDispatcherCallback {

	public void onFinished(String data);

}
