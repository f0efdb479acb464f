package com.valtaren.callbackinterface;

/**
 * What RkCommplatform.rkSetLogoutNotify takes.
 */
public interface RkLogoutNotifyCallback {
}
