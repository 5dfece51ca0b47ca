/*
 * Binds an ad's info card into views supplied by the caller, either directly or looked up by id
 * inside the root passed to createView. The expected order is createView, then the setters, then
 * productInfoModel for each ad; id-based setters leave their field unset if no root was given yet.
 * productInfoModel resets the card, parses the ad into videoInfo and, when parsing succeeds,
 * decodes the image files, fills the text, wires both buttons to this listener and shows the root.
 * The close button calls dismiss, and the click button reports an event and then downloads or
 * opens the ad URL.
 */
package com.wechat.tools.video.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wechat.tools.ads.AdTracker;
import com.wechat.tools.ads.EventReporter;
import com.wechat.tools.sdk.util.data.StringUtils;
import com.wechat.tools.video.VideoAdManager;
import com.wechat.tools.video.VideoResources;
import com.wechat.tools.video.model.VideoAdModel;
import com.wechat.tools.video.model.VideoInfoModel;

public class InfoViewBuilder implements View.OnClickListener {
    Context context;

    private ImageView iconImageView;
    private TextView titleView;
    private TextView textView;
    private ImageButton clickButton;
    private ImageButton closeButton;
    /**
     * Created once and reused; productInfoModel fills it from each ad and returns whether binding
     * should go ahead.
     */
    private VideoInfoModel videoInfo;
    private VideoAdModel adInfo;

    /**
     * When true, dismiss and recycleBitmaps leave the main image and its bitmap in place;
     * recycMainImage clears both regardless.
     */
    private boolean useMainImage = false;

    private ImageView mainImageView;
    private Bitmap mainBitmap;
    private Bitmap iconBitmap;
    private ViewGroup rootView;

    public InfoViewBuilder(Context context) {
        this.context = context;
        videoInfo = new VideoInfoModel();
    }


    /**
     * Each piece binds only when its view was supplied and its value is non-empty, so a missing
     * value leaves the view as dismiss left it. If decodeFile cannot read a path, it returns null
     * and the image view stays empty.
     */
    private void bindData() {
        try {
            if (mainImageView != null && !StringUtils.isEmpty(videoInfo.image)) {
                mainBitmap = BitmapFactory.decodeFile(videoInfo.image);
                if (mainBitmap != null && !mainBitmap.isRecycled()) {
                    mainImageView.setImageBitmap(mainBitmap);
                }
            }
            if (iconImageView != null && !StringUtils.isEmpty(videoInfo.icon)) {
                iconBitmap = BitmapFactory.decodeFile(videoInfo.icon);
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    iconImageView.setImageBitmap(iconBitmap);
                }
            }

            if (titleView != null && !StringUtils.isEmpty(videoInfo.name)) {
                titleView.setText(videoInfo.name);
            }

            if (textView != null && !StringUtils.isEmpty(videoInfo.adText)) {
                textView.setText(videoInfo.adText);
            }

            if (clickButton != null) {
                clickButton.setOnClickListener(this);
            }

            if (closeButton != null) {
                closeButton.setOnClickListener(this);
            }
            // The root is shown and the event is reported only when createView supplied a root, so
            // a builder without one never reports.
            if (rootView != null) {
                rootView.bringToFront();
                rootView.setVisibility(View.VISIBLE);
                EventReporter.report(context, adInfo, 8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss clears the image views before calling this, because drawing a recycled bitmap
     * throws.
     */
    private void recycleBitmaps() {
        try {
            if (!useMainImage) {
                if (mainBitmap != null && !mainBitmap.isRecycled()) {
                    mainBitmap.recycle();
                    mainBitmap = null;
                }
            }
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconBitmap.recycle();
                iconBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InfoViewBuilder createView(ViewGroup viewGroup) {
        rootView = viewGroup;
        return this;
    }

    /**
     * Clears text and images, recycles the bitmaps, then hides the root; a view that was never
     * supplied is skipped.
     */
    public void dismiss() {
        try {
            if (!useMainImage && mainImageView != null) {
                mainImageView.setImageBitmap(null);
                mainImageView.setVisibility(View.GONE);
            }
            if (iconImageView != null) {
                iconImageView.setImageBitmap(null);
            }
            if (titleView != null) {
                titleView.setText(null);
            }
            if (textView != null) {
                textView.setText(null);
            }
            recycleBitmaps();
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A URL containing ".apk" anywhere, for example a path ending in game.apk, goes to
     * AdTracker.download; any other URL opens as a link. If adInfo or its url is null, the catch
     * ends the call after the report.
     */
    public void handlerClick() {
        try {
            EventReporter.report(context, adInfo, 1);
            if (adInfo.url.contains(".apk")) {
                AdTracker.download(context, adInfo, adInfo.url, 24);
            } else {
                AdTracker.openLink(context, adInfo.title, adInfo.url);
            }
            VideoAdManager.getInstance(context.getApplicationContext())
                    .trackSave(VideoResources.clickAction,
                            VideoResources.statusDownloading);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isUseMainImage() {
        return useMainImage;
    }

    @Override
    public void onClick(View v) {
        if (closeButton != null && v == closeButton) {
            dismiss();
        }
        if (clickButton != null && v == clickButton) {
            handlerClick();
        }
    }

    /**
     * dismiss followed by recycMainImage frees the main bitmap even when useMainImage kept it. If
     * parsing fails, the root stays hidden from dismiss.
     */
    public void productInfoModel(VideoAdModel adModel) {
        try {
            // 先重置界面信息
            dismiss();
            recycMainImage();
            adInfo = adModel;
            // 再解析数据并设置内容
            if (videoInfo.productInfoModel(adModel)) {
                bindData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores useMainImage, unlike dismiss.
     */
    public void recycMainImage() {
        if (mainImageView != null) {
            mainImageView.setImageBitmap(null);
            mainImageView.setVisibility(View.GONE);
        }
        if (mainBitmap != null && !mainBitmap.isRecycled()) {
            mainBitmap.recycle();
            mainBitmap = null;
        }
    }

    /**
     * Needs createView first; otherwise the button stays unchanged. A view with that id that is
     * not an ImageButton throws ClassCastException at the cast.
     */
    public InfoViewBuilder setClickBtn(int resId) {
        if (rootView != null) {
            clickButton = (ImageButton) rootView.findViewById(resId);
        }
        return this;
    }

    public InfoViewBuilder setClickBtn(ImageButton imageButton) {
        clickButton = imageButton;
        return this;
    }

    public InfoViewBuilder setCloseBtn(int resId) {
        if (rootView != null) {
            closeButton = (ImageButton) rootView.findViewById(resId);
        }
        return this;
    }

    public InfoViewBuilder setIconImage(int resId) {
        if (rootView != null) {
            iconImageView = (ImageView) rootView.findViewById(resId);
        }
        return this;
    }

    public InfoViewBuilder setIconImage(ImageView imageView) {
        iconImageView = imageView;
        return this;
    }

    public InfoViewBuilder setMainImageView(int resId) {
        if (rootView != null) {
            mainImageView = (ImageView) rootView.findViewById(resId);
        }
        return this;
    }

    public InfoViewBuilder setMainImageView(ImageView imageView) {
        mainImageView = imageView;
        return this;
    }

    public InfoViewBuilder setTextView(int resId) {
        if (rootView != null) {
            textView = (TextView) rootView.findViewById(resId);
        }
        return this;
    }

    public InfoViewBuilder setTextView(TextView tv) {
        textView = tv;
        return this;
    }

    public InfoViewBuilder setTitleView(int resId) {
        if (rootView != null) {
            titleView = (TextView) rootView.findViewById(resId);
        }
        return this;
    }

    public InfoViewBuilder setTitleView(TextView tv) {
        titleView = tv;
        return this;
    }

    public void setUseMainImage(boolean useMainImage) {
        this.useMainImage = useMainImage;
    }

}
