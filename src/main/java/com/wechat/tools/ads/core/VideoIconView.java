package com.wechat.tools.ads.core;

import android.content.Context;
import android.media.AudioManager;
import android.widget.ImageView;

import com.wechat.tools.video.VideoResources;

/**
 * The sound icon of the video bar: a click mutes or unmutes the music stream, and the icon shows
 * which state it is in.
 */
public class VideoIconView extends ImageView {
	private final AudioManager audioManager;
	private boolean muted = false;

	public VideoIconView(Context context) {
		super(context);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		showState();
	}

	private void showState() {
		setImageBitmap(VideoResources.load(VideoIconView.class, muted ? "sound_off.png" : "sound_on.png"));
	}

	public void onIconClick() {
		muted = !muted;
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted);
		showState();
	}

	public void release() {
		setImageDrawable(null);
	}
}
