/*
 * Listens to the animator attached in VideoControls.fadeOut and calls VideoControls.hide when it
 * ends; the other three callbacks do nothing.
 */
package com.wechat.tools.video.controls;

import android.animation.Animator;

class FadeOutListener implements Animator.AnimatorListener{
	final VideoControls controls;

	FadeOutListener(VideoControls controls) {
		this.controls = controls;
	}
	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		controls.hide();
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
	}		
}
