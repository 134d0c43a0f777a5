/*
 * Binds circle check-in users from mList into grid rows, each with an avatar, a name and a
 * check-in time, and marks a check-in as valid while the server time is within a configured number
 * of minutes of its creation. myInitItem builds or reuses a row holder, resets it and fills it
 * through the two-argument mySetView. That method also asks the subclass for the next page through
 * myYuJiaZai when the sixth-to-last row is bound. Avatars are looked up in a disk cache on a
 * worker thread and downloaded on a miss; during pull-to-refresh only a synchronous cache lookup
 * runs. The validity check reads the time set by mySetDataTime, so that call belongs before rows
 * bind.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Image.ImageDownLoader;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.MyTextView.MyTextViewSetSpan;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshGridView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 圈子签到用户
 */
public abstract class MyCircleSiteUsersAdapter extends MyBaseAdapter{

	/** 适配器信息 */
	private MyCircleSiteUsersItem mMyCircleSiteUsersItem = null;
	/** 已签到图标 */
	private Drawable mDbQianDaoYes = null;
	/** 签到有效时长（分钟） **/
	private String mItValidTime = "";
	//服务器时间
	private String mStrDataTime = "";//"yyyy-MM-dd HH:mm:ss
	
	/**
	 * Shared by mySetDataTime and the validity check in mySetView; the server time and createdAt
	 * must both match this pattern, or parse throws into that check's catch.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	//默认的头像
	private Drawable mDrUserHeadNan = null;
	/**
	 * Female default avatar, which is also the placeholder when sex stays 0, including when the
	 * map has no sex key.
	 */
	private Drawable mDrUserHeadNv = null;
	
	private ImageDownLoader mImageDownLoader;
	
	/**
	 * Only its pull-to-refresh state is read, to choose between the threaded cache-then-download
	 * path and a synchronous cache lookup.
	 */
	private PullToRefreshGridView mGridView = null;
	
	/**
	 * Drawables and the validity minutes from getInfo(2) are read once here, so a later change to
	 * that stored value is only picked up by a new adapter.
	 */
	public MyCircleSiteUsersAdapter(Context context, Activity activity,PullToRefreshGridView gridView) {
		super(context, activity);
		mGridView = gridView;
		mImageDownLoader = new ImageDownLoader(context);
		mDrUserHeadNan = mActivity.getResources().getDrawable(R.drawable.the_man_head);
		mDrUserHeadNv = mActivity.getResources().getDrawable(R.drawable.the_women_head);
		mDbQianDaoYes = context.getResources().getDrawable(R.drawable.icon_xcgs_signin_s);//已签到
		MyDataAll data = new MyDataAll(mContext);
		mItValidTime = data.getInfo(2);
		MyLog.d(this, "aaaa_失效时间： " + mItValidTime);
	}
	
	/**
	 * Stores the time used as "now" in the validity check; an empty value falls back to the device
	 * clock, formatted with the same pattern.
	 */
	public void mySetDataTime(String dataTime){
		mStrDataTime = dataTime;
		MyLog.d(this, "aaaa_服务器时间： " + mStrDataTime);
		if (MyString.isEmptyStr(mStrDataTime)) {
			mStrDataTime = formatter.format(new Date(System.currentTimeMillis()));
		}
	}

	/**
	 * 初始化 回收器
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected View myInitItem(int position,View convertView) {
		// A new row inflates its holder, which stores itself as the view tag; a recycled row gets
		// its holder back from that tag and is reset first, so nothing from its previous position
		// shows through.
		if (convertView == null) {
			mMyCircleSiteUsersItem = new MyCircleSiteUsersItem(mContext);//初始化回收器Item
			convertView = mMyCircleSiteUsersItem.myFindView(position, convertView);
		}else {//复用已有Item
			mMyCircleSiteUsersItem = (MyCircleSiteUsersItem) convertView.getTag();
			mMyCircleSiteUsersItem.myFormatView();
		}
		//注入数据
		mySetView(position, mMyCircleSiteUsersItem);
		return convertView;
	}

	/**
	 * 注入数据
	 */
	@Override
	protected void mySetView(int position) {
		
	}
	
	/**
	 * 注入数据
	 */
	@SuppressWarnings("deprecation")
	protected void mySetView(final int position,final MyCircleSiteUsersItem mMyCircleSiteUsersItem) {
		// The holder arrives as a parameter so the avatar callbacks below capture this row's
		// holder, not whichever one the field holds later.
		if (mList == null || mList.size() == 0) {
			return;
		}
		//预加载下一页
		if ((mList.size() - position) == 6) {
			int page = (mList.size() / 18) + 1;
			myYuJiaZai(page);
		}
		final Map<String, Object> map = mList.get(position);
		//设置男女头像
		int sex = 0;
		// Any sex value other than 0 selects the male default avatar below.
		if (map.containsKey("sex") && !MyString.isEmptyStrAndOne(map.get("sex").toString())) {
			sex = Integer.parseInt(map.get("sex").toString());
		}
		// A blocked user gets the illegal-user image, and no avatar lookup is made.
		if (map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1) {
			mMyCircleSiteUsersItem.mIvIcon.setImageResource(R.drawable.user_illegal);
		}else {
			if (map.containsKey("pic") && !MyString.isEmptyStr(map.get("pic").toString())) {
				// The default avatar is shown first as a placeholder until a cached or downloaded
				// bitmap arrives.
				if (sex == 0) {
					mMyCircleSiteUsersItem.mIvIcon.setImageDrawable(mDrUserHeadNv);
				}else {
					mMyCircleSiteUsersItem.mIvIcon.setImageDrawable(mDrUserHeadNan);
				}
				final String uri = MyImageDownLoader.getImageUri(map.get("pic").toString(), 1);//用户头像
				// Records which pic this holder is bound to; both callbacks compare against it,
				// and myFormatView clears it on reuse, so a bitmap arriving for an earlier
				// position is dropped.
				mMyCircleSiteUsersItem.mStrPic = map.get("pic").toString();
				// The cache key is the uri with every non-word character removed; the download
				// starts only on a cache miss.
				if (!mGridView.isPullToRefreshStatus()) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							//1：先从本地找给用户看
							mImageDownLoader.showCacheBitmap(uri.replaceAll("[^\\w]", ""), 
									new ImageDownLoader.onImageLoaderListener() {
								@Override
								public void onImageLoader(final Bitmap bitmap, final String url) {
									// The listener runs on the worker thread, so view changes are
									// posted to the UI thread. The bitmap is applied only when the
									// view is still bound to this pic and the reported url equals
									// or contains this row's pic.
									mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (bitmap != null) {//如果缓存中有，直接显示
												if (map.get("pic").toString().equals(mMyCircleSiteUsersItem.mStrPic)
														&& (url.equals(map.get("pic").toString().replaceAll("[^\\w]", "")) 
														|| url.contains(map.get("pic").toString().replaceAll("[^\\w]", "")))) {//如果缓存路径正确
													mMyCircleSiteUsersItem.mIvIcon.setImageBitmap(bitmap);
												}else {
													MyLog.d(this, position + " - aaaaaaa 1 - " + url + ", 2 - " + map.get("pic").toString());
												}
											}else {
												// On a cache miss the full uri is downloaded, and
												// this listener compares url with the unstripped
												// pic, unlike the cache listener above.
												mImageDownLoader.downloadImage(uri, mMyCircleSiteUsersItem.mIvIcon, 
														new ImageDownLoader.onImageLoaderListener() {
													@Override
													public void onImageLoader(Bitmap bitmap, String url) {
														if (map.get("pic").toString().equals(mMyCircleSiteUsersItem.mStrPic)
																&& (url.equals(map.get("pic").toString()) || url.contains(map.get("pic").toString()))) {//如果缓存路径正确
															mMyCircleSiteUsersItem.mIvIcon.setImageBitmap(bitmap);
														}else {
															MyLog.d(this, position + " - aaaaaaa 1 - " + url + ", 2 - " + map.get("pic").toString());
														}
													}
												});
											}
										}
									});
								}
							});
						}
					}).start();//开启多个线程
				}else {
					// During pull-to-refresh only the cache is read, on this thread, and a miss
					// leaves the placeholder in place.
					Bitmap bitmap = mImageDownLoader.showCacheBitmap(uri.replaceAll("[^\\w]", ""));
					if (bitmap != null) {
						mMyCircleSiteUsersItem.mIvIcon.setImageBitmap(bitmap);
					}
				}
			}else {
				if (sex == 0) {
					mMyCircleSiteUsersItem.mIvIcon.setImageDrawable(mDrUserHeadNv);
				}else {
					mMyCircleSiteUsersItem.mIvIcon.setImageDrawable(mDrUserHeadNan);
				}
			}
		}
		//用户名称
		String name = "";
		if (map.containsKey("name")) {
			name = map.get("name").toString();
		}
		//签到时间
		if (map.containsKey("updatedAt")) {
			// Without updatedAt the time text stays empty from myFormatView.
			String updatedAtTime = map.get("updatedAt").toString();
			String strTime = MyAppTime.getSiteChatTime(updatedAtTime, "yyyy-MM-dd HH:mm:ss");
			mMyCircleSiteUsersItem.mTvTime.setText(strTime);
		}
		// Cleared before the state is decided, so a revoked, expired or field-less row never shows
		// the signed-in icon.
		mMyCircleSiteUsersItem.mTvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//清空签到图标
		//设置签到状态
		if (map.containsKey("isDeleted") && map.containsKey("createdAt")) {
			String createdAt = map.get("createdAt").toString();//获取创建时间
			String isDeleted = map.get("isDeleted").toString();//1 为撤销
			long compareTime = 0;
			if (isDeleted.equals("0")) {//未撤销
				//1:确定 配置文件规定的过期时间是否在限定时间内
				try {
					// Converts minutes to milliseconds, e.g. a setting of 30 gives 1,800,000.
					compareTime = Integer.parseInt(mItValidTime) * 60 * 1000;//当前过期时间，配置文件中，以分钟为单位，转化为时间戳
					Date now = formatter.parse(mStrDataTime);//服务器时间
					Date date = formatter.parse(createdAt);//创建时间
					long times = now.getTime() - date.getTime();
					// e.g. with a 30-minute setting, a check-in created 20 minutes before the
					// server time gives 1,200,000 and is still valid.
					if (times <= compareTime) {//没有失效
						if (map.containsKey("signInfo") && !MyString.isEmptyStr(map.get("signInfo").toString())) {
							String xinqing = map.get("signInfo").toString();
							String mStrXqName = xinqing + name;
							// Colours from the start up to and including the first "]" of signInfo
							// followed by name, e.g. "[happy]Tom" colours "[happy]".
							String regex = "]";
							Pattern p = Pattern.compile(regex);
							Matcher m = p.matcher(mStrXqName);
							int start = 0;int end = 0;
							if (m.find()) {
								end = mStrXqName.indexOf(regex) + 1;
								new MyTextViewSetSpan(mMyCircleSiteUsersItem.mTvName, mStrXqName)
									.setForegroundColorSpan(start, end, 0xFFF18270)
									.show();//[心情]
							}
						}else {
							mMyCircleSiteUsersItem.mTvName.setText(name);
						}
						// Valid check-in: the site mark becomes visible and the signed-in icon
						// sits left of the time.
						mMyCircleSiteUsersItem.mIvSite.setVisibility(View.VISIBLE);
						mMyCircleSiteUsersItem.mTvTime.setCompoundDrawablesWithIntrinsicBounds(mDbQianDaoYes, null, null, null);
					}else {//超过时间，即为过期
						mMyCircleSiteUsersItem.mTvName.setText(name);
						// GONE rather than the INVISIBLE set by myFormatView, so the mark takes no
						// space.
						mMyCircleSiteUsersItem.mIvSite.setVisibility(View.GONE);
						mMyCircleSiteUsersItem.mTvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					}
				} catch (Exception e) {
					// A non-numeric validity or an unparseable server or creation time lands here,
					// so none of the name, mark or icon updates in the try run.
					e.printStackTrace();
				}
			}else {//撤销
				// Any isDeleted other than "0" counts as revoked: plain name, no mark.
				mMyCircleSiteUsersItem.mTvName.setText(name);
			}
		}else {//无撤销字段
			mMyCircleSiteUsersItem.mTvName.setText(name);
		}
	}
	
	/**
	 * 点击事件
	 */
	@Override
	protected void mySetOnClick(final int position) {
		// Uses the holder held in the field from the latest myInitItem; the map is read at click
		// time, and rows without an id do nothing.
		mMyCircleSiteUsersItem.mLlAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> map = mList.get(position);
				if (map.containsKey("id")) {
					//跳转
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
				}
			}
		});
	}
	
	//----------------------------------------------------------------------------------------------------自定义适配Item器
	
	/**
	 * 自定义 适配器
	 */
	public class MyCircleSiteUsersItem extends MyBaseAdapterItem{

		protected RelativeLayout mLlAll= null;
		protected RoundedImageView mIvIcon = null;
		protected ImageView mIvSite = null;
		protected TextView mTvName = null;
		protected TextView mTvTime = null;
		/** 当前绑定的头像 */
		protected String mStrPic = null;
		
		public MyCircleSiteUsersItem(Context Context) {
			super(Context);
		}

		@Override
		public View myFindView(int position,View convertView) {
			// Tags the view with this holder for reuse and resets it once, so a fresh row starts
			// in the same state as a recycled one.
			View myView = myGetResourceLayou(R.layout.listview_item_circlesiteusers);
			//初始化我的控件
			mLlAll = (RelativeLayout) myView.findViewById(R.id.listview_item_circlesiteusers_ll_all);
			mIvIcon = (RoundedImageView) myView.findViewById(R.id.listview_item_circlesiteusers_iv_icon);
			mIvSite = (ImageView) myView.findViewById(R.id.listview_item_circlesiteusers_iv_site);
			mTvName = (TextView) myView.findViewById(R.id.listview_item_circlesiteusers_tv_name);
			mTvTime = (TextView) myView.findViewById(R.id.listview_item_circlesiteusers_tv_time);
			myView.setTag(this);
			myFormatView();
			return myView;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void myFormatView() {
			// Clearing mStrPic makes pending avatar callbacks for the previous position fail their
			// match.
			mStrPic = null;
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			// Starts INVISIBLE, keeping its space until a valid check-in shows it.
			mIvSite.setVisibility(View.INVISIBLE);
			mTvName.setText("");
			mTvTime.setText("");
		}
		
	}
	
	//----------------------------------------------------------------------------------------------------提供给外部方法
	
	/**
	 * 加载更多方法
	 * @param page
	 */
	@Override
	public  void myAddListData(int page) {
		
	}
	
	/**
	 * The subclass loads the given page; mySetView calls this when the prefetch position is bound.
	 */
	protected abstract void myYuJiaZai(int page);
	
}
