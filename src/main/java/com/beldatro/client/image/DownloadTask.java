/*
 * Background job started by ImageLoader.download. It fetches a URL over HTTP, writes the body to a
 * ".part" file and renames that file when complete. In onPostExecute it hands the file, or null on
 * failure, to every callback queued under that URL in downloadLock. While copying, it posts
 * throttled progress through ProgressNotifyTask when a listener is given.
 */
package com.beldatro.client.image;

import android.toolkit.CommonUtils;
import android.toolkit.HttpUtils;
import android.toolkit.Logger;
import android.toolkit.task.BackgroundTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;

/**
 * A background task which downloads image from given URL and saves it in the
 * local cache directory
 */
final class DownloadTask extends BackgroundTask {

    final String url;
    /**
     * fetchFile passes 1 and preload passes 2; both save under the chat directory, the only place
     * findCachedFile looks. Any other value saves under the root directory.
     */
    final int type;
    final ProgressCallback listener;

    /**
     * Stays null unless the download is saved.
     */
    private File file = null;

    DownloadTask(String url, int type, ProgressCallback listener) {
        super();
        this.url = url;
        this.type = type;
        this.listener = listener;
    }

    private void reportProgress(long total, long downSize) {
        if (listener != null) {
            new ProgressNotifyTask(this, total, downSize).execute();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void doInBackground() {
        InputStream input = null;

        HttpResponse response = HttpUtils.getResponse(url);
        if (response == null) {
            Logger.debug(new Object[] {
                    "download failed!"
            });
            return;
        }

        // Apache HttpEntity reports a negative length when the size is unknown, and that value
        // reaches onProgress unchanged.
        long total = response.getEntity().getContentLength();
        OutputStream output = null;
        File part = null;
        long downSize;
        try {
            input = response.getEntity().getContent();
            if (type == 1 || type == 2) {
                file = ImageLoader.getChatFile(CommonUtils.md5(url));
            } else {
                file = ImageLoader.getRootFile(CommonUtils.md5(url));
            }

            // Written under a ".part" name and renamed when complete, so findCachedFile never
            // hands out a file that is still being written.
            part = new File(file.getPath() + ".part");
            output = new FileOutputStream(part);

            // copy the HTTP response to file output stream
            byte buff[] = new byte[1024];
            int n;
            downSize = 0L;
            // Progress is posted once at zero, then at most about every 100 ms while reading, then
            // once with the final count. A one-second download gives roughly a dozen
            // notifications.
            reportProgress(total, downSize);
            long millis1 = System.currentTimeMillis();
            while ((n = input.read(buff)) >= 0) {
                downSize += n;
                output.write(buff, 0, n);
                long millis2 = System.currentTimeMillis();
                if (millis2 - millis1 > 100L) {
                    reportProgress(total, downSize);
                    millis1 = millis2;
                }
            }
            reportProgress(total, downSize);
            output.flush();
            output.close();
            part.renameTo(file);
        } catch (Exception e) {
            if (file != null) {
                part.delete();
                file.delete();
                file = null;
                Logger.debug(new Object[] {
                        "save to file failed!"
                });
            }
            Logger.error(e);
        } finally {
            CommonUtils.closeStream(input);
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ignored) {
                }
            }
        }

        if (file != null) {
            if (type == 1) {
                // Warms ImageLoader's memory cache, so the later decode in
                // BitmapCallback.onFileReady can return the cached bitmap.
                ImageLoader.decodeBitmap(file);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onPostExecute() {
        // 取出并移除该 URL 对应的全部回调
        ArrayList callbacks = new ArrayList();
        // Callbacks are copied and the key removed in one locked step. Any later download() call
        // then finds no key and starts a new task rather than queueing onto this finished one.
        synchronized (ImageLoader.downloadLock) {
            ArrayList cbs = ImageLoader.downloadLock.get(url);
            if (!CommonUtils.isListEmpty(cbs)) {
                callbacks.addAll(cbs);
            }
            ImageLoader.downloadLock.removeKey(url);
        }
        // 通知所有下载完成的回调对象
        FileCallback cb;
        // The for-update clause runs after each body, so every collected callback receives
        // onFileReady with the same file.
        for (Iterator iterator = callbacks.iterator(); iterator.hasNext(); cb.onFileReady(file)) {
            cb = (FileCallback) iterator.next();
        }
    }
}
