/*
 * Task that LoadingDialog.show starts; its onPostExecute passes the dialog's animation to
 * LoadingDialog.startAnimation, which skips a null or running animation.
 */
package com.beldatro.client.widget;

import android.toolkit.task.UiTask;

/**
 * 开始动画任务
 */
final class StartAnimationTask extends UiTask {
        final LoadingDialog dialog;
        StartAnimationTask(final LoadingDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public final void onPostExecute() {
            LoadingDialog.startAnimation(dialog.animation);
        }
    }
