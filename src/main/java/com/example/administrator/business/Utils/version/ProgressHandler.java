package com.example.administrator.business.Utils.version;

import android.os.Message;

/**
 * Receives download progress: sendMessage is called on the network thread, handleMessage on the
 * thread of the subclass's handler, which passes the numbers on to onProgress.
 */
public abstract class ProgressHandler {

    /**
     * Called on the OkHttp network thread, so it should only hand the bean over to another thread.
     */
    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

    /**
     * Receives the same three values that the ProgressBean carries.
     */
    protected abstract void onProgress(long bytesRead, long contentLength, boolean done);
}
