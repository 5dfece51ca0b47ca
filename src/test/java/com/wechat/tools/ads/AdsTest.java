package com.wechat.tools.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;

import com.wechat.tools.AdService;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void loadJsonReadsStoredConfigAndRejectsNonJson() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("ads", Context.MODE_PRIVATE).edit()
				.putString("good", "{\"a\":1}").putString("bad", "not json").commit();
		AdConfig good = new AdConfig() {};
		good.configName = "ads";
		good.configKey = "good";
		assertEquals(1, good.loadJson(context).getInt("a"));
		AdConfig bad = new AdConfig() {};
		bad.configName = "ads";
		bad.configKey = "bad";
		assertNull(bad.loadJson(context));
	}

	@Test
	public void componentCheckIsQuietWithTheManifestAndToastsWhatIsMissing() {
		Context context = RuntimeEnvironment.getApplication();
		ComponentChecker.checkComponentsRegistered(context);
		assertNull(ShadowToast.getLatestToast());
		shadowOf(context.getPackageManager()).removeService(new ComponentName(context, AdService.class));
		ComponentChecker.checkComponentsRegistered(context);
		String text = ShadowToast.getTextOfLatestToast();
		assertTrue(text.contains("service") && !text.contains("receiver") && !text.contains("activity"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void jpegBytesStayWithin32KbAndRoundCornersKeepsSize() {
		Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		int[] pixels = new int[600 * 400];
		Random random = new Random(1);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xff000000 | random.nextInt(0x1000000);
		}
		bitmap.setPixels(pixels, 0, 600, 0, 0, 600, 400);
		Bitmap round = BitmapUtils.roundCorners(bitmap, 12);
		assertEquals(600, round.getWidth());
		assertEquals(400, round.getHeight());
		byte[] jpeg = BitmapUtils.compressToJpegBytes(bitmap, true);
		assertTrue(jpeg.length <= 32 * 1024);
		assertTrue(bitmap.isRecycled());
	}
}
