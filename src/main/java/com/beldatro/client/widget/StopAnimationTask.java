/*
 * Task that LoadingDialog.dismiss starts; its onPostExecute passes the dialog's animation to
 * LoadingDialog.stopAnimation, which only stops a running animation.
 */
package com.beldatro.client.widget;

import android.toolkit.task.UiTask;

/**
 * 结束动画任务
 */
final class StopAnimationTask extends UiTask {
        final LoadingDialog dialog;
        StopAnimationTask(final LoadingDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public final void onPostExecute() {
            LoadingDialog.stopAnimation(dialog.animation);
        }
    }
