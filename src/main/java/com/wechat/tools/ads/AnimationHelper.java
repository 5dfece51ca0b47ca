package com.wechat.tools.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public class AnimationHelper {

	/**
	 * Starts fading the view out to alpha 0 and returns the running animator.
	 */
	public static Animator createFadeOutAnimator(Context context, View view) {
		Animator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f);
		animator.start();
		return animator;
	}

	public static void startHideAnimation(Context context, final View view) {
		createFadeOutAnimator(context, view).addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
	}
}
