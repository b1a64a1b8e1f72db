package com.example.administrator.business.Utils.version;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the given looper that hands each message to the ProgressHandler.
 */
public class ResponseHandler extends Handler {
    private ProgressHandler mProgressHandler;

    public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
        super(looper);
        // Runs on the thread of the looper passed in, not on the thread that posts the message;
        // progressHandler must not be null, or the first message throws.
        mProgressHandler = progressHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        mProgressHandler.handleMessage(msg);
    }
}
