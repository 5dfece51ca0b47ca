/*
 * Handles a tap on the ad's click label, which VideoPlayerController.startPlayback wires up only
 * for a non-empty click URL. It records the click, then either downloads the target or opens it as
 * a link, and finally saves a click action through VideoAdManager.
 */
package com.wechat.tools.video.controls;

import android.view.View;

import com.wechat.tools.ads.AdTracker;
import com.wechat.tools.video.VideoAdManager;
import com.wechat.tools.video.VideoResources;

class AdClickListener implements android.view.View.OnClickListener {
    final VideoPlayerController controller;

    AdClickListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View arg0) {
        AdTracker.trackClick(controller.context, controller.adModel, 1);
        // ".apk" anywhere in the URL, not only at its end, selects the download path.
        if (controller.adModel.clickUrl.contains(".apk")) {
            AdTracker.download(controller.context, controller.adModel, controller.adModel.clickUrl, 24);
        } else {
            AdTracker.openLink(controller.context, controller.adModel.title, controller.adModel.clickUrl);
        }

        VideoAdManager.getInstance(controller.context).trackSave(VideoResources.clickAction, VideoResources.statusIdle);
    }
}
