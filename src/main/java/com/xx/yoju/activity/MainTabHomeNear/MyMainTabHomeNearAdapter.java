/*
 * Grid adapter for the nearby home tab. It binds each map in mList either as a site or activity
 * summary card (maps that carry "type") or as a user card with avatar, nickname and signature.
 * myInitItem creates or recycles a MyItemHomeNear holder, resets it, and fills it through the
 * two-argument mySetView. mySetOnClick then wires click targets using the holder field and the
 * isToCicle flag left by the most recent bind. Drawables are loaded once in the constructor and
 * shared by every row. Avatars are looked up in an ImageDownLoader cache on a background thread
 * and downloaded on a miss; the result is posted to the UI thread and dropped if the holder has
 * since been bound to another image.
 */
package com.xx.yoju.activity.MainTabHomeNear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.ActivityList.MyActivityListActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.YuLeTab.YuLeTabActivity;
import com.xx.yoju.utils.Image.ImageDownLoader;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshGridView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.List;
import java.util.Map;

/**
 * @类名： MyMainTabHomeNearAdapter.java
 * @描述：  数据填充
 */
public abstract class MyMainTabHomeNearAdapter extends MyBaseAdapter {
	/**
	 * Holder most recently bound by myInitItem; mySetOnClick attaches its listeners to this
	 * holder, so it must run after the matching bind.
	 */
	private MyItemHomeNear myItemHomeNear = null;// 定义控制项
	/**
	 * Only used to ask whether a pull-to-refresh is in progress, which switches avatar loading to
	 * a cache-only path.
	 */
	private PullToRefreshGridView mGridView = null;// 父容器
	private Drawable mDrSiteBg = null;// 场景位置背景
	private Drawable mDrSitePic = null; // 场景位置图片
	private Drawable mDrSiteNameIcon = null; // 场景名称前缀的图片

	private ImageDownLoader mImageDownLoader;
	private Drawable mDrSiteNameBg = null; // 场景名称背景
	private Drawable mDrAcivityBg = null; // 活动位置背景
	private Drawable mDrAcivityPic = null; // 活动位置图片
	private Drawable mDrAcivityNameIcon = null; // 活动名称前缀的图片
	private Drawable mDrAcivityNameBg = null; // 活动名称背景

	private Drawable mDrUserIllegal = null; // 该用户已经被删除
	private Drawable mDrUserHeadNan = null; // 男默认头像的图片
	private Drawable mDrUserHeadNv = null; // 女默认头像的图片
	private Drawable mDrSexNan = null; // 男图片
	private Drawable mDrSexNv = null; // 女图片
	private Drawable mDrLocationIcon = null; // 位置图片
	private Drawable mDrInfnIcon = null; // 签名当没有位置的时候的图片
	/**
	 * Set by each user-row bind when the shown signature is not empty, and read by mySetOnClick to
	 * decide whether the signature gets a click listener.
	 */
	private boolean isToCicle = false;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param activity
	 * @param mGridView
	 */
	public MyMainTabHomeNearAdapter(Context context, Activity activity,
			PullToRefreshGridView mGridView) {
		super(context, activity);
		this.mGridView = mGridView;

		// 图片设置
		mImageDownLoader = new ImageDownLoader(context);

		// 场景位置背景
		mDrSiteBg = mActivity.getResources().getDrawable(
				R.drawable.sy_location_bj);

		// 场景位置图片
		mDrSitePic = mActivity.getResources().getDrawable(
				R.drawable.sy_location_pic);

		// 场景名称前缀的图片
		mDrSiteNameIcon = mActivity.getResources().getDrawable(
				R.drawable.signin_scene_location);
		// setCompoundDrawables draws a drawable using the bounds already set on it, so icons used
		// that way need explicit bounds or they render at zero size.
		mDrSiteNameIcon.setBounds(0, 0, mDrSiteNameIcon.getMinimumWidth(),
				mDrSiteNameIcon.getMinimumHeight());

		// 场景名称背景
		mDrSiteNameBg = mActivity.getResources().getDrawable(
				R.drawable.sy_location_bg);

		// 活动位置背景
		mDrAcivityBg = mActivity.getResources().getDrawable(
				R.drawable.sy_activities_bj);

		// 活动位置图片
		mDrAcivityPic = mActivity.getResources().getDrawable(
				R.drawable.sy_activities_pic);

		// 活动名称前缀的图片
		mDrAcivityNameIcon = mActivity.getResources().getDrawable(
				R.drawable.signin_activities_icon);
		mDrAcivityNameIcon.setBounds(0, 0,
				mDrAcivityNameIcon.getMinimumWidth(),
				mDrAcivityNameIcon.getMinimumHeight());

		// 活动名称背景
		mDrAcivityNameBg = mActivity.getResources().getDrawable(
				R.drawable.sy_activities_bg);

		// 该用户已经被删除
		mDrUserIllegal = mActivity.getResources().getDrawable(
				R.drawable.user_illegal);

		// 男默认头像的图片
		mDrUserHeadNan = mActivity.getResources().getDrawable(
				R.drawable.the_man_head);

		// 女默认头像的图片
		mDrUserHeadNv = mActivity.getResources().getDrawable(
				R.drawable.the_women_head);

		// 男图片
		mDrSexNan = mActivity.getResources().getDrawable(R.drawable.nan);
		mDrSexNan.setBounds(0, 0, mDrSexNan.getMinimumWidth(),
				mDrSexNan.getMinimumHeight());

		// 女图片
		mDrSexNv = mActivity.getResources().getDrawable(R.drawable.nv);
		mDrSexNv.setBounds(0, 0, mDrSexNv.getMinimumWidth(),
				mDrSexNv.getMinimumHeight());

		// 位置图片
		mDrLocationIcon = mActivity.getResources().getDrawable(
				R.drawable.signin_location_icon);
		mDrLocationIcon.setBounds(0, 0, mDrLocationIcon.getMinimumWidth(),
				mDrLocationIcon.getMinimumHeight());

		// 签名当没有位置的时候的图片
		mDrInfnIcon = mActivity.getResources().getDrawable(
				R.drawable.sy_qm_icon);
		mDrInfnIcon.setBounds(0, 0, mDrInfnIcon.getMinimumWidth(),
				mDrInfnIcon.getMinimumHeight());
	}

	@Override
	protected View myInitItem(int position, View convertView) {
		// 自定义控制项
		if (convertView == null) {
			// New view: the holder inflates the layout, stores itself as the view's tag and resets
			// its widgets.
			myItemHomeNear = new MyItemHomeNear(mContext);
			convertView = myItemHomeNear.myFindView(position, convertView);
		} else {
			myItemHomeNear = (MyItemHomeNear) convertView.getTag();
			// A recycled view still shows the previous row's data, and mySetView only sets some
			// fields conditionally, so the holder is blanked first.
			myItemHomeNear.myFormatView();// 格式化
		}
		// 设置数据
		mySetView(position, myItemHomeNear);

		return convertView;
	}

	/**
	 * The page argument is not used; the list is passed to the base class unchanged.
	 */
	public void mySetList(List<Map<String, Object>> list, int page) {
		super.mySetList(list);
	}

	/**
	 * Base-class hook left empty; rows are bound through the overload below, which also receives
	 * the holder.
	 */
	@Override
	protected void mySetView(int position) { // 1级
	}

	/**
	 * The holder parameter shadows the field, so the background callbacks below keep the holder of
	 * this exact row even if the field is reassigned by a later bind.
	 */
	protected void mySetView(final int position,
			final MyItemHomeNear myItemHomeNear) { // 2级
		// With no data the view keeps the blank state set by myFormatView.
		if (mList == null || mList.size() == 0) {
			return;
		}

		final Map<String, Object> map = mList.get(position);
		if (map.containsKey("type")) {
			myItemHomeNear.mIvHeadIconType.setVisibility(View.VISIBLE);
			myItemHomeNear.mLlTop.setVisibility(View.VISIBLE);
			// The name label stays hidden unless the row has a usable id, checked below.
			myItemHomeNear.mTvNearTypeName.setVisibility(View.GONE);
			String type = map.get("type").toString(); // site:现场
			// activity:活动
			if ("site".equals(type)) { // 现场

				MyLog.d(this, "在现场——position = " + position);
				// 场景位置图片
				myItemHomeNear.mIvNearIcon.setImageDrawable(mDrSitePic);
				MyLog.d(this, "myItemHomeNear.mIvNearIcon:"
						+ myItemHomeNear.mIvNearIcon + ", mDrSitePic = "
						+ mDrSitePic);

				// 背景位置背景
				myItemHomeNear.mIvHeadIconType.setImageDrawable(mDrSiteBg);
				MyLog.d(this, "myItemHomeNear.mIvHeadIcon:"
						+ myItemHomeNear.mIvHeadIconType + ", mDrSiteBg = "
						+ mDrSiteBg);
				// Example: site_count 5 gives "身边有5人" on the first line and "在现场" on the second.
				if (map.containsKey("site_count")) { // 身边多少个人
					myItemHomeNear.mTvNearCount1.setText("身边有"
							+ map.get("site_count").toString() + "人");
					myItemHomeNear.mTvNearCount2.setText("在现场");
				}
				if (map.containsKey("site_id")) { // 场景名称
					// An id of "-1" means there is no site to name, so the label stays hidden;
					// otherwise the name is padded with spaces and shown with its icon and
					// background.
					if (!"-1".equals(map.get("site_id").toString())) { // 场景id为-1的时候不显示
						myItemHomeNear.mTvNearTypeName.setVisibility(View.VISIBLE);
						myItemHomeNear.mTvNearTypeName.setText("  "
								+ map.get("site_name").toString() + " ");
						myItemHomeNear.mTvNearTypeName.setCompoundDrawables(
								mDrSiteNameIcon, null, null, null);
						myItemHomeNear.mTvNearTypeName
								.setBackgroundDrawable(mDrSiteNameBg);
						myItemHomeNear.mTvNearTypeName.setPadding(10, 0, 10, 0);
					}
				}
			} else if ("activity".equals(type)) { // 活动

				// 活动位置图片
				MyLog.d(this, "在活动——position = " + position);
				myItemHomeNear.mIvNearIcon.setImageDrawable(mDrAcivityPic);
				MyLog.d(this, "myItemHomeNear.mIvNearIcon:"
						+ myItemHomeNear.mIvNearIcon + ", mDrSitePic = "
						+ mDrSitePic);

				// 活动位置背景
				myItemHomeNear.mIvHeadIconType.setImageDrawable(mDrAcivityBg);
				MyLog.d(this, "myItemHomeNear.mIvHeadIcon:"
						+ myItemHomeNear.mIvHeadIconType + ", mDrAcivityBg = "
						+ mDrAcivityBg);
				if (map.containsKey("activity_count")) { // 附近多少个活动
					myItemHomeNear.mTvNearCount1.setText("附近有"
							+ map.get("activity_count").toString() + "个");
					myItemHomeNear.mTvNearCount2.setText("活动在进行");
				}

				// 活动名称
				if (map.containsKey("activity_thingId")) {
					// Same rule as for sites: an activity_thingId of "-1" leaves the name label
					// hidden.
					if (!"-1".equals(map.get("activity_thingId").toString())) {
						myItemHomeNear.mTvNearTypeName.setVisibility(View.VISIBLE);
						myItemHomeNear.mTvNearTypeName.setText("  "
								+ map.get("activity_name").toString() + " ");
						myItemHomeNear.mTvNearTypeName.setCompoundDrawables(
								mDrAcivityNameIcon, null, null, null);
						myItemHomeNear.mTvNearTypeName
								.setBackgroundDrawable(mDrAcivityNameBg);
						myItemHomeNear.mTvNearTypeName.setPadding(10, 0, 10, 0);
					}
				}
			}
		} else {
			int Sex = 0;
			// A missing "sex" key counts as 0 (female icon and avatar); a value that is not an
			// integer makes parseInt throw NumberFormatException.
			Sex = Integer.parseInt(map.containsKey("sex") ? map.get("sex")
					.toString() : "0");

			// A blocked user gets the deleted-user image and no avatar download.
			if (map.containsKey("isBlock")
					&& MyMapOrJson.getInt(map, "isBlock") == 1) {
				myItemHomeNear.mIvHeadIcon.setImageDrawable(mDrUserIllegal);
			} else if (map.containsKey("pic") == true) {
				// The sex-based default avatar is shown as a placeholder until a cached or
				// downloaded bitmap replaces it.
				if (Sex == 0) { // 女
					myItemHomeNear.mIvHeadIcon.setImageDrawable(mDrUserHeadNv);
				} else {
					myItemHomeNear.mIvHeadIcon.setImageDrawable(mDrUserHeadNan);
				}
				final String uri = MyImageDownLoader.getImageUri(map.get("pic")
						.toString(), 0);
				// Records which avatar this holder is waiting for; the callbacks compare against
				// it so a late bitmap is not drawn into a view that has since been rebound
				// (myFormatView resets it to null).
				myItemHomeNear.mHeadUri = uri;

				// 非下拉刷新状态：先查缓存，没有再下载
				if (!mGridView.isPullToRefreshStatus()) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The cache key is the URI with every non-word character removed, e.g.
							// "a/b.jpg" becomes "abjpg".
							mImageDownLoader.showCacheBitmap(uri.replaceAll(
									"[^\\w]", ""), new ImageDownLoader.onImageLoaderListener() {
								@Override
								public void onImageLoader(final Bitmap bitmap,
										final String url) {

									// Views may only be changed on the UI thread, so the cache
									// result is handled there.
									mActivity
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (bitmap != null) {
														// The bitmap is applied only if the holder still
														// expects this URI and the returned key equals, or
														// contains, the "pic" value stripped the same way.
														if (uri.equals(myItemHomeNear.mHeadUri) && (url.equals(map
																.get("pic")
																.toString()
																.replaceAll(
																		"[^\\w]",
																		""))
																|| url.contains(map
																		.get("pic")
																		.toString()
																		.replaceAll(
																				"[^\\w]",
																				"")))) {
															myItemHomeNear.mIvHeadIcon
																	.setImageBitmap(bitmap);
														} else {// 不是本行需要更新的图片
															MyLog.d(this,
																	position
																			+ " - aaaaaaa 1 - "
																			+ url
																			+ ", 2 - "
																			+ map.get(
																					"pic")
																					.toString());
														}
													} else {
														// Cache miss: download the image; this listener
														// applies the same row check, but against the
														// unstripped "pic" value.
														final ImageDownLoader.onImageLoaderListener mOnImageLoaderListener = new ImageDownLoader.onImageLoaderListener() {

															@Override
															public void onImageLoader(
																	Bitmap bitmap,
																	String url) {
																if (uri.equals(myItemHomeNear.mHeadUri) && (url.equals(map
																		.get("pic")
																		.toString())
																		|| url.contains(map
																				.get("pic")
																				.toString()))) {
																	myItemHomeNear.mIvHeadIcon
																			.setImageBitmap(bitmap);
																} else {// 不是本行需要更新的图片
																	MyLog.d(this,
																			position
																					+ " - aaaaaaa 1 - "
																					+ url
																					+ ", 2 - "
																					+ map.get(
																							"pic")
																							.toString());
																}
															}
														};
														mImageDownLoader
																.downloadImage(
																		uri,
																		myItemHomeNear.mIvHeadIcon,
																		mOnImageLoaderListener);
													}
												}
											});
								}
							});
						}
					}).start();
				} else {// 下拉刷新状态：只取缓存
					// Refresh path: if the cache has nothing, the default avatar set above stays.
					Bitmap bitmap = mImageDownLoader.showCacheBitmap(uri
							.replaceAll("[^\\w]", ""));
					if (bitmap != null) {
						myItemHomeNear.mIvHeadIcon.setImageBitmap(bitmap);
					}
				}
			} else {
				if (Sex == 0) { // 女
					myItemHomeNear.mIvHeadIcon.setImageDrawable(mDrUserHeadNv);
				} else {
					myItemHomeNear.mIvHeadIcon.setImageDrawable(mDrUserHeadNan);
				}
			}

			// 昵称

			if (map.containsKey("name")) { // 用户名称
				myItemHomeNear.mTvNick.setVisibility(View.VISIBLE);
				// The sex icon is drawn to the left of the nickname, using the bounds set in the
				// constructor.
				myItemHomeNear.mTvNick.setText(" " + map.get("name").toString());
				if (Sex == 0) { // 女
					myItemHomeNear.mTvNick.setCompoundDrawables(mDrSexNv, null,
							null, null);
				} else {
					myItemHomeNear.mTvNick.setCompoundDrawables(mDrSexNan, null,
							null, null);
				}
			}
			// 现场签名
			String strPName = "";
			String strtPSign = "";
			if (map.containsKey("signInfo")) { // 现场签名
				strPName = map.get("signInfo").toString();
			}

			if (map.containsKey("info") == true) {
				strtPSign = map.get("info").toString();
			}

			// A non-empty signInfo replaces info and switches the left icon from the info icon to
			// the location icon.
			if (!MyString.isEmptyStr(strPName)) {
				strtPSign = strPName;
				MyLog.d(this, "signInfo = " + strPName);
				myItemHomeNear.mTvSign.setCompoundDrawables(mDrLocationIcon, null,
						null, null);
			} else {
				myItemHomeNear.mTvSign.setCompoundDrawables(mDrInfnIcon, null,
						null, null);
			}

			SpannableStringBuilder spannableStringPProperty = new SpannableStringBuilder(
					strtPSign);

			// Colors from the start through the first "]". Example: "[Bar]hi" gives indexOf("]") =
			// 4, so posx = 5 and the span covers "[Bar]".
			if (strtPSign.contains("[") == true && strtPSign.contains("]")) {
				int posx = strtPSign.indexOf("]") + 1;
				spannableStringPProperty.setSpan(new ForegroundColorSpan(
						0xfff18270), 0, posx,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			// isToCicle follows whether any signature text is shown, which decides in mySetOnClick
			// whether tapping it opens a circle.
			if (!MyString.isEmptyStr(spannableStringPProperty.toString())) {
				myItemHomeNear.mTvSign.setVisibility(View.VISIBLE);
				isToCicle = true;
			} else {
				isToCicle = false;
			}
			myItemHomeNear.mTvSign.setText(" " + spannableStringPProperty);
		}
	}

	/**
	 * Each listener looks up mList.get(position) at click time, so it sees the list as it is when
	 * tapped.
	 */
	@Override
	protected void mySetOnClick(final int position) { // 3级

		// Summary cards open the entertainment or activity list screen; user cards are passed to
		// ToPersonalOtherOrMain with the row map.
		myItemHomeNear.mItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> map = mList.get(position);
				if (map.containsKey("type")) {
					String type = map.get("type").toString(); // site:现场
																// activity:活动
					if ("site".equals(type)) { // 现场
						MyLog.d(this, "娱乐现场");
						mActivity.startActivity(new Intent(mContext, YuLeTabActivity.class));
					} else if ("activity".equals(type)) { // 活动

						MyLog.d(this, "附近活动");
						mActivity.startActivity(new Intent(mContext,
								MyActivityListActivity.class));

					}
				} else {
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
				}
			}
		});
		myItemHomeNear.mTvNearTypeName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> map = mList.get(position);
				String id = "";
				if (map.containsKey("type")) {
					String type = map.get("type").toString(); // site:现场
					if ("site".equals(type)) { // 现场
						// 到【现场详情界面】

						id = map.get("site_id").toString();
						MyLog.d(this, id + "————现场");
						// Same rule as the display: an empty id or "-1" opens nothing, matching
						// the hidden label.
						if (!MyString.isEmptyStr(id) && !"-1".equals(id)) {
							Intent mIntent = new Intent(mContext,
									CircleSiteNewTabActivity.class);
							mIntent.putExtra("id", map.get("site_id")
									.toString());
							mActivity.startActivity(mIntent);
						}
					} else if ("activity".equals(type)) { // 活动

						// 到【活动详情界面】
						id = map.get("activity_thingId").toString();
						MyLog.d(this, id + "————活动");
						if (!MyString.isEmptyStr(id) && !"-1".equals(id)) {
							Intent mIntent = new Intent(mContext,
									MyActivityDetailsActivity.class);
							// Opens the activity detail screen with the thing id and the fixed
							// extras isLeaveMsg = false and intType = 2.
							mIntent.putExtra("isLeaveMsg", false);
							mIntent.putExtra("thingId", map.get("activity_thingId")
									.toString());
							mIntent.putExtra("intType", 2);
							mActivity.startActivity(mIntent);
						}
					}
				}
			}
		});
		// The signature listener is set only when the latest bind produced visible signature text.
		if (isToCicle == true) {
			myItemHomeNear.mTvSign
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// 这里是跳转到现场所在的圈子
							Map<String, Object> map = mList.get(position);
							// A circle is opened only when the row has a non-empty shopId, which
							// is passed as the "id" extra.
							if (map.containsKey("shopId") && !map.get("shopId").toString().equals("")) {
								Intent mIntent = new Intent(mContext,
										CircleSiteNewTabActivity.class);
								mIntent.putExtra("id", map.get("shopId").toString());
								mActivity.startActivity(mIntent);
							}

						}
					});
		}

	}

	/**
	 * View holder for one grid cell, kept as the cell view's tag so recycled cells reuse their
	 * widget lookups.
	 */
	class MyItemHomeNear extends MyBaseAdapterItem {
		protected RelativeLayout mItemLayout = null; // 整体布局
		protected LinearLayout mLlTop = null; // 上部布局
		protected ImageView mIvNearIcon = null; // 附近娱乐结构
		protected TextView mTvNearCount1 = null; // 身边有{0}个
		protected TextView mTvNearCount2 = null; // 在现场或者活动在进行
		protected TextView mTvNearTypeName = null; // 场景或者活动名称
		protected ImageView mIvHeadIconType = null; // 头像背景
		protected ImageView mIvHeadIcon = null; // 头像
		protected TextView mTvNick = null; // 用户昵称
		protected TextView mTvSign = null; // 用户签名
		protected String mHeadUri = null; // 当前绑定的头像地址
		/**
		 * Created once per holder from the avatar view's params and reused for the type-background
		 * view, so both images get the same square size.
		 */
		private RelativeLayout.LayoutParams layoutParams = null;

		public MyItemHomeNear(Context context) {
			super(context);
		}

		@Override
		public View myFindView(int position, View convertView) {
			// Gets the item_maintabhomenear layout; the argument view is ignored.
			convertView = myGetResourceLayou(R.layout.item_maintabhomenear);// 获取布局

			// 查找控件
			mItemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_maintabhomenear_rl_all);
			mLlTop = (LinearLayout) convertView
					.findViewById(R.id.item_maintabhomenear_rl_top);
			mIvNearIcon = (ImageView) convertView
					.findViewById(R.id.item_maintabhomenear_top_iv_tepy);
			mTvNearCount1 = (TextView) convertView
					.findViewById(R.id.item_maintabhomenear_top_tv_count);
			mTvNearCount2 = (TextView) convertView
					.findViewById(R.id.item_maintabhomenear_top_tv_count2);
			mTvNearTypeName = (TextView) convertView
					.findViewById(R.id.item_maintabhomenear_tv_type_name);

			mIvHeadIcon = (ImageView) convertView
					.findViewById(R.id.item_maintabhomenear_iv_image);
			if(null == layoutParams){
				layoutParams = (RelativeLayout.LayoutParams) mIvHeadIcon.getLayoutParams();
				// Both sides are half of MyPhoneInfo.mIntKuangDu using integer division, e.g. 720
				// gives 360 by 360 and 721 gives 360.
				layoutParams.width = MyPhoneInfo.mIntKuangDu/2;
				layoutParams.height = MyPhoneInfo.mIntKuangDu/2;
			}
			mIvHeadIcon.setLayoutParams(layoutParams);
			
			mIvHeadIconType = (ImageView) convertView
					.findViewById(R.id.item_maintabhomenear_iv_image_type);
			
			if(null == layoutParams){
				layoutParams = (RelativeLayout.LayoutParams) mIvHeadIconType.getLayoutParams();
				layoutParams.width = MyPhoneInfo.mIntKuangDu/2;
				layoutParams.height = MyPhoneInfo.mIntKuangDu/2;
			}
			mIvHeadIconType.setLayoutParams(layoutParams);			
			
			mTvNick = (TextView) convertView
					.findViewById(R.id.item_maintabhomenear_tv_name);
			mTvSign = (TextView) convertView
					.findViewById(R.id.item_maintabhomenear_tv_content);

			// The tag is how myInitItem finds this holder again when the view is recycled.
			convertView.setTag(this);
			// Puts the new cell into the same blank state as a recycled one before any data is
			// set.
			myFormatView();
			return convertView;
		}

		/**
		 * Returns every widget to its empty default so only what the next mySetView sets is
		 * visible. The top block and type name become GONE, while nickname and signature become
		 * INVISIBLE and keep their layout space.
		 */
		@Override
		public void myFormatView() {
			mLlTop.setVisibility(View.GONE);
			mIvNearIcon.setImageDrawable(null);
			mTvNearCount1.setText("");
			mTvNearCount2.setText("");
			mTvNearTypeName.setText("");
			mTvNearTypeName.setVisibility(View.GONE);

			mIvHeadIcon.setImageDrawable(null);
			mHeadUri = null;
			mIvHeadIcon.setBackgroundDrawable(null);
			mIvHeadIconType.setVisibility(View.GONE);
			mIvHeadIconType.setImageDrawable(null);
			mIvHeadIconType.setBackgroundDrawable(null);

			mTvNick.setText("");
			mTvNick.setVisibility(View.INVISIBLE);
			mTvSign.setText("");
			mTvSign.setVisibility(View.INVISIBLE);
		}
	}
}
