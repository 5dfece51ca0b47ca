/*
 * Re-shows the video controls when the system navigation bar becomes visible again, keeping the
 * last seen flags in the controller.
 */
package com.wechat.tools.video.controls;

import android.view.View;

class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener{
	final VideoPlayerController controller;

	UiVisibilityListener(VideoPlayerController controller) {
		this.controller = controller;
	}
	@Override
	public void onSystemUiVisibilityChange(int newVis) {
		// XOR marks the changed flags; old 2 and new 0 give diff 2, so a HIDE_NAVIGATION bit that
		// just cleared triggers show.
		int diff = controller.systemUiFlags ^ newVis;
		controller.systemUiFlags = newVis;
		if ((diff & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
				&& (newVis & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {

			controller.controls.show();
		}
	}
}
