/*
 * Plays a video whose path, optional preview image path and local flag arrive as Intent extras. A
 * local file plays at once; a remote one is first downloaded while the preview image and a
 * progress bar are shown. onCreate runs the base-class hooks in a fixed order: read extras, bind
 * views, size and wire the layout, attach player listeners, then start playback. Playback lives
 * only as long as the activity: a tap on the video area or the surrounding layout, or any pause,
 * stops the view and finishes.
 */
package com.xx.yoju.activity.Video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.VideoView.MyVideoView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.download.MyDownloadFileAT;

/**
 * 视频播放的类
 */
public class MyVideoPlayerActivity extends MyBaseActivity {
	private MyVideoView mVideoView = null;
	private RelativeLayout mRlLayout = null;
	private RelativeLayout mRlVideoLayout = null;

	/** 下载视频时的临时显示图,播放视频时的临时显示图 */
	private ImageView mIvVideoPic = null;
	private TextView mTextView = null;
	private ProgressBar mProgressBar = null;

	private String mStrVideoPath = "";
	private String mStrVideoPicPath = "";
	/** 是否是本地视频 */
	private boolean mIsLocVideo = false;
	/** 是否已经重新加载过视频 */
	private boolean mHasReloaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_video_player);
		this.myInitData();
		this.myFindView();
		this.myFormatView();
		this.myOnClivk();
		this.mySetData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping and finishing here means the player is never resumed after the activity leaves
		// the foreground.
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
		}
		mVideoView.stopPlayback();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the surrounding layout and the video area close the player: this case has no break
		// and falls through to the next one.
		case R.id.activity_my_video_player_rl_all:
			// 点击了空白处
		case R.id.activity_my_video_player_rl_video:
			// 点击了视频
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
			}
			mVideoView.stopPlayback();
			finish();
			break;
		}
	}

	@Override
	protected void myFindView() {
		mVideoView = (MyVideoView) findViewById(R.id.activity_my_video_player_video);
		mRlLayout = (RelativeLayout) findViewById(R.id.activity_my_video_player_rl_all);
		mRlVideoLayout = (RelativeLayout) findViewById(R.id.activity_my_video_player_rl_video);
		mIvVideoPic = (ImageView) findViewById(R.id.activity_my_video_player_video_pic);
		mTextView = (TextView) findViewById(R.id.activity_my_video_player_video_tv_hint);
		mProgressBar = (ProgressBar) findViewById(R.id.activity_my_video_player_video_bar);

		// The preview image starts hidden; mySetData shows it only for remote videos, until the
		// download delivers a file.
		mProgressBar.setProgress(0);
		mIvVideoPic.setVisibility(View.GONE);
	}

	@Override
	protected void myOnClivk() {
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// 播放完成了
				mVideoView.pause();
				// start on a completed player plays from the beginning, so the video repeats, and
				// the hint text is revealed after the first run.
				mVideoView.start();
				mTextView.setVisibility(View.VISIBLE);
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				MyLog.d(this, "视频无法播放 " + what + " " + extra);
				// 出错后重新加载视频（只重新加载一次）
				if (!mHasReloaded) {
					mHasReloaded = true;
					// mySetData repeats the whole load path, so a local file gets setVideoPath and
					// start again.
					mySetData();
				}
				// Returning true marks the error as handled, so the completion listener is not
				// called for it. For a remote video, only the first error starts a new download.
				return true;
			}
		});
	}

	@Override
	protected void myFormatView() {
		mRlVideoLayout.setOnClickListener(this);
		mRlLayout.setOnClickListener(this);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mRlVideoLayout
				.getLayoutParams(); // 取视频区域当前的布局参数
		// -1 is the MATCH_PARENT value, so the video area spans its parent's width; with
		// mIntKuangDu at 1080 the height becomes 1080 * 3 / 4 = 810 pixels, using integer
		// division.
		linearParams.width = -1;
		linearParams.height = MyPhoneInfo.mIntKuangDu * 3 / 4;// 高度设为屏幕宽度的3/4
	}

	@Override
	protected void myInitData() {
		Intent intent = getIntent();
		// video_path has no default and is null when the extra is missing; pic_path otherwise
		// stays empty and video_isLoc stays false, which sends playback down the download branch.
		mStrVideoPath = intent.getStringExtra("video_path");
		if (intent.hasExtra("pic_path")) {
			mStrVideoPicPath = intent.getStringExtra("pic_path");
		}
		if (intent.hasExtra("video_isLoc")) {
			mIsLocVideo = intent.getBooleanExtra("video_isLoc", false);
		}
		MyLog.d(this, "接收的视频地址： mStrVideoPath = " + mStrVideoPath);
	}

	@Override
	protected void myGetData() {
	}

	@Override
	protected void mySetData() {
		if (mIsLocVideo) {
			// 播放本地的视频
			mProgressBar.setVisibility(View.GONE);
			mVideoView.setVideoPath(mStrVideoPath);
			mVideoView.start();
			mVideoView.requestFocus();
		} else {
			// 播放远端的视频
			// 显示一个临时的提示画面
			mIvVideoPic.setVisibility(View.VISIBLE);
			// 加载视频预览图
			MyImageDownLoader.displayImage(mStrVideoPicPath, mIvVideoPic, 0, false, "");

			// The download writes into MySDCard.FILE_CHAT_VIDEO and drives the progress bar; a
			// null path returns early, leaving the preview image visible and nothing playing.
			new MyDownloadFileAT(mStrVideoPath, MySDCard.FILE_CHAT_VIDEO, mProgressBar) {
				@Override
				protected void myDownloadOk(String path) {
					if (path == null) {
						return;
					}
					// 成功
					// 关闭临时的提示画面
					mIvVideoPic.setVisibility(View.GONE);
					MyLog.d(this, "下载OK：path = " + path);
					mVideoView.setVideoPath(path);
					mVideoView.start();
					mVideoView.requestFocus();
				}
			}.execute("");
		}
	}
}
