/*
 * Image helpers: roundCorners masks a bitmap to rounded corners, roundCornerDrawable applies that
 * to a drawable's bitmap, and compressToJpegBytes re-encodes a bitmap as JPEG at falling quality
 * until it fits a size limit.
 */
package com.wechat.tools.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
	
	public static Bitmap roundCorners(Bitmap src, int cornerSize) {
		Bitmap output = null;
		try {
			output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			int color = 0xff424242;
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
			RectF rectF = new RectF(rect);
			float roundPx = cornerSize;
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			// The rounded rect is drawn first as an opaque mask; with SRC_IN the source bitmap is
			// then kept only where the mask has pixels, so the corners stay transparent.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(src, rect, rect, paint);
		} catch (Exception e) {
			// On any failure the unrounded source bitmap itself is returned.
			output = src;
		}
		return output;
	}

	
	public static BitmapDrawable roundCornerDrawable(Context ctx, BitmapDrawable src, int cornerSize) {
		BitmapDrawable result = null;
		try {
			Bitmap bm = src.getBitmap();
			bm = roundCorners(bm, cornerSize);
			result = new BitmapDrawable(ctx.getResources(), bm);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] compressToJpegBytes(Bitmap bitmap, boolean toRecycle) {
		if (bitmap == null) {
			return null;
		}
		byte[] bitmapData = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int quality = 50;
		// Starting above the limit makes the loop encode at least once.
		long size = 100 * 1000l;
		// The limit is 32768 bytes; qualities 50, 40, 30, 20, 10 and 0 are tried in turn, and if
		// quality 0 still gives more than 32768 bytes the next pass sees -10 and returns null.
		while (size > 32 * 1024) {
			if (quality < 0) {
				return null;
			}
			bos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);// 质量压缩方法，把压缩后的数据存放到bos中
			quality -= 10;
			bitmapData = bos.toByteArray();
			size = bitmapData.length;
		}
		if (toRecycle && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		try {
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmapData;
	}

}
