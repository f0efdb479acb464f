package com.veltelix.util;

/**
 * Implemented by the game activity, which the SDK's exit flow asks to quit.
 */
public interface NotifyQuit {

	public void notifyQuit();

}
