package com.example.administrator.business.Utils;

/**
 * Holds the push device id that login sends as phoneId. The project has no push service, so
 * nothing registers a device and deviceId stays null.
 */
public class MyPushMessageReceiver {
    /**
     * Static, so one value is shared by the whole process and every login.
     */
    public static String deviceId;
}
