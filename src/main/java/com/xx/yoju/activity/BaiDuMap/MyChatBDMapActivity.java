/*
 * Picks the user's current location to send back to the caller. The right title button, labelled
 * "Send", returns the address and coordinates from MyBDLocationInfo with RESULT_OK and then
 * closes. The left button closes without a result. The map is set up only when MyBDLocationInfo
 * already has both a latitude and a longitude.
 */
package com.xx.yoju.activity.BaiDuMap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.xx.yoju.MyView.MyBaioDuMapView.MyBaiDuMapView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseBDMapActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.String.MyString;

public class MyChatBDMapActivity extends MyBaseBDMapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_baidumap);
		myFindView();
		// myFormatView may run before myInitData here because the title text is fixed and needs no
		// data.
		myFormatView();
		myInitData();
		myOnClivk();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_baidumap_inculde_title) {

			@Override
			public void myOnClickRight() {
				Intent intent = new Intent();
				// All three extras are the Strings held in MyBDLocationInfo, so the caller must
				// read latitude and longitude as Strings, not doubles.
				intent.putExtra("location", MyBDLocationInfo.mStrAddress);
				intent.putExtra("latitude", MyBDLocationInfo.mStrLatitude);
				intent.putExtra("longitude", MyBDLocationInfo.mStrLongitude);
				mActivity.setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		mMapView = (MyBaiDuMapView) findViewById(R.id.activity_baidumap_bmapView);
		mBtnGetLocation = (Button) findViewById(R.id.activity_baidumap_btn_getLocation);
	}

	@Override
	protected void myOnClivk() {
		mBtnGetLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This class never sets mDLatitude or mDLongitude; they hold whatever value the
				// inherited code gives them.
				GeoPoint p = new GeoPoint((int) (mDLatitude * 1E6), (int) (mDLongitude * 1E6));
				mMapController.setCenter(p);
				mMapController.setZoom(20f);
			}
		});
	}

	@Override
	protected void myFormatView() {
		// With the background removed, the right button shows only its text.
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mTvName.setText("位置");
		mTitleViewItem.mBtnRight.setText("发送  ");
	}

	@Override
	protected void myInitData() {
		// If either coordinate string is empty, the map and the location client are not set up at
		// all.
		if (!MyString.isEmptyStr(MyBDLocationInfo.mStrLatitude) && !MyString.isEmptyStr(MyBDLocationInfo.mStrLongitude)) {
			myInitDBMap(null, 14.0f);
			mySetLocationClientOption(1, true, true);
		}
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}
}
