/*
 * Static fields with no behaviour that any code can read or write.
 */
package com.beldatro;

public final class SessionState {

	public static String token = "";

	public static String accountName = "";

	public static boolean autoLogin = false;

}
