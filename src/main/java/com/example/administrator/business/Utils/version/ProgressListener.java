/*
 * Progress callback that receives bytes so far, the total, and whether the download is done.
 */
package com.example.administrator.business.Utils.version;

/**
 * Des:下载进度监听
 */

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
