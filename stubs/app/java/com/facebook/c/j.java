// Stand-in for the Facebook SDK's GraphUser (com.facebook.c.j), which no Maven registry serves.
package com.facebook.c;

/** A Facebook user. */
public interface j {
	/** The user's id. */
	String a();
}
