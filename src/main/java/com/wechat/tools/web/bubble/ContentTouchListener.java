/*
 * Feeds every touch on the attached view into the owner's contentDetector. It always returns true,
 * so the view consumes the whole gesture.
 */
package com.wechat.tools.web.bubble;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {
    final FloatingBubble owner;

    ContentTouchListener(FloatingBubble owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.contentDetector.onTouchEvent(motionEvent);
        return true;
    }
}
