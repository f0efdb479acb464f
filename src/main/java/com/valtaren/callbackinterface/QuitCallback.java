package com.valtaren.callbackinterface;

public interface QuitCallback {

	/**
	 * The channel shows its own exit dialog.
	 */
	public void onThirdExiterProvide();

	/**
	 * The player confirmed the exit.
	 */
	public void onExit();

}
