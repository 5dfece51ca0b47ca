/*
 * Serializable settings for a floating bubble popup: label, icon URL, x and y offsets, a duration
 * starting at -1, and an auto-dismiss flag starting true.
 */
package com.wechat.tools.web.bubble;

import java.io.Serializable;

/**
 * 悬浮气泡弹窗配置
 */
public class PopupConfig implements Serializable {
    public int duration = -1;
    public String label;
    public int offsetX;
    public int offsetY;
    public String iconUrl;
    public boolean autoDismiss = true;
}
