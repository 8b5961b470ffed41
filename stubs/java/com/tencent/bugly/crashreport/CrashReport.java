/*
 * Stand-in for the Bugly crash reporting SDK's CrashReport (com.tencent.bugly.crashreport, refused
 * here), written from its caller (MyApplication): initCrashReport and UserStrategy are accepted and
 * nothing is collected or sent (the reporting service is not rebuilt).
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static class UserStrategy {
        private String appPackageName;

        public UserStrategy(Context context) {
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }
    }
}
