package com.wechat.tools.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.wechat.tools.AdBrowser;
import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.download.TaskExecutor;
import com.wechat.tools.sdk.common.TaskRunner;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;
import com.wechat.tools.video.controls.AdOverlayView;
import com.wechat.tools.video.controls.VideoControls;
import com.wechat.tools.video.controls.VideoPlayerController;
import com.wechat.tools.video.model.VideoAdModel;

import java.io.File;

/**
 * With the extras isLoadUrl and url it shows that page as AdBrowser does. Otherwise it plays
 * VideoAdManager's current ad full screen, first downloading the video when its local file is
 * missing.
 */
public class VideoActivity extends Activity {
	private VideoPlayerController player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.getBooleanExtra("isLoadUrl", false)) {
			AdBrowser.showPage(this, intent.getStringExtra("url"));
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		VideoAdModel ad = VideoAdManager.getInstance(this).getCurrentAd();
		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);
		VideoControls controls = new VideoControls(this, false, 2);
		// The controller puts the VideoView in the layout and arms the ad (prepare), so the
		// controls go on top of it afterwards.
		player = new VideoPlayerController(this, layout, ad, controls);
		layout.addView(controls);
		controls.setOnCloseBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		File file = new File(ad.localVideoPath);
		if (file.exists()) {
			player.startPlayback();
			return;
		}
		DownloadSpec spec = new DownloadSpec(ad.videoUrl);
		spec.setFile(file);
		TaskExecutor.execute(new DownloadManager(this, spec, null, new DownloadTaskListener() {
			@Override
			public void onTaskStart(DownloadSpec downloadSpec) {
			}

			@Override
			public void onTaskProgress(DownloadSpec downloadSpec, int percent, long bytesPerSecond, long downloaded, long total) {
				AdOverlayView.mProgressHandler.sendEmptyMessage(percent);
			}

			@Override
			public void onTaskSuccess(DownloadSpec downloadSpec) {
				TaskRunner.post(new Runnable() {
					@Override
					public void run() {
						player.startPlayback();
					}
				});
			}

			// A download that fails or stops short leaves no video to play.
			@Override
			public void onTaskFail(DownloadSpec downloadSpec) {
				AdOverlayView.mProgressHandler.sendEmptyMessage(-1);
			}

			@Override
			public void onTaskPause(DownloadSpec downloadSpec) {
				AdOverlayView.mProgressHandler.sendEmptyMessage(-1);
			}

			@Override
			public void onTaskComplete(DownloadSpec downloadSpec) {
			}

			// Another download is writing the file: play the video from its url meanwhile.
			@Override
			public void onTaskCancel(DownloadSpec downloadSpec) {
				onTaskSuccess(downloadSpec);
			}
		}));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (player != null) {
			player.suspendPlayback();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (player != null) {
			player.resumePlayback();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.release();
		}
	}
}
