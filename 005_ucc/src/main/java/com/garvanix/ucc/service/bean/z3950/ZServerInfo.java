/*
 * Plain holder filled through five setters that store their arguments as given; it has no getters,
 * so nothing in this class reads the values back.
 */
package com.garvanix.ucc.service.bean.z3950;

/**
 * Address and login of a Z39.50 server.
 */
public class ZServerInfo {
	private String id;
	private String ip;
	private int port;
	private String username;
	private String password;

	public void setId(String id) {
		this.id = id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
