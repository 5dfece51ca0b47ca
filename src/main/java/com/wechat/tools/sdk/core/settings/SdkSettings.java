package com.wechat.tools.sdk.core.settings;

/**
 * Settings that the host app sets.
 */
public class SdkSettings {
    private static String defaultTarget;

    /** The package that type-2 launches go to when a request names none; null when unset. */
    public static String getDefaultTarget() {
        return defaultTarget;
    }

    public static void setDefaultTarget(String packageName) {
        defaultTarget = packageName;
    }
}
