/*
 * Immutable order record: an amount plus the server's and role's ids and names, set by the
 * constructor and read through public final fields.
 */
package com.valtaren.tsdk.entity;

/**
 * The order handed to RkCommplatform.rkPay.
 */
public class RkPayInfos {

	public final float money;
	public final String serverId;
	public final String serverName;
	public final String roleId;
	public final String roleName;

	public RkPayInfos(float money, String serverId, String serverName, String roleId, String roleName) {
		this.money = money;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
	}

}
