package com.beldatro.client.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import android.toolkit.CommonUtils;
import android.toolkit.ListMultiMap;
import android.toolkit.Logger;

import com.beldatro.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 工具类：图片下载加载器
 */
public final class ImageLoader {

    /**
     * A list of pending download or processing jobs. Each item contains a list
     * of callbacks which will be executed after the file is ready.
     */
    static ListMultiMap downloadLock;
    /**
     * This is null until initCacheDirs runs. getRootDir dereferences it whenever external storage
     * is not mounted, so initCacheDirs must be called first.
     */
    private static Context appContext;
    /**
     * Keys are absolute file paths and values are SoftReference wrappers around Bitmaps. An entry
     * whose bitmap was collected stays in the map and is decoded again on the next lookup.
     */
    private static Map memoryCache; // Cached decoded images

    static {
        appContext = null;
        // Maps each URL to its queued callbacks. It is also the monitor, and every access
        // synchronizes on it.
        downloadLock = new ListMultiMap();
        memoryCache = Collections.synchronizedMap(new HashMap(128));
    }

    /**
     * 解析图片文件为位图，如果解析失败则删除此图片文件
     * 
     * @param file
     * @return Bitmap
     */
    public static Bitmap decodeBitmap(File file) {
        // A null file means nothing is cached, so the result is a null bitmap and callers fall
        // back to downloading.
        if (file == null)
            return null;

        String fileName = file.getAbsolutePath();
        Bitmap bitmap = null;

        SoftReference cachedRef = (SoftReference) memoryCache.get(fileName);
        if (cachedRef != null) {
            bitmap = (Bitmap) cachedRef.get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. For example, a 100x100
            // avatar takes 20,000 bytes instead of 40,000.
            opt.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
            // These two flags let older Android versions reclaim the pixel memory. Newer versions
            // ignore them.
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            java.io.InputStream inputStream = new FileInputStream(file);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream, null, opt);
            } finally {
                inputStream.close();
            }

            // 无法解码的文件视为损坏，删除
            if (bitmap == null) {
                // Deleting an undecodable file makes the next findCachedFile miss, so the image is
                // downloaded again instead of failing on every call.
                file.delete();
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        // put bitmap into soft reference cache
        if (bitmap != null) {
            cachedRef = new SoftReference(bitmap);
            memoryCache.put(fileName, cachedRef);
        }

        return bitmap;
    }

    /**
     * 查找筛选成功匹配的图片文件
     * 
     * @param id the <code>URL</code>
     * @return file the file
     */
    public static File findCachedFile(String id) {
        File file = null;
        // Only http URLs map to cache files. The name is CommonUtils.md5 of the whole URL, so URLs
        // that differ only in their query get separate files.
        if (CommonUtils.isHttpUrl(id)) {
            String md5 = CommonUtils.md5(id);
            file = getChatFile(md5);
            if (!file.exists()) {
                file = null;
            }
        }

        return file;
    }

    /**
     * 删除所有缓存文件
     */
    public static void deleteAllCache() {
        try {
            // Runtime.exec does not wait for rm to finish, so the files may still exist when this
            // method returns.
            Runtime.getRuntime().exec("rm -r /mnt/sdcard/duopeng");
            Runtime.getRuntime().exec("rm -r " + getRootDir());
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * 初始化缓存文件目录
     * 
     * @param context the context
     */
    public static void initCacheDirs(Context context) {
        // The context must be stored before getChatDir, because getRootDir may need its cache
        // directory.
        appContext = context;

        String chatPath = getChatDir();
        File folder = new File(chatPath);
        folder.mkdirs();
        String path = getRootDir() + "/temp";
        folder = new File(path);
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        path = folder.getAbsolutePath();
        folder = new File(path);
        folder.mkdirs();
    }

    /**
     * 为控件加载并显示网络图片
     * 
     * @param view the ImageView，显示的控件
     * @param url the url
     */
    public static void displayImage(ImageView view, String url) {
        displayImage(view, url, 0);
    }

    /**
     * 为控件加载并显示网络图片，加载完成前显示默认图片
     * 
     * @param view the ImageView，显示的控件
     * @param url the url
     * @param resId the resId
     */
    public static void displayImage(ImageView view, String url, int resId) {
        // The tag records the most recently requested URL. ImageViewCallback compares against it
        // to drop results for a view that has since been rebound.
        view.setTag(url);
        // A resId of 0 means there is no placeholder. The view is cleared so a recycled row does
        // not keep showing the previous image.
        if (resId == 0) {
            view.setImageBitmap(null);
        } else {
            view.setImageResource(resId);
        }

        // For non-http URLs only the placeholder is shown.
        if (CommonUtils.isHttpUrl(url)) {
            File file = findCachedFile(url);
            Bitmap bitmap = decodeBitmap(file);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                // This path also covers a cached file that failed to decode, since decodeBitmap
                // deleted it.
                fetchFile(url, new ImageViewCallback(view, url, resId));
            }
        }
    }

    /**
     * 图片下载
     * 
     * @param url the url
     * @param type the type
     * @param callback the callback, will be called in main UI thread
     * @param listener the listener
     */
    private static void download(final String url, int type, FileCallback callback,
            ProgressCallback listener) {
        // An invalid URL gets its callback with null immediately, on the calling thread.
        if (!CommonUtils.isHttpUrl(url)) {
            Logger.error((new StringBuilder()).append("Invalid URL: ").append(url).toString());
            if (callback != null) {
                callback.onFileReady(null);
            }
            return;
        }

        // A cache hit calls the callback synchronously on the caller's thread, not from a task.
        File file = findCachedFile(url);
        if (file != null) {
            if (callback != null) {
                callback.onFileReady(file);
            }
            return;
        }

        boolean jobCreated;
        // The check and the put happen under one lock, so exactly one caller per URL starts a
        // task. Later callers only queue their callback.
        synchronized (downloadLock) {
            jobCreated = downloadLock.containsKey(url);
            downloadLock.put(url, callback);
        }
        // A duplicate request's progress listener is dropped. Only the first request's listener
        // receives progress.
        if (jobCreated) {
            Logger.debug(new Object[] {
                    (new StringBuilder()).append("given url is already downloading : ").append(url)
                            .toString()
            });
            return;
        } else {
            DownloadTask task = new DownloadTask(url, type, listener);
            task.execute();
            return;
        }
    }

    /**
     * 下载图片文件
     * 
     * @param url the url
     * @param callback the callback, will be called in main UI thread
     */
    public static void fetchFile(final String url, FileCallback callback) {
        // Type 1 saves into the chat directory, and the file is decoded into the memory cache
        // after download.
        download(url, 1, callback, null);
    }

    /**
     * 下载图片文件
     * 
     * @param url the given URL
     * @param listener the ProgressListener object, will be called in main UI
     *            thread
     */
    public static void fetchFile(final String url, FileAndProgressCallback listener) {
        download(url, 1, listener, listener);
    }

    /**
     * 获得聊天文件
     * 
     * @param fileName the fileName
     * @return chat file
     */
    public static File getChatFile(String fileName) {
        // Only builds the path. The file may not exist.
        File chatFile = new File(getChatDir(), fileName);
        return chatFile;
    }

    /**
     * 删除临时目录
     */
    public static void clearTempDir() {
        try {
            Runtime.getRuntime().exec("rm -r /mnt/sdcard/duopeng/temp");
            Runtime.getRuntime().exec("rm -r " + getRootDir() + "/temp");
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * 获得缓存根目录下的文件
     * 
     * @param fileName the fileName
     * @return file in the root cache dir
     */
    public static File getRootFile(String fileName) {
        File chatFile = new File(getRootDir(), fileName);
        return chatFile;
    }

    /**
     * 获得聊天目录
     * 
     * @return chat dir
     */
    public static String getChatDir() {
        File folder = new File(getRootDir() + "/chat");
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * 获得缓存根目录，存储卡可用时位于存储卡，否则位于应用缓存目录
     * 
     * @return root cache dir
     */
    public static String getRootDir() {
        File rootDir;
        // The root depends on storage state at call time. Files written while the card was mounted
        // are not found after it is unmounted.
        if (AppSettings.isExternalStorageMounted()) {
            rootDir = new File((new StringBuilder()).append(
                    AppSettings.getExternalStoragePath()).append("/duopeng").toString());
        } else {
            File cacheDir = appContext.getCacheDir();
            rootDir = new File((new StringBuilder()).append(cacheDir).append("/duopeng")
                    .toString());
        }
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir.getAbsolutePath();
    }

    /**
     * 删除指定聊天文件
     * 
     * @param fileName the fileName
     */
    public static void deleteChatFile(String fileName) {
        getChatFile(fileName).delete();
    }

    /**
     * 删除缓存根目录下的指定文件
     * 
     * @param fileName the fileName
     */
    public static void deleteRootFile(String fileName) {
        getRootFile(fileName).delete();
    }

    /**
     * 预加载图片
     * 
     * @param url the url
     */
    public static void preload(final String url) {
        // Type 2 saves into the chat directory without decoding, and there is no callback.
        download(url, 2, null, null);
    }
}
