/*
 * Extends the ad overlay with deferred hiding and a download prompt layer tied to a
 * VideoPlayerController. hide marks the hide as deferred, and the next show re-shows the overlay
 * and then animates its container out. showDisClickLayer builds the prompt layer on first use and
 * wires its button and background to listeners. Those listeners act on the ad model and player
 * supplied through the two setters.
 */
package com.wechat.tools.video.controls;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.wechat.tools.ads.AnimationHelper;
import com.wechat.tools.video.model.VideoAdModel;

public class VideoControls extends AdOverlayView{
	private final Handler handler;
	private boolean hideDeferred;
	private final Runnable fadeRunnable;
	private Context context2 ;

	VideoPlayerController videoPlayer;
	public VideoControls(Context context, boolean alignTop, int videoType) {
		super(context, alignTop, videoType);
		context2 = context ;
		handler = new Handler(context.getMainLooper());
		fadeRunnable = new FadeOutTask(this);
	}
	private void hideView(View control) {
		try{
			if (control != null && control.getVisibility() == VISIBLE) {
				AnimationHelper.startHideAnimation(context2, control);
			}
		}catch(Exception e){

		}
	}

	void fadeOut(){
		try{
			//淡出动画
			Animator animator = AnimationHelper.createFadeOutAnimator(context2, container);
			animator.addListener(new FadeOutListener(this));
		}catch(Exception e){

		}
	}

	@Override
	public void hide() {
		hideDeferred = true;
		super.hide();
	}
	@Override
	public void show() {
		try{
			if (!hideDeferred) {
				super.show();
			} else {
				hideDeferred = false;
				super.show();
				hideView(container);
			}
		}catch(Exception e){

		}
	}

	public void showDisClickLayer() {
		try{
			// Listeners are attached only when the layer is first built, so later calls just make
			// it visible again.
			if(disClickLayer==null||disClkBtn==null){
				initDisClickLayer();
				disClkBtn.setOnClickListener(new DownloadClickListener(this));
				disClickLayer.setOnClickListener(new CloseClickListener(this));
			}
			disClickLayer.setVisibility(View.VISIBLE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setVideoDataModel(VideoAdModel model) {
		adInfo = model;
	}
	public void setVideoPlayer(VideoPlayerController videoPlayer) {
		this.videoPlayer = videoPlayer;
	}
}
