package com.beldatro.client.image;

/**
 * 下载进度回调类
 */
public interface ProgressCallback {
    /**
     * 下载进程更新回调方法
     * 
     * @param total 图片大小
     * @param downSize 已下载大小
     */
    public void onProgress(long total, long downSize);
}
