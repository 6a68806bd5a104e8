/*
 * Login form posted to ApiUrls.login; Requests.loginUser fills every field, sending empty
 * coordinates and the device and subscriber ids from AppSettings.
 */
package com.beldatro.client.api;

public final class LoginRequest extends BaseRequest {
	public String userName;
	public String password;
	public String version;

	public String posX;
	public String posY;

	public String imei;
	public String imsi;
	public String termType;

	@Override
	public final String getUrl() {
		return ApiUrls.login;
	}

	@Override
	protected final void fillParams() {
		addParam("userName", userName);
		addParam("password", password);
		addParam("version", version);
		// posX and posY go out under the short names x and y.
		addParam("x", posX);
		addParam("y", posY);
		addParam("imei", imei);
		addParam("imsi", imsi);
		addParam("term_type", String.valueOf(termType));

	}
}
