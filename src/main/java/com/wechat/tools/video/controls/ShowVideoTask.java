/*
 * Makes the video view visible; startPlayback posts this 500 ms after starting, and any exception
 * is swallowed.
 */
package com.wechat.tools.video.controls;

import android.view.View;

class ShowVideoTask implements Runnable{
	final VideoPlayerController controller;

	ShowVideoTask(VideoPlayerController controller) {
		this.controller = controller;
	}
	@Override
	public void run() {
		try{
			if (controller.videoView != null) {
				controller.setVideoVisibility(View.VISIBLE) ;
			}
		}catch(Exception e){

		}
	}
}
