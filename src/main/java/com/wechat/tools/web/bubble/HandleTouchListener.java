/*
 * Feeds every touch on the attached view into the owner's handleDetector. It always returns true,
 * so the view keeps receiving the rest of the gesture.
 */
package com.wechat.tools.web.bubble;

import android.view.MotionEvent;
import android.view.View;

class HandleTouchListener implements View.OnTouchListener {
    final FloatingBubble owner;

    HandleTouchListener(FloatingBubble owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.handleDetector.onTouchEvent(motionEvent);
        return true;
    }
}
