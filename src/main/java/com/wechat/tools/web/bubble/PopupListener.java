/*
 * Declares callbacks for a popup's show, dismiss, click, outside-touch and layout events.
 */
package com.wechat.tools.web.bubble;

public interface PopupListener {
    void onShow();
    void onDismiss();
    void onClick();
    void onOutsideTouch();
    void onLayout();
}
