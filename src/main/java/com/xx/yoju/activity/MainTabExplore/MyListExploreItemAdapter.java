/*
 * Turns a JSON-array-backed list of explore entries into rows of the listview_item_explore layout,
 * then wires each row's button to open the entry's target screen. myInitItem creates or recycles a
 * MyListItem and stores it in the shared mItemView. mySetItemViewData and mySetOnClick then read
 * mItemView, so they act on the row prepared last. mySetJSONArray also loads upload-error records;
 * when there are any, type 2000111 rows show an upload tip. Subclasses supply myClickYoJuCircle,
 * which runs after a type 2000111 click.
 */
package com.xx.yoju.activity.MainTabExplore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.utils.DB.Info.MyUpLoadErrRecordDbInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseItemAdapterJsonArray;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.Map;

import org.json.JSONArray;

public abstract class MyListExploreItemAdapter extends MyBaseItemAdapterJsonArray<MyListExploreItemAdapter.MyListItem> {
	/**
	 * Holds the user record loaded once in the constructor; the click handler appends its
	 * mStrUserId and mStrUserUuId to web URLs.
	 */
	private MyUserDbInfo	mMyUserDbInfo	= null;
	/**
	 * Upload-error records parsed in mySetJSONArray. It stays null until then, and a failed load
	 * keeps whatever value it had before.
	 */
	private JSONArray		jsonArrayInfo	= null;

	public MyListExploreItemAdapter(Context context, Activity activity) {
		super(context, activity);
		mMyUserDbInfo = new MyUserDbInfo(context);
		// Runs once per adapter; nothing else here reloads this record.
		mMyUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected View myInitItem(int position, View convertView) {
		// A new row is inflated by myFindView, which stores its holder as the view tag. A recycled
		// row gets its holder back from the tag and is reset by myFormatView. The reset matters
		// because mySetItemViewData only ever makes views visible or fills them, so without it a
		// recycled row would keep the previous entry's lines, images and counts.
		if (convertView == null) {
			mItemView = new MyListItem(mContext);
			convertView = mItemView.myFindView(position, convertView);
		} else {
			mItemView = (MyListItem) convertView.getTag();
			mItemView.myFormatView();
		}
		return convertView;

	}

	@Override
	public void mySetJSONArray(JSONArray jsonArray) {
		// The base data is set first, so a failure in the error-record lookup below cannot stop
		// the list data from updating.
		super.mySetJSONArray(jsonArray);
		// 上传失败记录处理
		try {
			// 设置失败记录
			MyUpLoadErrRecordDbInfo myUpLoadErrRecordDbInfo = new MyUpLoadErrRecordDbInfo();
			myUpLoadErrRecordDbInfo.myGetData(2, 2);
			// Any exception from the lookup or from parsing mStrInfo is caught and printed,
			// leaving jsonArrayInfo unchanged.
			jsonArrayInfo = new JSONArray(myUpLoadErrRecordDbInfo.mStrInfo);
			MyLog.d(this, "有失败记录：" + jsonArrayInfo.length() + "条");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Intentionally empty: paging adds no rows to this list.
	 */
	@Override
	public void myAddListData(int pages) {
	}

	@Override
	public void mySetItemViewData(int position) {
		// Every entry must be a MyListData, or this cast throws.
		MyListData mItemDataSetView = (MyListData) getItem(position);
		MyLog.i("MyListExploreItemAdapter", "position = " + position + ",mItemData.StrTvZhengWen = "
				+ mItemDataSetView.StrTvZhengWen);

		// Each block below only turns a view on. Hiding relies on the earlier myFormatView reset.
		if (mItemDataSetView.IsViewNull) {
			mItemView.mViewNull.setVisibility(View.VISIBLE);
		}
		if (mItemDataSetView.IsViewLineLongTop) {
			mItemView.mViewLineLongTop.setVisibility(View.VISIBLE);
		}

		if (mItemDataSetView.IsViewLineShortTop) {
			mItemView.mViewLineShortTop.setVisibility(View.VISIBLE);
		}
		if (!isEmpty(mItemDataSetView.StrTvZhengWen)) {
			mItemView.mTvZhengWen.setText(mItemDataSetView.StrTvZhengWen);
		}
		// A non-zero local resource id takes priority; 0 means the icon is loaded from
		// StrUrlIvLeft instead.
		if (mItemDataSetView.IntIdIvLeft != 0) {
			mItemView.mIvLeft.setImageResource(mItemDataSetView.IntIdIvLeft);
		} else {
			MyImageDownLoader.displayImage(mItemDataSetView.StrUrlIvLeft, mItemView.mIvLeft, 1, true, "");
		}

		if (!isEmpty(mItemDataSetView.StrIvCharm1)) {
			mItemView.mIvCharm1.setVisibility(View.VISIBLE);
			MyImageDownLoader.displayImage(mItemDataSetView.StrIvCharm1, mItemView.mIvCharm1, 1, true,
					mItemDataSetView.StrIvCharm1Sex);
		}
		if (!isEmpty(mItemDataSetView.StrIvCharm2)) {
			mItemView.mIvCharm2.setVisibility(View.VISIBLE);
			MyImageDownLoader.displayImage(mItemDataSetView.StrIvCharm2, mItemView.mIvCharm2, 1, true,
					mItemDataSetView.StrIvCharm2Sex);
		}
		// The third slot appears when it has an image URL or when IsRlCharm3 is set. Only type
		// 2000111 also shows its point marker.
		if (!isEmpty(mItemDataSetView.StrIvCharm3) || mItemDataSetView.IsRlCharm3) {
			mItemView.mRlCharm3.setVisibility(View.VISIBLE);
			if (mItemDataSetView.mType == 2000111) {
				mItemView.mViewCharm3Point.setVisibility(View.VISIBLE);
			}
			MyImageDownLoader.displayImage(mItemDataSetView.StrIvCharm3, mItemView.mIvCharm3, 1, true,
					mItemDataSetView.StrIvCharm3Sex);

		}

		// With error records present, a type 2000111 row shows the upload tip. If IsRlCharm3
		// already claims the third slot, the tip goes into the second slot and replaces any charm
		// 2 image there. Otherwise it goes into the third slot.
		if (mItemDataSetView.mType == 2000111
				&& (jsonArrayInfo != null && jsonArrayInfo.length() > 0)) {
			if (mItemDataSetView.IsRlCharm3) {
				mItemView.mIvCharm2.setVisibility(View.VISIBLE);
				mItemView.mIvCharm2.setImageResource(R.drawable.android_ts_upload_tip);
			} else {
				mItemView.mRlCharm3.setVisibility(View.VISIBLE);
				mItemView.mIvCharm3.setImageResource(R.drawable.android_ts_upload_tip);
			}

		}
		// Counts of zero or below show nothing. 42 shows "42", and 150 is capped to "99+". Type
		// 2000111 uses the count beside the main text; other types use the separate count view.
		if (mItemDataSetView.IntTvMsgCount > 0) {
			if (mItemDataSetView.mType == 2000111) {
				mItemView.mTvMsgCountZhengWen.setVisibility(View.VISIBLE);
			} else {
				mItemView.mTvMsgCount.setVisibility(View.VISIBLE);
			}
			if (mItemDataSetView.IntTvMsgCount > 99) {
				if (mItemDataSetView.mType == 2000111) {
					mItemView.mTvMsgCountZhengWen.setText("99+");
				} else {
					mItemView.mTvMsgCount.setText("99+");
				}
			} else {
				if (mItemDataSetView.mType == 2000111) {
					mItemView.mTvMsgCountZhengWen.setText("" + mItemDataSetView.IntTvMsgCount);
				} else {
					mItemView.mTvMsgCount.setText("" + mItemDataSetView.IntTvMsgCount);
				}
			}
		}
		if (mItemDataSetView.IsViewLineShortBelow) {
			mItemView.mViewLineShortBelow.setVisibility(View.VISIBLE);
		}
		if (mItemDataSetView.IsViewLineLongBelow) {
			mItemView.mViewLineLongBelow.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void mySetOnClick(final int position) {
		// The entry is looked up again when the click happens, so the handler sees changes made to
		// it after binding, such as the flag cleared below.
		mItemView.mBtnOnClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyListData mItemDataClick = (MyListData) getItem(position);
				switch (mItemDataClick.mType) {
				case 2000111:
					// Passes IsRlCharm3 as "hasFriendNewThing". It then clears the flag and the
					// third image URL and calls notifyDataSetChanged, so the row redraws without
					// the third slot. The subclass hook runs last.
					Intent intent = new Intent(mContext, mItemDataClick.mClass);
					intent.putExtra("hasFriendNewThing", mItemDataClick.IsRlCharm3);
					mActivity.startActivity(intent);
					if (mItemDataClick.IsRlCharm3) {
						mItemDataClick.IsRlCharm3 = false;
						mItemDataClick.StrIvCharm3 = "";
						notifyDataSetChanged();
					}
					myClickYoJuCircle();
					break;
				case 2000112:
					mActivity.startActivity(new Intent(mContext, mItemDataClick.mClass));
					break;
				case 2000113:
					mActivity.startActivity(new Intent(mContext, mItemDataClick.mClass));
					break;

				case 2000114:
					mActivity.startActivity(new Intent(mContext, mItemDataClick.mClass));
					MyUmeng.onEvent(mContext, "10055");
					break;
				case 2000115:
					mActivity.startActivity(new Intent(mContext, mItemDataClick.mClass));
					MyUmeng.onEvent(mContext, "10056");
					break;
				case 2000116:
					MyLog.w(this, "MainTabHome——————SiteActivity ____ onQrCode");
					mActivity.startActivity(new Intent(mContext, mItemDataClick.mClass));
					// Only USER_SEX values 0 and 1 send an event; any other value sends none.
					if (MyUserDbInfo.USER_SEX == 0) {
						MyUmeng.onEvent(mContext, "10018");
					} else if (MyUserDbInfo.USER_SEX == 1) {
						MyUmeng.onEvent(mContext, "10017");
					}

					break;
				case 2000117:
					mActivity.startActivity(new Intent(mContext, mItemDataClick.mClass));
					break;
				case 2000110:
					// When the map has no "url" key, the click does nothing. The user id, uuid and
					// current time are appended with "&", so the stored url is expected to already
					// carry a query string, e.g. "x?a=1" becomes "x?a=1&userId=…&uuid=…&time=…".
					Map<String, Object> map = mItemDataClick.mapWebView;
					if (map.containsKey("url")) {
						MyLog.d(this, map.get("url").toString() + ";");
						String url = map.get("url").toString();
						url += "&userId=" + mMyUserDbInfo.mStrUserId + "&uuid=" + mMyUserDbInfo.mStrUserUuId + "&time="
								+ System.currentTimeMillis();
						MyLog.d(this, "url = " + url);
						// Reuses the intent variable declared in the 2000111 case, which shares
						// the switch block's scope. It is assigned fresh here before use.
						intent = new Intent(mContext, MyWebViewActivity.class);
						intent.putExtra("url", url);
						// Each optional key is forwarded under the same extra name only if
						// present. map.get(...).toString() would throw if a key is present but
						// mapped to null.
						if (map.containsKey("shareUrl")) {
							intent.putExtra("shareUrl", map.get("shareUrl").toString());
						}
						if (map.containsKey("sharePic")) {
							intent.putExtra("sharePic", map.get("sharePic").toString());
						}
						if (map.containsKey("title")) {
							intent.putExtra("title", map.get("title").toString());
						}
						if (map.containsKey("info")) {
							intent.putExtra("info", map.get("info").toString());
						}
						mActivity.startActivity(intent);
					}
					break;
				}

			}

		});

	}

	/**
	 * Called after the type 2000111 screen has been started and its flag cleared.
	 */
	protected abstract void myClickYoJuCircle();

	/**
	 * View holder for one row. myFindView fills these references once per inflated view, and
	 * myFormatView resets them before each reuse.
	 */
	public class MyListItem extends MyBaseAdapterItem {
		public Button			mBtnOnClick			= null;
		public View				mViewNull			= null;

		public RelativeLayout	mRlBelow			= null;
		public View				mViewLineLongTop	= null;
		public ImageView		mIvLeft				= null;

		public RelativeLayout	mRlInfoRight		= null;
		public View				mViewLineShortTop	= null;
		public TextView			mTvZhengWen			= null;
		public ImageView		mIvTiaoZhuan		= null;

		public LinearLayout		mLlCharm			= null;

		public RoundedImageView	mIvCharm1			= null;
		public RoundedImageView	mIvCharm2			= null;
		public RelativeLayout	mRlCharm3			= null;
		public RoundedImageView	mIvCharm3			= null;
		public View				mViewCharm3Point	= null;
		public TextView			mTvMsgCount			= null;

		public TextView			mTvWenBenRight		= null;
		public View				mViewWenBenRightPoint = null;
		public View				mViewLineShortBelow	= null;
		public View				mViewLineLongBelow	= null;
		public TextView			mTvMsgCountZhengWen	= null;

		public MyListItem(Context context) {
			super(context);
		}

		@Override
		public View myFindView(int position, View convertView) {
			// Always inflates a fresh layout and ignores the passed convertView; myInitItem only
			// calls this when there is none.
			convertView = myGetResourceLayou(R.layout.listview_item_explore);

			mBtnOnClick = (Button) convertView.findViewById(R.id.listview_item_explore_item_btn_onclick);
			mViewNull = (View) convertView.findViewById(R.id.listview_item_explore_item_top_null);

			mRlBelow = (RelativeLayout) convertView.findViewById(R.id.listview_item_explore_item_rl_below);
			mViewLineLongTop = (View) convertView.findViewById(R.id.listview_item_explore_item_view_line_long_top);
			mIvLeft = (ImageView) convertView.findViewById(R.id.listview_item_explore_item_iv_left);

			mRlInfoRight = (RelativeLayout) convertView.findViewById(R.id.listview_item_explore_item_rl_info);
			mViewLineShortTop = (View) convertView.findViewById(R.id.listview_item_explore_item_view_line_short_top);
			mTvZhengWen = (TextView) convertView.findViewById(R.id.listview_item_explore_item_tv_zheng_wen);
			mIvTiaoZhuan = (ImageView) convertView.findViewById(R.id.listview_item_explore_item_iv_tiao_zhuan);

			mLlCharm = (LinearLayout) convertView.findViewById(R.id.listview_item_explore_item_ll_charm);
			mIvCharm1 = (RoundedImageView) convertView.findViewById(R.id.listview_item_explore_item_iv_charm_1);
			mIvCharm2 = (RoundedImageView) convertView.findViewById(R.id.listview_item_explore_item_iv_charm_2);
			mRlCharm3 = (RelativeLayout) convertView.findViewById(R.id.listview_item_explore_item_rv_charm_3);
			mIvCharm3 = (RoundedImageView) convertView.findViewById(R.id.listview_item_explore_item_iv_charm_3);
			mViewCharm3Point = (View) convertView.findViewById(R.id.listview_item_explore_item_iv_point_3);
			mTvMsgCount = (TextView) convertView.findViewById(R.id.listview_item_explore_item_tv_msg_count);
			mTvMsgCountZhengWen = (TextView) convertView
					.findViewById(R.id.listview_item_explore_item_tv_msg_count_zheng_wen);

			mTvWenBenRight = (TextView) convertView.findViewById(R.id.listview_item_explore_item_tv_text_right);
			mViewWenBenRightPoint = (View) convertView.findViewById(R.id.listview_item_explore_item_view_point_right);
			mViewLineShortBelow = (View) convertView.findViewById(R.id.listview_item_explore_item_view_line_short_below);
			mViewLineLongBelow = (View) convertView.findViewById(R.id.listview_item_explore_item_view_line_long_below);

			// The tag is how myInitItem recovers this holder from a recycled view.
			convertView.setTag(this);
			// Brings a new row into the same reset state a recycled one gets.
			myFormatView();

			return convertView;
		}

		@Override
		public void myFormatView() {
			// Charms 1 and 2 are made INVISIBLE so they keep their space in the row. The third
			// container is set again to GONE further down, and that later setting is the one that
			// holds.
			mIvCharm1.setVisibility(View.INVISIBLE);
			mIvCharm2.setVisibility(View.INVISIBLE);
			mRlCharm3.setVisibility(View.INVISIBLE);

			mViewNull.setVisibility(View.GONE);
			mViewLineLongTop.setVisibility(View.GONE);
			imageViewFormat(mIvLeft);

			mViewLineShortTop.setVisibility(View.GONE);
			textViewFormat(mTvZhengWen);

			imageViewFormat(mIvCharm1);
			imageViewFormat(mIvCharm2);
			mRlCharm3.setVisibility(View.GONE);
			imageViewFormat(mIvCharm3);

			mViewCharm3Point.setVisibility(View.GONE);
			textViewFormat(mTvMsgCount);
			mTvMsgCount.setVisibility(View.GONE);
			textViewFormat(mTvMsgCountZhengWen);
			mTvMsgCountZhengWen.setVisibility(View.GONE);

			textViewFormat(mTvWenBenRight);
			mViewWenBenRightPoint.setVisibility(View.GONE);
			mViewLineShortBelow.setVisibility(View.GONE);
			mViewLineLongBelow.setVisibility(View.GONE);

		}

		/**
		 * Both the image and the background are cleared, so no earlier picture or placeholder
		 * stays on a reused row.
		 */
		private void imageViewFormat(ImageView imageViewFormat) {
			imageViewFormat.setImageDrawable(null);
			imageViewFormat.setBackgroundDrawable(null);
		}

		private void textViewFormat(TextView textViewFormat) {
			textViewFormat.setText("");
		}

	}

}
