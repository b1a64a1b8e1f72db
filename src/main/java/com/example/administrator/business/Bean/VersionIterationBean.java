/*
 * Holds the latest app version: a numeric status code and an app object whose version name is read
 * through getApp().getVersion(). Both app and version stay null until set.
 */
package com.example.administrator.business.Bean;

/**
 * Latest app version.
 */
public class VersionIterationBean {

    /**
     * An int, so it is compared with ==; it reads 0 when never set.
     */
    private int code;
    private AppBean app;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    /**
     * The version name compared with the installed one.
     */
    public static class AppBean {

        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
