package com.veltelix.util;

/**
 * The game server the player is on.
 */
public class Server {

	public final String id;
	public final String name;

	public Server(String id, String name) {
		this.id = id;
		this.name = name;
	}

}
