/*
 * Builds the password-change form from the stored uid and user id in AppSettings plus the old and
 * new passwords, and posts it to ApiUrls.updatePassword.
 */
package com.beldatro.client.api;

import com.beldatro.AppSettings;

public final class ChangePasswordRequest extends BaseRequest {

    public String oldPassword = "";
    public String newPassword = "";
    @Override
    public final void fillParams() {
        addParam("uid", AppSettings.getUid());
        addParam("userid", AppSettings.getUserId());
        addParam("oldPwd", oldPassword);
        addParam("newPwd", newPassword);
    }

    @Override
    public final String getUrl() {
        return ApiUrls.updatePassword;
    }

}
