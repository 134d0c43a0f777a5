/*
 * Binds each comment row of a message-details list from the maps held in mList, and wires taps on
 * a row to profile screens or to a reply action left to subclasses. For each position, myInitItem
 * must run first, because it stores the row's MyLeaveMessageDetailsItem in a field that mySetView
 * and mySetOnClick then write into. mySetView also asks for more data through myAddListData when
 * the visible position nears the end of the list. Comment text goes through FaceConversionUtil for
 * emoji and then MySpanForLink. Reply rows get a coloured name span built with MyTextViewSetSpan.
 */
package com.xx.yoju.activity.LeaveMessageDetails;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Chat.Emoji.FaceConversionUtil;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Linkmovement.MySpanForLink;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyTextView.MyTextViewSetSpan;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.HashMap;
import java.util.Map;

public abstract class MyLeaveMessageDetailsAdapter extends MyBaseAdapter {

	/**
	 * Holder for the row currently being bound, reassigned on every myInitItem call and read by
	 * mySetView and the click wiring that follow it.
	 */
	private MyLeaveMessageDetailsItem myLeaveMessageDetailsItem = null;

	private Map<String, Object> map = null;
	private Map<String, Object> tempMap = null;

	/**
	 * Built once in the constructor and reused for every row's comment text.
	 */
	private MySpanForLink mySpanForLink = null;

	public MyLeaveMessageDetailsAdapter(Context context, Activity activity) {
		super(context, activity);

		mySpanForLink = new MySpanForLink(context);
	}

	@Override
	protected View myInitItem(int position, View convertView) {
		// A fresh row inflates its views through the holder, and that inflation already clears
		// them; a recycled row gets its holder back from the tag and is cleared explicitly so no
		// text or avatar from an earlier position survives.
		if(convertView == null)
		{
			myLeaveMessageDetailsItem = new MyLeaveMessageDetailsItem(mContext);
			convertView = myLeaveMessageDetailsItem.myFindView(position, convertView);
		}
		else
		{
			myLeaveMessageDetailsItem = (MyLeaveMessageDetailsItem) convertView.getTag();
			myLeaveMessageDetailsItem.myFormatView();
		}
		return convertView;
	}

	@Override
	protected void mySetView(int position) {
		// Binding nothing on an empty or null list leaves the holder as myInitItem cleared it.
		if(mList == null || mList.size() == 0){return;}

		// Prefetch trigger, fired when fewer than 8 rows remain past this position: with 40 rows
		// loaded and position 35, 40 - 35 = 5 < 8, so myAddListData receives 40 / 20 + 1 = 3.
		if(mList.size() - position < 8)
		{
			myAddListData(mList.size() / 20 + 1);
		}

		Map<String, Object> map = mList.get(position);

		if (map.containsKey("userName")) {
			myLeaveMessageDetailsItem.mTvName.setText(map.get("userName").toString());
		}
		else
		{
			myLeaveMessageDetailsItem.mTvName.setText("");
		}
		if (map.containsKey("comment")) 
		{
			// A missing toUserId or the value "-1" marks a plain comment. Otherwise the row is a
			// reply and needs toUserName; if that key is absent, neither branch runs and the
			// content stays empty after the earlier clear.
			if (!map.containsKey("toUserId") || map.get("toUserId").toString().equals("-1")) {
				SpannableString spannableStringLy = FaceConversionUtil.getInstace().getExpressionString(mContext,
						map.get("comment").toString());
				mySpanForLink.setSpanForView(myLeaveMessageDetailsItem.mTvContent, spannableStringLy);
			}
			else if (map.containsKey("toUserName")) {
				String toStrContent = "回复" + map.get("toUserName").toString() + ":"
						+ map.get("comment").toString();
				SpannableString spannableStringHf = FaceConversionUtil.getInstace().getExpressionString(mContext, toStrContent);

				// highlight the replied-to user name
				int start = toStrContent.indexOf("复") + 1;
				// For toUserName "Tom", the text is "回复Tom:..." and indexOf("复") is 1, so start is
				// 2 and end, the first colon, is 5; the span colours exactly "Tom".
				int end = toStrContent.indexOf(":");
				SpannableString spannableString = new MyTextViewSetSpan(myLeaveMessageDetailsItem.mTvContent, spannableStringHf).setForegroundColorSpan(start, end, 0xff69B2E4).getSpanForString();
				
				mySpanForLink.setSpanForView(myLeaveMessageDetailsItem.mTvContent, spannableString);
				
				String str = "回复" + map.get("toUserName").toString() + ":";
				
				// The separate name view's width is scaled from the reply prefix length: "回复Tom:"
				// has 6 characters, so 90 is passed to MyAppLication.getMyDp.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myLeaveMessageDetailsItem.mTvClickName.getLayoutParams();
				
				params.width = MyAppLication.getMyDp(str.length() * 15);
				params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				
				MyLog.d(this, "position = " + position + " params.width = " + params.width +  "params.height = " + params.height);
			}
		} 
		else 
		{
			myLeaveMessageDetailsItem.mTvContent.setText("");
		}
		if (map.containsKey("createdAt")) {
			myLeaveMessageDetailsItem.mTvTime.setText(MyAppTime.getSiteChatTime(map.get("createdAt").toString(), "yyyy-MM-dd HH:mm:ss"));

		} else 
		{
			myLeaveMessageDetailsItem.mTvTime.setText("");
		}
		// Sex defaults to 0 when missing or empty and then selects the women's placeholder head. A
		// non-numeric value makes Integer.parseInt throw.
		int sex = 0;
		if (map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())) {
			sex = Integer.parseInt(map.get("sex").toString());
		} 
		// A blocked user always shows the illegal-user image, even when a userPic is present. The
		// sex string is passed to the downloader alongside the URL.
		if (map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1) {
			myLeaveMessageDetailsItem.mIvIcon.setImageResource(R.drawable.user_illegal);
		}
		else if (map.containsKey("userPic") && !MyString.isEmptyStr(map.get("userPic").toString())) {
			MyImageDownLoader.displayImage(map.get("userPic").toString(),
					myLeaveMessageDetailsItem.mIvIcon, 1, true, sex + "");
		}
		else {
			if (sex == 0) {
				myLeaveMessageDetailsItem.mIvIcon.setImageResource(R.drawable.the_women_head);
			} else {
				myLeaveMessageDetailsItem.mIvIcon.setImageResource(R.drawable.the_man_head);
			}
		}
	}

	/**
	 * Each listener captures only the position and re-reads mList when clicked, so it acts on
	 * whatever map sits at that index at tap time.
	 */
	@Override
	protected void mySetOnClick(final int position) {
		myLeaveMessageDetailsItem.mTvName.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				map = mList.get(position);
				
				Map<String, Object> tempMap = new HashMap<>();
				// userId is required here, since toString is called on it without a check.
				// Optional fields are copied only when non-empty and are renamed for the profile
				// screen: userName becomes name and userPic becomes pic.
				tempMap.put("id", map.get("userId").toString());
				if (map.containsKey("userName") && !MyString.isEmptyStr(map.get("userName").toString())) {
					tempMap.put("name", map.get("userName").toString());
				}
				if (map.containsKey("birthday") && !MyString.isEmptyStr(map.get("birthday").toString())) {
					tempMap.put("birthday", map.get("birthday").toString());
				}
				if (map.containsKey("userPic") && !MyString.isEmptyStr(map.get("userPic").toString())) {
					tempMap.put("pic", map.get("userPic").toString());
				}
				if (map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())) {
					tempMap.put("sex", map.get("sex").toString());
				}
				if (map.containsKey("isBlock") && !MyString.isEmptyStr(map.get("isBlock").toString())) {
					tempMap.put("isBlock", map.get("isBlock").toString());
				}
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, tempMap);
			}
		});

		myLeaveMessageDetailsItem.mTvClickName.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				map = mList.get(position);
				
				Map<String, Object> tempMap = new HashMap<>();
				// Tapping the reply target opens the replied-to user's profile with only id and
				// name; toUserId must be present.
				tempMap.put("id", map.get("toUserId").toString());
				if (map.containsKey("toUserName") && !MyString.isEmptyStr(map.get("toUserName").toString())) {
					tempMap.put("name", map.get("toUserName").toString());
				}
				
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, tempMap);
			}
		});

		myLeaveMessageDetailsItem.mRlAll.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				map = mList.get(position);
				// A tap anywhere on the row hands the commenter and the comment's id to the
				// subclass. userId, id and userName must all be present, or toString fails on
				// null.
				myClickToReplay(map.get("userId").toString(), map.get("id").toString(), map.get("userName").toString());
			}
		});
		myLeaveMessageDetailsItem.mIvIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map = mList.get(position);
				
				tempMap = new HashMap<>();
				tempMap.put("id", map.get("userId").toString());
				if (map.containsKey("userName") && !MyString.isEmptyStr(map.get("userName").toString())) {
					tempMap.put("name", map.get("userName").toString());
				}
				if (map.containsKey("birthday") && !MyString.isEmptyStr(map.get("birthday").toString())) {
					tempMap.put("birthday", map.get("birthday").toString());
				}
				if (map.containsKey("userPic") && !MyString.isEmptyStr(map.get("userPic").toString())) {
					tempMap.put("pic", map.get("userPic").toString());
				}
				if (map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())) {
					tempMap.put("sex", map.get("sex").toString());
				}
				if (map.containsKey("isBlock") && !MyString.isEmptyStr(map.get("isBlock").toString())) {
					tempMap.put("isBlock", map.get("isBlock").toString());
				}
				
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, tempMap);
			}
		});
	}
	
	/**
	 * Subclasses decide what replying to the given user and comment does.
	 */
	protected abstract void myClickToReplay(String userId, String id, String userName);
}
