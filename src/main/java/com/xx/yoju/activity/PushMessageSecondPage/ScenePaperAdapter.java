/*
 * Backs a list of push messages about papers tied to a shop: each row shows the sender's avatar,
 * name, paper type, optional content, time and shop name, plus agree, reject, ignore and chat
 * buttons whose state follows mIntIsAgree. mySetList installs the list. For each row, myInitItem
 * builds or reuses a ScenePaperItem holder in the shared scenePaperItem field, may request the
 * next page, and attaches listeners, and mySetView then fills that same holder. Agree and reject
 * post to the server through dealPaper and write the local database through updateToDB only on
 * success, ignore writes locally at once, long press deletes database rows, and these actions may
 * report an analytics event through mySendUmengEvent.
 */
package com.xx.yoju.activity.PushMessageSecondPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.xx.yoju.MyHttpAT.ScenePaperAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.activity.ChatInput.ChatInput;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ScenePaperAdapter extends MyBaseAdapter{
	/**
	 * Holder of the row currently being bound: myInitItem sets it and mySetView reads it, so both
	 * must run for the same row in that order. Click listeners receive their own captured holder
	 * instead of reading this field.
	 */
	private ScenePaperItem scenePaperItem = null;
	/**
	 * Backing list for getCount and getItem; mySetList replaces the reference and the delete
	 * dialog removes entries from it by index.
	 */
	private ArrayList<MyChatMsgItem> mSparseArrayApplyForFriendMsg = new ArrayList<MyChatMsgItem>();
	/**
	 * Current user's record, loaded once in the constructor; its id scopes every database filter
	 * and server request here, and its sex and shop id choose analytics events.
	 */
	private MyUserDbInfo myUserDbInfo = null;
	/**
	 * Location icon drawn left of the shop name. Its bounds are set once in the constructor
	 * because setCompoundDrawables draws nothing for a drawable whose bounds are empty.
	 */
	private Drawable mAddressDrawable = null;

	public ScenePaperAdapter(Context Context, Activity activity) {
		super(Context, activity);
		// Loads the signed-in user's stored info now, so mStrUserId is ready for every later query
		// and request.
		myUserDbInfo = new MyUserDbInfo(Context);
		this.myUserDbInfo.myGetUserInfoLast();
		
		mAddressDrawable = mActivity.getResources().getDrawable(R.drawable.list_location_use);
		mAddressDrawable.setBounds(0, 0, mAddressDrawable.getMinimumWidth(), mAddressDrawable.getMinimumHeight());
	}

	@Override
	public int getCount() {
		return this.mSparseArrayApplyForFriendMsg.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mSparseArrayApplyForFriendMsg.get(position);
	}

	/**
	 * Preloads when the row being bound is exactly five from the end, asking for page size / 20 +
	 * 1. With 40 items, binding position 35 requests page 3. The check is equality, so it fires
	 * again each time that row is rebound, and a list of 25 items asks for page 2 again.
	 */
	private void myYuJiaZai(int position){
		if(this.mSparseArrayApplyForFriendMsg.size() - position == 5){//加载更多
			this.myAddListData(this.mSparseArrayApplyForFriendMsg.size() / 20 + 1);	
		}
	}
	@Override
	protected View myInitItem(final int position, View convertView) {
		// A new row builds its views through a fresh holder; a recycled row takes the holder from
		// its tag and resets it with myFormatView before new data is filled in.
		if (convertView == null) {
			this.scenePaperItem = new ScenePaperItem(mContext);
			convertView = this.scenePaperItem.myFindView(position, convertView);
		}else{
			this.scenePaperItem = (ScenePaperItem) convertView.getTag();
			this.scenePaperItem.myFormatView();
		}
		/** 预加载更多数据 **/
		this.myYuJiaZai(position);
		
		/** 设置事件监听器 **/
		this.mySetOnClick(position, this.scenePaperItem);

		return convertView;
	}

	@Override
	protected void mySetView(final int position) {
		// Reads the holder last set by myInitItem. When no icon URL is stored it falls back to a
		// default avatar: sex 0 picks the women's head, and any other value picks the men's head.
		final MyChatMsgItem myChatMsgItem = (MyChatMsgItem) this.getItem(position);
		if(!MyString.isEmptyStr(myChatMsgItem.mStrNickHeadIcon))
			MyImageDownLoader.displayImage(myChatMsgItem.mStrNickHeadIcon, this.scenePaperItem.mHeadIcon, 1, true, myChatMsgItem.mIntSex+"");
		else{
			Drawable drawable = null;
			if(myChatMsgItem.mIntSex == 0)
				drawable = mActivity.getResources().getDrawable(R.drawable.the_women_head);
			else
				drawable = mActivity.getResources().getDrawable(R.drawable.the_man_head);
			this.scenePaperItem.mHeadIcon.setImageDrawable(drawable);
		}
		this.scenePaperItem.mTvName.setText(myChatMsgItem.mStrNickName);
		
		// Logs the message text; the row itself shows mStrPaperContent instead.
		MyLog.d(this, "text = " + myChatMsgItem.mStrText);
		this.scenePaperItem.mTvPaperType.setText(myChatMsgItem.mStrPaperTypeName);
		// Empty content hides the view with GONE so the row takes no space for it, and the text is
		// cleared so a recycled view keeps no old content.
		if(MyString.isEmptyStr(myChatMsgItem.mStrPaperContent)){
			this.scenePaperItem.mTvPaperContent.setText("");
			this.scenePaperItem.mTvPaperContent.setVisibility(View.GONE);
		}else{
			this.scenePaperItem.mTvPaperContent.setText(myChatMsgItem.mStrPaperContent);
			this.scenePaperItem.mTvPaperContent.setVisibility(View.VISIBLE);
		}
		// Formats the message timestamp as full date and time.
		this.scenePaperItem.mTvTime.setText(MyAppTime.getMsgSecendTime(myChatMsgItem.mLongMsgTime, "yyyy-MM-dd HH:mm:ss"));
		
		// The leading spaces separate the shop name from the location icon set on the next line.
		this.scenePaperItem.mTvAddress.setText("  " + myChatMsgItem.mStrShopName);
		this.scenePaperItem.mTvAddress.setCompoundDrawables(mAddressDrawable, null, null, null);
		this.scenePaperItem.mTvAddress.setTextColor(0xFF69B2E4);
		
		/** 
		 * 设置按钮状态
		 * 0:没有处理
		 * 1:同意
		 * 2:拒绝
		 * 3:忽略
		 * **/
		if((myChatMsgItem.myIntScenePaperType-1005)%3 == 0){
			// The remainder of (type - 1005) divided by 3 chooses the layout. For example, 1008
			// gives 3 % 3 = 0 (the choice layout), 1006 gives 1 (visible chat button), and 1007
			// gives 2 (both hidden). Java's remainder is negative below 1005, so 1004 gives -1,
			// matches no branch and leaves the buttons as they were.
			switch (myChatMsgItem.mIntIsAgree) {
			// Any state other than 1, 2 or 3, including 0 for unhandled, shows the
			// agree/reject/ignore layout and keeps the chat button's space with INVISIBLE.
			default:
				this.scenePaperItem.mBtnChat.setText("发起聊天");
				this.scenePaperItem.mButtonLayout.setVisibility(View.VISIBLE);
				this.scenePaperItem.mBtnChat.setVisibility(View.INVISIBLE);
				this.scenePaperItem.mBtnChat.setBackgroundResource(R.drawable.bg_c_rounded);
				this.scenePaperItem.mBtnChat.setTextColor(0xFFFEFFFA);
				this.scenePaperItem.mBtnChat.setGravity(Gravity.CENTER);
				break;
			// Agreed: the choice buttons are hidden and an active rounded chat button is shown.
			case 1:
				this.scenePaperItem.mBtnChat.setText("发起聊天");
				this.scenePaperItem.mButtonLayout.setVisibility(View.INVISIBLE);
				this.scenePaperItem.mBtnChat.setVisibility(View.VISIBLE);
				this.scenePaperItem.mBtnChat.setBackgroundResource(R.drawable.bg_c_rounded);
				this.scenePaperItem.mBtnChat.setTextColor(0xFFFEFFFA);
				this.scenePaperItem.mBtnChat.setGravity(Gravity.CENTER);
				break;
			// Rejected, and ignored in case 3, show a grey, left-aligned label without background
			// in the chat button's place. The chat handler opens chat only for state 1, so tapping
			// the label does nothing.
			case 2:
				this.scenePaperItem.mBtnChat.setText("已拒绝");
				this.scenePaperItem.mButtonLayout.setVisibility(View.INVISIBLE);
				this.scenePaperItem.mBtnChat.setVisibility(View.VISIBLE);
				this.scenePaperItem.mBtnChat.setBackgroundDrawable(null);
				this.scenePaperItem.mBtnChat.setTextColor(0xff969696);
				this.scenePaperItem.mBtnChat.setGravity(Gravity.LEFT);
				break;
			case 3:
				this.scenePaperItem.mBtnChat.setText("已忽略");
				this.scenePaperItem.mButtonLayout.setVisibility(View.INVISIBLE);
				this.scenePaperItem.mBtnChat.setVisibility(View.VISIBLE);
				this.scenePaperItem.mBtnChat.setBackgroundDrawable(null);
				this.scenePaperItem.mBtnChat.setTextColor(0xff969696);
				this.scenePaperItem.mBtnChat.setGravity(Gravity.LEFT);
				break;
			}
		}
		else if((myChatMsgItem.myIntScenePaperType-1005)%3 == 1){
			// Here the chat button shows whatever mIntIsAgree is, but its handler still opens chat
			// only when that state is 1.
			this.scenePaperItem.mBtnChat.setText("发起聊天");
			this.scenePaperItem.mBtnChat.setVisibility(View.VISIBLE);
			this.scenePaperItem.mButtonLayout.setVisibility(View.INVISIBLE);
		}
		else if((myChatMsgItem.myIntScenePaperType-1005)%3 == 2){
			// GONE collapses both the chat button and the choice layout so the row reserves no
			// space for them.
			this.scenePaperItem.mBtnChat.setText("发起聊天");
			this.scenePaperItem.mBtnChat.setVisibility(View.GONE);
			this.scenePaperItem.mButtonLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Left empty; listeners come from the two-argument overload, which myInitItem calls on every
	 * bind with that row's holder.
	 */
	@Override
	protected void mySetOnClick(int position) {
		
	}
	/**
	 * Each listener captures position and holder and re-reads the item from the list when fired.
	 * Because every bind attaches them again, positions stay current once notifyDataSetChanged
	 * rebinds rows after a delete.
	 */
	private void mySetOnClick(final int position, final ScenePaperItem scenePaperItem){
		scenePaperItem.mAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
				// Sender id plus gift and user fields from the item, passed with the activity and
				// context to ToPersonalOtherOrMain.toActivity.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", myChatMsgItem.mStrFromUserId);
				map.put("charm", myChatMsgItem.mIntGiftAddCharm);
				map.put("info", myChatMsgItem.mStrGiftInfo);
				map.put("name", myChatMsgItem.mStrGiftName);
				map.put("sex",myChatMsgItem.mIntSex);
				map.put("birthday", myChatMsgItem.mStrBirthday);
				map.put("isVip", myChatMsgItem.mIntIsVip);
				map.put("pic", myChatMsgItem.mStrGiftPic);
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
			}
		});
		scenePaperItem.mAllLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Confirmation dialog; only its positive button deletes anything.
				new MyBuilderText(mContext){
					@Override
					public ItemDataMyBuilderText setItemDataMyBuilderText() {
						ItemDataMyBuilderText result = new ItemDataMyBuilderText();
						result.myTitle = "提示";
						result.myMsg = "确定删除该条记录吗？";
						result.myOk = "确定";
						result.myCancel = "取消";
						return result;
					}
				}.setPositiveButton(
						new DialogInterface.OnClickListener()
						{
							@SuppressLint("NewApi")
							@Override
							public void onClick(
									DialogInterface dialog,
									int which)
							{
								/*********************************长按建删除消息***************************************/
								MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
								// Deletes the one PUSHMSG row matching sender, message type,
								// timestamp and current user, with ids quoted through
								// sqlEscapeString, then counts what remains for that sender and
								// type.
								MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
								myDBAdapter.open();
								try{
									myDBAdapter.delete("PUSHMSG","pushMsg_MsgUserId=" + DatabaseUtils.sqlEscapeString(String.valueOf(myChatMsgItem.mStrFromUserId)) + " AND pushMsg_Type=" + myChatMsgItem.myIntMsgType + " AND " + 
											"pushMsg_TimesTamp=" + myChatMsgItem.mLongMsgTime + " AND mySelf_Id=" + DatabaseUtils.sqlEscapeString(String.valueOf(myUserDbInfo.mStrUserId))
											, null);
									/**
									 * 查询这类消息里面
									 * 是否还有数据，
									 * 如果没有，就删除数据
									 * **/
									String selectAllSql = "select count(*) from PUSHMSG where " +
											"pushMsg_MsgUserId=" + DatabaseUtils.sqlEscapeString(String.valueOf(myChatMsgItem.mStrFromUserId)) + " AND " +
											"pushMsg_Type=" + myChatMsgItem.myIntMsgType + " AND " +
											"mySelf_Id=" + DatabaseUtils.sqlEscapeString(String.valueOf(myUserDbInfo.mStrUserId));
									// count(*) always yields one row, so moveToFirst followed by
									// getInt(0) reads the count directly.
									Cursor cursor = myDBAdapter.search(selectAllSql, null);
									cursor.moveToFirst();
									int count = cursor.getInt(0);
									cursor.close();
									// When no message of this sender and type is left, the
									// MESSAGEALL row for the same sender, type and user is removed
									// too.
									if(count < 1)
										myDBAdapter.delete("MESSAGEALL","messageall_MsgUserId=" + DatabaseUtils.sqlEscapeString(String.valueOf(myChatMsgItem.mStrFromUserId)) + " AND messageall_Type=" + myChatMsgItem.myIntMsgType + " AND " + 
											"mySelf_Id=" + DatabaseUtils.sqlEscapeString(String.valueOf(myUserDbInfo.mStrUserId)), null);
									
								}catch(Exception e){
									// A failure is only printed; closing the database and removing
									// the item from the list still run afterwards.
									e.printStackTrace();
								}
								myDBAdapter.close();
								/*********************************长按建删除消息***************************************/
								mSparseArrayApplyForFriendMsg.remove(position);
								// Removal by index shifts later items up; notifyDataSetChanged
								// rebinds the rows so their listeners capture the new positions.
								ScenePaperAdapter.this.notifyDataSetChanged();
							}
						}
						).setNegativeButton(null).create().show();	
				// Returning true consumes the long press, so on release the plain click listener
				// on the same layout does not run.
				return true;
			}
		});
		
		scenePaperItem.mTvAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
				// Opens the shop screen for the item's shop id.
				Intent intent = new Intent(mContext, CircleSiteNewTabActivity.class);
				intent.putExtra("id", myChatMsgItem.mStrShopId);
				mActivity.startActivity(intent);
			}
		});
		scenePaperItem.mBtnAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the choice to the server and, without waiting for the reply, marks the
				// item 1 and switches this row's holder to the active chat button. The local
				// database changes only if the server answers code 0.
				MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
				dealPaper(myChatMsgItem, 1);
				myChatMsgItem.mIntIsAgree = 1;
				scenePaperItem.mBtnChat.setText("发起聊天");
				scenePaperItem.mButtonLayout.setVisibility(View.INVISIBLE);
				scenePaperItem.mBtnChat.setVisibility(View.VISIBLE);
				scenePaperItem.mBtnChat.setBackgroundResource(R.drawable.bg_c_rounded);
				scenePaperItem.mBtnChat.setTextColor(0xFFFEFFFA);
				scenePaperItem.mBtnChat.setGravity(Gravity.CENTER);

				mySendUmengEvent(myChatMsgItem.myIntScenePaperType, 1);
			}
		});
		scenePaperItem.mBtnReject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as agree, with state 2 and the grey rejected label.
				MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
				dealPaper(myChatMsgItem, 2);
				myChatMsgItem.mIntIsAgree = 2;
				scenePaperItem.mBtnChat.setText("已拒绝");
				scenePaperItem.mButtonLayout.setVisibility(View.INVISIBLE);
				scenePaperItem.mBtnChat.setVisibility(View.VISIBLE);
				scenePaperItem.mBtnChat.setBackgroundDrawable(null);
				scenePaperItem.mBtnChat.setTextColor(0xff969696);
				scenePaperItem.mBtnChat.setGravity(Gravity.LEFT);

				mySendUmengEvent(myChatMsgItem.myIntScenePaperType, 2);
			}
		});
		scenePaperItem.mBtnIgnore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignore never contacts the server: it writes state 3 straight to the local
				// database, then updates the row the way reject does.
				MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
				updateToDB(myChatMsgItem, 3);
				myChatMsgItem.mIntIsAgree = 3;
				scenePaperItem.mBtnChat.setText("已忽略");
				scenePaperItem.mButtonLayout.setVisibility(View.INVISIBLE);
				scenePaperItem.mBtnChat.setVisibility(View.VISIBLE);
				scenePaperItem.mBtnChat.setBackgroundDrawable(null);
				scenePaperItem.mBtnChat.setTextColor(0xff969696);
				scenePaperItem.mBtnChat.setGravity(Gravity.LEFT);

				mySendUmengEvent(myChatMsgItem.myIntScenePaperType, 3);
			}
		});
		scenePaperItem.mBtnChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
				if(myChatMsgItem.mIntIsAgree == 1){
					// Chat opens only after agreement. The static ChatInput.isFriend flag is
					// cleared before the activity starts, and the whole item goes along as the
					// extra.
					ChatInput.isFriend = false;
					Intent intent = new Intent(mContext, ChatActivity.class);
					intent.putExtra("INTENT_KEY_MESSAGE_INFO", myChatMsgItem);
					mActivity.startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Keeps the caller's list object itself, so later removals by the delete dialog also change
	 * the caller's list.
	 */
	public void mySetList(ArrayList<MyChatMsgItem> ChatMsgItemList){
		mSparseArrayApplyForFriendMsg = ChatMsgItemList;
		super.notifyDataSetChanged();
	}
	
	/**
	 * Writes handle to pushMsg_IsAgree on rows matching sender, current user, message type and
	 * timestamp, the same key the delete uses; handle follows mySetView's codes of 1 agree, 2
	 * reject and 3 ignore.
	 */
	private void updateToDB(MyChatMsgItem myChatMsgItem,int handle){
		MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
		myDBAdapter.open();
		try{
			ContentValues values = new ContentValues();
			values.put("pushMsg_IsAgree", handle);
			myDBAdapter.update("PUSHMSG", values, "pushMsg_MsgUserId=" + DatabaseUtils.sqlEscapeString(String.valueOf(myChatMsgItem.mStrFromUserId)) + " AND " +
					"mySelf_Id=" + DatabaseUtils.sqlEscapeString(String.valueOf(myUserDbInfo.mStrUserId)) + " AND " +
					"pushMsg_Type=" + myChatMsgItem.myIntMsgType + " AND " +
					"pushMsg_TimesTamp=" + myChatMsgItem.mLongMsgTime
					);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Closed after the try so a failed update still releases the database.
		myDBAdapter.close();
	}
	protected abstract void refresh();
	
	/**
	 * Posts the agree (1) or reject (2) choice in the background. The request map carries the
	 * current user's id and a type of (paper type - 1005) / 3, so 1011 sends 2 and 1020 sends 5.
	 */
	private void dealPaper(final MyChatMsgItem myChatMsgItem, final int handle){
		new ScenePaperAtPost(mContext, false) {
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// URL parameters in order: current user id, "paper", sender id, "in", shop id and
				// the handle.
				ArrayList<String> list = new ArrayList<String>();
				list.add(myUserDbInfo.mStrUserId);
				list.add("paper");
				list.add(myChatMsgItem.mStrFromUserId);
				list.add("in");
				list.add(myChatMsgItem.mStrShopId);
				list.add(handle+"");
				return list;
			}
			
			@Override
			public void myResult(String result) {
				// Empty replies are skipped, and a reply without "code" keeps the default of -1
				// and is ignored. Only code 0 writes the choice to the local database, and a parse
				// error is printed.
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObjectTotal = new JSONObject(result);
						int code = -1;
						if(jsonObjectTotal.has("code"))
							code = jsonObjectTotal.getInt("code");
						
						switch (code) {
							case 0:
								updateToDB(myChatMsgItem, handle);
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
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("type", (myChatMsgItem.myIntScenePaperType-1005)/3);
				return map;
			}
		}.execute("");
	}
	
	/**
	 * Picks an event key from the paper type, the action (1 agree, 2 reject, 3 ignore), USER_SEX
	 * of 0 or 1, and whether mLongShopId is above zero; a long is either above 0 or below 1, so
	 * those two tests cover every shop id. Any other type, action or sex logs nothing. All five
	 * listed types give remainder 0 in mySetView, the only layout that shows the buttons calling
	 * this.
	 */
	private void mySendUmengEvent(int pagerType, int dealType){
		switch (pagerType) {
		case 1008:
			switch (dealType) {
			case 1:	//同意
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10111");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10112");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10109");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10110");
				break;
			case 2:	//拒绝
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10131");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10132");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10129");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10130");
				break;
			case 3:	//忽略
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10151");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10152");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10149");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10150");
				break;
			}
			break;
		// Same four-way split by sex and shop id for type 1011, with its own keys.
		case 1011:
			switch (dealType) {
			case 1:	//同意
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10103");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10104");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10101");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10102");
				break;
			case 2:	//拒绝
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10123");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10124");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10121");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10122");
				break;
			case 3:	//忽略
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10143");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10144");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10141");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10142");
				break;
			}
			
			break;
		// Same split for type 1014.
		case 1014:
			switch (dealType) {
			case 1:	//同意
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10107");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10108");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10105");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10106");
				break;
			case 2:	//拒绝
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10127");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10128");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10125");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10126");
				break;
			case 3:	//忽略
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10147");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10148");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10145");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10146");
				break;
			}
			
			break;
		// Same split for type 1017.
		case 1017:
			switch (dealType) {
			case 1:	//同意
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10115");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10116");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10113");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10114");
				break;
			case 2:	//拒绝
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10135");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10136");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10133");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10134");
				break;
			case 3:	//忽略
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10155");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10156");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10153");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10154");
				break;
			}
			
			break;
		// Same split for type 1020.
		case 1020:
			switch (dealType) {
			case 1:	//同意
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10119");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10120");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10117");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10118");
				break;
			case 2:	//拒绝
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10139");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10140");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10137");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10138");
				break;
			case 3:	//忽略
				if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10159");
				else if(myUserDbInfo.USER_SEX == 0 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10160");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId > 0)
					MyUmeng.onEvent(mContext, "10157");
				else if(myUserDbInfo.USER_SEX == 1 && myUserDbInfo.mLongShopId < 1)
					MyUmeng.onEvent(mContext, "10158");
				break;
			}
			
			break;
		// Unlisted paper types report no event.
		default:
			break;
		}
	}
}
