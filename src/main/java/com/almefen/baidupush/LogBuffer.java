/*
 * Holds one shared, process-wide text that push notification handling appends timestamped lines
 * to.
 */
package com.almefen.baidupush;

public final class LogBuffer {
	public static String logText = "";
}
