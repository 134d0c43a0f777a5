/*
 * Binds activity-list rows: each row is a map from mList, and its optional string-valued keys
 * decide what a shared MyActivityListItem holder shows and where taps lead. myInitItem creates or
 * recycles the holder and stores it in myActivityListItem. mySetView and mySetOnClick then work on
 * that field, so myInitItem must have run first for the same row. A row shows either a user (when
 * userId is present) or a shop, and it shows activity details only when activityId is present.
 * Taps open a shop screen, a user profile, a picture viewer or a two-point map, while row and
 * comment-count taps go to the subclass through myItemClick.
 */
package com.xx.yoju.activity.ActivityList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;

import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.BDMapTowPointActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Linkmovement.MySpanForLink;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MyActivityListAdapter extends MyBaseAdapter{
	/**
	 * Bundle key for the one-picture list handed to PictureBrowsingActivity.
	 */
	private final String LIST_DATA = "LIST_DATA";
	/**
	 * Bundle key for the boolean that is put as false when opening the picture viewer.
	 */
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	/**
	 * Holder of the row currently being bound; every myInitItem call reassigns it, and mySetView
	 * and mySetOnClick read it.
	 */
	private MyActivityListItem myActivityListItem = null;
    /**
     * Left-hand icon for the activity time text; like the other drawables, its bounds are set in
     * the constructor.
     */
    private Drawable mActivityTimeDrawable = null;
    //评论的drawable
 	private Drawable mLeaveMsgDrawable = null;
 	//性别的图片drawable
 	private Drawable mNanDrawable = null;
 	private Drawable mNvDrawable = null;
 	/**
 	 * Left-hand icon for the mTvPraiseCount text.
 	 */
 	private Drawable mBaoMingDrawable = null;
 	/**
 	 * Only the value 1 lets mySetView put the city in front of a location; -1 is the default
 	 * before the constructor assigns it.
 	 */
 	private int mIntType = -1;
 	/**
 	 * Applies the activityInfo text to the content view through setSpanForView.
 	 */
 	private MySpanForLink mySpanForLink = null;
	/**
	 * Loads the five drawables once so every row shares them. Their bounds must be set here
	 * because mySetView attaches them with setCompoundDrawables, which draws at the drawable's own
	 * bounds and shows nothing while those are zero; each uses its minimum width and height.
	 */
	public MyActivityListAdapter(Context context,Activity activity,int intType) {
		super(context,activity);
		mIntType = intType;
		mySpanForLink = new MySpanForLink(context);
		mNanDrawable = mActivity.getResources().getDrawable(R.drawable.tab_nan_ic);
		mNanDrawable.setBounds(0, 0, mNanDrawable.getMinimumWidth(), mNanDrawable.getMinimumHeight());
		mNvDrawable = mActivity.getResources().getDrawable(R.drawable.tab_nv_ic);
		mNvDrawable.setBounds(0, 0, mNvDrawable.getMinimumWidth(), mNvDrawable.getMinimumHeight());
		mBaoMingDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_renshubtn);
		mBaoMingDrawable.setBounds(0, 0, mBaoMingDrawable.getMinimumWidth(), mBaoMingDrawable.getMinimumHeight());
		mLeaveMsgDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_pinlunbtn);
		mLeaveMsgDrawable.setBounds(0, 0, mLeaveMsgDrawable.getMinimumWidth(), mLeaveMsgDrawable.getMinimumHeight());
		mActivityTimeDrawable = mActivity.getResources().getDrawable(R.drawable.activitys_time_ic);
		mActivityTimeDrawable.setBounds(0, 0, mActivityTimeDrawable.getMinimumWidth(), mActivityTimeDrawable.getMinimumHeight());
	}

	@Override
	protected View myInitItem(int position, View convertView) {
		// A fresh row gets a new holder, which finds its views and tags itself onto the view. A
		// recycled row gets that holder back from the tag and blanks it, so text and images from
		// an earlier position do not show through.
		if (convertView == null) {
			myActivityListItem = new MyActivityListItem(mContext);
		    convertView = myActivityListItem.myFindView(position,convertView);
		} else {
			myActivityListItem = (MyActivityListItem) convertView.getTag();
			myActivityListItem.myFormatView();
		}
		return convertView;
	}



	@SuppressWarnings("deprecation")
	@Override
	protected void mySetView(int position) {
		// A null or empty list leaves the row untouched; otherwise position must be a valid index
		// into mList.
		if(mList == null || mList.size() ==0){
			return;
		}
		Map<String, Object> map = mList.get(position);
		// Most keys are read the same way: the key must be present and non-empty after toString,
		// or a fallback is used. The leading spaces in the count put a gap after the left drawable
		// set further down; the fallback "0" has no spaces.
		if(map.containsKey("attentionCnt") && !MyString.isEmptyStr(map.get("attentionCnt").toString())){
			myActivityListItem.myIncludeNewActivity.mTvPraiseCount.setText("  " + map.get("attentionCnt").toString());
		}else{
			myActivityListItem.myIncludeNewActivity.mTvPraiseCount.setText("0");
		}
		if(map.containsKey("location") && !MyString.isEmptyStr(map.get("location").toString())){
			String mLocation = map.get("location").toString();
			// A location holding both of two specific characters is shown as is. Otherwise, when
			// mIntType is 1 and city is set, city and location are joined by a separator
			// character, e.g. city "A" and location "B" give "A", the separator, then "B".
			if(mLocation.contains("\u7701") && mLocation.contains("\u5e02")){
				myActivityListItem.myIncludeNewActivity.mTvAddress.setText(mLocation);
			}else{
				if(map.containsKey("city") && !MyString.isEmptyStr(map.get("city").toString()) && mIntType == 1){
					String mCity = map.get("city").toString();
					myActivityListItem.myIncludeNewActivity.mTvAddress.setText(mCity + "\u00b7" +mLocation);
				}else{
					myActivityListItem.myIncludeNewActivity.mTvAddress.setText(mLocation);
				}
			}
			myActivityListItem.myIncludeNewActivity.mTvAddress.setVisibility(View.VISIBLE);
			// Coordinates count as missing when either key is absent, empty or the string "-180".
			// The text color therefore tells whether the address tap handler below will do
			// anything, since it returns early on exactly this test.
			if(!map.containsKey("latitude") || MyString.isEmptyStr(map.get("latitude").toString()) || "-180".equals(map.get("latitude").toString())
					|| !map.containsKey("longitude") || MyString.isEmptyStr(map.get("longitude").toString())|| "-180".equals(map.get("longitude").toString())){
				myActivityListItem.myIncludeNewActivity.mTvAddress.setTextColor(0xFF969696);
			}else{
				myActivityListItem.myIncludeNewActivity.mTvAddress.setTextColor(0xFF69B2E4);
			}
		}else{
			myActivityListItem.myIncludeNewActivity.mTvAddress.setText("");
			myActivityListItem.myIncludeNewActivity.mTvAddress.setVisibility(View.GONE);
		}
		if(map.containsKey("commentCnt") && !MyString.isEmptyStr(map.get("commentCnt").toString())){
			myActivityListItem.myIncludeNewActivity.mTvLeaveMsgCount.setText("  " + map.get("commentCnt").toString());
		}else{
			myActivityListItem.myIncludeNewActivity.mTvLeaveMsgCount.setText("0");
		}
		myActivityListItem.myIncludeNewActivity.mTvLeaveMsgCount.setCompoundDrawables(mLeaveMsgDrawable, null, null, null);
		// Without createdAt, the time text stays as myFormatView cleared it.
		if(map.containsKey("createdAt") && !MyString.isEmptyStr(map.get("createdAt").toString())){
			myActivityListItem.myIncludeNewActivity.mTvTime.setText(MyAppTime.getSiteChatTime(map.get("createdAt").toString(),"yyyy-MM-dd HH:mm:ss"));
		}
		myActivityListItem.myIncludeNewActivity.mTvPraiseCount.setCompoundDrawables(mBaoMingDrawable, null, null, null);
		// Activity fields are bound only when activityId is set.
		if(map.containsKey("activityId") && !MyString.isEmptyStr(map.get("activityId").toString())){
			if(map.containsKey("activityName") && !MyString.isEmptyStr(map.get("activityName").toString())){
				myActivityListItem.myIncludeNewActivity.mTvTitleName.setText(" " + map.get("activityName").toString());
			}else{
				myActivityListItem.myIncludeNewActivity.mTvTitleName.setText("");
			}
			if(map.containsKey("activityType") && !MyString.isEmptyStr(map.get("activityType").toString())){
				// Types 1 to 7 each get their own title icon, and any other number gets the
				// fallback icon; a non-numeric activityType makes parseInt throw
				// NumberFormatException. The icon is set as a background, which myFormatView also
				// clears.
				switch (Integer.parseInt(map.get("activityType").toString())) {
				case 1:
					myActivityListItem.myIncludeNewActivity.mIvTitleIcon.setBackgroundResource(R.drawable.list_sangs_ic);
					break;
				case 2:
					myActivityListItem.myIncludeNewActivity.mIvTitleIcon.setBackgroundResource(R.drawable.list_drink_ic);
					break;
				case 3:
					myActivityListItem.myIncludeNewActivity.mIvTitleIcon.setBackgroundResource(R.drawable.list_food_ic);
					break;
				case 4:
					myActivityListItem.myIncludeNewActivity.mIvTitleIcon.setBackgroundResource(R.drawable.list_movie_ic);
					break;
				case 5:
					myActivityListItem.myIncludeNewActivity.mIvTitleIcon.setBackgroundResource(R.drawable.list_running_ic);
					break;
				case 6:
					myActivityListItem.myIncludeNewActivity.mIvTitleIcon.setBackgroundResource(R.drawable.list_travel_ic);
					break;
				case 7:
					myActivityListItem.myIncludeNewActivity.mIvTitleIcon.setBackgroundResource(R.drawable.list_shopping_ic);
					break;

				default:
					myActivityListItem.myIncludeNewActivity.mIvTitleIcon.setBackgroundResource(R.drawable.list_others_ic);
					break;
				}
			}
			// Without a picture, the view gets the loading placeholder and is hidden.
			if(map.containsKey("activityPic") && !MyString.isEmptyStr(map.get("activityPic").toString())){
				MyImageDownLoader.displayImage(map.get("activityPic").toString(),myActivityListItem.myIncludeNewActivity.mIvPhoto,1, false,"");
				myActivityListItem.myIncludeNewActivity.mIvPhoto.setVisibility(View.VISIBLE);
			}else{
				myActivityListItem.myIncludeNewActivity.mIvPhoto.setImageResource(R.drawable.pics_loading);
				myActivityListItem.myIncludeNewActivity.mIvPhoto.setVisibility(View.GONE);
			}
			if(map.containsKey("activityInfo") && !MyString.isEmptyStr(map.get("activityInfo").toString())){
				String activityInfo = map.get("activityInfo").toString();
				// The text goes through mySpanForLink instead of setText, and the view is then
				// capped at two lines.
				SpannableString spannableString = new SpannableString(activityInfo);
				mySpanForLink.setSpanForView(myActivityListItem.myIncludeNewActivity.mTvContent,spannableString);
				myActivityListItem.myIncludeNewActivity.mTvContent.setMaxLines(2);
				myActivityListItem.myIncludeNewActivity.mTvContent.setVisibility(View.VISIBLE);
			}else{
				myActivityListItem.myIncludeNewActivity.mTvContent.setText("");
				myActivityListItem.myIncludeNewActivity.mTvContent.setVisibility(View.GONE);
			}
			if(map.containsKey("activityEndTimeInfo") && !MyString.isEmptyStr(map.get("activityEndTimeInfo").toString())){
				String str = map.get("activityEndTimeInfo").toString();
				// A value matching the format is rewritten by getThingTime. Any other non-empty
				// value is shown raw after the same label prefix, and a missing value leaves just
				// the prefix.
				if(MyAppTime.IsDateFormat(str,"yyyy-MM-dd HH:mm:ss")){
					myActivityListItem.myIncludeNewActivity.mTvActivityTime.setText("  \u65f6\u95f4\uff1a" + MyAppTime.getThingTime(str,"yyyy-MM-dd HH:mm:ss"));
				}else{
					myActivityListItem.myIncludeNewActivity.mTvActivityTime.setText("  \u65f6\u95f4\uff1a" +str);
				}
			}else{
				myActivityListItem.myIncludeNewActivity.mTvActivityTime.setText("  \u65f6\u95f4\uff1a");
			}
			myActivityListItem.myIncludeNewActivity.mTvActivityTime.setCompoundDrawables(mActivityTimeDrawable, null, null, null);
			myActivityListItem.myIncludeNewActivity.mLLNewThingsLayout.setVisibility(View.VISIBLE);
		}
		// userId decides between user and shop display. Age and the shop badge container are
		// switched with INVISIBLE rather than GONE, so their space stays reserved in both
		// branches.
		if(map.containsKey("userId") && !MyString.isEmptyStr(map.get("userId").toString())){
			myActivityListItem.myIncludeNewActivity.mIvTitleIcon.setVisibility(View.VISIBLE);
			if(map.containsKey("userName") && !MyString.isEmptyStr(map.get("userName").toString())){
				myActivityListItem.myIncludeNewActivity.mTvName.setText(map.get("userName").toString());
			}else{
				myActivityListItem.myIncludeNewActivity.mTvName.setText("");
			}
			// Head image priority: a blocked user (isBlock 1) comes first, then userPic, then a
			// sex-based default. For that default, 0 picks the women image and any other number
			// the men image; with no sex at all, the women image is used.
			if(map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1){
				myActivityListItem.myIncludeNewActivity.mIvheadIcon.setImageResource(R.drawable.user_illegal);
			}else if(map.containsKey("userPic") && !MyString.isEmptyStr(map.get("userPic").toString())){
				MyImageDownLoader.displayImage(map.get("userPic").toString(),myActivityListItem.myIncludeNewActivity.mIvheadIcon,1, false,"");
			}else if(map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())){
				if(Integer.parseInt(map.get("sex").toString()) == 0){
					myActivityListItem.myIncludeNewActivity.mIvheadIcon.setImageResource(R.drawable.the_women_head);
				} else{
					myActivityListItem.myIncludeNewActivity.mIvheadIcon.setImageResource(R.drawable.the_man_head);
				}
			}else{
				myActivityListItem.myIncludeNewActivity.mIvheadIcon.setImageResource(R.drawable.the_women_head);
			}
			if(map.containsKey("birthday") && !MyString.isEmptyStr(map.get("birthday").toString())){
				// Age comes from MyTimes.getAge on birthday, with a space in front; a missing
				// birthday shows " 0".
				myActivityListItem.myIncludeNewActivity.mTvAge.setText(" " + MyTimes.getAge(map.get("birthday").toString(),"yyyy-MM-dd HH:mm:ss"));
			}else{
				myActivityListItem.myIncludeNewActivity.mTvAge.setText(" 0");
			}
			// Sex 0 gets mNvDrawable and one text color; any other number gets mNanDrawable and
			// another color.
			if(map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())){
				if(Integer.parseInt(map.get("sex").toString()) == 0){
					myActivityListItem.myIncludeNewActivity.mTvAge.setCompoundDrawables(mNvDrawable, null, null, null);
					myActivityListItem.myIncludeNewActivity.mTvAge.setTextColor(0xFFF69999);
				} else{
					myActivityListItem.myIncludeNewActivity.mTvAge.setCompoundDrawables(mNanDrawable, null, null, null);
					myActivityListItem.myIncludeNewActivity.mTvAge.setTextColor(0xFF69B2E4);
				}
			}
			myActivityListItem.myIncludeNewActivity.mTvAge.setVisibility(View.VISIBLE);
			myActivityListItem.myIncludeNewActivity.mShopIconLayout.setVisibility(View.INVISIBLE);
		}else{
			myActivityListItem.myIncludeNewActivity.mIvTitleIcon.setVisibility(View.GONE);
			if(map.containsKey("shopName") && !MyString.isEmptyStr(map.get("shopName").toString())){
				myActivityListItem.myIncludeNewActivity.mTvName.setText(map.get("shopName").toString());
			}else{
				myActivityListItem.myIncludeNewActivity.mTvName.setText("");
			}
			if(map.containsKey("shopPic") && !MyString.isEmptyStr(map.get("shopPic").toString())){
				MyImageDownLoader.displayImage(map.get("shopPic").toString(),myActivityListItem.myIncludeNewActivity.mIvheadIcon,1, false,"");
			}else{
				myActivityListItem.myIncludeNewActivity.mIvheadIcon.setImageResource(R.drawable.pics_loading);
			}
			// Badges are added as new ImageViews, so the container is emptied first. Otherwise a
			// recycled row would keep the previous shop's badges and gain another set on each
			// bind.
			myActivityListItem.myIncludeNewActivity.mShopIconLayout.removeAllViews();
			if(map.containsKey("type") && !MyString.isEmptyStr(map.get("type").toString())){
				ImageView imageView = new ImageView(mContext);
				// Types 1, 2, 3 and 5 have badge backgrounds, and any other number still adds an
				// ImageView with no background. For example, type 5 with shopWinningId 3 and
				// isCertification 1 gives three badges in this order: type, award, certification.
				switch (Integer.parseInt(map.get("type").toString())) {
				case 1:
					imageView.setBackgroundResource(R.drawable.android_tab_drink);
					break;
				case 2:
					imageView.setBackgroundResource(R.drawable.android_tab_ktv);
					break;
				case 3:
					imageView.setBackgroundResource(R.drawable.android_tab_nightclub);
					break;
				case 5:
					imageView.setBackgroundResource(R.drawable.android_tab_coffee);
					break;

				default:
					break;
				}
				myActivityListItem.myIncludeNewActivity.mShopIconLayout.addView(imageView);
			}
			// A shopWinningId of -1 means no award badge.
			if(map.containsKey("shopWinningId") && !MyString.isEmptyStr(map.get("shopWinningId").toString()) && Integer.parseInt(map.get("shopWinningId").toString()) != -1){
				ImageView imageView = new ImageView(mContext);
				imageView.setBackgroundResource(R.drawable.android_tab_award);
				myActivityListItem.myIncludeNewActivity.mShopIconLayout.addView(imageView);
			}
			if(map.containsKey("isCertification") && !MyString.isEmptyStr(map.get("isCertification").toString())){
				if(Integer.parseInt(map.get("isCertification").toString()) == 1){
					ImageView imageView = new ImageView(mContext);
					imageView.setBackgroundResource(R.drawable.android_tab_vip);
					myActivityListItem.myIncludeNewActivity.mShopIconLayout.addView(imageView);
				}
			}
			myActivityListItem.myIncludeNewActivity.mTvAge.setVisibility(View.INVISIBLE);
			myActivityListItem.myIncludeNewActivity.mShopIconLayout.setVisibility(View.VISIBLE);
		}
	}



	@Override
	protected void mySetOnClick(final int position) {
		// Each listener captures position and reads mList only when tapped, so it sees the list as
		// it is at click time.
		myActivityListItem.myIncludeNewActivity.mRlAllLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myItemClick(position,false);
			}
		});
		// With shopId set, the shop screen opens with shopId as its id. Otherwise the profile
		// route gets a map built from the row: userId becomes id and is read without a presence
		// check, and the optional keys are copied only when non-empty, with userName renamed to
		// name and userPic to pic.
		myActivityListItem.myIncludeNewActivity.mIvheadIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				Map<String, Object> map = mList.get(position);
				if(map.containsKey("shopId") && !MyString.isEmptyStr(map.get("shopId").toString())){
					intent = new Intent(mContext,CircleSiteNewTabActivity.class);
					intent.putExtra("id", map.get("shopId").toString());
					mActivity.startActivity(intent);
				}else{
					Map<String, Object> tempMap = new HashMap<String, Object>();
					tempMap.put("id", map.get("userId").toString());
					if(map.containsKey("userName") && !MyString.isEmptyStr(map.get("userName").toString())){
						tempMap.put("name", map.get("userName").toString());
					}
					if(map.containsKey("birthday") && !MyString.isEmptyStr(map.get("birthday").toString())){
						tempMap.put("birthday", map.get("birthday").toString());
					}
					if(map.containsKey("userPic") && !MyString.isEmptyStr(map.get("userPic").toString())){
						tempMap.put("pic", map.get("userPic").toString());
					}
					if(map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())){
						tempMap.put("sex", map.get("sex").toString());
					}
					if(map.containsKey("isBlock") && !MyString.isEmptyStr(map.get("isBlock").toString())){
						tempMap.put("isBlock", map.get("isBlock").toString());
					}
					ToPersonalOtherOrMain.toActivity(mActivity,mContext,tempMap);
				}
			}
		});
		// Tapping the comment count reaches the subclass with isLeaveMsg true; tapping the row
		// itself passes false.
		myActivityListItem.myIncludeNewActivity.mTvLeaveMsgCount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myItemClick(position,true);
			}
		});
		myActivityListItem.myIncludeNewActivity.mIvPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, Object> map = mList.get(position);
				// An empty activityPic makes the tap do nothing; otherwise that single picture is
				// sent as a one-element list.
				if(MyString.isEmptyStr(map.get("activityPic").toString())){
					return;
				}
				List<String> list = new ArrayList<String>();
				list.add(map.get("activityPic").toString());
				Bundle bundle = new Bundle();
				Intent intent = new Intent(mContext,PictureBrowsingActivity.class);
				bundle.putBoolean(BROWS_OR_ALBUM, false); 
				// ArrayList implements Serializable, so the cast holds for the list built above.
				bundle.putSerializable(LIST_DATA,(Serializable) list);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		});
		myActivityListItem.myIncludeNewActivity.mTvAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, Object> map = mList.get(position);
				// This is the same coordinate test as in mySetView, so an address drawn in the
				// first color ignores taps.
				if(!map.containsKey("latitude") || MyString.isEmptyStr(map.get("latitude").toString()) || "-180".equals(map.get("latitude").toString())
						|| !map.containsKey("longitude") || MyString.isEmptyStr(map.get("longitude").toString())|| "-180".equals(map.get("longitude").toString())){
					return;
				}
				// A row whose isShop is set and not -1 opens that shop's screen with the isShop
				// value as the id, and never reaches the map.
				if(map.containsKey("isShop") && !MyString.isEmptyStr(map.get("isShop").toString()) && Integer.parseInt(map.get("isShop").toString()) != -1){
					Intent intent = new Intent(mContext,CircleSiteNewTabActivity.class);
					intent.putExtra("id", map.get("isShop").toString());
					mActivity.startActivity(intent);
					return;
				}
				// Otherwise the map screen gets both coordinates parsed as doubles, and location
				// serves as both name and address.
				Intent intent = new Intent(mContext , BDMapTowPointActivity.class);
				intent.putExtra("latitude", Double.parseDouble(map.get("latitude").toString()));
				intent.putExtra("longitude", Double.parseDouble(map.get("longitude").toString()));
				intent.putExtra("name", map.get("location").toString());
				intent.putExtra("address", map.get("location").toString());
				mActivity.startActivity(intent);
			}
		});
	}
	/**
	 * Subclasses decide what a tap does; isLeaveMsg is true only for the comment-count tap.
	 */
	protected abstract void myItemClick(int position,boolean isLeaveMsg);

}
