/*
 * Wraps VideoControls.fadeOut in a Runnable so it can be posted to a Handler.
 */
package com.wechat.tools.video.controls;

class FadeOutTask  implements Runnable{
	final VideoControls controls;

	FadeOutTask(VideoControls controls) {
		this.controls = controls;
	}

	@Override
	public void run() {
		controls.fadeOut();
	}
}
