package com.wechat.tools.download;

import static org.junit.Assert.*;

import android.content.Context;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wechat.tools.sdk.core.load.listener.DownloadCallback;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    static final byte[] DATA = new byte[100000];
    final List<String> ranges = new CopyOnWriteArrayList<>();
    final List<String> events = new ArrayList<>();
    Context app;
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        new Random(1).nextBytes(DATA);
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpHandler handler = ex -> {
            String path = ex.getRequestURI().getPath();
            String r = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(r));
            // "/n" ignores the Range header and sends the whole file.
            r = path.equals("/n") ? null : r;
            int from = r == null ? 0 : Integer.parseInt(r.replaceAll("\\D", ""));
            if (r != null) {
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (DATA.length - 1) + "/" + DATA.length);
            }
            // "/c" sends no length, and "/s" a length one byte longer than what it sends.
            ex.sendResponseHeaders(r == null ? 200 : 206, path.equals("/c") ? 0 : DATA.length - from + (path.equals("/s") ? 1 : 0));
            OutputStream os = ex.getResponseBody();
            int half = (DATA.length + from) / 2;
            os.write(DATA, from, half - from);
            // Half now, half later: the task runs long enough for a progress report.
            os.flush();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            os.write(DATA, half, DATA.length - half);
            ex.close();
        };
        server.createContext("/f", handler);
        server.createContext("/c", handler);
        server.createContext("/n", handler);
        server.createContext("/s", handler);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the machine on this thread; returns its events, repeated progress reports merged. */
    List<String> run(String path, File target, DownloadCallback callback) {
        events.clear();
        DownloadSpec spec = new DownloadSpec("http://127.0.0.1:" + server.getAddress().getPort() + path);
        spec.setFile(target);
        new DownloadManager(app, spec, callback, (DownloadTaskListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{DownloadTaskListener.class}, (p, m, a) -> {
                    String name = m.getName().substring(6);
                    if (events.isEmpty() || !events.get(events.size() - 1).equals(name)) {
                        events.add(name);
                    }
                    return null;
                })).run();
        return events;
    }

    @Test
    public void downloadsToTarget() throws Exception {
        File target = new File(app.getCacheDir(), "a/f.bin");
        assertEquals(Arrays.asList("Start", "Progress", "Success", "Complete"), run("/f", target, null));
        assertArrayEquals(DATA, Files.readAllBytes(target.toPath()));
        assertFalse(new File(target.getPath() + ".ymtf").exists());
        assertEquals(Arrays.asList("null"), ranges);
        // With no length, the end of the stream is the end of the file.
        File whole = new File(app.getCacheDir(), "a/c.bin");
        assertEquals(Arrays.asList("Start", "Progress", "Success", "Complete"), run("/c", whole, null));
        assertArrayEquals(DATA, Files.readAllBytes(whole.toPath()));
    }

    @Test
    public void resumesOnlyAnOldTempFile() throws Exception {
        File target = new File(app.getCacheDir(), "r.bin");
        File temp = new File(target.getPath() + ".ymtf");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(DATA, 0, 40000);
        }
        // Written just now: another download is taking it.
        assertEquals(Arrays.asList("Start", "Cancel", "Complete"), run("/f", target, null));
        temp.setLastModified(System.currentTimeMillis() - 17000);
        assertEquals(Arrays.asList("Start", "Progress", "Success", "Complete"), run("/f", target, null));
        assertEquals(Arrays.asList("bytes=40000-"), ranges);
        assertArrayEquals(DATA, Files.readAllBytes(target.toPath()));
        // A server that answers a Range request with the whole file: it is written from byte 0.
        Files.write(temp.toPath(), new byte[40000]);
        temp.setLastModified(System.currentTimeMillis() - 17000);
        target.delete();
        assertEquals(Arrays.asList("Start", "Progress", "Success", "Complete"), run("/n", target, null));
        assertArrayEquals(DATA, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void failsOnBadFileOr404() throws Exception {
        File target = new File(app.getCacheDir(), "v.bin");
        Files.write(target.toPath(), DATA);
        DownloadCallback reject = new DownloadCallback() {
            public boolean isUnverifiable(DownloadSpec spec) {
                return false;
            }

            public boolean verifyFile(DownloadSpec spec) {
                return false;
            }
        };
        // A target already there is only verified; failing that deletes it.
        assertEquals(Arrays.asList("Start", "Fail", "Complete"), run("/f", target, reject));
        assertFalse(target.exists());
        assertTrue(ranges.isEmpty());
        run("/missing", target, null).remove("Progress");
        assertEquals(Arrays.asList("Start", "Fail", "Complete"), events);
        assertFalse(target.exists());
    }

    @Test
    public void stoppedShortKeepsTempFile() throws Exception {
        File target = new File(app.getCacheDir(), "c.bin");
        // Each attempt ends short with an error; after the last the download fails, its bytes kept.
        assertEquals(Arrays.asList("Start", "Progress", "Fail", "Complete"), run("/s", target, null));
        assertFalse(target.exists());
        assertEquals(DATA.length, new File(target.getPath() + ".ymtf").length());
    }
}
