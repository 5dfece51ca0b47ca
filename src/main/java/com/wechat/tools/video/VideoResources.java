package com.wechat.tools.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * The settings the video overlay reads, and its art: placeholder PNGs shipped beside this class.
 */
public class VideoResources {
	public static boolean hideBar = false;
	public static int typeCode = 0;
	public static boolean zOrderOnTop = false;
	// The key under which VideoAdManager keeps the latest click status.
	public static String clickAction = "click";
	public static int statusIdle = 0;
	public static int statusDownloading = 1;
	public static int statusInstalled = 2;
	public static String emptyTextAlt = "";

	/**
	 * A placeholder PNG shipped beside the owner class, or null.
	 */
	public static Bitmap load(Class<?> owner, String name) {
		try (InputStream in = owner.getResourceAsStream(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	// The bar's close button.
	public static Bitmap loadCloseIcon() {
		return load(VideoResources.class, "close.png");
	}

	// The 200x80dp placeholder shown while the video loads.
	public static Bitmap loadLoadingImage() {
		return load(VideoResources.class, "loading.png");
	}

	// The progress fill that grows over the placeholder.
	public static Bitmap loadProgressImage() {
		return load(VideoResources.class, "progress.png");
	}
}
