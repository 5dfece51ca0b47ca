package com.wechat.tools.launch;

import static com.wechat.tools.sdk.core.storage.config.setup.ConfigInitializer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestContext;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestHandler;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestParams;
import com.wechat.tools.sdk.core.load.cache.DiskCache;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;
import com.wechat.tools.sdk.core.storage.config.setup.ConfigInitializer;
import com.wechat.tools.sdk.core.storage.record.LaunchRecord;
import com.wechat.tools.sdk.core.storage.record.LaunchState;
import com.wechat.tools.sdk.core.storage.record.RecordStore;
import com.wechat.tools.sdk.util.system.AppChecker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LaunchHandlersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static RequestContext context(Context context) {
        return new RequestContext() {
            public Context getContext() {
                return context;
            }

            public void sendEvent(int event, Object data) {
            }
        };
    }

    /** Every parameter is read under "", so one value feeds them all. */
    private JSONObject call(RequestHandler handler, Object value) throws Exception {
        return handler.handle(context(app), new RequestParams(new JSONObject().put("", value)));
    }

    /** The answer of a done request: 1 or 0. */
    private int answer(RequestHandler handler, Object value) throws Exception {
        JSONObject result = call(handler, value);
        assertEquals(0, result.getInt("code"));
        return result.getJSONObject("").getInt("");
    }

    private void resolve(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "some.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void checksAnswerForPresentAndMissing() throws Exception {
        PackageInfo off = new PackageInfo();
        off.packageName = "off.app";
        off.applicationInfo = new ApplicationInfo();
        off.applicationInfo.packageName = "off.app";
        off.applicationInfo.enabled = false;
        shadowOf(app.getPackageManager()).installPackage(off);
        resolve("1");
        String own = app.getPackageName();
        assertEquals(1, answer(new InstalledCheckHandler(), own));
        assertEquals(1, answer(new InstalledCheckHandler(), "off.app"));
        assertEquals(0, answer(new InstalledCheckHandler(), "no.app"));
        assertEquals(1, answer(new CheckEnabledHandler(), own));
        assertEquals(0, answer(new CheckEnabledHandler(), "off.app"));
        assertEquals(0, answer(new CheckEnabledHandler(), "no.app"));
        assertEquals(1, answer(new CheckSupportedHandler(), "1"));
        assertEquals(0, answer(new CheckSupportedHandler(), "2"));
        assertEquals(1, answer(new CheckWithPathHandler(), "1"));
        assertEquals(0, answer(new CheckWithPathHandler(), "2"));
    }

    @Test
    public void missingParameterOrContextGivesItsCode() throws Exception {
        RequestParams empty = new RequestParams(new JSONObject());
        for (RequestHandler handler : new RequestHandler[]{new InstalledCheckHandler(), new CheckEnabledHandler(),
                new CheckSupportedHandler(), new CheckWithPathHandler(), new IntentLaunchHandler()}) {
            assertEquals(2, handler.handle(context(app), empty).getInt("code"));
            assertEquals(3, handler.handle(context(null), empty).getInt("code"));
        }
        assertEquals(3, new AppInfoHandler().handle(context(null), empty).getInt("code"));
        // type 3 is none of 0, 1, 2
        assertEquals(2, call(new IntentLaunchHandler(), 3).getInt("code"));
    }

    @Test
    public void appInfoHoldsOsVersion() throws Exception {
        JSONObject result = new AppInfoHandler().handle(context(app), new RequestParams(new JSONObject()));
        assertEquals(0, result.getInt("code"));
        assertEquals(Build.VERSION.RELEASE, result.getJSONObject("").getJSONObject("").getString(""));
    }

    @Test
    public void launchStartsResolvedUriAndNotifies() throws Exception {
        resolve("1");
        // no config entry for the URI: launched, nothing recorded
        assertEquals(1, answer(new IntentLaunchHandler(), "1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("1"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(RecordStore.getInstance(app).findRecord("1"));
        // the notify flag is 1
        shadowOf(Looper.getMainLooper()).idle();
        Intent notice = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppChecker.ACTION_LAUNCH, notice.getAction());
        assertEquals("1", notice.getPackage());
        assertEquals("1", notice.getStringExtra(AppChecker.EXTRA_PATH));
        // type 1 by fallback, and no activity resolves it
        assertEquals(0, answer(new IntentLaunchHandler(), "http://x"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launchWithConfigEntryWritesRecord() throws Exception {
        resolve("1");
        SQLiteDatabase db = new ConfigInitializer(app).getWritableDatabase();
        ContentValues entry = new ContentValues();
        entry.put(COLUMN_URI, "1");
        entry.put(COLUMN_PRIMARY_FLAG, 1);
        entry.put(COLUMN_SECONDARY_FLAG, 1);
        db.insert(TABLE_CONFIG, null, entry);
        assertEquals(1, answer(new IntentLaunchHandler(), "1"));
        LaunchRecord record = RecordStore.getInstance(app).findRecord("1");
        assertEquals(1, record.getStatus());
        assertEquals("1", record.getLabel());
        assertEquals(1000, record.getDurationMillis());
        assertTrue(LaunchState.isLaunched(app, "1"));
        // a flag unset: the record is replaced with status 0
        entry.put(COLUMN_PRIMARY_FLAG, 0);
        db.replace(TABLE_CONFIG, null, entry);
        assertEquals(1, answer(new IntentLaunchHandler(), "1"));
        assertEquals(0, RecordStore.getInstance(app).findRecord("1").getStatus());
        assertFalse(LaunchState.isLaunched(app, "2"));
    }

    @Test
    public void preloadFetchesIntoCacheFolder() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "page".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p";
            new PreloadTask(null, app, url).run();
            File file = new DiskCache(app.getCacheDir()).getFile(new DownloadSpec(url).getCacheKey());
            assertEquals("page", new String(Files.readAllBytes(file.toPath())));
        } finally {
            server.stop(0);
        }
    }
}
