/*
 * Registration form posted to ApiUrls.registerUser; Requests.execute parses the reply into a
 * UserIdResponse, whose onParsed stores the new id.
 */
package com.beldatro.client.api;

import com.beldatro.AppSettings;

public final class RegisterRequest extends BaseRequest {
    public String username;
    public String password;
    public String nickname;
    public String sex;
    public String birthday;

    @Override
    public final String getUrl() {

        return ApiUrls.registerUser;
    }

    @Override
    protected final void fillParams() {
        // User fields carry the fastUser. prefix while birthday, version, term_type, photo and
        // channelId do not; the device, version, platform and channel values come from
        // AppSettings.
        addParam("fastUser.username", username);
        addParam("fastUser.passwords", password);
        addParam("fastUser.nickname", nickname);
        addParam("birthday", birthday);
        addParam("fastUser.sex", sex);
        addParam("fastUser.imei", AppSettings.getDeviceId());
        addParam("version", AppSettings.getVersionName());
        addParam("term_type", AppSettings.getPlatform());
        addParam("photo", null);
        addParam("channelId", AppSettings.getChannelId());
    }
}
