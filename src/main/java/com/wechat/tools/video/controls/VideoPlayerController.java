/*
 * Owns a VideoView added to a caller's container and drives an ad video's playback, progress
 * reporting and click handling. The constructor creates the view, builds its own VideoControls
 * when none is given, and links the controls back to itself. startPlayback picks a local or remote
 * source, starts playback and begins the one-second ProgressTask loop. pausePlayback and
 * suspendPlayback save the position and set paused, which startIfPaused and resumePlayback clear.
 * release nulls videoView, after which the guarded methods do nothing.
 */
package com.wechat.tools.video.controls;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.wechat.tools.ads.AdTracker;
import com.wechat.tools.ads.EventReporter;
import com.wechat.tools.sdk.util.data.StringUtils;
import com.wechat.tools.video.VideoActivity;
import com.wechat.tools.video.VideoResources;
import com.wechat.tools.video.model.VideoAdModel;

import java.io.File;

/**
 * 视频播放监听类
 */
public class VideoPlayerController 
implements MediaPlayer.OnInfoListener,MediaPlayer.OnVideoSizeChangedListener,View.OnClickListener{
	/**
	 * Position saved by pausePlayback or suspendPlayback and restored only by resumePlayback.
	 */
	private int seekPosition = 0 ;
	private Handler handler;
	VideoView videoView;//播放窗口
	/**
	 * ProgressTask also reads this flag to freeze the countdown while paused.
	 */
	boolean paused = false;//状态是否暂停
	private boolean completed = false;//状态是否完成
	VideoAdModel adModel;//广告实体
	Context context;//上下文实体
	VideoControls controls;
	//顶部状态Flag
	int systemUiFlags = 0;
	/**
	 * Stays -1 until the player reports a length; ProgressTask keeps retrying until it does.
	 */
	int duration = -1 ;

	public VideoPlayerController(Context context, View view, VideoAdModel adModel, VideoControls controls) {
		try{
			this.context = context;
			handler = new Handler(context.getMainLooper());
			videoView = new VideoView(this.context);
			this.adModel = adModel;
			this.controls = controls;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
					RelativeLayout.LayoutParams.FILL_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			((ViewGroup) view).addView(videoView,lp);
			if (this.controls == null) {
				this.controls = new VideoControls(this.context, false, 2);
			}

			// setZOrderOnTop puts the video surface above its window, while setZOrderMediaOverlay
			// only raises it above other media surfaces; the global flag picks which one applies.
			if(VideoResources.zOrderOnTop){
				videoView.setZOrderOnTop(true);
			}else{
				videoView.setZOrderMediaOverlay(true);
			}
			this.controls.setVideoPlayer(this);
			// Taps on the controls reach onClick, which acts only when the clicked view is the
			// controls.
			this.controls.setOnClickListener(this);
			adModel.prepare(this.context);
			setupUiListener();
		}catch(Exception e){

		}
	}
	//监听顶部状态Listener
	private void setupUiListener() {
		try{
			videoView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
		}catch(Exception e){

		}
	}
	//进度通知
	public void scheduleProgressUpdate() {
		if(handler!=null){
			// Each call posts one new ProgressTask, and that task calls this method again, so
			// every call starts a separate one-second chain.
			handler.postDelayed(new ProgressTask(this), 1000L);
		}
	}
	//设置播放器状态
	public void setVideoVisibility(int visibility) {
		try{
			if (videoView != null) {
				videoView.setVisibility(visibility);
			}
		}catch(Exception e){

		}
	}
	
	public VideoView getVideoView() {
		return videoView;
	}
	
	public boolean startPlayback() {
		try{
			if(videoView != null){
				if(StringUtils.isEmpty(adModel.localVideoPath)||!new File(adModel.localVideoPath).exists()){//文件不存在，则采用网络视频地址进行播放
					videoView.setVideoPath(adModel.videoUrl);
				}else{//采用本地缓存视频
					videoView.setVideoPath(adModel.localVideoPath);
				}
				// ShowVideoTask makes the view visible 500 ms after playback starts.
				videoView.postDelayed(new ShowVideoTask(this), 500);
				videoView.start();
				// The player is normally not yet prepared right after setVideoPath, so this may be
				// -1; ProgressTask fills it in later.
				duration = videoView.getDuration();
				scheduleProgressUpdate();
				controls.videoIcon.setVisibility(View.VISIBLE);
				controls.titleText.setVisibility(View.VISIBLE);
				controls.show();
				controls.onLoadFinished();
				controls.countdownText.setVisibility(View.INVISIBLE);
				TextView clickTv = controls.getClickTv();

                // The label and listener are set only for a non-empty click URL; an .apk URL gets
                // the "try now" label and any other URL gets "learn more".
                if (!StringUtils.isEmpty(adModel.clickUrl) && clickTv != null) {
                    if (adModel.clickUrl.contains(".apk")) {
                        clickTv.setText("马上体验");
                    } else {
                        clickTv.setText("了解详情");
                    }
                    clickTv.setOnClickListener(new AdClickListener(this));
                }
				return true;
			}else{
				return false;
			}
		}catch(Exception e){

		}
		return false;
	}
	public void resumePlayback() {
		try{
			// Acts only when paused. The flag is cleared only if the view reports playing
			// immediately after resume, so a resume that is still loading leaves paused set.
			if(videoView !=null&&paused){
				videoView.seekTo(seekPosition);
				videoView.resume();
				if(videoView.isPlaying()){
					paused = false;
				}
			}
		}catch(Exception e){

		}
	}

	public void suspendPlayback() {
		try{
			if(videoView !=null){
				paused = true;
				seekPosition = videoView.getCurrentPosition();
				// Suspending releases the player's resources; resumePlayback seeks back to
				// seekPosition to continue.
				videoView.suspend();
			}
		}catch(Exception e){

		}
	}

	public void startIfPaused(){
		try{
			// Restarts without seeking, for a pause made by pausePlayback; paused is cleared
			// unconditionally.
			if(videoView !=null&&paused){
				videoView.start();
				paused = false;
			}
		}catch(Exception e){

		}
	}

	public void pausePlayback() {
		try{
			if(videoView !=null){
				paused = true;
				seekPosition = videoView.getCurrentPosition();
				videoView.pause();
			}
		}catch(Exception e){

		}
	}

	public void release() {
		// A second call finds videoView null and does nothing.
		if (videoView != null) {
			videoView.stopPlayback();
			videoView.destroyDrawingCache();
			videoView= null;
			controls.release();
			System.gc();
		}
	}

	@Override
	public void onClick(View view) {
		try{
			if(view ==controls){
				if(adModel.clickUrl.contains(".apk")) { //下载
					// For an .apk URL, the global typeCode chooses whether to check for a local
					// landing page, show the download prompt, or download at once.
					switch (VideoResources.typeCode) {
					case 0:
						boolean isDownLoadDone = false ;
						// For video type 1, the landing package counts as ready when resourceUrl
						// ends in ".zip" and resourceDir is a directory containing index.html.
						if(controls.getVideoType()==1){
							if(adModel.resourceUrl != null && adModel.resourceUrl.length() >4 
									&& adModel.resourceUrl.substring(adModel.resourceUrl.length()-4,adModel.resourceUrl.length()).equals(".zip")
									) {
								File file = new File(adModel.resourceDir) ;
								File file2 = new File(adModel.resourceDir+"/index.html");
								if(file.exists()&&file.isDirectory()&&file2.exists()) {
									isDownLoadDone = true ;
								}
							}
							isDownLoadDone = (adModel.clickUrl.contains(".apk"))?isDownLoadDone:true;
							// When the package is ready, the local index.html opens in
							// VideoActivity; if resourceDir is empty, the click URL is opened
							// instead.
							if(isDownLoadDone){//下载包到位
								if(!StringUtils.isEmpty(adModel.resourceDir)) {
									//直接打开本地现实页面
									String linkUrl = "file://"+adModel.resourceDir+"/index.html?rp=0";
									Intent intent = new Intent(context,VideoActivity.class);
									intent.putExtra("isLoadUrl", true);
									intent.putExtra("url", linkUrl);
									context.startActivity(intent);
								}else{//直接使用下载链接
									String downloadUrl = adModel.clickUrl;
									EventReporter.report(context, adModel, 8) ;
									// 上报直接下载事件.
									AdTracker.openUrl(context, 0, downloadUrl, 10) ;
								}
							}else{//普通模式下，下载包未到位
								//流程 (暂停 --- > 下载提示 --- > 继续下载
								pausePlayback();
								controls.setVideoDataModel(adModel);
								controls.showDisClickLayer();
							}
							break;
						}
						// 其他视频类型按 case 1 处理
					case 1: 
						// Shows the prompt and pauses; the download itself starts from
						// DownloadClickListener, and CloseClickListener resumes playback.
						controls.setVideoDataModel(adModel);
						controls.showDisClickLayer();
						pausePlayback();
						break ;
					case 2://仅下载。
						// Downloads at once with no prompt and no pause.
						AdTracker.download(context, adModel, adModel.clickUrl, 24) ;
						EventReporter.report(context, adModel, 1) ;
						break;
					default:
						break;
					}

				} else { //非APK下载，直接打开界面
					// 上报点击事件.非apk下载包。直接打开界面。
					AdTracker.openUrl(context, 0, adModel.clickUrl, 10) ;
					EventReporter.report(context, adModel, 8) ;
				}
			}
		}catch(Exception e){

		}
	}
	@Override
	public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
		return false;
	}
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
	}
}
