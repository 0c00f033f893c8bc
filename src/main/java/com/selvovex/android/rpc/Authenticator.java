package com.selvovex.android.rpc;

/**
 * This holds a username and password pair whose final fields are set once in the constructor.
 */
public class Authenticator {
	
	public final String username;
	public final String password;
	
	public Authenticator(String username, String password){
		this.username = username;
		this.password = password;
	}

}
