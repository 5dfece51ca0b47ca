package com.wechat.tools.ads.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.widget.ImageView;

import java.io.InputStream;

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
		try (InputStream in = VideoIconView.class.getResourceAsStream(muted ? "sound_off.png" : "sound_on.png")) {
			setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (Exception e) {
		}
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
