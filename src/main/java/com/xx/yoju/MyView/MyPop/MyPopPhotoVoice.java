/*
 * Shows a bottom-anchored popup that offers either two photo actions or a hold-to-record voice
 * button, depending on the flag passed to show. The photo actions are handed to subclasses through
 * the abstract photo and paiZhao methods. Recording is driven by touch events on the voice button.
 * Pressing starts MyVoiceUtil recording, a one-second Timer task and a 200 ms volume-polling
 * thread, and those two post messages to myHandler so the UI updates on its thread. Releasing,
 * cancelling or reaching the 60-second limit stops it; a kept recording reaches voiceLoadPath with
 * its path and length. The fields threadOk, recLen, isReady and isValidRecord are shared by the
 * touch callbacks, both background threads and the handler.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.Chat.ChatAdapter;
import com.xx.yoju.include.ItemMyIncludeScenedatingsigninItemVoiceLength;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MyPopPhotoVoice extends MyPopBaseView {
	private final String PAGETAG = "MyPopPhotoVoice";
	private RelativeLayout mRlLayout = null;
	private TextView mTvPaiZhao = null, mTvXuanTu = null;
	private Button mBtnVoice = null;

	private ItemMyIncludeScenedatingsigninItemVoiceLength mItemVoiceLength = null;
	private final String mStrNoSdCard = "您的SD卡没有安装或是不可用!";
	private boolean isReady = false;

	private Timer timer = null;
	private int threadOk = 0; // 0表示录音中，1.表示录音已达时长上限，2.表示已松开结束录音
	private long mLongStartTime = 0, mLongEndTime = 0;
	private boolean isTimeOut = false;
	private ObtainDecibelThread thread = null;
	private int volume = 0;
	/**
	 * recLen counts the seconds left. It is reset to 60 when recording starts and lowered by
	 * MyTask, and the label shows 60 - recLen elapsed; after three ticks recLen is 57 and the
	 * label reads 3"/60".
	 */
	private int recLen = 59, length = 0;
	private boolean isValidRecord = false, mIsPhoto = true;

	public MyPopPhotoVoice(Context context, Activity activity, View parentLayou) {
		super(context, activity, parentLayou);
	}

	/**
	 * The popup is built only when the SD card is present; otherwise a toast is shown and this is
	 * returned without creating a window.
	 */
	public MyPopPhotoVoice show(boolean isPhoto) {
		mIsPhoto = isPhoto;
		if (MySDCard.isSDCardExist()) {
			photoDialog();
			onPopShow(true);
		} else {
			MyToast.showToast(mContext, mStrNoSdCard);
		}
		return this;
	}

	/**
	 * Launches the camera directly, without the popup, using request code 2006. The photo is
	 * written to MySDCard.FILE_PIC_CUT under a name made from the current millisecond time plus
	 * ".jpg", and that name is stored in the shared static PhotoOrSelectPic.mStrFileName. A
	 * missing camera app only prints the stack trace.
	 */
	public void star(Activity activity) {
		mActivity = activity;
		if (MySDCard.isSDCardExist()) {
			MyLog.d(PAGETAG, "star():【拍照】");
			try {
				PhotoOrSelectPic.mStrFileName = "";
				PhotoOrSelectPic.mStrFileName = String
						.valueOf(new Date().getTime()) + ".jpg";
				File filePath = MySDCard.FILE_PIC_CUT;
				// The directory is created before the camera is told to write the output file into
				// it.
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				Intent intent = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				File f = new File(filePath, PhotoOrSelectPic.mStrFileName);
				Uri u = Uri.fromFile(f);
				intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				mActivity
						.startActivityForResult(intent, 2006);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			MyToast.showToast(mContext, mStrNoSdCard);
		}
	}

	/**
	 * The order matters: myFindView inflates the view and creates mPopupWindow, which myInitData
	 * then shows and myOnClick attaches listeners to.
	 */
	private void photoDialog() {
		myFindView();
		myInitData();
		myOnClick();
	}

	private void myFindView() {
		mLayoutInflater = LayoutInflater.from(mContext);
		mView = mLayoutInflater.inflate(
				R.layout.pop_layout_myphoto_voice_item, null);
		mItemVoiceLength = new ItemMyIncludeScenedatingsigninItemVoiceLength(
				mView,
				R.id.pop_layout_myphoto_voice_item_vocie_layout);
		// The recording indicator stays hidden until a press on the voice button shows it.
		mItemVoiceLength.myGetView().setVisibility(View.GONE);
		mRlLayout = (RelativeLayout) mView
				.findViewById(R.id.pop_layout_myphoto_voice_item_rl_layou);
		mTvXuanTu = (TextView) mView
				.findViewById(R.id.pop_layout_myphoto_voice_item_btn_xuan_tu);
		mTvPaiZhao = (TextView) mView
				.findViewById(R.id.pop_layout_myphoto_voice_item_btn_pai_zhao);
		mBtnVoice = (Button) mView
				.findViewById(R.id.pop_layout_myphoto_voice_item_btn_voice);
		// The last argument makes the window focusable, so it receives key and touch input ahead
		// of the activity.
		mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
	}

	private void myInitData() {
		// All three controls are hidden first, then only the photo pair or only the voice button
		// is shown, based on mIsPhoto.
		if (!mPopupWindow.isShowing()) {
			mTvXuanTu.setVisibility(View.GONE);
			mTvPaiZhao.setVisibility(View.GONE);
			mBtnVoice.setVisibility(View.GONE);
			if (mIsPhoto) {
				mTvXuanTu.setVisibility(View.VISIBLE);
				mTvPaiZhao.setVisibility(View.VISIBLE);
			} else {
				mBtnVoice.setVisibility(View.VISIBLE);
			}
			mPopupWindow
					.setAnimationStyle(R.style.MyPopupFromBelowToTop);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mParentLayou, Gravity.BOTTOM, 0, 0);
		}
	}

	private void myOnClick() {
		mItemVoiceLength.myGetView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(PAGETAG, "【录音 中】");
				mPopupWindow.dismiss();
			}
		});
		mRlLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(PAGETAG, "【布局框】");
				mPopupWindow.dismiss();
			}
		});
		mTvXuanTu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(PAGETAG, "【手机相册选择图片】");
				mPopupWindow.dismiss();
				photo();
			}
		});
		mTvPaiZhao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(PAGETAG, "【拍照】");
				mPopupWindow.dismiss();
				paiZhao();
			}
		});

		// Returning true consumes every event, including ACTION_DOWN, so this view keeps receiving
		// the matching UP or CANCEL that ends a recording.
		mBtnVoice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					MyLog.i(this, "ACTION_DOWN");
					showLuYin();
					onActionDown();
					break;

				case MotionEvent.ACTION_UP:
					MyLog.i(this, "ACTION_UP");
					dismissLuYin();
					onActionUp();
					break;
				case MotionEvent.ACTION_CANCEL:
					MyLog.i(this, "ACTION_CANCEL");
					dismissLuYin();
					onActionCancle();
					break;
				default:
					break;
				}
				return true;
			}
		});

		// When dismissed, the window is dropped to null, so the next show builds a fresh view and
		// window.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				myDismiss();
				mPopupWindow.dismiss();
				mPopupWindow = null;
			}
		});
	}
	
	public void showLuYin() {
		mItemVoiceLength.myGetView().setVisibility(View.VISIBLE);
	}
	
	public void dismissLuYin() {
		mItemVoiceLength.myGetView().setVisibility(View.GONE);
	}

	/**
	 * A null check guards against a second dismiss or a dismiss before show, since the dismiss
	 * listener and this method both clear mPopupWindow.
	 */
	public void dismiss() {
		myDismiss();
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		mPopupWindow = null;
	}

	// ***********************录音功能************************//
	private void onActionDown() {
		// This handles the start of a press.
		MyLog.i(this, "ACTION_onActionDown");
		MyVoiceUtil.killMediaPlayer();
		mLongStartTime = System.currentTimeMillis();
		// Presses within 500 ms of the last release are rejected. For example, a release at 10000
		// and a press at 10300 give 300, which is not above 500, so only the toast is shown and
		// isReady stays false.
		if ((mLongStartTime - mLongEndTime) > 500) {
			isReady = true;
			MyVoiceUtil.killMediaPlayer();
			// Resets every voice icon in the chat list to its static frame, since any playback was
			// just stopped.
			for (Integer i : ChatAdapter.msgViewMap.keySet()) {
				ChatAdapter.msgViewMap.get(i).mIvSendYuYin
						.setBackgroundResource(R.drawable.speech_oneself_3);
				ChatAdapter.msgViewMap.get(i).mIvJieShouYuYin
						.setBackgroundResource(R.drawable.speech_others_3);
			}
			// Return code 100 starts the volume thread and the timer. Codes 101 and 102 show an SD
			// card toast, and any other code just marks the recording invalid.
			int ret = MyVoiceUtil.beginRecording(mContext);
			switch (ret) {
			case 100:
				isValidRecord = true;
				thread = new ObtainDecibelThread();
				thread.start();
				// The countdown restarts at 60 and the first tick comes one second after the
				// press.
				recLen = 60;
				threadOk = 0;
				isTimeOut = false;
				timer = new Timer();
				timer.schedule(new MyTask(), 1000, 1000);
				break;
			case 101:
				isValidRecord = false;
				mItemVoiceLength.mIvVoiceLength
						.setBackgroundResource(R.drawable.speech_peak_1);
				if (timer != null) {
					timer.cancel();
				}
				MyToast.showToast(mContext, "没有检测到您的SD卡");
				break;
			case 102:
				isValidRecord = false;
				mItemVoiceLength.mIvVoiceLength
						.setBackgroundResource(R.drawable.speech_peak_1);
				if (timer != null) {
					timer.cancel();
				}
				MyToast.showToast(mContext, "您的SD卡有异常");
				break;
			default:
				isValidRecord = false;
				break;
			}
		} else {
			MyToast.showToast(mContext, "请勿连续点击！");
		}
	}

	private void onActionUp() {
		// Only the first end of a recording counts: threadOk must still be 0, so a release after
		// the time limit, which set it to 1, does nothing. Recordings under 1000 ms are discarded;
		// a start at 5000 and a release at 5800 give 800 and the toast. Longer, valid ones are
		// finished by message 12.
		MyLog.i(this, "ACTION_onActionUp");
		if (recLen > 0) {
			if (threadOk == 0) {
				threadOk = 2;
				mLongEndTime = System.currentTimeMillis();
				if (thread != null) {
					thread.exit();
					thread = null;
				}
				// isReady is false when the press was rejected by the 500 ms check, so there is no
				// recording to stop.
				if (isReady) {
					mItemVoiceLength.mIvVoiceLength
							.setBackgroundResource(R.drawable.speech_peak_1);
					isReady = false;
					if (timer != null) {
						timer.cancel();
					}
					if (mLongEndTime - mLongStartTime < 1000) {
						MyVoiceUtil.killMediaRecorder();
						MyToast.showToast(mContext, "时间太短 无法录制");
					} else {
						// isValidRecord is true only after return code 100 and is cleared here, so
						// message 12 is sent at most once per recording.
						if (isValidRecord) {
							isValidRecord = false;
							myHandler
									.sendEmptyMessage(12);
						}
					}

				}
			}
		}
	}

	private void onActionCancle() {
		// If the time limit has not been reached, the recording is discarded; after a timeout,
		// message 12 has already finished it. The indicator, thread and timer are reset either
		// way.
		MyLog.i(this, "ACTION_onActionCancle");
		if (!isTimeOut) {
			MyVoiceUtil.killMediaRecorder();
			MyToast.showToast(mContext, "时间太短 无法录制");
		}
		mItemVoiceLength.mIvVoiceLength
				.setBackgroundResource(R.drawable.speech_peak_1);
		isReady = false;
		if (thread != null) {
			thread.exit();
			thread = null;
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Receives the recorded file path and the length reported by MyVoiceUtil.getAudioLength.
	 */
	protected abstract void voiceLoadPath(String localPath, int length);

	protected abstract void photo();

	protected abstract void paiZhao();

	// 计时器
	class MyTask extends TimerTask {
		/**
		 * Runs on the Timer's own thread, so it only lowers recLen and posts message 13, leaving
		 * view changes to the handler.
		 */
		@Override
		public void run() {
			recLen--;
			MyLog.d(this, "recLen = " + recLen);
			myHandler.sendEmptyMessage(13);
		}
	}

	/**
	 * 录音时定时获取音量
	 */
	private class ObtainDecibelThread extends Thread {

		/**
		 * volatile so that a call to exit() from the UI thread is seen by the polling loop.
		 */
		private volatile boolean running = true;

		public void exit() {
			running = false;
		}

		@Override
		public void run() {
			while (running) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Checked again after the sleep so that no volume message is posted once exit()
				// has been called.
				if (!running) {
					break;
				}
				int x = MyVoiceUtil.getYinLiang();
				// A reading of 0 is skipped because log(0) is negative infinity. Otherwise volume
				// is 10·log10(x), truncated; x = 1000 gives 30.
				if (x != 0) {
					volume = (int) (10 * Math.log(x) / Math.log(10));
					myHandler
							.sendEmptyMessage(14);
				}
			}
		}
	}

	private MyHandler myHandler = new MyHandler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Resets the label, stops recording to get the file path, releases the recorder,
			// measures the file's length, passes both to the subclass and closes the popup.
			case 12: // 停止录音并回传本地路径
				mItemVoiceLength.mTvVoiceTime.setText("0\"/60\"");
				String localPath = MyVoiceUtil.stopRecording();
				MyLog.d(this, "录音：本地路径：localPath=" + localPath);
				MyVoiceUtil.killMediaRecorder();
				length = MyVoiceUtil.getAudioLength(new File(localPath));
				voiceLoadPath(localPath, length);
				dismiss();
				break;
			case 13: // 每秒刷新录音时长
				// While time is left, the label is refreshed. At zero, the timer is cancelled, and
				// if recording is still running it is marked as timed out: threadOk 1 makes a
				// later release do nothing, and isTimeOut stops a cancel from discarding the file.
				// A notice is shown and message 12 finishes the recording.
				if (recLen > 0) {
					mItemVoiceLength.mTvVoiceTime.setText((60 - recLen)
							+ "\"/60\"");
				} else {
					timer.cancel();
					if (threadOk == 0) {
						isTimeOut = true;
						threadOk = 1;
						new MyBuilderText(mContext) {
							@Override
							public ItemDataMyBuilderText setItemDataMyBuilderText() {
								ItemDataMyBuilderText itemDataMyBuilderText = new ItemDataMyBuilderText();
								itemDataMyBuilderText.myTitle = "提示";
								itemDataMyBuilderText.myMsg = "录音长度已达上限";
								itemDataMyBuilderText.myOk = "确定";
								return itemDataMyBuilderText;
							}
						}.setPositiveButton(null).create().show();
						if (thread != null) {
							thread.exit();
							thread = null;
						}
						mItemVoiceLength.mIvVoiceLength
								.setBackgroundResource(R.drawable.speech_peak_1);
						dismissLuYin();
						myHandler
								.sendEmptyMessage(12);
					}
				}
				break;
			case 14: // 刷新音量显示
				MyLog.d(this, "volume = " + volume);
				MyVoiceUtil.myShowVioceL(mItemVoiceLength.mIvVoiceLength, volume);
				break;
			case 15: // 关闭弹框
				dismiss();
				break;
			}
		};
	};
}
