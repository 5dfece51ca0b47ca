/*
 * Waits for the owner's bubble view to finish a layout pass, then unregisters itself and installs
 * a ShapeDrawable built on BubbleBorderShape. That shape reads this listener's inset and owner
 * each time it draws.
 */
package com.wechat.tools.web.bubble;

import android.graphics.drawable.ShapeDrawable;
import android.view.ViewTreeObserver;

class BubbleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FloatingBubble owner;
    final int inset;

    BubbleLayoutListener(FloatingBubble owner, int inset) {
        this.owner = owner;
        this.inset = inset;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first means the background is set once rather than on every later layout
        // pass.
        this.owner.bubbleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        BubbleBorderShape shape = new BubbleBorderShape(this);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        this.owner.bubbleView.setBackgroundDrawable(drawable);
    }
}
