/*
 * Receives the outcomes of login and logout; onLoginCancel is the only answer that carries no
 * extern object.
 */
package com.valtaren.callbackinterface;

import com.valtaren.tsdk.entity.LoginUserInfo;

public interface RkUserListener {

	public void onLoginSuccess(LoginUserInfo loginInfo, Object extern);

	public void onLoginFailed(String reason, Object extern);

	public void onLoginCancel();

	public void onLogout(Object extern);

}
