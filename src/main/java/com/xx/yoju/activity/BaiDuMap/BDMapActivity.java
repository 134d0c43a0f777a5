/*
 * Shows one location, passed in as Intent extras, on the map. onCreate binds the views, reads the
 * extras into the inherited name, address and coordinate fields, sets the title from the name, and
 * then wires the locate button. The map starts centred on the passed point at zoom 14, and the
 * button re-centres it on the same point at zoom 20.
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
import com.xx.yoju.utils.Log.MyLog;

public class BDMapActivity extends MyBaseBDMapActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_baidumap);
		// Views are bound first so that the later steps can use them; myFormatView has to follow
		// myInitData because it shows the name that myInitData reads.
		myFindView();
		myInitData();
		myFormatView();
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
			}

			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		// Only the back button is used here, so the right title button is hidden.
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		mMapView = (MyBaiDuMapView) findViewById(R.id.activity_baidumap_bmapView);
		mBtnGetLocation = (Button) findViewById(R.id.activity_baidumap_btn_getLocation);
	}

	@Override
	protected void myOnClivk() {
		mBtnGetLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Degrees are scaled by 1E6 and truncated to int: 39.915 becomes 39915000.
				GeoPoint p = new GeoPoint((int) (mDLatitude * 1E6), (int) (mDLongitude * 1E6));
				mMapController.setCenter(p);
				mMapController.setZoom(20f);
			}
		});
	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText(mStrLocationName);
	}

	@Override
	protected void myInitData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Each extra is read only if present; a missing extra leaves the field at the value it
			// already holds.
			if (intent.hasExtra("name")) {
				mStrLocationName = intent.getStringExtra("name");
				MyLog.d(this, "mStrLocationName = " + mStrLocationName + ";");
			}
			if (intent.hasExtra("latitude")) {
				mDLatitude = intent.getDoubleExtra("latitude", 0);
			}
			if (intent.hasExtra("longitude")) {
				mDLongitude = intent.getDoubleExtra("longitude", 0);
			}
			if (intent.hasExtra("address")) {
				mStrLocationAddress = intent.getStringExtra("address");
				MyLog.d(this, "mStrLocationAddress = " + mStrLocationAddress + ";");
			}
		}
		// If the latitude or longitude extra was missing, the inherited field keeps its own value
		// and that value is used here.
		myInitDBMap(new GeoPoint((int) (mDLatitude * 1E6), (int) (mDLongitude * 1E6)), 14.0f);
		mySetLocationClientOption(1, false, true);
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}
}
