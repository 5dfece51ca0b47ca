/*
 * Builds the overlay shown over a video ad. It has a bar holding the close button, detail text,
 * title, remaining-time text and a video icon, and it places the loading placeholder, progress
 * image and close countdown directly on the overlay. The constructor creates the bar first and
 * then runs the init methods, each adding its view to the bar or to the overlay; the bar itself is
 * attached only for type 2 or when VideoResources.hideBar is false. Loading progress arrives
 * through the static updateProgress, fed by mProgressHandler on the main looper, until
 * onLoadFinished swaps the loading views for the detail text. After that, show, hide, setTime and
 * setFinishTime drive visibility and countdown text, and release drops images and child views.
 */
package com.wechat.tools.video.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wechat.tools.ads.ConfigCache;
import com.wechat.tools.ads.core.OverlayImageView;
import com.wechat.tools.ads.core.VideoIconView;
import com.wechat.tools.video.VideoResources;
import com.wechat.tools.video.model.VideoAdModel;

/**
 * Ad overlay made of a bar (container) plus views placed directly on the overlay: a centred
 * placeholder and progress image and a top-right close countdown. context, loadingText and
 * progressParams are static, so the overlay built most recently is the one updateProgress and
 * dpToPx use.
 */
abstract public class AdOverlayView extends RelativeLayout {

    /**
     * Every init method builds its views from this field rather than from a parameter, so the
     * constructor sets it before anything else runs; dpToPx also throws while it is still null.
     */
    static Context context;
    /**
     * Eight values give the x and y radius of each of the four corners of the close countdown
     * background; RoundRectShape reads them as pixels, so the rounding does not scale with screen
     * density.
     */
    private static float[] cornerRadii = {10, 10, 10, 10, 10, 10, 10, 10};
    private static RelativeLayout.LayoutParams progressParams;

    /**
     * Bound to the main looper, so updateProgress always runs on the UI thread whichever thread
     * sends the message; the message's what field carries the progress percentage.
     */
    public static Handler mProgressHandler = new ProgressHandler(
            Looper.getMainLooper());
    // 父布局
    private final int containerId = 1000;
    /**
     * Children of the bar are placed relative to each other through the fixed ids below
     * (closeButtonId, detailTextId, countdownTextId, videoIconId), so changing an id value also
     * moves every view whose layout rule names it.
     */
    protected RelativeLayout container;
    private final int closeButtonId = 1001;
    // 关闭按钮
    private ImageButton closeButton;
    // 视频View
    private final int videoIconId = 1003;
    protected VideoIconView videoIcon;
    protected TextView titleText;
    // 剩余秒数显示文字
    private final int countdownTextId = 1004;
    protected TextView countdownText;

    private final int placeholderImageId = 1005;
    private ImageView placeholderImage;

    private final int closeCountdownId = 1006;
    private TextView closeCountdownText;

    private final int detailTextId = 1007;
    private TextView detailText;

    private final int disClickLayerId = 1008;
    /**
     * Null until initDisClickLayer runs; nothing in this class calls that method itself.
     */
    public RelativeLayout disClickLayer;

    private final int disClkBtnId = 1009;
    protected OverlayImageView disClkBtn;

    private final int titleTextId = 1010;
    protected boolean enabled = true;
    VideoAdModel adInfo;
    private boolean alignTop = false;  // 是否顶部对齐
    private final String overlayColor = "#BA000000";
    private ImageView progressImage;
    private static TextView loadingText;
    /**
     * Video type from the constructor: 2 selects the taller bar, keeps the bar even when hideBar
     * is set, and puts the disabled-click layer above the bar instead of below it.
     */
    private int type;

    /**
     * The bar must exist before the init calls because each of them adds to it. A failure inside
     * initLoadingViews, the only init method without its own catch, lands in the outer catch and
     * skips both adding the bar and setting the overlay's layout params.
     */
    public AdOverlayView(Context context, boolean alignTop, int videoType) {
        super(context);
        AdOverlayView.context = context;
        this.alignTop = alignTop;
        this.type = videoType;
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container = new RelativeLayout(context);
            container.setId(containerId);
            container.setBackgroundColor(Color.parseColor("#90000000"));
            LayoutParams containerParams = null;
            // With display density 2.0 the bar is 92 px tall for type 2 and 80 px for any other
            // type.
            int barHeight = videoType == 2 ? dpToPx(46)
                    : dpToPx(40);
            containerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
            if (alignTop) {
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else {
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            initCloseButton();
            initVideoIcon();
            initCountdownText();
            initCloseCountdown();
            initDetailText();
            initTitleText();
            initLoadingViews();
            // 类型不为 2 且 hideBar 为真时不添加底部控制条
            if (videoType == 2
                    || !VideoResources.hideBar) {
                // When the bar is left out, container still exists and keeps its children, so
                // later calls on them still work but show nothing; initDisClickLayer checks
                // container.getParent() for this case.
                addView(container, containerParams);
            }
            setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    /**
     * Scales by the density of the static context and truncates toward zero, so with density 1.5,
     * dpToPx(46) gives 69 and dpToPx(4.5) gives 6 (6.75 cut down).
     */
    private static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Works on the static views of the newest overlay, so no instance is needed. Progress below 0
     * reports failure, 0 to 99 shows the percentage, and 100 or more shows completion.
     */
    protected static void updateProgress(int progress) {
        try {
            // progress 进度
            if (progressParams != null && progress >= 0) {
                // Height grows by 0.8 dp per percent: 50 gives 40 dp, 100 gives 80 dp (the
                // placeholder's height), and 125 gives 100 dp. The params object is changed in
                // place, and the view picks up the new height on its next layout pass.
                progressParams.height = dpToPx((float) (progress * 0.8));
            }
            if (loadingText != null) {
                if (progress < 100 && progress >= 0) {
                    loadingText.setText("正在加载视频··· [" + progress + "%]");
                } else if (progress < 0) {
                    loadingText.setText("视频加载失败");
                } else {
                    loadingText.setText("正在加载视频··· [完成]");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the detail label with an icon on its right, placed to the right of the close button,
     * and keeps it hidden until onLoadFinished reveals it.
     */
    private void initDetailText() {
        try {
            detailText = new TextView(context);
            detailText.setId(detailTextId);
            detailText
                    .setText("了解详情");
            detailText.setTextColor(Color.WHITE);
            detailText.setTextSize(16);
            detailText.setGravity(Gravity.CENTER);
            // 文字右侧的图标
            BitmapDrawable iconDrawable = new BitmapDrawable(getResources(),
                    ConfigCache.loadIconBitmap());
            int tempWidth = dpToPx(24);  // 宽度
            // setCompoundDrawables draws the icon only within bounds already set on it, unlike the
            // WithIntrinsicBounds variant, so the 24 dp square must be set first.
            iconDrawable.setBounds(0, 0, tempWidth, tempWidth);
            detailText.setCompoundDrawablePadding(dpToPx(8));
            detailText.setCompoundDrawables(null, null, iconDrawable, null);
            RelativeLayout.LayoutParams clickParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            clickParams.addRule(CENTER_VERTICAL, TRUE);
            clickParams.leftMargin = dpToPx(8);
            clickParams.addRule(RelativeLayout.RIGHT_OF, closeButtonId);
            detailText.setLayoutParams(clickParams);
            detailText.setVisibility(View.GONE);
            container.addView(detailText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标题文字
     */
    private void initTitleText() {
        try {
            titleText = new TextView(context);
            titleText.setText(VideoResources.emptyTextAlt);
            titleText.setId(titleTextId);
            titleText.setTextColor(Color.WHITE);
            titleText.setMaxLines(1);
            titleText.setTextSize(16);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // MATCH_PARENT width is limited by the RIGHT_OF detail text and LEFT_OF countdown text
            // rules, so the title fills the gap between them, and one line keeps it inside the
            // bar.
            titleParams.addRule(CENTER_VERTICAL, TRUE);
            titleParams.addRule(RelativeLayout.RIGHT_OF, detailTextId);
            titleParams.addRule(RelativeLayout.LEFT_OF, countdownTextId);
            titleParams.leftMargin = titleParams.rightMargin = dpToPx(16);
            titleText.setVisibility(View.GONE);
            container.addView(titleText, titleParams);
        } catch (Exception e) {

        }

    }

    /**
     * Sits at the left edge of the bar; the detail text and the loading text both anchor RIGHT_OF
     * this button's id.
     */
    private void initCloseButton() {
        try {
            Bitmap closeButtonImage = VideoResources.loadCloseIcon();
            closeButton = new ImageButton(context);
            closeButton.setId(closeButtonId);
            closeButton.setImageBitmap(closeButtonImage);
            closeButton.setBackgroundColor(Color.TRANSPARENT);
            closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = dpToPx(46);  // 宽度46
            LayoutParams closeParams = new RelativeLayout.LayoutParams(size,
                    size);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            closeParams.topMargin = dpToPx(6);
            closeParams.leftMargin = dpToPx(8);
            closeButton.setLayoutParams(closeParams);
            container.addView(closeButton);
        } catch (Exception e) {
        }
    }

    /**
     * The right-most item in the bar; the countdown text anchors LEFT_OF it.
     */
    private void initVideoIcon() {
        try {
            videoIcon = new VideoIconView(context);
            videoIcon.setId(videoIconId);
            videoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int height = dpToPx(24);  // 24
            int width = dpToPx(26);  // 26
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                    width, height);
            iconParams.addRule(CENTER_VERTICAL, TRUE);
            iconParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            iconParams.rightMargin = dpToPx(16);
            videoIcon.setLayoutParams(iconParams);
            container.addView(videoIcon);
            // INVISIBLE rather than GONE keeps the icon's 26 by 24 dp slot in the layout, so the
            // countdown text does not move when the icon later appears.
            videoIcon.setVisibility(View.INVISIBLE);
            // The listener forwards clicks to videoIcon.onIconClick through this overlay.
            videoIcon.setOnClickListener(new VideoIconClickListener(this));
        } catch (Exception e) {
        }
    }

    // 倒计时
    private void initCountdownText() {
        try {
            countdownText = new TextView(context);
            countdownText.setId(countdownTextId);
            countdownText.setTextColor(Color.WHITE);
            countdownText.setTextSize(16);
            countdownText.setGravity(Gravity.RIGHT);
            LayoutParams countdownParams;
            // A fixed 80 dp width with right gravity keeps the text's right edge still as the
            // number of digits changes.
            countdownParams = new RelativeLayout.LayoutParams(dpToPx(80),
                    ViewGroup.LayoutParams.WRAP_CONTENT);  // 80
            countdownParams.addRule(RelativeLayout.CENTER_VERTICAL);
            countdownParams.rightMargin = dpToPx(16);  // 16
            // 移动到视频图片前
            countdownParams.addRule(LEFT_OF, videoIconId);
            countdownParams.topMargin = dpToPx(4);
            container.addView(countdownText, countdownParams);
            // setTime makes this visible, but only when the bar is shown.
            countdownText.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Added to the overlay rather than the bar, so it stays at the top right even when hideBar
     * drops the bar. In that case setTime writes the remaining time here; setFinishTime always
     * writes here.
     */
    private void initCloseCountdown() {
        try {
            closeCountdownText = new TextView(context);
            closeCountdownText.setId(closeCountdownId);
            closeCountdownText.setTextColor(Color.WHITE);
            closeCountdownText.setTextSize(16);
            ShapeDrawable d = new ShapeDrawable(new RoundRectShape(
                    cornerRadii, null, null));
            d.getPaint().setColor(Color.parseColor("#D82c2c38"));
            int padding = dpToPx(8);
            // Setting this drawable as the background gives the TextView the same padding, 8 dp on
            // each side of the text.
            d.setPadding(padding, padding, padding, padding); // 8
            try {
                // setBackground exists from API 16, the level right after ICE_CREAM_SANDWICH_MR1;
                // older levels use setBackgroundDrawable, and the catch also falls back to it if
                // the newer call throws.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    closeCountdownText.setBackground(d);
                } else {
                    closeCountdownText.setBackgroundDrawable(d);
                }
            } catch (Exception e) {
                closeCountdownText.setBackgroundDrawable(d);
            }
            closeCountdownText.setGravity(Gravity.RIGHT);
            LayoutParams paramsCountdown = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsCountdown.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsCountdown.addRule(ALIGN_PARENT_RIGHT);
            paramsCountdown.rightMargin = dpToPx(8);  // 8
            paramsCountdown.topMargin = dpToPx(4);
            this.addView(closeCountdownText, paramsCountdown);
            closeCountdownText.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Has no try block, so any failure here, such as a null bitmap source, propagates into the
     * constructor's catch.
     */
    private void initLoadingViews() {
        loadingText = new TextView(context);
        loadingText.setTextColor(Color.parseColor("#757584"));
        loadingText.setTextSize(16);
        loadingText.setText("正在请求视频···");
        LayoutParams loadingParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(RelativeLayout.RIGHT_OF, closeButtonId);  // 在关闭按钮的右侧
        loadingParams.addRule(CENTER_VERTICAL, TRUE);
        loadingParams.leftMargin = dpToPx(8);
        container.addView(loadingText, loadingParams);

        Bitmap placeholderBitmap = VideoResources.loadLoadingImage();
        placeholderImage = new ImageView(context);
        placeholderImage.setId(placeholderImageId);
        placeholderImage.setImageBitmap(placeholderBitmap);
        placeholderImage.setBackgroundColor(Color.TRANSPARENT);
        placeholderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new RelativeLayout.LayoutParams(
                dpToPx(200),
                dpToPx(80));
        // Both images are centred and 200 dp wide, so the progress image grows outward from the
        // centre over the placeholder, and because it is added later it draws on top.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(placeholderImage, params);

        // 加载进度图，高度随进度变化
        Bitmap progressBitmap = VideoResources.loadProgressImage();
        progressImage = new ImageView(context);
        progressImage.setImageBitmap(progressBitmap);
        progressImage.setBackgroundColor(Color.TRANSPARENT);
        progressImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The progress image starts at zero height and grows through updateProgress. Keeping
        // progressParams static is what lets that static method reach it.
        progressParams = new RelativeLayout.LayoutParams(dpToPx(200), 0);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressImage, progressParams);
    }

    // 隐藏
    public void hide() {
        // Hides the loading images individually as well as the overlay, so a later show, which
        // makes only the bar and the overlay visible, keeps them hidden. Focus is requested before
        // the overlay becomes GONE, because a GONE view cannot take focus.
        try {
            container.setVisibility(View.GONE);
            placeholderImage.setVisibility(View.GONE);
            progressImage.setVisibility(View.GONE);
            setFocusable(true);
            requestFocus();
            this.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    // 隐藏关闭按钮
    public void hideCloseButton(boolean show) {
        // Passing true hides the button and false does nothing, so this method never shows it
        // again.
        if (show && closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    // 显示容器
    public void show() {
        // Requests a layout through refreshLayout, makes the bar and the overlay visible, gives up
        // focusability and moves the overlay to the top of its parent's drawing order.
        try {
            refreshLayout();
            container.setVisibility(View.VISIBLE);
            this.setVisibility(View.VISIBLE);
            setFocusable(false);
            bringToFront();// 将自己置顶
        } catch (Exception e) {
        }
    }

    /**
     * show calls this first, so a subclass that overrides it can adjust the layout before the
     * overlay appears.
     */
    protected void refreshLayout() {
        this.requestLayout();
    }

    /**
     * The null check uses the static loadingText, which may belong to a newer overlay, while both
     * images are this overlay's own. After release the images are null and the catch ends the call
     * before the detail text is shown.
     */
    public void onLoadFinished() {
        // 加载显示完毕时
        try {
            if (loadingText != null) {
                loadingText.setVisibility(View.GONE);
                placeholderImage.setVisibility(View.GONE);
                progressImage.setVisibility(View.GONE);
                if (detailText != null) {
                    detailText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drawable callbacks are cleared before images and references are dropped. A single catch
     * covers everything, so the first failure, such as disClkBtn still null because
     * initDisClickLayer never ran, skips all later steps including the removeAllViews calls.
     * Afterwards closeButton is null, so the close-button methods do nothing.
     */
    public void release() {
        try {
            videoIcon.release();
            placeholderImage.getDrawable().setCallback(null);
            placeholderImage.setImageBitmap(null);
            placeholderImage = null;
            progressImage.getDrawable().setCallback(null);
            progressImage.setImageBitmap(null);
            progressImage = null;
            closeButton.getDrawable().setCallback(null);
            closeButton.setImageBitmap(null);
            closeButton = null;
            disClkBtn.getDrawable().setCallback(null);
            disClkBtn.setImageBitmap(null);
            disClkBtn = null;
            disClickLayer.removeAllViews();
            container.removeAllViews();
            this.removeAllViews();
        } catch (Throwable e) {

        }
    }

    // 禁止点击遮罩层
    protected void initDisClickLayer() {
        // Builds a translucent full-size layer with a centred 158 by 54 dp OverlayImageView and
        // leaves it GONE for a caller to show. The layer sits above the bar for type 2 and below
        // it otherwise, but only when the bar is attached and not GONE; otherwise it covers the
        // whole overlay.
        try {
            disClickLayer = new RelativeLayout(context);
            disClickLayer.setVisibility(View.GONE);
            disClickLayer.setId(disClickLayerId);
            int height = dpToPx(54);
            int width = dpToPx(158);
            LayoutParams layerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layerParams.addRule(CENTER_IN_PARENT, TRUE);
            if (container.getParent() == this
                    && container.getVisibility() != View.GONE) {
                if (type == 2) {
                    layerParams.addRule(ABOVE, containerId);
                } else {
                    layerParams.addRule(BELOW, containerId);
                }
            }

            disClickLayer.setBackgroundColor(Color
                    .parseColor(overlayColor));
            disClickLayer.setVisibility(View.GONE);
            disClickLayer.setLayoutParams(layerParams);
            disClkBtn = new OverlayImageView(context);
            int p4dp = dpToPx(4);
            disClkBtn.setPadding(p4dp, p4dp, p4dp, p4dp);
            disClkBtn.setId(disClkBtnId);
            LayoutParams disClkParams = new RelativeLayout.LayoutParams(
                    width, height);
            disClkParams.addRule(CENTER_IN_PARENT, TRUE);
            disClickLayer.addView(disClkBtn, disClkParams);
            addView(disClickLayer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the detail text, which is null if initDetailText failed before creating it.
     */
    public TextView getClickTv() {
        return detailText;
    }

    public ImageView getDisClkBtn() {
        return disClkBtn;
    }

    /**
     * Returns the same type value as getVideoType.
     */
    public int getScreenType() {
        return type;
    }

    public int getVideoType() {
        return type;
    }

    public View getView() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // 关闭
    public void setFinishTime(final int second) {
        // A second value below 1, such as 0 or -3, hides the close countdown. For 5, it shows the
        // number followed by the close wording. If closeCountdownText is null, the visibility call
        // throws before the null check and the catch ends the call.
        try {
            if (second < 1) {
                closeCountdownText.setVisibility(View.GONE);
            } else {
                if (closeCountdownText.getVisibility() != View.VISIBLE) {
                    closeCountdownText.setVisibility(View.VISIBLE);
                }
                if (closeCountdownText != null) {
                    String text = second + " 秒后关闭";
                    closeCountdownText.setText(text);
                }
            }

        } catch (Exception e) {
        }
    }

    // 关闭
    public void setOnCloseBtnListener(View.OnClickListener listener) {
        if (closeButton != null)
            closeButton.setOnClickListener(listener);
    }

    // 时间
    public void setTime(final int second) {
        // Follows the same test as the constructor: where the bar is shown, it updates the plain
        // remaining-time text in the bar for any value, including 0 or negative numbers. Otherwise
        // it uses the top-right view with HTML, so only the number takes the accent colour. In
        // that branch, a value below 1 hides the view, but the text is still set.
        try {
            if (type == 2
                    || !VideoResources.hideBar) {
                if (countdownText.getVisibility() != View.VISIBLE) {
                    countdownText.setVisibility(View.VISIBLE);
                }
                String text = "剩余 " + second + " 秒";
                countdownText.setText(text);
            } else {
                if (second < 1) {
                    closeCountdownText.setVisibility(View.GONE);
                } else if (closeCountdownText.getVisibility() != View.VISIBLE) {
                    closeCountdownText.setVisibility(View.VISIBLE);
                }
                String text = "<font color='white'>剩余 </font><font color='#DC193F'>"
                        + second + "</font><font color='white'> 秒</font>";
                closeCountdownText.setText(Html.fromHtml(text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
