package com.wechat.tools.video.model;

import android.content.Context;

import com.wechat.tools.ads.AdConfig;
import com.wechat.tools.sdk.core.load.cache.DiskCache;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;
import com.wechat.tools.sdk.util.data.StringUtils;

/**
 * A video ad: the video, where it is kept, the page it may open and which quartile reports are
 * still due.
 */
public class VideoAdModel extends AdConfig {
	public String url;
	public String videoUrl;
	public String localVideoPath;
	public String resourceUrl;
	public String resourceDir;
	public boolean reportQuarter;
	public boolean reportHalf;
	public boolean reportThreeQuarters;

	/**
	 * Arms the three quartile reports. An unset localVideoPath becomes videoUrl's file in the SDK's
	 * cache folder.
	 */
	public void prepare(Context context) {
		reportQuarter = true;
		reportHalf = true;
		reportThreeQuarters = true;
		if (StringUtils.isEmpty(localVideoPath)) {
			localVideoPath = new DiskCache(context.getCacheDir())
					.getFile(new DownloadSpec(videoUrl).getCacheKey()).getPath();
		}
	}
}
