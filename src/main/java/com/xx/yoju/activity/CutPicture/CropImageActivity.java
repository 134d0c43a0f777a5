/*
 * Lets the user rotate a picture given by path and save a centred square crop of it as a JPEG.
 * onCreate reads the extras, loads a reduced bitmap and shows it. Rotations replace mBitmap, and
 * save crops that current bitmap, writes it under FILE_PIC_CUT and returns the file path as the
 * path extra with RESULT_OK.
 */
package com.xx.yoju.activity.CutPicture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.Image.PictureUtil;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪头像：可左右旋转，保存时取图片中间的正方形，存到 MySDCard.FILE_PIC_CUT，
 * 以 extra "path" 返回保存的文件路径
 * 传入：path 原图路径，savePath 保存文件名的前缀（如 "head_icon"）
 */
public class CropImageActivity extends MyBaseActivity {

	private ImageView mIvImage = null;

	private String mStrPath = null;
	private String mStrSavePath = null;
	/**
	 * The current bitmap; each rotation replaces it, so save uses the rotated image.
	 */
	private Bitmap mBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gl_modify_avatar);
		myInitData();
		myFindView();
		myGetData();
		myFormatView();
		myOnClivk();
	}

	@Override
	protected void myInitData() {
		mStrPath = getIntent().getStringExtra("path");
		mStrSavePath = getIntent().getStringExtra("savePath");
		// Without savePath the file-name prefix defaults to head_icon.
		if (mStrSavePath == null) {
			mStrSavePath = "head_icon";
		}
	}

	@Override
	protected void myFindView() {
		mIvImage = (ImageView) findViewById(R.id.gl_modify_avatar_image);
	}

	@Override
	protected void myOnClivk() {
		setOnClick(R.id.gl_modify_avatar_rotate_left);
		setOnClick(R.id.gl_modify_avatar_rotate_right);
		setOnClick(R.id.gl_modify_avatar_cancel);
		setOnClick(R.id.gl_modify_avatar_save);
	}

	@Override
	protected void myGetData() {
		if (mStrPath != null) {
			mBitmap = PictureUtil.getSmallBitmap(mStrPath);
		}
	}

	@Override
	protected void myFormatView() {
		// A missing path or an unreadable file leaves mBitmap null, so the screen closes at once
		// with a toast.
		if (mBitmap == null) {
			MyToast.showToast(mContext, "图片没找到");
			finish();
			return;
		}
		mIvImage.setImageBitmap(mBitmap);
	}

	@Override
	protected void mySetData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gl_modify_avatar_rotate_left:
				myRotate(-90);
				break;
			case R.id.gl_modify_avatar_rotate_right:
				myRotate(90);
				break;
			case R.id.gl_modify_avatar_cancel:
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.gl_modify_avatar_save:
				mySave();
				break;
			default:
				break;
		}
	}

	private void myRotate(int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// filter true smooths the rotated pixels; width and height swap on each 90-degree turn.
		mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		mIvImage.setImageBitmap(mBitmap);
	}

	/**
	 * 取中间的正方形保存并返回路径
	 */
	private void mySave() {
		// A centred square with side min(width, height): an 800 x 600 bitmap gives size 600 at
		// offsets (100, 0).
		int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - size) / 2,
				(mBitmap.getHeight() - size) / 2, size, size);
		if (!MySDCard.FILE_PIC_CUT.exists()) {
			MySDCard.FILE_PIC_CUT.mkdirs();
		}
		// The name is the prefix, an underscore, the current milliseconds and .jpg, so each save
		// makes a new file.
		File file = new File(MySDCard.FILE_PIC_CUT, mStrSavePath + "_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			square.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.showToast(mContext, "图片保存失败");
			return;
		}
		MyLog.d(this, "裁剪后的图片 = " + file.getAbsolutePath());
		Intent intent = new Intent();
		intent.putExtra("path", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}
}
