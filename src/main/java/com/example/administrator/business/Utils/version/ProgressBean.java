/*
 * Carries one download-progress snapshot as plain fields with getters and setters. ProgressHelper
 * fills one for each read and hands it to the progress handler.
 */
package com.example.administrator.business.Utils.version;

/**
 * Des:下载进度 (bytes read so far, total length, whether the download is done)
 */
public class ProgressBean {
    private long bytesRead;
    /**
     * Taken from the response body's contentLength, which OkHttp reports as -1 when the length is
     * unknown.
     */
    private long contentLength;
    private boolean done;

    public long getBytesRead() {
        return bytesRead;
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
