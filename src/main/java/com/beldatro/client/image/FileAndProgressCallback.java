package com.beldatro.client.image;

/**
 * 文件就绪及下载进度回调接口
 */
public interface FileAndProgressCallback extends FileCallback, ProgressCallback {

}
