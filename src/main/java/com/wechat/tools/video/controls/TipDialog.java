/*
 * Builds a full-screen, non-cancelable translucent dialog that shows a tip message chosen by a
 * numeric type, with up to two buttons sharing the caller's click listener. The constructor stores
 * the context and listener and then calls buildContent. buildContent lays out a gradient backdrop,
 * a centered rounded card, the text and the buttons, and relies on applyBackground and styleButton
 * for the rounded shapes. Because all buttons share one listener, they can be told apart only by
 * view id: 3004 exit, 3005 continue in type 1, 3006 confirm in types 3 and 6, and 3003 the single
 * confirm button.
 */
package com.wechat.tools.video.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wechat.tools.sdk.util.system.ScreenInfo;

public class TipDialog extends Dialog {
	/**
	 * A translucent theme with no title bar lets the backdrop built in buildContent show over the
	 * screen beneath.
	 */
	private static int theme = android.R.style.Theme_Translucent_NoTitleBar;
	/**
	 * Eight radii, an x and y pair for each corner, in raw pixels rather than dp.
	 */
	private static float[] cornerRadii = {15, 15, 15, 15, 15, 15, 15, 15} ;
	private static float[] smallCornerRadii = {10, 10, 10, 10, 10, 10, 10, 10} ;
	private static int redColor = Color.parseColor("#DA2624") ;
	private static int grayColor = Color.parseColor("#CCCCCC") ;

	private RelativeLayout container ;
	private Context context ;
	private View.OnClickListener clickListener ;
	/**
	 * Only type 1 shows this text; a null tipText makes it fall back to the built-in exit
	 * question.
	 */
	private String message = "" ;	
	public int type ;

	private final int[] gradientColors = new int[] {
		Color.parseColor("#88000000"), Color.BLACK };
	private final int textColor = Color.parseColor("#646472") ;

	/**
	 * Exceptions during building are swallowed, so a failure can leave the dialog partly built.
	 * setCancelable(false) stops the back key from dismissing it.
	 */
	public TipDialog(Context context, int type, String tipText, View.OnClickListener clickListener) {
		super(context, theme);
		try {
			this.context = context ;
			this.clickListener = clickListener ;
			this.message = tipText ;			
			buildContent(type) ;
			setCancelable(false) ;
		} catch (Exception e) { }
	}

	/**
	 * 将dip转换为px
	 */
	private int dpToPx(float dipValue) {
		// Example: 20 dp at density 2.0 gives 40 px; the cast drops any fraction.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	}

	/**
	 * Stacks three rounded layers: a translucent dark one padded 2 dp at the bottom as a shadow, a
	 * white one padded 1 dp, and a light gray one. LayerDrawable nests each layer inside the
	 * padding of the layers before it, so the gray face sits inside a white rim above the shadow.
	 */
	private void applyBackground() {
		ShapeDrawable sd = null;
		LayerDrawable ld = null ;
		try {
			int padding = dpToPx(1) ;

			// Below API 14 the card gets no background at all.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				return ;
			}
			sd = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null)) ;
			sd.getPaint().setColor(Color.parseColor("#EEEEEE"));

			ShapeDrawable sd2 = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null)) ;
			sd2.getPaint().setColor(Color.parseColor("#FFFFFF")) ;
			sd2.setPadding(padding, padding, padding, padding) ;

			ShapeDrawable sd3 = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null)) ;
			sd3.getPaint().setColor(Color.parseColor("#60000000")) ;
			sd3.setPadding(0, 0, 0, dpToPx(2)) ;

			ld = new LayerDrawable(new Drawable[] { sd3, sd2, sd}) ;
			// Does nothing until container exists, which is why buildContent creates the container
			// before calling this.
			if(this.container != null) {
				try {
					// setBackground exists from API 16. Older versions, or a failure, get only the
					// plain gray layer through setBackgroundDrawable.
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						this.container.setBackground(ld);
					} else {
						this.container.setBackgroundDrawable(sd);
					}
				} catch (Throwable t) {
					this.container.setBackgroundDrawable(sd);
				}
			} 
		} catch (Exception e) {
		}
	}

	private void buildContent(int type) {
		try {
			this.type = type ;

			ScreenInfo sci = ScreenInfo.getInstance(context) ;
			int width = 0 ;
			int height = 0 ;
			// If the screen size can't be read, width and height stay 0, and so does the card
			// width derived from them.
			try {
				width = sci.getWidth();
				height = sci.getHeight();
			} catch (Throwable t) {
				t.printStackTrace();
			}

			//根布局黑色透明背景局中
			RelativeLayout rl = new RelativeLayout(context) ;
			boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ;
			// Above API 16 the backdrop is a radial gradient of radius width*7/8. Both stops sit
			// at 0.5, so the color changes sharply at half the radius; width 1080 gives radius 945
			// and an edge about 472 px from the center. Otherwise no backdrop is set.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				ShapeDrawable sgd = new ShapeDrawable();
				RadialGradient rg = null ;
				// In landscape the center's x and y arguments are swapped.
				if(isLandscape){
					rg = new RadialGradient(height/2, width/2, width*7/8, gradientColors, new float[]{.5f,.5f}, Shader.TileMode.CLAMP);
				} else {
					rg = new RadialGradient(width/2, height/2, width*7/8, gradientColors, new float[]{.5f,.5f}, Shader.TileMode.CLAMP);
				}
				sgd.getPaint().setShader(rg);
				try {
					rl.setBackground(sgd);
				} catch (Exception e) {
					rl.setBackgroundDrawable(sgd);
				}
			}
			setContentView(rl, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			int contentW = 0 ;
			int contentH = 0 ;
			//竖屏
			if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
				// Only contentW sizes the card, because its height wraps the content. Portrait
				// width 1080 gives a card 864 px wide; landscape uses half the height, so 720
				// gives 360.
				contentW = (int)(width*0.8) ;
				contentH = (int)(contentW*0.8) ;
			} else {
				contentW = (int)(height*0.5) ;
				contentH = (int)(width*0.5) ;
			}
			container = new RelativeLayout(context) ;

			RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(contentW, ViewGroup.LayoutParams.WRAP_CONTENT) ;
			rlLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			// Must follow the creation of container, since applyBackground skips the background
			// while container is null.
			applyBackground() ;
			rl.addView(container, rlLp) ;

			//文字提示
			TextView tipTv = new TextView(context) ;
			// The button row is placed below this id, so it must stay unique within the card.
			tipTv.setId(3007) ;
			tipTv.setTextSize(18) ;
			tipTv.setTextColor(textColor) ;
			tipTv.setEms(11);
			tipTv.setLineSpacing(0, 1.5f);
			// An unknown type leaves the text empty and, further down, adds no buttons.
			switch (type) {
			case 1 :
				if(this.message == null) {
					tipTv.setText("退出将无法获取奖励 \n确定要退出吗？") ;
				} else {
					tipTv.setText(message);
				}
				break ;
			case 2 :
				tipTv.setText("当前网络异常！\n不能正常播放！") ;
				break ;
			case 3 : 
				tipTv.setText("当前网络在非WiFi状态下，播放有流量损耗") ;
				break ;
			case 4 : 
				tipTv.setText("今天已无可播放视频！\n请明天再试。") ;
				break ;
			case 5 : 
				tipTv.setText("暂时无可播放视频！\n请稍后再试。") ;
				break ;
			case 6 :
				tipTv.setText("是否下载此APP？") ;
				break ;
			case 7 :
				tipTv.setText("请将手机时间调整为正确的时间！") ;
				break ;
			case 8 :
				tipTv.setText("设备无法获取广告。播放失败！") ;
				break ;
			default :
				break ;
			}
			tipTv.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams rlLp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) ;
			rlLp2.topMargin = dpToPx(30) ;
			rlLp2.leftMargin = dpToPx(20) ;
			rlLp2.rightMargin = dpToPx(20) ;
			rlLp2.bottomMargin = dpToPx(20) ;
			container.addView(tipTv, rlLp2) ;

			//按钮容器
			int padding = dpToPx(4) ;

			LinearLayout btnCt = new LinearLayout(context) ;
			btnCt.setId(3) ;
			btnCt.setPadding(padding, padding, padding, padding) ;
			LinearLayout.LayoutParams llLp = null ;

			//按钮的尺寸
			int paddingLeftRight = dpToPx(20) ;
			int btnHeight = dpToPx(40) ;
			//选择退出或者下载当前APK
			if(type == 1 || type == 3 || type == 6) {
				Button cancelBtn = new Button(context, null, android.R.attr.buttonStyleInset) ;
				cancelBtn.setId(3004) ;
				cancelBtn.setTextSize(16) ;
				cancelBtn.setPadding(paddingLeftRight, 0, paddingLeftRight, 0) ;
				cancelBtn.setText(" 退出 ") ;
				cancelBtn.setMaxLines(1) ;
				cancelBtn.setTextColor(textColor) ;
				// The background's 40 dp side padding replaces the 20 dp padding set just above.
				styleButton(cancelBtn, grayColor) ;
				if(clickListener != null) {
					cancelBtn.setOnClickListener(clickListener) ;
				}

				Button okBtn = new Button(context, null, android.R.attr.buttonStyleInset) ;
				if(type == 1) {
					okBtn.setId(3005) ;
				} else {
					okBtn.setId(3006) ;
				}
				
				if(type==6){
					okBtn.setText(" 下载 ") ;
				}else{
					okBtn.setText(" 继续 ") ;
				}
				okBtn.setTextSize(16) ;
				okBtn.setTextColor(Color.WHITE) ;
				okBtn.setPadding(paddingLeftRight, 0, paddingLeftRight, 0) ;
				okBtn.setMaxLines(1) ;
				styleButton(okBtn, redColor) ;
				if(clickListener != null) {
					okBtn.setOnClickListener(clickListener) ;
				}

				LinearLayout.LayoutParams llLp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, btnHeight) ;
				// The right margin keeps 20 dp between the exit button and the confirm button.
				llLp2.rightMargin = dpToPx(20) ;
				cancelBtn.setLayoutParams(llLp2) ;
				btnCt.addView(cancelBtn) ;

				llLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, btnHeight) ;
				okBtn.setLayoutParams(llLp) ;
				btnCt.addView(okBtn) ;
			} else if(type == 2 || type == 4 || type == 5 || type == 7 || type == 8) {
				Button okBtn = new Button(context, null, android.R.attr.buttonStyleInset) ;
				okBtn.setId(3003) ;
				okBtn.setTextSize(16) ;
				okBtn.setText(" 确定 ") ;
				okBtn.setTextColor(Color.WHITE) ;
				styleButton(okBtn, redColor) ;
				if(clickListener != null) {
					okBtn.setOnClickListener(clickListener) ;
				}				
				okBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, btnHeight)) ;
				btnCt.addView(okBtn) ;
			}

			//水平居中显示
			RelativeLayout.LayoutParams rlLp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) ;
			rlLp3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			// Anchors the button row under the text view with id 3007.
			rlLp3.addRule(RelativeLayout.BELOW, 3007);
			rlLp3.topMargin = dpToPx(10) ;
			btnCt.setLayoutParams(rlLp3) ;
			// Bottom padding keeps the button row 14 dp above the card's lower edge.
			container.setPadding(0, 0, 0, dpToPx(14)) ;
			container.addView(btnCt) ;
		} catch (Exception e) { }
	}

	/**
	 * Gives a view a solid rounded background in the given color. Setting a drawable with padding
	 * as a background also sets the view's padding, so the shape's 40 dp left and right padding
	 * overrides any padding set before. If the background can't be set at all, the view keeps its
	 * previous one.
	 */
	public void styleButton(View v, int color) {
		ShapeDrawable sd = null;
		try {
			sd = new ShapeDrawable(new RoundRectShape(smallCornerRadii, null, null)) ;
			sd.getPaint().setColor(color);
			sd.setPadding(dpToPx(40), 0, dpToPx(40), 0) ;
		} catch (Exception e) {
			return ;
		}

		try {
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				v.setBackground(sd);
			} else {
				v.setBackgroundDrawable(sd);
			}
		} catch (Exception e) {
			try {
				v.setBackgroundDrawable(sd);
			} catch (Exception e1) {
			}
		}
	}
}
