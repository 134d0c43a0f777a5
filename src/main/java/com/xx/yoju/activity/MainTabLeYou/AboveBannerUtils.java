/*
 * Runs the top banner of this tab. The constructor loads the last stored user record, puts a
 * view-pager adapter on the banner include, and asks for page 1 of the banner list for the current
 * city. A reply with code 0 is stored whole for the user under a daily-data key, and its data.list
 * items are passed to the banner through setAdapterData. Tapping an image opens MyWebViewActivity
 * with the item's url plus the user id, uuid and a timestamp.
 */
package com.xx.yoju.activity.MainTabLeYou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.xx.yoju.MyHttpAT.UpDateAboveADListAtGet;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.include.ItemMyIncludeBanner;
import com.xx.yoju.listview.MyViewPagerAdapter;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyEveryDataData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @处理乐游界面  上banner
 *
 */
public class AboveBannerUtils {
	private Context mContext=null;
	private Activity mActivity=null;
	
	/**
	 * Banner view that owns the pager. The adapter below is set on it, and it receives every new
	 * list through setAdapterData.
	 */
	private ItemMyIncludeBanner mIncludeAboveBanner =null;// 上Banner->include
	
	/**
	 * Stays null until the first code-0 reply that carries data.list. After that, each reply
	 * replaces it with the list that MyMapOrJson.addList returns.
	 */
	private ArrayList<Map<String,Object>> mListAboveBanner=null;//上Banner->list
	
	private MyUserDbInfo mMyUserDbInfo =null;
	public AboveBannerUtils(Context context,Activity activity,ItemMyIncludeBanner includeAboveBanner){
		mContext=context;
		mActivity=activity;
		mIncludeAboveBanner=includeAboveBanner;
		mMyUserDbInfo =new MyUserDbInfo(mContext);
		// Must run before any click or reply. Both read mStrUserId, and the click also reads
		// mStrUserUuId.
		mMyUserDbInfo.myGetUserInfoLast();
		
		mIncludeAboveBanner.setAdapter(new MyViewPagerAdapter(context,activity) {
			@Override
			protected void mySetItemView(ImageView iv, int position) {
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				// Reads the adapter's own mListData by position and loads its "pic" value,
				// stretched to fill the view.
				MyImageDownLoader.displayImage( mListData.get(position).get("pic").toString(), iv, 0, false, "");
			}
			
			@Override
			protected void mySetItemOnClick(ImageView iv, final int position) {
				// The click handler reads mListAboveBanner rather than mListData, so both lists
				// must hold the same items in the same order for position to match.
				MyLog.d(this,"url = "+mListAboveBanner.get(position).get("url").toString());
				// The url is joined with "&", so the stored url is expected to already carry a
				// query. For example, "…?a=1" becomes "…?a=1&userId=U&uuid=V&time=1700000000000".
				// The millisecond time makes each opened url different.
				String url=mListAboveBanner.get(position).get("url").toString()+"&userId="+mMyUserDbInfo.mStrUserId+"&uuid="+mMyUserDbInfo.mStrUserUuId
						+"&time="+System.currentTimeMillis();
				MyLog.d(this,"url = "+url);
				Intent intent=new Intent(mContext,MyWebViewActivity.class);
				intent.putExtra("url", url);
				mActivity.startActivity(intent);
			}
			
			@Override
			public ArrayList<ImageView> setListImageView() {
				return testAddView();
			}
		});
		
		// Only page 1 is ever requested in this class.
		myUpDataAboveADList(1);
	}
	
	
	
	
	
	/******************************************** 乐游上Banner *************************************************/
	//获取上面的AD列表
	private void myUpDataAboveADList(int page){
		new UpDateAboveADListAtGet(mContext, false) {
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list=new ArrayList<String>();
				// The single URL parameter is the city id currently held by MyBDLocationInfo.
				list.add(MyBDLocationInfo.mStrCityId);
				return list;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				return map;
			}
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject=new JSONObject(result);
						// A reply without "code" keeps -1, so it falls to default and is ignored.
						int code=-1;
						if(jsonObject.has("code")){
							code=jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							MyEveryDataData myEveryDataData=new MyEveryDataData(mContext);
							// The raw reply is saved under "everyDayData_aboveAD" for this user
							// before the list is parsed. A reply with code 0 but no list is still
							// stored.
							myEveryDataData.myUpDataEveryDataData(mMyUserDbInfo.mStrUserId, 
									"everyDayData_aboveAD", result);
							
							if(jsonObject.has("data")){
								JSONObject jsonObject2=jsonObject.getJSONObject("data");
								if(jsonObject2.has("list")){
									// There is no clear before this call, so the result depends
									// only on how addList combines the new array with the current
									// list.
									mListAboveBanner=MyMapOrJson.addList(jsonObject2.getJSONArray("list").toString(), mListAboveBanner);
									mIncludeAboveBanner.setAdapterData(mListAboveBanner);
								}
							}	
							break;

						default:
							break;
						}
					} catch (JSONException e) {
						// On malformed JSON the banner keeps whatever it showed before.
						e.printStackTrace();
					}
				}
			}
		}.execute("");
	}
	
	
	
	/*************************************************************************************************************/
}
