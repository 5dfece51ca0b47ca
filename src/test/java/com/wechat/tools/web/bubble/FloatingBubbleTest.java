package com.wechat.tools.web.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingBubbleTest {
    /**
     * Names of PopupListener callbacks, in the order they were called.
     */
    private final List<String> calls = new ArrayList<>();

    private FloatingBubble show(boolean autoDismiss, int duration) {
        return show(autoDismiss, duration, null);
    }

    private FloatingBubble show(boolean autoDismiss, int duration, String iconUrl) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupConfig config = new PopupConfig();
        config.label = "";
        config.offsetX = 10;
        config.offsetY = 20;
        config.autoDismiss = autoDismiss;
        config.duration = duration;
        config.iconUrl = iconUrl;
        // The proxy records every callback and returns null. This suits only void or
        // object-returning listener methods, since a primitive return type would throw
        // NullPointerException.
        PopupListener listener = (PopupListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {PopupListener.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                });
        FloatingBubble bubble = new FloatingBubble(activity, config, listener);
        bubble.show(activity.getWindow().getDecorView());
        // The bubble is attached only after posted work on the main looper runs.
        idle();
        assertTrue(bubble.bubbleView.isAttachedToWindow());
        return bubble;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, x, y, 0));
    }

    private View part(FloatingBubble bubble, int i) {
        return ((ViewGroup) bubble.bubbleView).getChildAt(i);
    }

    @Test
    public void tapOnContentClicks() {
        FloatingBubble bubble = show(true, -1);
        // Child 1 takes taps and child 0 is the drag handle.
        View content = part(bubble, 1);
        touch(content, MotionEvent.ACTION_DOWN, 5, 5);
        touch(content, MotionEvent.ACTION_UP, 5, 5);
        // A tap reports onClick after onShow and onLayout and dismisses nothing.
        assertEquals(List.of("onShow", "onLayout", "onClick"), calls);
        assertNotNull(bubble.bubbleView.getBackground());
    }

    @Test
    public void dragOnHandleMoves() {
        FloatingBubble bubble = show(true, -1);
        View handle = part(bubble, 0);
        touch(handle, MotionEvent.ACTION_DOWN, 2, 2);
        touch(handle, MotionEvent.ACTION_MOVE, 40, 20);
        touch(handle, MotionEvent.ACTION_MOVE, 102, 62);
        touch(handle, MotionEvent.ACTION_UP, 102, 62);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) bubble.bubbleView.getRootView().getLayoutParams();
        // The finger moved (102 - 2, 62 - 2) = (100, 60) from the down point. Added to the offsets
        // (10, 20) this gives 110 and 80, and the middle move adds nothing extra.
        assertEquals(110, lp.x);
        assertEquals(80, lp.y);
        // A drag must not also be taken as a click.
        assertFalse(calls.contains("onClick"));
    }

    @Test
    public void outsideTouchDismissesOnlyWithAutoDismiss() {
        for (boolean auto : new boolean[] {false, true}) {
            // calls is shared by both rounds, so it is cleared for each one.
            calls.clear();
            FloatingBubble bubble = show(auto, -1);
            // Outside touches go to the window root. onOutsideTouch is always reported, but
            // dismissal happens only with autoDismiss.
            touch(bubble.bubbleView.getRootView(), MotionEvent.ACTION_OUTSIDE, 0, 0);
            idle();
            assertTrue(calls.contains("onOutsideTouch"));
            assertEquals(auto, calls.contains("onDismiss"));
            assertEquals(!auto, bubble.bubbleView.isAttachedToWindow());
        }
    }

    @Test
    public void durationDismisses() {
        // duration counts seconds: 2 keeps the bubble past 1.9 s and removes it by 2.1 s.
        // autoDismiss is off, so only the timer dismisses.
        FloatingBubble bubble = show(false, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(bubble.bubbleView.isAttachedToWindow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(bubble.bubbleView.isAttachedToWindow());
        assertEquals(List.of("onShow", "onLayout", "onDismiss"), calls);
    }

    @Test
    public void iconFromUrlIsShown() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG gives the bubble bytes it can decode into a bitmap.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            FloatingBubble bubble = show(true, -1, "http://127.0.0.1:" + server.getAddress().getPort() + "/i.png");
            ImageView icon = (ImageView) ((ViewGroup) part(bubble, 1)).getChildAt(0);
            long end = System.currentTimeMillis() + 10000;
            // The icon loads off the main thread, so the test sleeps in real time and idles the
            // looper for the posted result, for up to 10 s.
            while (icon.getDrawable() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                idle();
            }
            assertNotNull(icon.getDrawable());
        } finally {
            server.stop(0);
        }
    }
}
