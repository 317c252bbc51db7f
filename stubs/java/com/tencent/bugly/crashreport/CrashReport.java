// Stand-in for Tencent Bugly crash reporting: nothing is reported; settings are only kept.
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Every method has an empty body, unlike Bugly, which captures and uploads crashes.
 */
public class CrashReport {
    public static class UserStrategy {
        private String deviceModel;

        public UserStrategy(Context context) {
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setDeviceId(Context context, String id) {
    }

    public static void setUserId(Context context, String id) {
    }
}
