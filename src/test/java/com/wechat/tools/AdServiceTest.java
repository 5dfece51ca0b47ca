package com.wechat.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

	@Test
	public void downloadedApkGoesToTheInstaller() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.apk", ex -> {
			ex.sendResponseHeaders(200, 3);
			ex.getResponseBody().write(new byte[3]);
			ex.close();
		});
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent start = new Intent(app, AdService.class)
				.putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk");
		AdService service = Robolectric.buildService(AdService.class, start).create().startCommand(0, 1).get();
		Intent install = null;
		for (long end = System.currentTimeMillis() + 10000; install == null; Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end);
			install = shadowOf(app).getNextStartedActivity();
		}
		server.stop(0);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(3, new File(install.getData().getPath()).length());
		for (long end = System.currentTimeMillis() + 10000; !shadowOf(service).isStoppedBySelf(); Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end);
		}
	}
}
