package com.wechat.tools.video;

import android.content.Context;
import android.content.Intent;

import com.wechat.tools.video.model.VideoAdModel;

/**
 * The host app's way to show a video ad, and the store of the latest status of each action.
 */
public class VideoAdManager {
	private static VideoAdModel currentAd;
	private final Context context;

	private VideoAdManager(Context context) {
		this.context = context.getApplicationContext();
	}

	// The manager keeps nothing but the application context; the current ad is process-wide.
	public static VideoAdManager getInstance(Context context) {
		return new VideoAdManager(context);
	}

	/**
	 * Keeps status as the latest one of action.
	 */
	public void trackSave(String action, int status) {
		context.getSharedPreferences("video_ad", Context.MODE_PRIVATE).edit()
				.putInt(action, status).apply();
	}

	/**
	 * Keeps the ad as the current one and starts VideoActivity, which plays it.
	 */
	public void show(VideoAdModel ad) {
		currentAd = ad;
		Intent intent = new Intent(context, VideoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	VideoAdModel getCurrentAd() {
		return currentAd;
	}
}
