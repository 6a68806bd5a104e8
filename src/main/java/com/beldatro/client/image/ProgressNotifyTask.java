/*
 * Carries one progress snapshot from DownloadTask to that task's listener. DownloadTask creates it
 * only when the listener is non-null.
 */
package com.beldatro.client.image;

import android.toolkit.task.UiTask;

/**
 * 下载进度通知任务
 */
final class ProgressNotifyTask extends UiTask {
    final DownloadTask task;
    final long total;

    final long downSize;

    ProgressNotifyTask(DownloadTask task, long total, long downSize) {
        this.task = task;
        this.total = total;
        this.downSize = downSize;
    }

    /** {@inheritDoc} */
    public void onPostExecute() {
        task.listener.onProgress(total, downSize);
    }
}
