/*
 * Shows the signed-in user's QR code and avatar. onCreate finds the views, loads the last stored
 * user record, then builds a 900 by 900 QR bitmap from the QR URL, the personal-share marker and
 * the user id, and loads the avatar into the rounded image. myInitData has to run before
 * myFormatView, because myFormatView reads the user record that myInitData fills.
 */
package com.xx.yoju.activity.MyQrCode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.ErWeiMa.MyQRCode;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;

/**
 * 我的二维码
 */
public class MyQrCodeActivity extends MyBaseActivity{

	/**
	 * Filled in myInitData and read by myFormatView for the user id, picture and sex.
	 */
	protected MyUserDbInfo mMyUserDbInfo = null;
	
	protected ImageView mIvQeCode = null;
	protected RoundedImageView mIvHeadImage = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_myqrcode);
		
		// Order matters: myFormatView writes into the views found here and reads the user record
		// loaded by myInitData.
		myFindView();
		myInitData();
		myFormatView();
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void myFindView() {
		super.myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_myqrcode_inculde_title) {
			
			@Override
			public void myOnClickRight() {}
			@Override
			public void myOnClickLeft() {
				MyQrCodeActivity.this.finish();
			}
		});
		mTitleViewItem.mTvName.setText("我的二维码");
		// The right button is hidden, and its click handler above is empty.
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		
		mIvQeCode = (ImageView) findViewById(R.id.activity_myqrcode_iv_qrcode);
		mIvHeadImage = (RoundedImageView) findViewById(R.id.activity_myqrcode_iv_headview);
	}

	@Override
	protected void myGetData() {
		
	}

	@Override
	protected void myOnClivk() {
		
	}

	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		
	}

	@Override
	protected void mySetData() {
		
	}

	@Override
	protected void myFormatView() {
		try {
			// The encoded text is the URL, then the personal-share marker, then the user id,
			// joined with no separator.
			String life = MyServletUrls.UrlMyQrCode + ThirdPartyUtils.SHARE_IS_PERSONAL + mMyUserDbInfo.mStrUserId;
			Bitmap mBitmap;
			mBitmap = MyQRCode.Create2DCode(life,900,900);
			mIvQeCode.setImageBitmap(mBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		// The sex value is turned into a string by concatenation with an empty string.
		MyImageDownLoader.displayImage(mMyUserDbInfo.mStrPic, mIvHeadImage, 2, true, mMyUserDbInfo.mIntSex+"");
	}
}
