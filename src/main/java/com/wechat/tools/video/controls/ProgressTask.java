/*
 * One tick of the playback progress loop. It reads the position, reports the next pending quarter,
 * half or three-quarter milestone, updates the countdown and reschedules itself through
 * scheduleProgressUpdate.
 */
package com.wechat.tools.video.controls;

import com.wechat.tools.ads.EventReporter;

class ProgressTask implements Runnable{
	final VideoPlayerController controller;

	ProgressTask(VideoPlayerController controller) {
		this.controller = controller;
	}
	@Override
	public void run() {
		try{
			if (controller.videoView != null) {
				// Before the player is prepared the duration can read as -1, so it is fetched
				// again on each tick until known.
				if(controller.duration == -1 ){
					controller.duration = controller.videoView.getDuration() ;
				}
				int currentPos = controller.videoView.getCurrentPosition();
				// Only one milestone is checked per tick, in order: half is not tested until the
				// quarter flag has been cleared.
				if(controller.adModel.reportQuarter){
					if(currentPos > controller.duration/4){
						// 上报完成播放1/4
						EventReporter.report(controller.context, controller.adModel, 110) ;
						controller.adModel.reportQuarter = false ;
					}
				}else if(controller.adModel.reportHalf){
					if(currentPos > controller.duration/2){
						// 上报完成播放1/2
						EventReporter.report(controller.context, controller.adModel, 111) ;
						controller.adModel.reportHalf = false ;
					}
				}else if(controller.adModel.reportThreeQuarters){
					if(currentPos > controller.duration * 0.75){
						// 上报完成播放3/4
						EventReporter.report(controller.context, controller.adModel, 112) ;
						controller.adModel.reportThreeQuarters = false ;
					}
				}
				// Stops rescheduling within 500 ms of the end or while the duration is unknown.
				// Example: duration 30000 and position 12400 give 17 seconds remaining.
				if (currentPos < controller.duration - 500 && controller.duration > 0) {
					int remainingTime = (controller.duration - currentPos) / 1000 ;
					if(!controller.paused){//暂停不计入计时
						controller.controls.setTime(remainingTime);
					}
					controller.scheduleProgressUpdate();
				}
			}
		}catch(Exception e){

		}
	}
}
