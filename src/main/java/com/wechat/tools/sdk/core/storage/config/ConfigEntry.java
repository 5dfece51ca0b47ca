package com.wechat.tools.sdk.core.storage.config;

/**
 * The config stored for a URI: a launch is recorded as done only when both flags are set.
 */
public class ConfigEntry {
    private final int primaryFlag;
    private final int secondaryFlag;

    public ConfigEntry(int primaryFlag, int secondaryFlag) {
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    public int getPrimaryFlag() {
        return primaryFlag;
    }

    public int getSecondaryFlag() {
        return secondaryFlag;
    }
}
