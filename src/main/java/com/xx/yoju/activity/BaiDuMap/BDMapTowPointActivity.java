/*
 * Plans a driving route from the inherited start point to a destination given in Intent extras,
 * and labels both ends with popups. myInitData copies the extras into mGeoPointInfoEnd and sets
 * the points of two plan nodes, and onResume then starts the driving search between them.
 * myPopupShowEndPoint and myPopupShowStartPoint post delayed messages to myHandler. The handler
 * renders a label view to a bitmap and shows it through mPopupOverlay at the matching node's
 * point.
 */
package com.xx.yoju.activity.BaiDuMap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.search.MKPlanNode;
import com.xx.yoju.MyView.MyBaioDuMapView.MyBaiDuMapView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseBDMapSearchActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyBitMapUtils;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

public class BDMapTowPointActivity extends MyBaseBDMapSearchActivity {

	/**
	 * Both nodes get their pt in myInitData, which runs in onCreate before the first onResume uses
	 * them.
	 */
	private MKPlanNode mStartMKPlanNode = new MKPlanNode();
	private MKPlanNode mEndMKPlanNode = new MKPlanNode();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_baidumap);
		myFindView();
		myInitData();
		myFormatView();
		myOnClivk();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The search repeats on every resume and is skipped while mSearch is null; the city from
		// MyBDLocationInfo.mStrCity is used for both ends.
		if (mSearch != null) {
			mSearch.drivingSearch(MyBDLocationInfo.mStrCity, mStartMKPlanNode, MyBDLocationInfo.mStrCity, mEndMKPlanNode);
		}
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
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		mMapView = (MyBaiDuMapView) findViewById(R.id.activity_baidumap_bmapView);
		mBtnGetLocation = (Button) findViewById(R.id.activity_baidumap_btn_getLocation);
	}

	@Override
	protected void myOnClivk() {
		mBtnGetLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMapController.setCenter(mGeoPointInfoStart.getGeoPoint());
				mMapController.setZoom(20f);
			}
		});
	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText(mStrName);
	}

	/**
	 * Starts as an empty string, so without a "name" extra the title and the end popup show empty
	 * text.
	 */
	private String mStrName = "";
	private String mStrAddress = "";

	@Override
	protected void myInitData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("name")) {
				mStrName = intent.getStringExtra("name");
				mGeoPointInfoEnd.setStrName(mStrName);
				MyLog.d(this, "mGeoPointInfoEnd.getStrName() = " + mStrName);
			}
			// Both coordinates are needed; if only one is present, the end point keeps its earlier
			// value.
			if (intent.hasExtra("latitude") && intent.hasExtra("longitude")) {
				mGeoPointInfoEnd.setGeoPoint((int) (intent.getDoubleExtra("latitude", 0) * 1e6),
						(int) (intent.getDoubleExtra("longitude", 0) * 1e6));
				MyLog.d(this, "mGeoPointInfoEnd = " + mGeoPointInfoEnd.getIntLatitude1E6() + "_" + mGeoPointInfoEnd.getIntLongitude1E6());
			}
			if (intent.hasExtra("address")) {
				mStrAddress = intent.getStringExtra("address");
				mGeoPointInfoEnd.setStrAddres(mStrAddress);
				MyLog.d(this, "address :" + mStrAddress + ";");

				// When both name and address exist, the end name becomes two lines, such as
				// "Cafe\n1 Main St". The end popup still shows mStrName alone.
				if (!MyString.isEmptyStr(mStrName)) {
					mGeoPointInfoEnd.setStrName(mStrName + "\n" + mStrAddress);
				}
			}
		}
		// The plan-node points are taken once, here, so later changes to the point-info objects do
		// not reach the search.
		mEndMKPlanNode.pt = mGeoPointInfoEnd.getGeoPoint();
		mStartMKPlanNode.pt = mGeoPointInfoStart.getGeoPoint();

		// The map opens on the start point, not on the destination.
		myInitDBMap(mGeoPointInfoStart.getGeoPoint(), 14.0f);
		mySetLocationClientOption(1, false);
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}

	/**
	 * Message codes for myHandler; they only need to differ from each other and from any other
	 * code the handler receives.
	 */
	private final int Int_Start = 20000101;
	private final int Int_End = 20000102;

	@Override
	protected void myPopupShowEndPoint() {
		MyLog.d(this, "myPopupShowEndPoint");
		// Int_Start is handled by drawing the end-point popup, after 300 ms.
		myHandler.sendEmptyMessageDelayed(Int_Start, 300);
	}

	@Override
	protected void myPopupShowStartPoint() {
		MyLog.d(this, "myPopupShowStartPoint");
		// Int_End draws the start-point popup after 400 ms, so if both are requested together the
		// end label is drawn first.
		myHandler.sendEmptyMessageDelayed(Int_End, 400);
	}

	private Button mBtnPupTextStart = null;
	private Button mBtnPopupTextEnd = null;
	private View viewCacheStart = null;
	private View viewCacheEnd = null;

	private MyHandler myHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// A new label view is inflated on each message; it has no parent because it is
				// only turned into a bitmap.
				case Int_Start:
					try {
						viewCacheEnd = getLayoutInflater().inflate(R.layout.location_custom_text_view, null);
						mBtnPopupTextEnd = (Button) viewCacheEnd.findViewById(R.id.location_custom_btn_textcache);
						mBtnPopupTextEnd.setText(mStrName);
						mPopupOverlay.showPopup(MyBitMapUtils.getBitmapFromView(mBtnPopupTextEnd), mEndMKPlanNode.pt, 8);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case Int_End:
					try {
						viewCacheStart = getLayoutInflater().inflate(R.layout.location_custom_text_view, null);
						mBtnPupTextStart = (Button) viewCacheStart.findViewById(R.id.location_custom_btn_textcache);
						mBtnPupTextStart.setText(mGeoPointInfoStart.getStrName());
						mPopupOverlay.showPopup(MyBitMapUtils.getBitmapFromView(mBtnPupTextStart), mStartMKPlanNode.pt, 8);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		};
	};

}
