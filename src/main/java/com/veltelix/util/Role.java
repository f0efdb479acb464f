package com.veltelix.util;

/**
 * The player's role on a game server.
 */
public class Role {

	public final String id;
	public final String name;

	public Role(String id, String name) {
		this.id = id;
		this.name = name;
	}

}
