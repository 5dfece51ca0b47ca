package com.wechat.tools.ads.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * The image button of the video's click layer. It shows its own art, a placeholder shipped beside
 * this class.
 */
public class OverlayImageView extends ImageView {

	public OverlayImageView(Context context) {
		super(context);
		try (InputStream in = OverlayImageView.class.getResourceAsStream("download.png")) {
			setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (Exception e) {
		}
	}
}
