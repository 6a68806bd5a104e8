package com.beldatro.client.image;

import java.io.File;

/**
 * 文件就绪回调接口
 */
public interface FileCallback {
    /**
     * 图片下载完毕回调该方法
     * 
     * @param file 图片文件
     */
    public void onFileReady(File file);
}
