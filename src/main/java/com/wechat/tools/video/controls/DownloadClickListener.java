/*
 * Handles the download button on the prompt layer. When ad data is set, it records the click and
 * downloads an .apk URL or opens any other URL as a link. It then restarts paused playback, hides
 * the layer and saves a downloading status.
 */
package com.wechat.tools.video.controls;

import android.view.View;

import com.wechat.tools.ads.AdTracker;
import com.wechat.tools.video.VideoAdManager;
import com.wechat.tools.video.VideoResources;

class DownloadClickListener implements android.view.View.OnClickListener{
	final VideoControls controls;

	DownloadClickListener(VideoControls controls) {
		this.controls = controls;
	}
	@Override
	public void onClick(View arg0) {
		// With no adInfo the tap does nothing, so the prompt layer stays visible.
		if(controls.adInfo != null) {
			AdTracker.trackClick(AdOverlayView.context, controls.adInfo, 1) ;
			if(controls.adInfo.clickUrl.contains(".apk")) {
				AdTracker.download(AdOverlayView.context, controls.adInfo , controls.adInfo.clickUrl, 24) ;
			} else {
				AdTracker.openLink(AdOverlayView.context, controls.adInfo.title, controls.adInfo.clickUrl);
			}

			if(controls.videoPlayer!=null){
				controls.videoPlayer.startIfPaused();
			}
			controls.disClickLayer.setVisibility(View.GONE);
			VideoAdManager.getInstance(AdOverlayView.context).trackSave(VideoResources.clickAction, VideoResources.statusDownloading) ;
		}			
	}
}
