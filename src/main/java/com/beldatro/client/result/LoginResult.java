/*
 * Public-field carrier for a login reply's code, message and session token.
 */
package com.beldatro.client.result;

public final class LoginResult {
  public String code;
  public String message;
  public String sessionToken;
}
