package com.wechat.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.wechat.tools.ads.ComponentChecker;
import com.wechat.tools.launch.InstalledCheckHandler;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestContext;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestParams;
import com.wechat.tools.video.VideoActivity;
import com.wechat.tools.video.VideoAdManager;
import com.wechat.tools.video.model.VideoAdModel;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The host app's part, with Robolectric as the host: run it with mvn -B test -Dtest=Example.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();

		// 1. The host's activity checks that the SDK's components are declared.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ComponentChecker.checkComponentsRegistered(host);
		System.out.println("1. components: " + (ShadowToast.getLatestToast() == null
				? "all declared" : "missing: " + ShadowToast.getTextOfLatestToast()));

		// 2. A video ad, its video served on this machine.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ad.mp4", exchange -> {
			exchange.sendResponseHeaders(200, 4096);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[4096]);
			}
		});
		server.start();
		VideoAdModel ad = new VideoAdModel();
		ad.title = "Example ad";
		ad.videoUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.mp4";
		VideoAdManager.getInstance(app).show(ad);
		Intent started = shadowOf(app).getNextStartedActivity();
		Activity player = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		ShadowVideoView video = shadowOf((VideoView) layout.getChildAt(0));
		for (long end = System.currentTimeMillis() + 20000; video.getCurrentVideoState() != ShadowVideoView.START
				&& System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.stop(0);
		System.out.println("2. video: " + (video.getCurrentVideoState() == ShadowVideoView.START
				? "playing " + video.getVideoPath() : "not playing"));

		// 3. A page asks, through the bridge, whether the SDK's own package is installed.
		RequestContext page = new RequestContext() {
			@Override
			public Context getContext() {
				return app;
			}

			@Override
			public void sendEvent(int event, Object data) {
			}
		};
		JSONObject request = new JSONObject().put("", app.getPackageName());
		System.out.println("3. installed check: " + new InstalledCheckHandler().handle(page, new RequestParams(request)));
	}
}
