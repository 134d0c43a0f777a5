/*
 * Shows a zoomable full-screen preview of the image at the "path" extra. In type 2 the right
 * button reads "发送" and returns the path. In any other type it reads "删除" and returns the
 * position, if one was given. Both return result code -1 and then finish. When the "IsShow" extra
 * is false, the title bar is hidden and any tap on the photo or view closes the screen. onCreate
 * reads the extras first because the button label, bar visibility and decoded image all depend on
 * them.
 */
package com.xx.yoju.activity.ConfirmPhoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.xx.yoju.MyView.PhotoView.PhotoView;
import com.xx.yoju.MyView.PhotoView.PhotoViewAttacher;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.Image.MyImageDownLoader;

/**************
 * 图片预览界面，可放大
 * 
 **************/
public class ConfirmPhotoActivity extends MyBaseActivity {
	private RelativeLayout mRlLayout = null;
	private Button mBtnCancle = null;
	private Button mBtnSend = null;
	private PhotoView photoView = null;
	private String mStrPath = "";
	/**
	 * Defaults to 1 when there is no "type" extra, so only an explicit 2 selects send mode.
	 */
	private int mInType = -1;
	/**
	 * -1 means no position was given; in that case the delete result carries no "position" extra.
	 */
	private int mPosition = -1;
	private boolean IsShowRightBtn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmphoto);
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
		mySetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.activity_confirmphoto_btn_left:
			finish();
			break;
		// 发送 / 删除
		case R.id.activity_confirmphoto_btn_right:
			try {
				// Any exception from this broadcast is ignored, so the result is still set and the
				// activity still finishes.
				mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			} catch (Exception e) {

			}
			Intent intent = new Intent();
			if (mInType == 2) {
				intent.putExtra("path", mStrPath);
			} else {
				if (mPosition != -1) {
					intent.putExtra("position", mPosition);
				}

			}

			// -1 is the value of Activity.RESULT_OK.
			setResult(-1, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void myFindView() {
		mRlLayout = (RelativeLayout) findViewById(R.id.activity_confirmphoto_rl_title_layout);
		mBtnCancle = (Button) findViewById(R.id.activity_confirmphoto_btn_left);
		mBtnSend = (Button) findViewById(R.id.activity_confirmphoto_btn_right);
		photoView = (PhotoView) findViewById(R.id.activity_confirmphoto_image);
	}

	@Override
	protected void myOnClivk() {
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				// Taps close the screen only when the title bar is hidden; otherwise the buttons
				// are the only way out.
				if (!IsShowRightBtn) {
					finish();
				}
			}
		});
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				if (!IsShowRightBtn) {
					finish();
				}
			}
		});
	}

	@Override
	protected void myFormatView() {
		if (mInType == 2) {
			// The trailing spaces are part of the label text.
			mBtnSend.setText("发送    ");
		} else {
			mBtnSend.setText("删除    ");
		}
		mBtnCancle.setOnClickListener(this);
		mBtnSend.setOnClickListener(this);

		if (!IsShowRightBtn) {
			mRlLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void myInitData() {
		mStrPath = getIntent().getStringExtra("path");
		mInType = getIntent().getIntExtra("type", 1);
		if (getIntent().hasExtra("position")) {
			mPosition = getIntent().getIntExtra("position", -1);
		}

		if (getIntent().hasExtra("IsShow")) {
			IsShowRightBtn = getIntent().getBooleanExtra("IsShow", true);
		}

	}

	@Override
	protected void myGetData() {
	}

	@Override
	protected void mySetData() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A sample size of 2 decodes at half width and half height. For example, a 4000x3000 file
		// becomes 2000x1500, which is a quarter of the pixels.
		opt.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(mStrPath, opt);
		// decodeFile returns null when mStrPath is not a decodable local file. In that case the
		// image is requested from MyImageDownLoader's cache instead.
		if (bitmap == null) {
			bitmap = MyImageDownLoader.getCacheBitmap(mStrPath, photoView, 1);

		}

		photoView.setImageBitmap(bitmap);
	}
}
