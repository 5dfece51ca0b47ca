package com.wechat.tools.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.wechat.tools.video.controls.AdOverlayView;
import com.wechat.tools.video.model.VideoAdModel;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	private static ViewGroup content(Activity activity) {
		// Returns the root view the activity set, which is the first child of the content frame.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static VideoActivity show(VideoAdModel ad) {
		VideoAdManager.getInstance(RuntimeEnvironment.getApplication()).show(ad);
		// Robolectric records the started intent instead of launching it, so the activity is built
		// from that intent.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
	}

	private static String loadingText() {
		try {
			// The field is static, hence get(null).
			Field f = AdOverlayView.class.getDeclaredField("loadingText");
			f.setAccessible(true);
			return ((TextView) f.get(null)).getText().toString();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Polls every 20 ms for up to 10 s and idles the main looper each round so posted UI updates
	 * run. Fails once the deadline passes.
	 */
	private static void await(BooleanSupplier done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end);
			shadowOf(getMainLooper()).idle();
		}
	}

	@Test
	public void downloadsPlaysAndShowsPages() throws Exception {
		CountDownLatch half = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/v.mp4", ex -> {
			// Declares 20000 bytes but sends only 10000 until the latch opens, so the download
			// stalls at 10000 / 20000 = 50%.
			ex.sendResponseHeaders(200, 20000);
			OutputStream out = ex.getResponseBody();
			out.write(new byte[10000]);
			out.flush();
			try {
				// If the wait times out after 10 s, the rest is sent anyway.
				half.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			out.write(new byte[10000]);
			out.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		VideoAdModel ad = new VideoAdModel();
		ad.videoUrl = base + "/v.mp4";
		VideoActivity activity = show(ad);
		ViewGroup layout = content(activity);
		ShadowVideoView video = shadowOf((VideoView) layout.getChildAt(0));
		video.setDuration(10000);
		await(() -> loadingText().contains("[50%]"));
		// Shown again while the first download writes the file: the second screen plays the url.
		ShadowVideoView second = shadowOf((VideoView) content(show(ad)).getChildAt(0));
		await(() -> ad.videoUrl.equals(second.getVideoPath()));
		// Lets the first download finish, after which playback moves to the local file.
		half.countDown();
		await(() -> ad.localVideoPath.equals(video.getVideoPath()));
		// The whole body is stored: 10000 + 10000 bytes.
		assertEquals(20000, new File(ad.localVideoPath).length());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// The bar stays: its close button and countdown are there seconds into the video.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.VISIBLE, layout.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(1004).getVisibility());
		View close = activity.findViewById(1001);
		assertTrue(close.isShown());
		close.performClick();
		assertTrue(activity.isFinishing());

		VideoAdModel missing = new VideoAdModel();
		missing.videoUrl = base + "/missing.mp4";
		show(missing);
		// The server answers 404 for a path outside its one context, so loading fails.
		await(() -> loadingText().equals("视频加载失败"));
		server.stop(0);

		// isLoadUrl makes the activity show a WebView with the given url instead of the player.
		Intent page = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
				.putExtra("isLoadUrl", true).putExtra("url", "file:///ad/index.html?rp=0");
		WebView web = (WebView) content(Robolectric.buildActivity(VideoActivity.class, page).setup().get());
		assertEquals("file:///ad/index.html?rp=0", shadowOf(web).getLastLoadedUrl());
	}
}
