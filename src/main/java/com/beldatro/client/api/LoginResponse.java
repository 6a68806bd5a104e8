/*
 * Parses the login reply and, through onParsed, turns a successful one into the stored session in
 * AppSettings before notifying HandlerHub.
 */
package com.beldatro.client.api;

import android.toolkit.HandlerHub;

import com.beldatro.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponse extends BaseResult {

    /**
     * Both intervals stay 0 unless a reply with code 0 carries them; onParsed writes them to
     * AppSettings as they were read.
     */
    public int pollingInterval;
    public int noMessageInterval;
    public String id;
    public String uid;
    public String flag;
    public String nickname;
    public String avatarUrl;
    public String versionUpdateUrl;
    public String pushAddress;

    /**
     * Resets the session start to 0 whatever the code is. Only code 0 writes the parsed fields to
     * AppSettings and sets the login, so a failed login keeps the stored session. Message 10000 is
     * always sent.
     */
    @Override
    protected final void onParsed() {
        AppSettings.setSessionStart(0L);
        
        if(code == 0) {
            AppSettings.setUserId(id);
            AppSettings.setUid(uid);

            if(versionUpdateUrl != null)
                AppSettings.setLocation(versionUpdateUrl);

            if(flag != null)
                AppSettings.setFlag(flag);

            AppSettings.putString("nickname", nickname);
            AppSettings.putString("userAvatar", avatarUrl);
            AppSettings.putString("pushAddress", pushAddress);

            AppSettings.setNoMessageInterval(noMessageInterval);
            AppSettings.setPollingInterval(pollingInterval);

            AppSettings.setLoggedIn(true);
        }
        
        HandlerHub.sendEmptyMessage(10000);
    }

    @Override
    protected final void parseJson(JSONObject json) throws JSONException {
        // Relies on code being set before parseJson runs; on any other code nothing is read, and
        // the fields stay null or 0.
        if(code == 0) {
        	// These five keys and the two interval keys are required: org.json's getString and
        	// getInt throw JSONException when a key is missing.
        	uid = json.getString("uid") ;
            id = json.getString("id");
            nickname = json.getString("nickname");
            avatarUrl = json.getString("image_addr");
            pushAddress = json.getString("pushAddress");
            
            // flag and version_update_addr are optional; when they stay null, onParsed skips them
            // and the flag and location stored earlier remain.
            if(json.has("flag")) {
                flag = json.getString("flag");
            }
            
            if(json.has("version_update_addr")) {
                versionUpdateUrl = json.getString("version_update_addr");
            }
            pollingInterval = json.getInt("pollingGetMessageInterval");
            noMessageInterval = json.getInt("noMessageInterval");
        }
    }

}
