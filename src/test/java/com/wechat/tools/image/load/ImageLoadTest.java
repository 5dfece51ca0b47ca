package com.wechat.tools.image.load;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.wechat.tools.sdk.core.load.cache.DiskCache;
import com.wechat.tools.sdk.core.load.listener.BitmapDecoder;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;
import com.wechat.tools.sdk.core.load.namer.FileNamer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {
    // A red PNG of 2 x 3 pixels.
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR42mP4z8AARAwoFABE0AX7TM5xDwAAAABJRU5ErkJggg==");
    Context app;
    HttpServer server;
    String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().equals("/go")) {
                ex.getResponseHeaders().add("Location", "/img.png");
                ex.sendResponseHeaders(302, -1);
            } else {
                ex.sendResponseHeaders(200, PNG.length);
                ex.getResponseBody().write(PNG);
            }
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void bitmapCacheLoadsThenAnswersFromMemory() throws Exception {
        BitmapCache cache = new BitmapCache(app, new DiskCache(new File(app.getCacheDir(), "bc"))) {
        };
        CountDownLatch loaded = new CountDownLatch(1);
        Bitmap[] got = new Bitmap[1];
        cache.addListener(new BitmapDecoder() {
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                got[0] = bitmap;
                loaded.countDown();
            }

            public void onLoadFailed(String url) {
            }

            public void onLoadStopped(String url) {
            }
        });
        String url = base + "/p.png";
        assertNull(cache.getBitmap(url));
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        assertEquals(3, got[0].getHeight());
        assertSame(got[0], cache.getBitmap(url));
    }

    @Test
    public void loadUrlWithQueryFetchesAndVerifiesBySize() throws Exception {
        File dir = new File(app.getCacheDir(), "il");
        CountDownLatch done = new CountDownLatch(1);
        DownloadSpec[] ok = new DownloadSpec[1];
        ImageLoader loader = new ImageLoader(app) {
            protected void notifyCancel(Object o, DownloadSpec s) {}
            protected void notifyComplete(Object o, DownloadSpec s) {}
            protected void notifyFail(Object o, DownloadSpec s) {}
            protected void notifyFinish(Object o, DownloadSpec s) {}
            protected void notifyPause(Object o, DownloadSpec s) {}
            protected void notifyProgress(Object o, DownloadSpec s, long a, long b, int c, long d) {}
            protected void notifyStart(Object o, DownloadSpec s) {}
            protected void onPreCancel(DownloadSpec s) {}
            protected void onPrePause(DownloadSpec s) {}
            protected void onPreStart(DownloadSpec s) {}
            protected void onPreSuccess(DownloadSpec s) {}

            // The first commit sends a success through onPreResume and a fail through onPreFail.
            protected void onPreResume(DownloadSpec s) {
                ok[0] = s;
                done.countDown();
            }

            protected void onPreFail(DownloadSpec s) {
                done.countDown();
            }

            protected DiskCache getDiskCache(DownloadSpec s) {
                return new DiskCache(dir);
            }

            protected FileNamer getNamer() {
                return new FileNamer();
            }

            protected boolean isCached(String s) {
                return false;
            }
        };
        assertTrue(loader.loadUrl(base + "/go?x=1", null));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(base + "/go?x=1", ok[0].getRequestUrl());
        assertEquals(base + "/img.png", ok[0].getUrl());
        assertEquals(PNG.length, ok[0].getSize());
        assertArrayEquals(PNG, Files.readAllBytes(new File(dir, "img.png").toPath()));
    }
}
