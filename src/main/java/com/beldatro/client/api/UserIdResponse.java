/*
 * Takes the new user id from a registration reply and stores it in AppSettings.
 */
package com.beldatro.client.api;

import com.beldatro.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdResponse extends BaseResult {
    public String userId;

    @Override
    protected final void onParsed() {
        // Only a reply with code 0 sets userId, so a failed one leaves the stored id untouched.
        if(userId != null) {
            AppSettings.setUserId(userId);
        }
    }

    @Override
    protected final void parseJson(JSONObject json) throws JSONException {
        if(code == 0) {
            userId = json.getString("id");
        }
    }

}
