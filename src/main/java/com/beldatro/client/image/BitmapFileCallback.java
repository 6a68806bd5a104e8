/*
 * Follows the same decode-then-onBitmap path as BitmapCallback, and is also a ProgressCallback, so
 * subclasses implement onProgress and fit the fetchFile overload that reports progress.
 */
package com.beldatro.client.image;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 解析图片下载进度及图片回调类，该类同时用于将下载的文件解析成位图
 */
public abstract class BitmapFileCallback implements FileAndProgressCallback {

    /**
     * 位图解析完毕回调方法
     * 
     * @param bitmap
     */
    public abstract void onBitmap(Bitmap bitmap);

    /** {@inheritDoc} */
    public final void onFileReady(File file) {
        Bitmap bitmap = ImageLoader.decodeBitmap(file);
        onBitmap(bitmap);
    }
}
