/*
 * Uploads the avatar file in the background, then on the UI thread continues to the login step
 * either way; a failed upload only adds a toast.
 */
package com.beldatro.client.usercenter;

import com.beldatro.client.api.Requests;

import java.io.File;

/**
 * 头像上传
 */
final class AvatarUploadTask extends android.toolkit.task.BackgroundTask {
    final RegisterDoneActivity activity;
    final File avatarFile;
    boolean uploaded = false;

    AvatarUploadTask(final RegisterDoneActivity activity,
            final File avatarFile) {
        this.activity = activity;
        this.avatarFile = avatarFile;
    }

    @Override
    public void doInBackground() {
        uploaded = Requests.uploadAvatar(avatarFile);
    }

    @Override
    public void onPostExecute() {
        // Login starts before the upload result is checked, so a failed avatar never blocks the
        // login step.
        activity.startLoginTask(activity.username, activity.password);
        if (!uploaded) {
            activity.showToastMessage("头像上传失败");
        }
    }
}
