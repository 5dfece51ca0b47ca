package com.wechat.tools;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.download.TaskExecutor;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

import java.io.File;

/**
 * Downloads the APK at the start intent's url into the app's download folder and opens the system
 * installer on it. It stops itself when the download is done.
 */
public class AdService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final DownloadSpec spec = new DownloadSpec(intent.getStringExtra("url"));
		spec.setFile(new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), spec.getCacheKey() + ".apk"));
		TaskExecutor.execute(new DownloadManager(this, spec, null, new DownloadTaskListener() {
			@Override
			public void onTaskStart(DownloadSpec downloadSpec) {
			}

			@Override
			public void onTaskProgress(DownloadSpec downloadSpec, int percent, long bytesPerSecond, long downloaded, long total) {
			}

			@Override
			public void onTaskSuccess(DownloadSpec downloadSpec) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(spec.getFile()), "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
			}

			@Override
			public void onTaskFail(DownloadSpec downloadSpec) {
			}

			@Override
			public void onTaskPause(DownloadSpec downloadSpec) {
			}

			@Override
			public void onTaskComplete(DownloadSpec downloadSpec) {
				stopSelf(startId);
			}

			@Override
			public void onTaskCancel(DownloadSpec downloadSpec) {
			}
		}));
		// A restart without the intent would have no url to download.
		return START_NOT_STICKY;
	}
}
