/*
 * Builds the settings screen. SetMainItem supplies the rows, and this activity fills in the
 * new-version badge, the cache size and the recommended-people count. The current user is loaded
 * first because the recommend-list request needs the user id. The request result stores the count
 * in a field and posts a message, and the handler then updates the recommend row. The cache size
 * is worked out at start and again when SetMainItem reports a cleared cache, and the rows are
 * refreshed on every resume.
 */
package com.xx.yoju.activity.Set.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.xx.yoju.MyHttpAT.GetRecommendListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.Recommend.RecommendActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.FileCache.FileSizeUtil;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetMainActivity extends MyBaseActivity {

	private SetMainItem mSetMainItem = null;

	
	private MyUserDbInfo myUserDbInfo = null;
	private int mIntCount = 0;
	/**
	 * Message code sent to myHandler. It is used only to say that mIntCount has been updated.
	 */
	private final int mInt_Tui_Jian_de_Ren_List = 20000100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_setmain);
		// myInitData runs before the recommend-list request because the request reads
		// myUserDbInfo.mStrUserId. myFindView must come before myFormatView, which writes into
		// mSetMainItem's views.
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
		
		myGetRecommendList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mSetMainItem is created during onCreate, which always runs before onResume, so it is
		// never null here.
		mSetMainItem.refresh();
	}
	
	@Override
	protected void myFindView() {
		
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_setmain_inculde_title) {
			@Override
			public void myOnClickRight() {}

			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		mTitleViewItem.mTvName.setText("设置");
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		
		// The share callback reads mLogoBitmap only when it fires. The bitmap itself is decoded
		// later, in myFormatView.
		mSetMainItem = new SetMainItem(mContext, mActivity) {

			@Override
			protected void clearCacheOK() {
				getCacheSize();
			}
			
			@Override
			protected void shareApp() {
				mySharePop(mSetMainItem.mIncludeShareApp.mRl, 
						"约聚", 
						"这款App不错哈，约聚，零距离现场交友约会平台！", 
						MyServletUrls.OfficialUrl, 
						null, 
						mLogoBitmap, 
						"分享");
			}
			
			@Override
			protected void recommend() {
				Intent intent = new Intent(mContext, RecommendActivity.class);
				mActivity.startActivity(intent);
			}
		};
		mSetMainItem.statr();
	}
	
	
	private Bitmap mLogoBitmap = null;
	
	@Override
	protected void myOnClivk() {
	}

	@Override
	protected void myFormatView() {
		// The logo is decoded once here and reused by every share popup opened from this screen.
		mLogoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_120);
		
		//判断是否有新版本
		if (MyAppLication.mHasUpDataVision) {
			mSetMainItem.mIncludeVersion.mTv2.setVisibility(View.VISIBLE);
		}else {
			mSetMainItem.mIncludeVersion.mTv2.setVisibility(View.GONE);
		}
		
		getCacheSize();
	}
	
	private void getCacheSize(){
		//图片文件大小
		double d1 = FileSizeUtil.getFileOrFilesSize(MySDCard.FILE_PIC_CUT.getAbsolutePath(),2);
		//图片缓存大小
		double d2 = MyImageDownLoader.getDiskCacheSize();
		
		// The sum of the cut-picture folder size and the image disk cache size is read as
		// kilobytes by the suffix logic below.
		double length = d1+d2;
		MyLog.d(this, "length = "+length);
		
		DecimalFormat df = new DecimalFormat("#.00");
		String s = "";
		// For example, 512 gives "512.00KB", 2048 gives 2048/1024 = "2.00M", and zero or a
		// negative size leaves the text empty.
		if (length>0 && length<1024) {
			s = df.format(length)+"KB";
		}else if (length<=0) {
			s = "";
		}else {
			s = df.format(length/1024d)+"M";
		}
		mSetMainItem.mIncludeRemove.mTv2.setText(s);
	}
	
	
	
	@Override
	protected void myInitData() {
		
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Requests the recommend list for the current user. The URL parameters are the user id,
	 * "recommend" and "list", in that order. Only data.count from a code-0 reply is used.
	 */
	private void myGetRecommendList(){
		
		new GetRecommendListAtGet(mContext, false) {
			
			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// A missing "code" becomes -1 and the reply is ignored. If "data" lacks
						// "count", mIntCount keeps its previous value but the message is still
						// sent.
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							if (jsonObject.has("data")) {
								JSONObject jsonData = jsonObject.getJSONObject("data");
								if (jsonData.has("count")) {
									mIntCount = jsonData.getInt("count");
								}
								myHandler.sendEmptyMessage(mInt_Tui_Jian_de_Ren_List);
							}
							break;

						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<>();
				list.add(myUserDbInfo.mStrUserId);
				list.add("recommend");
				list.add("list");
				return list;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<>();
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("page", 1);
				return null;
			}
		}.execute("");
	}
	
	private MyHandler myHandler= new MyHandler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case mInt_Tui_Jian_de_Ren_List:
				// A count below 1 clears and hides the text. A count of 3, for example, shows the
				// text with 3 in it and makes it visible.
				if (mIntCount < 1) {
					mSetMainItem.mIncludeTuiJianMa.mTv2.setText("");
					mSetMainItem.mIncludeTuiJianMa.mTv2.setVisibility(View.GONE);
				}else {
					mSetMainItem.mIncludeTuiJianMa.mTv2.setText("已推荐"+mIntCount+"人");
					mSetMainItem.mIncludeTuiJianMa.mTv2.setVisibility(View.VISIBLE);
				}
				break;
			}
		}

	};
}
