package com.wechat.tools.ads.core;

import android.content.Context;
import android.widget.ImageView;

import com.wechat.tools.video.VideoResources;

/**
 * The image button of the video's click layer. It shows its own art, a placeholder shipped beside
 * this class.
 */
public class OverlayImageView extends ImageView {

	public OverlayImageView(Context context) {
		super(context);
		setImageBitmap(VideoResources.load(OverlayImageView.class, "download.png"));
	}
}
