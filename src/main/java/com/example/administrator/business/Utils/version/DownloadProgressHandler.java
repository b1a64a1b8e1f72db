/*
 * Turns progress beans into messages on a main-looper handler and hands them back as onProgress
 * calls. Bytes read, content length and the done flag come straight from each bean.
 */
package com.example.administrator.business.Utils.version;

import android.os.Looper;
import android.os.Message;

/**
 * Des:下载handler
 */

public abstract class DownloadProgressHandler extends ProgressHandler {
    private static final int DOWNLOAD_PROGRESS=0x01;
    /**
     * The handler is bound to the main looper, so queued progress messages are processed on the UI
     * thread.
     */
    protected ResponseHandler mHandler=new ResponseHandler(this,Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS,progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        // Any message whose code is not DOWNLOAD_PROGRESS is ignored.
        switch (message.what) {
            case DOWNLOAD_PROGRESS:
                ProgressBean progressBean= (ProgressBean) message.obj;
                onProgress(progressBean.getBytesRead(),progressBean.getContentLength(),progressBean.isDone());
                break;
        }
    }
}
