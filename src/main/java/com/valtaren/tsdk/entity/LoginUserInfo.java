/*
 * Immutable holder for a signed-in account's uid, token and adult flag, set once by the
 * constructor and read through getters.
 */
package com.valtaren.tsdk.entity;

/**
 * The account the SDK signed in.
 */
public class LoginUserInfo {

	private final String uid;
	private final String token;
	private final boolean adult;

	public LoginUserInfo(String uid, String token, boolean adult) {
		this.uid = uid;
		this.token = token;
		this.adult = adult;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public boolean isAdult() {
		return adult;
	}

}
