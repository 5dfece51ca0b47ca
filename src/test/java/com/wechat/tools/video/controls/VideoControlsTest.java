package com.wechat.tools.video.controls;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wechat.tools.AdBrowser;
import com.wechat.tools.AdService;
import com.wechat.tools.ads.EventReporter;
import com.wechat.tools.video.VideoResources;
import com.wechat.tools.video.model.VideoAdModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoControlsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// events is static and outlives each test, so it is emptied before every one.
		EventReporter.events.clear();
	}

	private VideoPlayerController player(String clickUrl) {
		VideoAdModel ad = new VideoAdModel();
		ad.videoUrl = "v.mp4";
		ad.clickUrl = clickUrl;
		return new VideoPlayerController(activity, new FrameLayout(activity), ad, null);
	}

	@Test
	public void overlayClickOpensUrlOrDownloadsApk() {
		player("http://ad.example/p").controls.performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://ad.example/p", view.getDataString());
		// typeCode is static. The value 2 turns the click into an AdService download, and it is
		// set back at once so later code sees 0.
		VideoResources.typeCode = 2;
		player("http://ad.example/a.apk").controls.performClick();
		VideoResources.typeCode = 0;
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(AdService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://ad.example/a.apk", service.getStringExtra("url"));
		assertEquals(Arrays.asList(8, 1), EventReporter.events);
	}

	@Test
	public void playbackReportsQuarterOnceItIsPassed() {
		VideoPlayerController p = player("");
		shadowOf(p.videoView).setDuration(4000);
		// With a duration of 4000, position 1000 is exactly the quarter, and event 110 must come
		// only once the position is past it.
		p.videoView.seekTo(1000);
		p.startPlayback();
		// A second of looper time lets the progress check run at 1000 without reporting.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, EventReporter.events.size());
		p.videoView.seekTo(1001);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList(110), EventReporter.events);
		// Remaining time is (4000 - 1001) / 1000 = 2 seconds, rounded down.
		assertEquals("剩余 2 秒", p.controls.countdownText.getText().toString());
	}

	@Test
	public void iconClickMutesAndUnmutes() {
		VideoControls controls = player("").controls;
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Each icon click flips the mute state of STREAM_MUSIC.
		controls.videoIcon.performClick();
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		controls.videoIcon.performClick();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void infoViewBindsAndItsClickOpensTheLink() {
		FrameLayout root = new FrameLayout(activity);
		// The root starts hidden so the test proves that binding shows it.
		root.setVisibility(View.GONE);
		TextView title = new TextView(activity);
		ImageButton click = new ImageButton(activity);
		VideoAdModel ad = new VideoAdModel();
		ad.title = "T";
		ad.url = "http://ad.example/p";
		// The host may hand the builder any context, its application's too.
		new InfoViewBuilder(activity.getApplication()).createView(root).setTitleView(title).setClickBtn(click).productInfoModel(ad);
		assertEquals("T", title.getText().toString());
		assertEquals(View.VISIBLE, root.getVisibility());
		click.performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdBrowser.class.getName(), link.getComponent().getClassName());
		assertEquals("http://ad.example/p", link.getStringExtra("url"));
		assertEquals("T", link.getStringExtra("title"));
		assertEquals(Arrays.asList(8, 1), EventReporter.events);
	}

	@Test
	public void tipDialogButtonsFollowTheType() {
		List<Integer> clicked = new ArrayList<>();
		View.OnClickListener listener = v -> clicked.add(v.getId());
		// Type 1 shows the message in 3007 and wires both 3004 and 3005 to the listener, which
		// receives each view's id.
		TipDialog dialog = new TipDialog(activity, 1, "tip", listener);
		assertEquals("tip", ((TextView) dialog.findViewById(3007)).getText().toString());
		dialog.findViewById(3004).performClick();
		dialog.findViewById(3005).performClick();
		assertEquals(Arrays.asList(3004, 3005), clicked);
		// Type 2 leaves only 3003 in row 3, and an unknown type such as 9 leaves the row empty.
		ViewGroup row = new TipDialog(activity, 2, null, listener).findViewById(3);
		assertEquals(3003, row.getChildAt(0).getId());
		assertEquals(1, row.getChildCount());
		assertEquals(0, ((ViewGroup) new TipDialog(activity, 9, null, listener).findViewById(3)).getChildCount());
	}
}
