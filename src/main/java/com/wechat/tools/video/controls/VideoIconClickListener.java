/*
 * Forwards clicks from the overlay's video icon to that overlay's VideoIconView.onIconClick,
 * whichever view was clicked.
 */
package com.wechat.tools.video.controls;

import android.view.View;

class VideoIconClickListener implements View.OnClickListener {
    final AdOverlayView overlayView;

    VideoIconClickListener(AdOverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public void onClick(View v) {
        overlayView.videoIcon.onIconClick();
    }
}
