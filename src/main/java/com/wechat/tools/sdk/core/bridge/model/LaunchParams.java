package com.wechat.tools.sdk.core.bridge.model;

/**
 * What a page tells of the app or URI it launches.
 */
public class LaunchParams {
    private String appName;
    private String title;
    private String description;
    private String icon;
    private int type;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** 1 when the page asks to hear of the launch. */
    public void setType(int type) {
        this.type = type;
    }

    public boolean shouldNotify() {
        return type == 1;
    }
}
