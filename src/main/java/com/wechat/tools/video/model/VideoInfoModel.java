package com.wechat.tools.video.model;

/**
 * What InfoViewBuilder shows of an ad.
 */
public class VideoInfoModel {
	public String image;
	public String icon;
	public String name;
	public String adText;

	/**
	 * False for no model; otherwise takes its image, icon, title and description.
	 */
	public boolean productInfoModel(VideoAdModel model) {
		if (model == null) {
			return false;
		}
		image = model.imageUrl;
		icon = model.iconUrl;
		name = model.title;
		adText = model.description;
		return true;
	}
}
