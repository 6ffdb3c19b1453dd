// Stand-in for the Facebook SDK's Response (com.facebook.bx), which no Maven registry serves.
package com.facebook;

/** The answer of a Graph API request; the stand-in's answers carry nothing. */
public class bx {
}
