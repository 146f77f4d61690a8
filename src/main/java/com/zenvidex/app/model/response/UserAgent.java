/*
 * Builds a single user-agent string from the device's OS version, brand and model once, then
 * returns that same text to every caller.
 */
package com.zenvidex.app.model.response;

import android.os.Build;

public class UserAgent {
    /**
     * The constructor fills this once and nothing appends to it afterwards, so getString always
     * returns identical text.
     */
    private StringBuilder mBuilder = new StringBuilder();

    public String getString() {
        return mBuilder.toString();
    }

    /**
     * A holder class, so INSTANCE is created only when getInstance first touches SingleUA. The
     * JVM's class initialization makes that creation happen once even across threads.
     */
    private static class SingleUA {
        private static final UserAgent INSTANCE = new UserAgent();
    }

    public static UserAgent getInstance() {
        return SingleUA.INSTANCE;
    }

    private UserAgent() {
        String product, deviceName, osType;
        product = "Android";
        deviceName = Build.MODEL;
        osType = Build.BRAND;
        String osVersion = Build.VERSION.RELEASE;
        String version = "2.5";

        // Example result: Android/12 (BRAND/MODEL) zenvidex/2.5. The brand comes before the model,
        // and the version is fixed at 2.5.
        mBuilder.append(product).append("/").append(osVersion).append(" ").append("(").append(osType).append("/")
                .append(deviceName).append(")").append(" ")
                .append("zenvidex").append("/")
                .append(version);
    }


}
