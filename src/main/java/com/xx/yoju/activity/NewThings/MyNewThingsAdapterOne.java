/*
 * Renders a feed of posts in a list, where each row is a Map that is either a server record or a
 * post still being uploaded locally. Rows holding a "Load" key are local: their content comes from
 * the MyUploadErrItemData stored under "ItemData", and their header always shows the current user.
 * myInitItem gets or reuses the row holder, stores the row's voice icon and holder by position,
 * attaches click handlers, and then fills the views. The handlers open the video player, picture
 * browser, map or profile screens. Praise taps update the row map first and then send a POST or
 * DELETE request. Voice taps play clips on a worker thread, and mIntCurrentPosition plus
 * AudioViews are the state that playback and icon resets share.
 */
package com.xx.yoju.activity.NewThings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;

import com.xx.yoju.MyHttpAT.DelPraiseNewThingAtDelete;
import com.xx.yoju.MyHttpAT.PraiseNewThingAtPost;
import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.BDMapTowPointActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.activity.Video.MyVideoPlayerActivity;
import com.xx.yoju.utils.Chat.Emoji.FaceConversionUtil;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Linkmovement.MySpanForLink;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement six hooks: navigation, praise, re-upload, delete, and supplying the current
 * user. setCurrentMyUserDbInfo runs inside this constructor, before any subclass field
 * initialisers have run, so an override must not depend on subclass fields.
 */
public abstract class MyNewThingsAdapterOne extends MyBaseAdapter {
	
	/**
	 * Keys for the Bundle extras that myToPicBrow puts on the PictureBrowsingActivity intent.
	 */
	private final String SELECT_POSITION = "SELECT_POSITION";
	private final String LIST_DATA = "LIST_DATA";
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	private final String CHAT_STATUS = "CHAT_STATUS";
	
	private final String PIC_POINT = "PIC_POINT";
	
	/**
	 * Holds the holder bound most recently by myInitItem. The binding and click methods take the
	 * holder as a parameter, so this field only ever reflects the last row bound.
	 */
	private MyNewThingsItemOne myNewThingsItem = null;

	/**
	 * Each icon is loaded once in the constructor and shared by every row. Bounds are set at load
	 * time because setCompoundDrawables draws a drawable using its existing bounds.
	 */
	private Drawable mNanDrawable = null;
	private Drawable mNvDrawable = null;
	private Drawable mAddressDrawable = null;// 地点
	private Drawable mUnAddressDrawable = null;// 地点
	private Drawable mPraiseDrawable = null;
	private Drawable mSiteDrawable = null;
	private Drawable mUnPraiseDrawable = null;
	private Drawable mLeaveMsgDrawable = null;
	private Drawable mBaoMingMsgDrawable = null;

	/**
	 * Position of the row whose voice clip is playing. The value 999 means nothing is playing; it
	 * is reset to 999 when playback completes or when the same row is tapped again.
	 */
	private int mIntCurrentPosition = 999;

	/**
	 * Maps a list position to that row's voice icon view, and is filled on every bind. Recycled
	 * convertViews mean one icon view can be stored under several positions, so every reset walks
	 * all entries.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, View> AudioViews = new HashMap<Integer, View>();
	
	/**
	 * Maps each bound position to its holder. Within this class it is only ever written, never
	 * read.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, MyNewThingsItemOne> Views = new HashMap<Integer, MyNewThingsItemOne>();
	
	/**
	 * Applied to post text after emoji conversion so that links inside the text become spans.
	 */
	private MySpanForLink mySpanForLink = null;
	private MyUserDbInfo mMyUserDbInfo = null;
	
	/**
	 * Set through mySetListView and null until then. While it is null, setVideoViewServer skips
	 * the visible-row playback loop.
	 */
	private PullToRefreshListView mListView = null;
	
	/**
	 * Fetches the current user before doing anything else, because local rows and praise requests
	 * read mMyUserDbInfo. Each icon's bounds are set to its minimum width and height.
	 */
	public MyNewThingsAdapterOne(Context context, Activity activity) {
		super(context, activity);
		mMyUserDbInfo = this.setCurrentMyUserDbInfo();
		mySpanForLink = new MySpanForLink(context);
		mNanDrawable = mActivity.getResources().getDrawable(R.drawable.tab_nan_ic);
		mNanDrawable.setBounds(0, 0, mNanDrawable.getMinimumWidth(), mNanDrawable.getMinimumHeight());
		mNvDrawable = mActivity.getResources().getDrawable(R.drawable.tab_nv_ic);
		mNvDrawable.setBounds(0, 0, mNvDrawable.getMinimumWidth(), mNvDrawable.getMinimumHeight());
		mAddressDrawable = mActivity.getResources().getDrawable(R.drawable.list_location_use);
		mAddressDrawable.setBounds(0, 0, mAddressDrawable.getMinimumWidth(), mAddressDrawable.getMinimumHeight());
		mUnAddressDrawable = mActivity.getResources().getDrawable(R.drawable.list_location_contuse);
		mUnAddressDrawable.setBounds(0, 0, mUnAddressDrawable.getMinimumWidth(), mUnAddressDrawable.getMinimumHeight());
		mUnPraiseDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_zanbtn);
		mUnPraiseDrawable.setBounds(0, 0, mUnPraiseDrawable.getMinimumWidth(), mUnPraiseDrawable.getMinimumHeight());
		mPraiseDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_zanbtn_sel);
		mPraiseDrawable.setBounds(0, 0, mPraiseDrawable.getMinimumWidth(), mPraiseDrawable.getMinimumHeight());
		mSiteDrawable = mActivity.getResources().getDrawable(R.drawable.site_icon_site);
		mSiteDrawable.setBounds(0, 0, mSiteDrawable.getMinimumWidth(), mSiteDrawable.getMinimumHeight());
		mLeaveMsgDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_pinlunbtn);
		mLeaveMsgDrawable.setBounds(0, 0, mLeaveMsgDrawable.getMinimumWidth(), mLeaveMsgDrawable.getMinimumHeight());
		mBaoMingMsgDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_renshubtn);
		mBaoMingMsgDrawable.setBounds(0, 0, mBaoMingMsgDrawable.getMinimumWidth(), mBaoMingMsgDrawable.getMinimumHeight());
	}
	
	/**
	 * Hook that subclasses can override; returning false hides the address on both server rows and
	 * local rows.
	 */
	protected  boolean myIsShowLocation(){
		return true;
	}
	
	
	/**
	 * Only setServerViewItem consults this hook, so local rows ignore it.
	 */
	protected boolean isLocationShow(){//判断该条状态有没有地址
		return true;
	}
	
	
	/**
	 * Intentionally empty; the real binding is done by the private overload that takes the holder.
	 */
	@Override
	protected void mySetView(int position) {
	}

	/**
	 * When convertView is null, a new holder builds the view. When convertView is reused, the
	 * holder is read back from its tag and then myFormatView is called on it. The binding methods
	 * below mostly set optional parts (picture rows, video, voice, activity card) to VISIBLE and
	 * never hide them, so any hiding has to happen before binding. Click handlers are attached
	 * before the views are filled.
	 */
	@Override
	protected View myInitItem(int position, View convertView) {
		if (convertView == null) {
			myNewThingsItem = new MyNewThingsItemOne(mContext);
			convertView = myNewThingsItem.myFindView(position, convertView);
		} else {
			myNewThingsItem = (MyNewThingsItemOne) convertView.getTag();
			myNewThingsItem.myFormatView();
		}
		AudioViews.put(position, myNewThingsItem.myIncludeNewThings.mIvVoiceIcon);
		Views.put(position, myNewThingsItem);
		mySetOnClick(position, myNewThingsItem);
		mySetView(position, myNewThingsItem);
		return convertView;
	}
	
	/**
	 * Returns without binding when the list is empty or null. A "Load" key marks a row that is
	 * still being uploaded.
	 */
	private void mySetView(int position,  MyNewThingsItemOne myNewThingsItem){
		
		if(mList == null || mList.size() == 0){
			return;
		}
		
		Map<String,Object> map = mList.get(position);
		
		if(map.containsKey("Load")){
			setLoadViewItem(map, position, myNewThingsItem);
		}else{
			setServerViewItem(map, position, myNewThingsItem);
		}
	}
	
	/**
	 * Fills a row from a server map. The address is shown as-is when it contains both 省 and 市.
	 * Otherwise the city is prefixed with "·" when a city is present. For example, "天河路" with city
	 * "广州" becomes "广州·天河路", while "广东省广州市天河路" is left unchanged. Latitude and longitude count as
	 * valid only when both are non-empty and neither equals "-180". The address click handler
	 * applies exactly the same test.
	 */
	private void setServerViewItem(Map<String,Object> map , final int position,  MyNewThingsItemOne myNewThingsItem){
		
		myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setCompoundDrawables(mLeaveMsgDrawable, null, null, null);
		
		
		if(myIsShowLocation() && isLocationShow()){//显示地址处理
			if(map.containsKey("location") && !MyString.isEmptyStr(map.get("location").toString())){
				String  mLocation = map.get("location").toString();
				if(mLocation.contains("省") && mLocation.contains("市")){//如果包含这两个字，所描就地址就不进行处理
					myNewThingsItem.myIncludeNewThings.mTvAddress.setText(mLocation);
				}else if(map.containsKey("city") && !MyString.isEmptyStr(map.get("city").toString())){//不包含，所以就进行直辖市添加处理
					String mCity = map.get("city").toString();
					myNewThingsItem.myIncludeNewThings.mTvAddress.setText(mCity+"·"+mLocation);
				}else{
					myNewThingsItem.myIncludeNewThings.mTvAddress.setText(mLocation);
				}
				
				myNewThingsItem.myIncludeNewThings.mTvAddress.setVisibility(View.VISIBLE);
				
				//经纬度无效时地点名称为灰色，不能进行跳转，否则为蓝色，可以进行跳转
				if(map.containsKey("latitude") && !MyString.isEmptyStr(map.get("latitude").toString())
						&& !"-180".equals(map.get("latitude").toString())
						&& map.containsKey("longitude") && !MyString.isEmptyStr(map.get("longitude").toString())
						&& !"-180".equals(map.get("longitude").toString())){
					myNewThingsItem.myIncludeNewThings.mTvAddress.setTextColor(0xff69b2e4);
				}else{
					myNewThingsItem.myIncludeNewThings.mTvAddress.setTextColor(0xff969696);
				}
			}else{
				myNewThingsItem.myIncludeNewThings.mTvAddress.setVisibility(View.GONE);
			}
		}else{
			myNewThingsItem.myIncludeNewThings.mTvAddress.setVisibility(View.GONE);
		}
		
		
		// A count of "-1" is shown as 0. The leading spaces keep the number apart from its
		// compound icon.
		if(map.containsKey("attentionCnt") && !MyString.isEmptyStr(map.get("attentionCnt").toString())){//点赞数量
			if(!"-1".equals(map.get("attentionCnt").toString())){
				myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setText("  "+map.get("attentionCnt").toString());
			}else{
				myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setText("  0");
			}
		}else{
			myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setText("  0");
		}
		
		
		if(map.containsKey("commentCnt") && !MyString.isEmptyStr(map.get("commentCnt").toString())){
			myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setText("  "+map.get("commentCnt").toString());
		}else{
			myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setText("0");
		}
		
		
		// When createdAt is missing, the time text is left as it was before this call.
		if(map.containsKey("createdAt") && !MyString.isEmptyStr(map.get("createdAt").toString())){
			myNewThingsItem.myIncludeNewThings.mTvTime.setText(MyAppTime.getSiteChatTime(map.get("createdAt").toString(), "yyyy-MM-dd HH:mm:ss"));
		}
		
		// A non-empty activityId selects the activity card. The click handlers use the same test
		// to decide between activity and post navigation.
		if(map.containsKey("activityId") && !MyString.isEmptyStr(map.get("activityId").toString())){
			setShowActivityInfoServer(map, myNewThingsItem);
		}else{
			setShowNewThingsInfoServer(map, myNewThingsItem);
		}
		
		// A non-empty userId means a person posted the row; otherwise the row is drawn with the
		// shop header.
		if(map.containsKey("userId") && !MyString.isEmptyStr(map.get("userId").toString())){//用户信息
			setPersonalSendInfoServer(map,myNewThingsItem);
		}else{//店铺信息
			setShopSendInfoServer(map,myNewThingsItem);
		}
	}
	
	
	/**
	 * On activity rows the praise count view shows mBaoMingMsgDrawable instead of a praise icon,
	 * but the number beside it is still attentionCnt. The image view is only made visible when
	 * activityPic is present.
	 */
	private void setShowActivityInfoServer(Map<String,Object> map , MyNewThingsItemOne myNewThingsItem){
		myNewThingsItem.myIncludeNewThings.mRLActivityLayout.setVisibility(View.VISIBLE);//显示活动布局
		myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mBaoMingMsgDrawable, null, null, null);
		if(map.containsKey("activityPic") && !MyString.isEmptyStr(map.get("activityPic").toString())){
			MyImageDownLoader.displayImage(map.get("activityPic").toString(), myNewThingsItem.myIncludeNewThings.mIvActivityIcon,2,false,"");
			myNewThingsItem.myIncludeNewThings.mIvActivityIcon.setVisibility(View.VISIBLE);//活动图片
		}
		if(map.containsKey("activityName") && !MyString.isEmptyStr(map.get("activityName").toString())){
			myNewThingsItem.myIncludeNewThings.mTvActivityName.setText(map.get("activityName").toString());//活动标题
		}else{
			myNewThingsItem.myIncludeNewThings.mTvActivityName.setText("");
		}
		
		if(map.containsKey("activityEndTimeInfo") && !MyString.isEmptyStr(map.get("activityEndTimeInfo").toString())){
			String str = map.get("activityEndTimeInfo").toString();
			
			// When the end time matches the full date-time pattern, it is reformatted through
			// getThingTime. Any other text is shown raw after the label.
			if(MyAppTime.IsDateFormat(str, "yyyy-MM-dd HH:mm:ss")){
				myNewThingsItem.myIncludeNewThings.mTvActivityTime.setText("时间："+MyAppTime.getThingTime(str, "yyyy-MM-dd HH:mm:ss"));//活动时间
			}else{
				myNewThingsItem.myIncludeNewThings.mTvActivityTime.setText("时间："+str);//活动时间
			}
			
		}else{
			myNewThingsItem.myIncludeNewThings.mTvActivityTime.setText("时间：");//活动时间
		}
		
		myNewThingsItem.myIncludeNewThings.mTvContent.setText("发起了一个活动");

	}
	
	
	/**
	 * isAttention 0 shows the unpraised icon, and any other integer shows the praised icon. A
	 * non-numeric value makes parseInt throw. Text goes through FaceConversionUtil to get a
	 * SpannableString, and mySpanForLink then sets that on the content view.
	 */
	private void setShowNewThingsInfoServer(Map<String,Object> map , MyNewThingsItemOne myNewThingsItem){
		
		myNewThingsItem.myIncludeNewThings.mLLNewThingsLayout.setVisibility(View.VISIBLE);//显示新鲜事布局
		
		if(map.containsKey("isAttention") && !MyString.isEmptyStr(map.get("isAttention").toString())){//是否点赞
			if(Integer.parseInt(map.get("isAttention").toString()) ==  0){
				myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mUnPraiseDrawable, null, null, null);
			}else{
				myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mPraiseDrawable, null, null, null);
			}
		}else{
			myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mUnPraiseDrawable, null, null, null);
		}
		
		if(map.containsKey("signInfo") && !MyString.isEmptyStr(map.get("signInfo").toString())){//设置状态信息
			String  signInfoInfo =  map.get("signInfo").toString();
			SpannableString str = FaceConversionUtil.getInstace().getExpressionString(mContext, signInfoInfo);
			mySpanForLink.setSpanForView(myNewThingsItem.myIncludeNewThings.mTvContent, str);
			myNewThingsItem.myIncludeNewThings.mTvContent.setVisibility(View.VISIBLE);
		}
		
		// Pictures are set up before the video, because a row with a video and a single picture
		// uses signPic as the video cover rather than as a photo.
		setImageViewServer(map,myNewThingsItem);//设置图片显示
		
		setVideoViewServer(map,myNewThingsItem);
		
		if(map.containsKey("signVoice") && !MyString.isEmptyStr(map.get("signVoice").toString())){//是否有语音
			
			// The voice duration is shown followed by a double-quote character. It is left unset
			// when the key is missing.
			if(map.containsKey("signVoiceDuration")){
				myNewThingsItem.myIncludeNewThings.mTvVoiceTime.setText(map.get("signVoiceDuration").toString()+"\"");//语音长度
			}
			myNewThingsItem.myIncludeNewThings.mRLVoiceLayout.setVisibility(View.VISIBLE);//显示语音布局
		}
	}
	
	/**
	 * sex defaults to 0 when it is missing. That 0 selects the women head placeholder here, and
	 * the second sex check below selects the mNvDrawable age icon. isBlock == 1 overrides any
	 * userPic. The sex value is also passed to displayImage as a string.
	 */
	private void setPersonalSendInfoServer(Map<String,Object> map , MyNewThingsItemOne myNewThingsItem){//用户信息
		
		if(map.containsKey("userName") && !MyString.isEmptyStr(map.get("userName").toString())){
			myNewThingsItem.myIncludeNewThings.mTvName.setText(map.get("userName").toString()+"  ");
		}else{
			myNewThingsItem.myIncludeNewThings.mTvName.setText("");
		}
		
		int sex = 0;
		
		if(map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())){
			sex = Integer.parseInt(map.get("sex").toString());
		}
		
		
		if(map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1){
			myNewThingsItem.myIncludeNewThings.mIvheadIcon.setImageResource(R.drawable.user_illegal);
		}else if(map.containsKey("userPic") && !MyString.isEmptyStr(map.get("userPic").toString())){
			MyImageDownLoader.displayImage(map.get("userPic").toString(),myNewThingsItem.myIncludeNewThings.mIvheadIcon,1,true,sex+"");
		}else{
			if(sex ==  0){
				myNewThingsItem.myIncludeNewThings.mIvheadIcon.setImageResource(R.drawable.the_women_head);
			}else{
				myNewThingsItem.myIncludeNewThings.mIvheadIcon.setImageResource(R.drawable.the_man_head);
			}
		}
		
		
		// Age is derived from the birthday using the full date-time pattern. When there is no
		// birthday, the age shows " 0".
		if(map.containsKey("birthday") && !MyString.isEmptyStr(map.get("birthday").toString())){
			myNewThingsItem.myIncludeNewThings.mTvAge.setText(" "+MyTimes.getAge(map.get("birthday").toString(), "yyyy-MM-dd HH:mm:ss"));
		}else{
			myNewThingsItem.myIncludeNewThings.mTvAge.setText(" 0");
		}
		
		if(map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())){//性别设置
            if(Integer.parseInt(map.get("sex").toString()) ==  0){
	           	 myNewThingsItem.myIncludeNewThings.mTvAge.setCompoundDrawables(mNvDrawable, null, null, null);
	           	 myNewThingsItem.myIncludeNewThings.mTvAge.setTextColor(0xfff69999);
           	}else{
	           	 myNewThingsItem.myIncludeNewThings.mTvAge.setCompoundDrawables(mNanDrawable, null, null, null);
	           	 myNewThingsItem.myIncludeNewThings.mTvAge.setTextColor(0xff69b2e4);
            }
		}
		myNewThingsItem.myIncludeNewThings.mTvAge.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shop rows fill the name and picture from the shop fields and then rebuild the badge strip.
	 */
	private void setShopSendInfoServer(Map<String,Object> map , MyNewThingsItemOne myNewThingsItem){//店铺信息
		
		if(map.containsKey("shopName") && !MyString.isEmptyStr(map.get("shopName").toString())){
			myNewThingsItem.myIncludeNewThings.mTvName.setText(map.get("shopName").toString()+"  ");
		}else{
			myNewThingsItem.myIncludeNewThings.mTvName.setText("");
		}
		
		if(map.containsKey("shopPic") && !MyString.isEmptyStr(map.get("shopPic").toString())){
			MyImageDownLoader.displayImage(map.get("shopPic").toString(),myNewThingsItem.myIncludeNewThings.mIvheadIcon,1,false,"");
		}else{
			myNewThingsItem.myIncludeNewThings.mIvheadIcon.setImageResource(R.drawable.pics_loading);
		}
		
		// The badge strip is cleared first because rows are reused; without this, badges from
		// earlier binds would pile up.
		myNewThingsItem.myIncludeNewThings.mShopIconLayout.removeAllViews();
		
		// Type 1, 2, 3 and 5 each get a badge image. Any other type still adds an ImageView, just
		// with no background.
		if(map.containsKey("type") && !MyString.isEmptyStr(map.get("type").toString())){
			ImageView mIv = new ImageView(mContext);
			switch(Integer.parseInt(map.get("type").toString())){
				case 1://酒吧
					mIv.setBackgroundResource(R.drawable.android_tab_drink);
					break;
				case 2://KTV
					mIv.setBackgroundResource(R.drawable.android_tab_ktv);
					break;
				case 3://夜店
					mIv.setBackgroundResource(R.drawable.android_tab_nightclub);
					break;
				case 5://咖啡
					mIv.setBackgroundResource(R.drawable.android_tab_coffee);
					break;
			}
			
			myNewThingsItem.myIncludeNewThings.mShopIconLayout.addView(mIv);
		}

		// A shopWinningId other than -1 adds the award badge, and isCertification == 1 adds the
		// vip badge. Both values must parse as integers.
		if(map.containsKey("shopWinningId") && !MyString.isEmptyStr(map.get("shopWinningId").toString())
				&&Integer.parseInt(map.get("shopWinningId").toString()) !=  -1){
			ImageView mIv = new ImageView(mContext);
			mIv.setBackgroundResource(R.drawable.android_tab_award);
			myNewThingsItem.myIncludeNewThings.mShopIconLayout.addView(mIv);
		}
		
		if(map.containsKey("isCertification") && !MyString.isEmptyStr(map.get("isCertification").toString())
				&&Integer.parseInt(map.get("isCertification").toString()) ==  1){
			ImageView mIv = new ImageView(mContext);
			mIv.setBackgroundResource(R.drawable.android_tab_vip);
			myNewThingsItem.myIncludeNewThings.mShopIconLayout.addView(mIv);
		}
		myNewThingsItem.myIncludeNewThings.mShopIconLayout.setVisibility(View.VISIBLE);//添加各种图标标识
	}
	

	/**
	 * Chooses the layout by how many server pictures there are. A single picture goes to mIvPhoto,
	 * but only when there is no video. Exactly four pictures (signPic4 set, signPic5 empty) fill
	 * cells 1, 2, 4 and 5 as a 2x2 grid. Anything else uses the three-column grid, and each
	 * further row is shown only if one of its cells has a picture. The grid branches call
	 * get().toString() on signPic2 through signPic9, so those keys must exist in the map, even if
	 * empty.
	 */
	private void setImageViewServer(Map<String,Object> map,MyNewThingsItemOne myNewThingsItem){

		if(!isEmptyStr(map, "signPic")){//主图片
			if(isEmptyStr(map, "signPic2")){//只有第一张图片
				if(isEmptyStr(map, "signVideo")){//没有视频
					showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPhoto, map.get("signPic").toString());
				}
			}else if(!isEmptyStr(map, "signPic4") && isEmptyStr(map, "signPic5")){//两行四格
				
				myNewThingsItem.myIncludeNewThings.mLLPic1.setVisibility(View.VISIBLE);//第一个同行开启
				myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);//第二个同行开启
				
				showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic1, map.get("signPic").toString());
				showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic2, map.get("signPic2").toString());

				showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic4, map.get("signPic3").toString());
				showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic5, map.get("signPic4").toString());
			}else{//正常三行九格
				
				myNewThingsItem.myIncludeNewThings.mLLPic1.setVisibility(View.VISIBLE);//第一个同行开启
				
				showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic1, map.get("signPic").toString());
				showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic2, map.get("signPic2").toString());
				showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic3, map.get("signPic3").toString());
				
				if(!isEmptyStr(map, "signPic4") || !isEmptyStr(map, "signPic5") || !isEmptyStr(map, "signPic6")){
					myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);
					
					showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic4, map.get("signPic4").toString());
					showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic5, map.get("signPic5").toString());
					showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic6, map.get("signPic6").toString());
				}
				if(!isEmptyStr(map, "signPic7") || !isEmptyStr(map, "signPic8") || !isEmptyStr(map, "signPic9")){
					myNewThingsItem.myIncludeNewThings.mLLPic3.setVisibility(View.VISIBLE);
					
					showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic7, map.get("signPic7").toString());
					showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic8, map.get("signPic8").toString());
					showImageViewServer(myNewThingsItem.myIncludeNewThings.mIvPic9, map.get("signPic9").toString());
				}
				
			}
		}
	}
	
	/**
	 * Does nothing for an empty URL, so that cell keeps its state from before this call.
	 */
	private void showImageViewServer(ImageView mIvPic,String PicUri){
		if(!MyString.isEmptyStr(PicUri)){
			mIvPic.setVisibility(View.VISIBLE);
			MyImageDownLoader.displayImage(PicUri, mIvPic,1,false,"");
		}
	}
	
	
	/**
	 * Shows the video block with signPic as the cover image. On every bind of a video row, if the
	 * list is scrolled to the top, myPlayVideo is called for each position from 0 up to but not
	 * including the last visible one. For example, first 0 and last 3 call it for 0, 1 and 2.
	 */
	private void setVideoViewServer(final Map<String,Object> map,final MyNewThingsItemOne myNewThingsItem){
		
		if(map.containsKey("signVideo") && !MyString.isEmptyStr(map.get("signVideo").toString())){
			myNewThingsItem.myIncludeNewThings.mRLVideo.setVisibility(View.VISIBLE);//显示视频布局mRLVideo
			myNewThingsItem.myIncludeNewThings.mIvVideoIcon.setVisibility(View.VISIBLE);//显示播放按钮
			myNewThingsItem.myIncludeNewThings.mProgressBar.setVisibility(View.GONE);//隐藏缓冲视图
			myNewThingsItem.myIncludeNewThings.mIvVideoPic.setVisibility(View.VISIBLE);//显示主图
			MyImageDownLoader.displayImage(map.get("signPic").toString(), myNewThingsItem.myIncludeNewThings.mIvVideoPic,0,false,"");
			if(mListView != null){
				int firstPosition = mListView.getFirstVisiblePosition();
				int lastPosition = mListView.getLastVisiblePosition();
				if(firstPosition == 0){
					for (int i = 0; i < lastPosition; i++) {
						myPlayVideo(i);
					}
				}
			}
		}
	}
	
	/**
	 * Must be called to enable the visible-row playback loop in setVideoViewServer.
	 */
	public void mySetListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}
	
	/**
	 * Empty in this class. A subclass overrides it to react to the calls made from
	 * setVideoViewServer.
	 */
	public void myPlayVideo(int position){
	}
	
	private void myPlayLocVideo(int position){
	}
	
	public void myStopPlayVideo(){
	}
	
	/**
	 * Returns true when the key is absent or its string value is empty according to MyString, and
	 * false when the value has content.
	 */
	public boolean isEmptyStr(Map<String,Object> map , String mStrKey){
		if(map.containsKey(mStrKey) && !MyString.isEmptyStr(map.get(mStrKey).toString())){
			return false;
		}
		return  true;
	}
	
	

	
	/**
	 * Fills a row from local upload data, and runs only when ItemId or ItemData is present. The
	 * header always shows the current user from mMyUserDbInfo. The praise icon is set to unpraised
	 * first and then switched to praised if isAttention is 1. That isAttention read happens only
	 * when attentionCnt exists, and isAttention must then also be present and numeric.
	 */
	private void setLoadViewItem(Map<String,Object> map , final int position,  MyNewThingsItemOne myNewThingsItem){
		if(map.containsKey("ItemId") || map.containsKey("ItemData")){
			
			MyImageDownLoader.displayImage(mMyUserDbInfo.mStrPic,myNewThingsItem.myIncludeNewThings.mIvheadIcon,1,true,mMyUserDbInfo.mIntSex+"");
			
			myNewThingsItem.myIncludeNewThings.mTvName.setText(mMyUserDbInfo.mStrName);//发布人=自己
			
			if(!MyString.isEmptyStr(mMyUserDbInfo.mStrBirthday)){//发布人年龄
				myNewThingsItem.myIncludeNewThings.mTvAge.setText(" "+MyTimes.getAge(mMyUserDbInfo.mStrBirthday, "yyyy-MM-dd HH:mm:ss"));
			}else{
				myNewThingsItem.myIncludeNewThings.mTvAge.setText(" 0");
			}
			
			
			if(mMyUserDbInfo.mIntSex ==  0){//发布人性别
	           	 myNewThingsItem.myIncludeNewThings.mTvAge.setCompoundDrawables(mNvDrawable, null, null, null);
	           	 myNewThingsItem.myIncludeNewThings.mTvAge.setTextColor(0xfff69999);
           	}else{
	           	 myNewThingsItem.myIncludeNewThings.mTvAge.setCompoundDrawables(mNanDrawable, null, null, null);
	           	 myNewThingsItem.myIncludeNewThings.mTvAge.setTextColor(0xff69b2e4);
            }
			myNewThingsItem.myIncludeNewThings.mTvAge.setVisibility(View.VISIBLE);
			
			
			myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setCompoundDrawables(mLeaveMsgDrawable, null, null, null);
			
			if(map.containsKey("commentCnt")  && !MyString.isEmptyStr(map.get("commentCnt").toString())){//评论数量
				myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setText("  "+map.get("commentCnt").toString());
			}else{
				myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setText(" 0");
			}
			
			myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mUnPraiseDrawable, null, null, null);//点赞图标
			
			if(map.containsKey("attentionCnt") && Integer.parseInt(map.get("isAttention").toString()) == 1){//点赞
				myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mPraiseDrawable, null, null, null);
			}
			if(map.containsKey("attentionCnt") && !MyString.isEmptyStr(map.get("attentionCnt").toString())){//点赞数量
				if(!"-1".equals(map.get("attentionCnt").toString())){
					myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setText("  "+map.get("attentionCnt").toString());
				}else{
					myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setText("  0");
				}
			}else{
				myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setText("  0");
			}
			
			// The upload record carries the state, text, local file paths, location and
			// coordinates for the post.
			MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData)map.get("ItemData");//新鲜事数据
			
			String strItemId = map.get("ItemId").toString();
			
			MyLog.i("当前要刷新的ItemId", " ItemId__setLoadViewItem = "+strItemId+", State :"+myUploadErrItemData.getState());
			
			if(myUploadErrItemData != null){
				// State 0 shows the pending progress bar, -1 shows the error marker, and 1
				// (uploaded) adds nothing.
				switch(myUploadErrItemData.getState()){
				case 0://等待上传，显示进度条
					myNewThingsItem.myIncludeNewThings.mRlSendErr.setVisibility(View.VISIBLE);
					myNewThingsItem.myIncludeNewThings.mPbSendErrProgress.setVisibility(View.VISIBLE);
					break;
				case -1://出错
					myNewThingsItem.myIncludeNewThings.mRlSendErr.setVisibility(View.VISIBLE);
					myNewThingsItem.myIncludeNewThings.mIvSendErrShow.setVisibility(View.VISIBLE);//显示感叹号
					break;
				case 1://上传成功
					break;
				}
			}
			
			// ItemId is parsed as a long and passed to getSiteChatTime as the time value, so it
			// must be numeric.
			if(!MyString.isEmptyStr(myUploadErrItemData.ItemId)){
				long time = Long.parseLong(myUploadErrItemData.ItemId);
				myNewThingsItem.myIncludeNewThings.mTvTime.setText(MyAppTime.getSiteChatTime(time, "yyyy-MM-dd HH:mm:ss"));//时间
			}
			
			if(!MyString.isEmptyStr(myUploadErrItemData.Info)){//文本显示
				myNewThingsItem.myIncludeNewThings.mTvContent.setVisibility(View.VISIBLE);
				SpannableString str = FaceConversionUtil.getInstace().getExpressionString(mContext, myUploadErrItemData.Info);
				mySpanForLink.setSpanForView(myNewThingsItem.myIncludeNewThings.mTvContent, str);
			}
			myNewThingsItem.myIncludeNewThings.mLLNewThingsLayout.setVisibility(View.VISIBLE);//显示新鲜事布局
			
			// Follows the same layout rules as setImageViewServer but uses local file paths
			// through setImageViewPath. A single picture with no video goes to mIvPhoto, four
			// pictures fill cells 1, 2, 4 and 5, and anything else uses the three-column grid.
			if(!MyString.isEmptyStr(myUploadErrItemData.SignPicPath)){//第一张图片
				
				if(MyString.isEmptyStr(myUploadErrItemData.SignPic2Path)){//是否有第二张图片
					
					if(MyString.isEmptyStr(myUploadErrItemData.SignVideoPath)){
						
						myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPhoto, myUploadErrItemData.SignPicPath);
					}
				}else if(!MyString.isEmptyStr(myUploadErrItemData.SignPic4Path) && MyString.isEmptyStr(myUploadErrItemData.SignPic5Path)){//两行四格显示
					
					myNewThingsItem.myIncludeNewThings.mLLPic1.setVisibility(View.VISIBLE);//第一个同行开启
					myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);//第二个同行开启
					
					myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic1, myUploadErrItemData.SignPicPath);
					myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic2, myUploadErrItemData.SignPic2Path);
					
					myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic4, myUploadErrItemData.SignPic3Path);
					myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic5, myUploadErrItemData.SignPic4Path);
					
				}else{//默认三行九格输出
					
					myNewThingsItem.myIncludeNewThings.mLLPic1.setVisibility(View.VISIBLE);//第一个同行开启
					myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic1, myUploadErrItemData.SignPicPath);
					myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic2, myUploadErrItemData.SignPic2Path);
					myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic3, myUploadErrItemData.SignPic3Path);
					
					if(!MyString.isEmptyStr(myUploadErrItemData.SignPic4Path) || !MyString.isEmptyStr(myUploadErrItemData.SignPic5Path) || !MyString.isEmptyStr(myUploadErrItemData.SignPic6Path)){
						myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);
						myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic4, myUploadErrItemData.SignPic4Path);
						myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic5, myUploadErrItemData.SignPic5Path);
						myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic6, myUploadErrItemData.SignPic6Path);
					}
					
					if(!MyString.isEmptyStr(myUploadErrItemData.SignPic7Path) || !MyString.isEmptyStr(myUploadErrItemData.SignPic8Path) || !MyString.isEmptyStr(myUploadErrItemData.SignPic9Path)){
						myNewThingsItem.myIncludeNewThings.mLLPic3.setVisibility(View.VISIBLE);
						myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic7, myUploadErrItemData.SignPic7Path);
						myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic8, myUploadErrItemData.SignPic8Path);
						myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvPic9, myUploadErrItemData.SignPic9Path);
					}
				}
			}
			
			
			// Local videos use the first picture path as their cover.
			if(!MyString.isEmptyStr(myUploadErrItemData.SignVideoPath)){//视频显示
				myNewThingsItem.myIncludeNewThings.mRLVideo.setVisibility(View.VISIBLE);//显示视频布局mRLVideo
				
				MyLog.d(this, "本地：path = "+myUploadErrItemData.SignVideoPath);

				myNewThingsItem.myIncludeNewThings.mIvVideoIcon.setVisibility(View.VISIBLE);//显示播放按钮
				myNewThingsItem.myIncludeNewThings.mProgressBar.setVisibility(View.GONE);//隐藏缓冲视图
				myNewThingsItem.myIncludeNewThings.mIvVideoPic.setVisibility(View.VISIBLE);//显示主图
				
				myNewThingsItem.setImageViewPath(myNewThingsItem.myIncludeNewThings.mIvVideoPic, myUploadErrItemData.SignPicPath);
			}

			if(!MyString.isEmptyStr(myUploadErrItemData.SignVoicePath)){//语音显示
				
				if(!MyString.isEmptyStr(myUploadErrItemData.SignVoiceDuration)){
					myNewThingsItem.myIncludeNewThings.mTvVoiceTime.setText(myUploadErrItemData.SignVoiceDuration+"\"");//语音长度
				}
				myNewThingsItem.myIncludeNewThings.mRLVoiceLayout.setVisibility(View.VISIBLE);//显示语音布局
			}
			// Uses the same 省/市 and city-prefix rules as server rows, but checks only
			// myIsShowLocation. The coordinates are turned into strings by concatenation before
			// the "-180" test.
			if(myIsShowLocation()){
				if(!MyString.isEmptyStr(myUploadErrItemData.Location)){
					
					if(myUploadErrItemData.Location.contains("省") && myUploadErrItemData.Location.contains("市")){//如果包含这两个字，所描就地址就不进行处理
							myNewThingsItem.myIncludeNewThings.mTvAddress.setText(myUploadErrItemData.Location);
					}else{//不包含，所以就进行直辖市添加处理
						MyLog.d(this, "myUploadErrItemData.City  == "+myUploadErrItemData.City);
						if(!MyString.isEmptyStr(myUploadErrItemData.City)){
							myNewThingsItem.myIncludeNewThings.mTvAddress.setText(myUploadErrItemData.City+"·"+myUploadErrItemData.Location);
						}else{
							myNewThingsItem.myIncludeNewThings.mTvAddress.setText(myUploadErrItemData.Location);
						}
					}
					myNewThingsItem.myIncludeNewThings.mTvAddress.setVisibility(View.VISIBLE);
					//经纬度无效时地点名称为灰色，不能进行跳转，否则为蓝色，可以进行跳转
					if(MyString.isEmptyStr(myUploadErrItemData.latitude+"") || "-180".equals(myUploadErrItemData.latitude+"") 
							|| MyString.isEmptyStr(myUploadErrItemData.longitude+"") || "-180".equals(myUploadErrItemData.longitude+"")){
						myNewThingsItem.myIncludeNewThings.mTvAddress.setTextColor(0xff969696);
					}else{
						myNewThingsItem.myIncludeNewThings.mTvAddress.setTextColor(0xff69b2e4);
					}
				}else{
					myNewThingsItem.myIncludeNewThings.mTvAddress.setVisibility(View.GONE);
				}
			}else{
				myNewThingsItem.myIncludeNewThings.mTvAddress.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Puts every recorded voice icon back to its idle image without stopping any playback.
	 */
	public void resetView(){
		
		for (Integer key : AudioViews.keySet()) {  
			AudioViews.get(key).setBackgroundResource(R.drawable.ly_speech_three);
		}  
	}
	
	/**
	 * Intentionally empty; handlers are attached by the private overload.
	 */
	@Override
	protected void mySetOnClick(int position) {
	}
	
	/**
	 * Every listener captures the map object taken from mList at bind time. Edits made by the
	 * praise handler therefore change the list entry itself. The video click needs an SD card; it
	 * prefers the server URL and otherwise uses the local path with video_isLoc set. If neither is
	 * available, the player is started with no path extras.
	 */
	private void mySetOnClick(final int position, 
			final MyNewThingsItemOne myNewThingsItem) {
		final Map<String, Object> map = mList.get(position);
		myNewThingsItem.myIncludeNewThings.mRLVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!MySDCard.isSDCardExist()){
					MyToast.showToast("未检测到SD卡");
					return;
				}
				Intent intent = new Intent(mContext, MyVideoPlayerActivity.class);
				if(map.containsKey("signVideo") && !MyString.isEmptyStr(map.get("signVideo").toString())){
					intent.putExtra("video_path", map.get("signVideo").toString());//视频地址
					intent.putExtra("pic_path", map.get("signPic").toString());//显示图片
					MyLog.d(this, "网络：path = "+map.get("signVideo").toString());
					
				}else{//等待本地
					if(map.containsKey("Load") && map.containsKey("ItemId") && map.containsKey("ItemData")){
						MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData)map.get("ItemData");
						if(!MyString.isEmptyStr(myUploadErrItemData.SignVideoPath)){//视频地址
							MyLog.d(this, "本地：path = "+myUploadErrItemData.SignVideoPath);
							intent.putExtra("video_path", myUploadErrItemData.SignVideoPath);
							intent.putExtra("pic_path", myUploadErrItemData.SignPicPath);
							intent.putExtra("video_isLoc", true);
						}
					}
				}
				mActivity.startActivity(intent);
			}
		});
		
		// A tap anywhere on the row opens activity or post details with isComment false. Tapping
		// the comment count does the same with isComment true.
		View.OnClickListener mClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if((map.containsKey("activityId") && !MyString.isEmptyStr(map.get("activityId").toString()))){
					myItemClickToActivity(position, false);
				}else{
					myItemClickToThing(position, false);
				}
			}
		};
		
		myNewThingsItem.myIncludeNewThings.mRlAllLayout.setOnClickListener(mClickListener);
		
		// On a local row, the head opens the current user's profile and reloads the head image. A
		// shopId opens the shop page with its name, or "" if there is none. Otherwise it opens the
		// poster's profile, passing only the fields that are present, and requires userId.
		myNewThingsItem.myIncludeNewThings.mIvheadIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(map.containsKey("ItemId") && map.containsKey("ItemData")){
					MyImageDownLoader.displayImage(mMyUserDbInfo.mStrPic,myNewThingsItem.myIncludeNewThings.mIvheadIcon,1,true,mMyUserDbInfo.mIntSex+"");
					Map<String,Object> tempMap = new HashMap<String,Object>();
					tempMap.put("id", mMyUserDbInfo.mStrUserId);
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, tempMap);
				}else if(map.containsKey("shopId") && !MyString.isEmptyStr(map.get("shopId").toString())){
					Intent intent = new Intent(mContext, CircleSiteNewTabActivity.class);
					intent.putExtra("id", map.get("shopId").toString());//店铺id
					intent.putExtra("name", isEmptyStr(map, "shopName") ? "" : map.get("shopName").toString());//店铺名称
					mActivity.startActivity(intent);
				}else{
					Map<String,Object> map1 = new HashMap<String, Object>();
					map1.put("id", map.get("userId").toString());
					if(map.containsKey("userName") && !MyString.isEmptyStr(map.get("userName").toString())){
						map1.put("name", map.get("userName").toString());
					}
					if(map.containsKey("birthday") && !MyString.isEmptyStr(map.get("birthday").toString())){
						map1.put("birthday", map.get("birthday").toString());
					}
					if(map.containsKey("userPic") && !MyString.isEmptyStr(map.get("userPic").toString())){
						map1.put("pic", map.get("userPic").toString());
					}
					if(map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())){
						map1.put("sex", map.get("sex").toString());
					}
					if(map.containsKey("isBlock") && !MyString.isEmptyStr(map.get("isBlock").toString())){
						map1.put("isBlock", map.get("isBlock").toString());
					}
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, map1);
				}
			}
		});
		
		myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if((map.containsKey("activityId") && !MyString.isEmptyStr(map.get("activityId").toString()))){
						myItemClickToActivity(position, true);
				}else{
						myItemClickToThing(position, true);
				}
			}
		});
		// For local rows, praise works only after the upload has succeeded (state 1). It sets
		// counts to 1 or 0 and commentCnt to 0, and stores the upload id as "id". For server rows
		// it toggles isAttention and adjusts attentionCnt by one, then calls myPraise, and only
		// then sends the request using map "id". On an activity row, the tap opens the activity
		// instead.
		myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(map.containsKey("ItemId") && map.containsKey("ItemData")){
					
					MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData)map.get("ItemData");//新鲜事数据
					
					if(myUploadErrItemData != null && myUploadErrItemData.getState() ==  1){
					
						if(map.containsKey("isAttention") && "1".equals(map.get("isAttention").toString())){
							map.put("attentionCnt", 0);
							map.put("commentCnt", 0);
							map.put("isAttention", 0);
							praiseClickDel(myUploadErrItemData.getId());
						}else{
							map.put("attentionCnt", 1);
							map.put("commentCnt", 0);
							map.put("isAttention", 1);
							praiseClick(myUploadErrItemData.getId());
						}
						map.put("id", myUploadErrItemData.getId());
						myPraise(position,map);
					}
					
				}else{
					if((map.containsKey("activityId") && !MyString.isEmptyStr(map.get("activityId").toString()))){
						
						myItemClickToActivity(position, false);
					}else{
						if(map.containsKey("isAttention") && !MyString.isEmptyStr(map.get("isAttention").toString())){
							int praiseCount = 1;
							if(Integer.parseInt(map.get("isAttention").toString()) == 0){//是否被点赞
								map.put("isAttention", 1);
							}else{
								praiseCount = -1;
								map.put("isAttention", 0);
							}
							
							if(map.containsKey("attentionCnt")){//点赞次数
								try {
									// Example: isAttention 0 and attentionCnt "5" become
									// isAttention 1 and attentionCnt 6, followed by praiseClick.
									// If the count does not parse, the exception is caught and the
									// count is left as it was.
									int praisecount = Integer.parseInt(map.get("attentionCnt").toString())+praiseCount;
									map.put("attentionCnt", praisecount);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							
							myPraise(position, map);
							
							switch(praiseCount){
								case -1: praiseClickDel(map.get("id").toString());break;
								case 1: praiseClick(map.get("id").toString());break;
							}
							
						}
					}
				}
			}
		});
		// On a local row, the map opens only when the coordinates pass the validity test. On a
		// server row with valid coordinates, an isShop value other than -1 opens that shop, with
		// location as its name. Otherwise the map opens with the coordinates parsed as doubles.
		myNewThingsItem.myIncludeNewThings.mTvAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(map.containsKey("ItemId") && map.containsKey("ItemData")){
					
					MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData)map.get("ItemData");//新鲜事数据
					
					if(myUploadErrItemData != null &&!MyString.isEmptyStr(myUploadErrItemData.latitude+"") 
							&& !"-180".equals(myUploadErrItemData.latitude+"") 
							&& !MyString.isEmptyStr(myUploadErrItemData.longitude+"") 
							&& !"-180".equals(myUploadErrItemData.longitude+"")){
						Intent intent = new Intent(mContext, BDMapTowPointActivity.class);
						intent.putExtra("latitude", myUploadErrItemData.latitude);//纬度
						intent.putExtra("longitude", myUploadErrItemData.longitude);//经度
						intent.putExtra("name", myUploadErrItemData.Location);//地址
						intent.putExtra("address", myUploadErrItemData.Location);//地址
						mActivity.startActivity(intent);
					}
					
				}else{
					
					if(map.containsKey("latitude") 
							&& !MyString.isEmptyStr(map.get("latitude").toString())
							&& !"-180".equals(map.get("latitude").toString())
							&& map.containsKey("longitude") 
							&& !MyString.isEmptyStr(map.get("longitude").toString())
							&& !"-180".equals(map.get("longitude").toString())){
						if(map.containsKey("isShop") && !MyString.isEmptyStr(map.get("isShop").toString())

								&& Integer.parseInt(map.get("isShop").toString()) !=  -1){
							Intent intent = new Intent(mContext, CircleSiteNewTabActivity.class);
							intent.putExtra("id", map.get("isShop").toString());//店铺id
							intent.putExtra("name", map.get("location").toString());//地址
							mActivity.startActivity(intent);
						}else{
							Intent intent = new Intent(mContext, BDMapTowPointActivity.class);
							intent.putExtra("latitude", Double.parseDouble(map.get("latitude").toString()));//纬度
							intent.putExtra("longitude", Double.parseDouble(map.get("longitude").toString()));//经度
							intent.putExtra("name", map.get("location").toString());//地址
							intent.putExtra("address", map.get("location").toString());//地址
							mActivity.startActivity(intent);
						}
					}
				}
			}
		});

		// Picture indices are 1-based. mIvPhoto and mIvPic1 both open index 1.
		myNewThingsItem.myIncludeNewThings.mIvPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showBigImageView(map,1);
			}
		});
		
		myNewThingsItem.myIncludeNewThings.mIvPic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBigImageView(map,1);
			}
		});
		
		myNewThingsItem.myIncludeNewThings.mIvPic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBigImageView(map,2);
			}
		});
		
		myNewThingsItem.myIncludeNewThings.mIvPic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBigImageView(map,3);
			}
		});
		
		
		// In the four-picture layout, cells 4 and 5 hold the third and fourth pictures, so they
		// open index 3 and 4 instead of 4 and 5.
		myNewThingsItem.myIncludeNewThings.mIvPic4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBigImageView(map, isFourPic(map) ? 3 : 4);
			}
		});
		
		myNewThingsItem.myIncludeNewThings.mIvPic5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBigImageView(map, isFourPic(map) ? 4 : 5);
			}
		});
		
		myNewThingsItem.myIncludeNewThings.mIvPic6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBigImageView(map,6);
			}
		});
		
		myNewThingsItem.myIncludeNewThings.mIvPic7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBigImageView(map,7);
			}
		});
		
		myNewThingsItem.myIncludeNewThings.mIvPic8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBigImageView(map,8);
			}
		});
		
		myNewThingsItem.myIncludeNewThings.mIvPic9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBigImageView(map,9);
			}
		});
		
		//点击语音播放监听
		myNewThingsItem.myIncludeNewThings.mRLVoiceLayout.setOnClickListener(new View.OnClickListener() {
			// Tapping a row other than the one playing starts its clip, and tapping the same row
			// again stops playback. The work runs on a new thread because a server clip is
			// downloaded to a file before it can play. Icon changes and playback start go back to
			// the UI thread.
			public void onClick(View v) {
				if (mIntCurrentPosition != position) {
					mIntCurrentPosition = position;
					new Thread() {
						public void run() {
							// Stops whatever clip is playing before a new path is resolved.
							MyVoiceUtil.killMediaPlayer();
							
							String path = "";
							
							if(map.containsKey("ItemId") && map.containsKey("ItemData")){//本地语音
								if(map.containsKey("ItemData")){
									MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData)map.get("ItemData");//新鲜事数据
									if(myUploadErrItemData != null && !MyString.isEmptyStr(myUploadErrItemData.SignVoicePath)){
										
										path = myUploadErrItemData.SignVoicePath;
										
									}
								}
							}else{//网络语音
								String strPath =  map.get("signVoice").toString();
								MyLog.d(this, "语音下载：path = "+strPath);
								path = MyVoiceUtil.downloadVoice(strPath);
								MyLog.d(this, "语音下载完成：path = "+path);
							}
							
							// Nothing happens when the path is empty or there is no SD card, and a
							// toast is shown when the file does not exist.
							if(!MyString.isEmptyStr(path) && MySDCard.isSDCardExist()){
								final File toBePlay = new File(path);
								if (!toBePlay.exists()) {
									mActivity.runOnUiThread(new Runnable() {
										public void run() {
											MyToast.showToast(mContext, "音频文件不存在！");
										}
									});
									return;
								}
								mActivity.runOnUiThread(new Runnable() {
									public void run() {
										// mIntCurrentPosition is read again at this moment, and
										// playback starts only if that position has a recorded
										// voice icon.
										if (AudioViews != null && AudioViews.containsKey(mIntCurrentPosition)) {
											for (Integer key : AudioViews.keySet()) {  
												AudioViews.get(key)
														.setBackgroundResource(R.drawable.ly_speech_three);
											}  
									        
									        AudioViews.get(mIntCurrentPosition).setBackgroundResource(R.drawable.scene_voice_paly);
								        	// The playing background must be an AnimationDrawable.
								        	// stop() comes before start() because start() does
								        	// nothing while the animation is already running, and
								        	// this makes it restart from the first frame.
								        	final AnimationDrawable playAudioAnimation = (AnimationDrawable)AudioViews.get(mIntCurrentPosition).getBackground();
								            playAudioAnimation.stop();
							            	playAudioAnimation.start();
							                MyVoiceUtil.playRecording(toBePlay);
							                MyVoiceUtil.getAudioPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								                // When playback completes, the animation stops, the
								                // position goes back to the 999 sentinel, and all
								                // icons return to idle.
								                public void onCompletion(MediaPlayer mp) {
								                	playAudioAnimation.stop();
								                	mIntCurrentPosition = 999;
								                	for (Integer key : AudioViews.keySet()) {  
														AudioViews.get(key).setBackgroundResource(R.drawable.ly_speech_three);
													}
								                }
											});
										}
									}
								});
							}
						};
					}.start();
				}else{//停止各种音频文件播放
					// A second tap on the same row stops the player and resets every icon.
					mIntCurrentPosition = 999;
					MyVoiceUtil.killMediaPlayer();
					for (Integer key : AudioViews.keySet()) {  
						AudioViews.get(key).setBackgroundResource(R.drawable.ly_speech_three);
					}
				}
			}
		});
		// The holder calls these for the re-upload and delete actions. Delete forwards only for
		// local rows that have both ItemId and ItemData.
		myNewThingsItem.setmReUpladOrDel(new MyNewThingsItemOne.ReUpladOrDel() {
			
			@Override
			public void reUplad() {
				MyLog.i(this, "重新上传");
				myReUpload(position,map);
			}
			
			@Override
			public void del() {
				MyLog.i(this, "删除");
				if(map.containsKey("ItemId") && map.containsKey("ItemData")){
					String strItemId = map.get("ItemId").toString();
					myDel(position,strItemId);
				}
			}
		});
	}
	
	/** 两行四格：第三、四张图在第4、5格 */
	private boolean isFourPic(Map<String, Object> map){
		// Uses the upload paths when ItemData is present and the server keys otherwise. This
		// matches the four-cell test in both binders.
		if(map.containsKey("ItemData")){
			MyUploadErrItemData data = (MyUploadErrItemData)map.get("ItemData");
			return data != null && !MyString.isEmptyStr(data.SignPic4Path) && MyString.isEmptyStr(data.SignPic5Path);
		}
		return !isEmptyStr(map, "signPic4") && isEmptyStr(map, "signPic5");
	}

	/**
	 * Builds the list of non-empty pictures in order from 1 to 9 and opens the browser at index −
	 * 1. For example, four pictures with cell 5 tapped give index 4, so position 3, the fourth
	 * picture. A local row opens only if the tapped picture's own path is non-empty.
	 */
	private void showBigImageView(Map<String, Object> map,int index){
		
		if(map.containsKey("ItemData")){//本地数据
			
			MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData)map.get("ItemData");
		
			String picPath = getPicUriKeyLoad(myUploadErrItemData, index);
			
			if(myUploadErrItemData != null && !MyString.isEmptyStr(picPath)){
				List<String> list = new ArrayList<String>();
				for (int i = 1; i < 10; i++) {
					
					String path = getPicUriKeyLoad(myUploadErrItemData, i);
					
					if(!MyString.isEmptyStr(path)){
						list.add(path);
					}
				}
				
				myToPicBrow(list, index - 1, true);
			}
		}else{
			List<String> list = new ArrayList<String>();
			
			if(map.containsKey("signPic") && !MyString.isEmptyStr(map.get("signPic").toString())){
				list.add(map.get("signPic").toString());
			}
			if(map.containsKey("signPic2") && !MyString.isEmptyStr(map.get("signPic2").toString())){
				list.add(map.get("signPic2").toString());
			}
			if(map.containsKey("signPic3") && !MyString.isEmptyStr(map.get("signPic3").toString())){
				list.add(map.get("signPic3").toString());
			}
			if(map.containsKey("signPic4") && !MyString.isEmptyStr(map.get("signPic4").toString())){
				list.add(map.get("signPic4").toString());
			}
			if(map.containsKey("signPic5") && !MyString.isEmptyStr(map.get("signPic5").toString())){
				list.add(map.get("signPic5").toString());
			}
			if(map.containsKey("signPic6") && !MyString.isEmptyStr(map.get("signPic6").toString())){
				list.add(map.get("signPic6").toString());
			}
			if(map.containsKey("signPic7") && !MyString.isEmptyStr(map.get("signPic7").toString())){
				list.add(map.get("signPic7").toString());
			}
			if(map.containsKey("signPic8") && !MyString.isEmptyStr(map.get("signPic8").toString())){
				list.add(map.get("signPic8").toString());
			}
			if(map.containsKey("signPic9") && !MyString.isEmptyStr(map.get("signPic9").toString())){
				list.add(map.get("signPic9").toString());
			}
			
			myToPicBrow(list, index - 1,false);
		}
	}
	
	/**
	 * Returns "" for an index outside 1 to 9.
	 */
	private String getPicUriKeyLoad(MyUploadErrItemData myUploadErrItemData,int index){
		
		String path = "";
		
		switch(index){
			case 1: path =  myUploadErrItemData.SignPicPath; break;
			case 2: path =  myUploadErrItemData.SignPic2Path; break;
			case 3: path =  myUploadErrItemData.SignPic3Path; break;
			case 4: path =  myUploadErrItemData.SignPic4Path; break;
			case 5: path =  myUploadErrItemData.SignPic5Path; break;
			case 6: path =  myUploadErrItemData.SignPic6Path; break;
			case 7: path =  myUploadErrItemData.SignPic7Path; break;
			case 8: path =  myUploadErrItemData.SignPic8Path; break;
			case 9: path =  myUploadErrItemData.SignPic9Path; break;
		}
		
		return path;
	}
	
	/**
	 * Maps a 1-based index to its server key, from signPic through signPic9, and returns ""
	 * outside 1 to 9.
	 */
	@SuppressWarnings("unused")
	private String getPicUriKeyServer(int index){
		
		String key = "";
		
		switch(index){
			case 1: key =  "signPic"; break;
			case 2: key =  "signPic2"; break;
			case 3: key =  "signPic3"; break;
			case 4: key =  "signPic4"; break;
			case 5: key =  "signPic5"; break;
			case 6: key =  "signPic6"; break;
			case 7: key =  "signPic7"; break;
			case 8: key =  "signPic8"; break;
			case 9: key =  "signPic9"; break;
		}
		
		return key;
	}
	
	/**
	 * Opens the picture browser in view mode with the list and the 0-based selected position. The
	 * list passed in is always an ArrayList, so the Serializable cast holds. CHAT_STATUS 2 is
	 * added only for local files.
	 */
	private void myToPicBrow(List<String> list,int index,boolean isLocPic){
		Bundle bundle = new Bundle();
		Intent intent = new Intent(mContext, PictureBrowsingActivity.class);
		bundle.putBoolean(BROWS_OR_ALBUM, false);//查看大图
		bundle.putBoolean(PIC_POINT, true);
		bundle.putSerializable(LIST_DATA, (Serializable) list);
		bundle.putInt(SELECT_POSITION, index);
		if(isLocPic){
			bundle.putInt(CHAT_STATUS, 2);
		}
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
	}
	
	/**
	 * 点赞
	 * @param thingID
	 */
	private void praiseClick(final String thingID){
		// The URL parameters are the user id, "attention" and the post id, and the request map
		// carries userId and apiVersion 2. The response code is parsed, but the switch has no
		// cases, so the count and icon already set by the click handler stay as they are.
		new PraiseNewThingAtPost(mActivity, false) {
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				list.add("attention");
				list.add(thingID);
				return list;
			}
			
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject object = new JSONObject(result);
						int code = -1;
						if(object.has("code")){
							code = object.getInt("code");
						}
						switch(code){
							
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
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mapParma = new HashMap<String, Object>();
				mapParma.put("userId", mMyUserDbInfo.mStrUserId);
				mapParma.put("apiVersion", 2);
				return mapParma;
			}
		}.execute("");
		
	}
	
	/**
	 * 取消点赞
	 * @param thingID
	 */
	private void praiseClickDel(final String thingID){
		// The DELETE counterpart of praiseClick, with the same URL parameters and request map. It
		// is built with mContext rather than mActivity.
		new DelPraiseNewThingAtDelete(mContext, false) {
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				list.add("attention");
				list.add(thingID);
				return list;
			}
			
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject object = new JSONObject(result);
						int code = -1;
						if(object.has("code")){
							code = object.getInt("code");
						}
						switch(code){
							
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
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mapParma = new HashMap<String, Object>();
				mapParma.put("userId", mMyUserDbInfo.mStrUserId);
				mapParma.put("apiVersion", 2);
				return mapParma;
			}
		}.execute("");
	}
	
	/**
	 * Called with isComment true from the comment count, and false from a row tap.
	 */
	protected abstract void myItemClickToThing(int position,boolean isComment);
	
	/**
	 * Called from a row tap, the comment count, or the praise count on activity rows.
	 */
	protected abstract void myItemClickToActivity(int position,boolean isComment);
	
	/**
	 * Receives the live list entry after isAttention and the counts have already been changed.
	 */
	protected abstract void myPraise(int position,Map<String,Object> map);
	
	/**
	 * Called when the holder's re-upload action fires, with the row's map.
	 */
	protected abstract void myReUpload(int position,Map<String,Object> map);
	
	/**
	 * Receives the local row's ItemId as a string.
	 */
	protected abstract void myDel(int position,String ItemId);
	
	/**
	 * Called once from the constructor. The result feeds local row headers, the head tap on local
	 * rows, and the userId in praise requests.
	 */
	protected abstract MyUserDbInfo setCurrentMyUserDbInfo();
}
