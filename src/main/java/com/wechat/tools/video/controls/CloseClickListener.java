/*
 * Dismisses the download prompt layer when its background is tapped, first restarting playback if
 * the controller had paused it.
 */
package com.wechat.tools.video.controls;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final VideoControls controls;

	CloseClickListener(VideoControls controls) {
		this.controls = controls;
	}
	@Override
	public void onClick(View arg0) {
		if(controls.videoPlayer!=null){
			controls.videoPlayer.startIfPaused();
		}
		controls.disClickLayer.setVisibility(View.GONE);			
	}				
}
