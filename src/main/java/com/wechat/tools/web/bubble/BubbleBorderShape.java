/*
 * Draws the owner's bubble view background as two rounded rectangles with 9-pixel corner radii,
 * both using one paint. The first is a translucent filled-and-stroked body inset from the top and
 * left by the listener's inset. The second is a white rounded rectangle drawn from the origin on
 * top of it. Sizes are read from the bubble view on each draw, so the shape follows later size
 * changes.
 */
package com.wechat.tools.web.bubble;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

class BubbleBorderShape extends Shape {
    final BubbleLayoutListener layoutListener;

    BubbleBorderShape(BubbleLayoutListener listener) {
        this.layoutListener = listener;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#55E89D04"));
        paint.setStrokeWidth(3.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The right and bottom edges subtract the inset and then add 0.5, so for a 100x40 view
        // with inset 4 the body spans 4,4 to 96.5,36.5.
        RectF rectF = new RectF(this.layoutListener.inset, this.layoutListener.inset,
                (this.layoutListener.owner.bubbleView.getWidth() - this.layoutListener.inset) + 0.5f,
                (this.layoutListener.owner.bubbleView.getHeight() - this.layoutListener.inset) + 0.5f);
        canvas.drawRoundRect(rectF, 9.0f, 9.0f, paint);
        // The FILL_AND_STROKE style set above is not reset, so the white rectangle is also filled
        // and stroked.
        paint.setStrokeWidth(1.0f);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f,
                this.layoutListener.owner.bubbleView.getWidth() - this.layoutListener.inset,
                this.layoutListener.owner.bubbleView.getHeight() - this.layoutListener.inset), 9.0f, 9.0f, paint);
    }
}
