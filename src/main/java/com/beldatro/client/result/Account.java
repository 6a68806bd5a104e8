/*
 * Mutable holder for one user's name, password, avatar, token and address, plus a logged-in flag.
 * Each string field starts as an empty string, so a getter returns null only after its setter has
 * been passed null.
 */
package com.beldatro.client.result;

public final class Account {
  private String name = "", password = "", avatar = "", token = "",
    address = "";
  private boolean loggedIn = false;

  public final void setName(String name) {
    this.name = name;
  }

  public final String getAddress() {
    return address;
  }

  public final void setAddress(String address) {
    this.address = address;
  }

  public final String getPassword() {
    return password;
  }

  public final void setPassword(String password) {
    this.password = password;
  }

  public final String getToken() {
    return token;
  }

  public final void setToken(String token) {
    this.token = token;
  }

  public final String getAvatar() {
    return avatar;
  }

  public final void setAvatar(String avatar) {
    this.avatar = avatar;
  }
}
