// Stand-in for the Facebook SDK's Request.GraphUserCallback (com.facebook.bl), which no Maven
// registry serves.
package com.facebook;

/** Hears the user that a "me" request found (null when none). */
public interface bl {
	void a(com.facebook.c.j user, bx response);
}
