package com.xx.yoju.activity.MainTabMsg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.activity.ChatInput.ChatInput;
import com.xx.yoju.activity.PushMessageSecondPage.PushMessageSecondActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DB.Info.MyFirendUserDbInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DES.DES;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public abstract class MyMsgAdapter extends MyBaseAdapter{
	private MyMsgItem myMsgItem = null;
	private Map<Integer, MyMsgItem> mapView = new HashMap<Integer, MyMsgItem>();
	private SparseArray<MyChatMsgItem> mSparseArrayFriendMsg = new SparseArray<MyChatMsgItem>();
	private int unReadCounts = 0;
	
	public MyMsgAdapter(Context context, Activity activity) {
		super(context, activity);
	}
	
	/**
	 * 删除某条信息后执行
	 */
	abstract protected void deleteMsgClick();

	@Override
	public int getCount() {
		return mSparseArrayFriendMsg.size();
	}

	@Override
	public Object getItem(int position) {
		return mSparseArrayFriendMsg.get(position);
	}

	public void mySetList(SparseArray<MyChatMsgItem> mSparseArrayFriendMsg) {
		if (mSparseArrayFriendMsg != null) {
			this.mSparseArrayFriendMsg = mSparseArrayFriendMsg;
			MyLog.d(this, "mSparseArrayFriendMsg.size() = " + mSparseArrayFriendMsg.size());
			super.notifyDataSetChanged();
		}
	}

	@Override
	protected View myInitItem(int position, View convertView) {
		if (convertView == null) {
			myMsgItem = new MyMsgItem(mContext);
			convertView = myMsgItem.myFindView(position, convertView);
		} else {
			myMsgItem = (MyMsgItem) convertView.getTag();
			myMsgItem.myFormatView();
		}
		mapView.put(position, myMsgItem);
		return convertView;
	}

	@SuppressWarnings("unused")
	@Override
	protected void mySetView(int position) {
		boolean isChat = true;
		MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
		Map<String, Object> map = getFriendMsgInfo(myChatMsgItem);
		int unChatReadLtCounts = (map.get("unChatReadLtCounts") == null) ? 0
				: Integer.valueOf(map.get("unChatReadLtCounts").toString());
		int unPushReadLtCounts = (map.get("unPushReadLtCounts") == null) ? 0
				: Integer.valueOf(map.get("unPushReadLtCounts").toString());
		unReadCounts = unChatReadLtCounts + unPushReadLtCounts;
		if (!MyString.isEmptyStr(myChatMsgItem.mLongMsgTime + "")) {
			myMsgItem.mTvTime.setText(MyAppTime.getMsgTime(myChatMsgItem.mLongMsgTime, "yyyy-MM-dd HH:mm:ss"));
		}
		mapView.get(position).mIvIcon.setBackgroundDrawable(null);
		mapView.get(position).mIvIcon.setImageBitmap(null);
		myMsgItem.mTvTitle.setTextColor(0xFF000000);
		switch (myChatMsgItem.myIntMsgType) {
		case 1001:	//好友申请
			isChat = false;
			myMsgItem.mTvTitle.setText("好友申请");
			if(MyString.isEmptyStr(myChatMsgItem.mStrText)){
				myMsgItem.mTvHint.setText(myChatMsgItem.mStrNickName);
			}else{
				myMsgItem.mTvHint.setText(myChatMsgItem.mStrText);
			}
			mapView.get(position).mIvIcon.setBackgroundResource(R.drawable.xiaoxi_tianjiahaoyou);
			break;
		case 1002:
			isChat = false;
			myMsgItem.mTvTitle.setText("新礼物");
			myMsgItem.mTvHint.setText(myChatMsgItem.mStrNickName + myChatMsgItem.mStrText);
			mapView.get(position).mIvIcon.setBackgroundResource(R.drawable.xiaoxi_present);
			break;
		case 1003:
			isChat = false;
			myMsgItem.mTvTitle.setText("有人对你感兴趣");
			myMsgItem.mTvHint.setText(myChatMsgItem.mStrText);
			mapView.get(position).mIvIcon.setBackgroundResource(R.drawable.xiaoxi_likeyou);
			break;
		case 1006:
			MyLog.d(this, "官方消息：myChatMsgItem.mStrText = " + myChatMsgItem.mStrText);
			myMsgItem.mTvTitle.setText(myChatMsgItem.mStrNickName);
			myMsgItem.mTvTitle.setTextColor(0xFFDD3F26);
			myMsgItem.mTvHint.setText(myChatMsgItem.mStrText);
			mapView.get(position).mIvIcon.setBackgroundResource(R.drawable.icon_xiaoer);
			break;
			
		case 1250:
			isChat = false;
			myMsgItem.mTvTitle.setText("现场服务");
			myMsgItem.mTvHint.setText(myChatMsgItem.mStrShopServiceType);
			mapView.get(position).mIvIcon.setBackgroundResource(R.drawable.xiaoxi_fwxx);
			break;
			
		case 1260:
			isChat = true;
			MyLog.d(this, "商户绑定账号的推送 1260：myChatMsgItem.mStrText = " + myChatMsgItem.mStrText);
			myMsgItem.mTvTitle.setText(myChatMsgItem.mStrNickName);
			myMsgItem.mTvHint.setText(myChatMsgItem.mStrText);
			setHeadIcon(position, myChatMsgItem);
			break;
			
		case 999:
			isChat = false;
			myMsgItem.mTvTitle.setText("现场纸条");
			String strPaperType = myChatMsgItem.mStrNickName + "，" + myChatMsgItem.mStrPaperTypeName;
			myMsgItem.mTvHint.setText(strPaperType);
			mapView.get(position).mIvIcon.setBackgroundResource(R.drawable.xx_icon_passnotes);
			break;
		case 1007:
		case 1251:
			isChat = false;
			MyLog.d(this, "现场动态1007：myChatMsgItem.mStrText = " + myChatMsgItem.mStrText);
			myMsgItem.mTvTitle.setText("现场动态");
			String str = myChatMsgItem.mStrNickName + "，" + myChatMsgItem.mStrText;
			myMsgItem.mTvHint.setText(str);
			mapView.get(position).mIvIcon.setBackgroundResource(R.drawable.xx_xcdt_ic);
			break;
		case 1005:case 2001:
			MyLog.d(this, "聊天文本/加好友：myChatMsgItem.mStrText = " + myChatMsgItem.mStrText);
			MyLog.d(this, "new DES().Decrypt(myChatMsgItem.mStrText) = " + new DES().Decrypt(myChatMsgItem.mStrText));
			myMsgItem.mTvTitle.setText(myChatMsgItem.mStrNickName);
			if(myChatMsgItem.mStrFromUserId.equals("1000000")){
				myMsgItem.mTvTitle.setTextColor(0xFFDD3F26);
			}
			myMsgItem.mTvHint.setText(new DES().Decrypt(myChatMsgItem.mStrText));
			setHeadIcon(position, myChatMsgItem);
			break;
		case 2002:
			myMsgItem.mTvTitle.setText(myChatMsgItem.mStrNickName);
			if(MyString.isEmptyStr(myChatMsgItem.mStrSignVideo)){
				myMsgItem.mTvHint.setText("[图片]");
			}else{
				myMsgItem.mTvHint.setText("[视频]");
			}
			setHeadIcon(position, myChatMsgItem);
			break;
		case 2003://语音
			myMsgItem.mTvTitle.setText(myChatMsgItem.mStrNickName);
			myMsgItem.mTvHint.setText("[语音]");
			setHeadIcon(position, myChatMsgItem);
			break;
		case 2004:
			myMsgItem.mTvTitle.setText(myChatMsgItem.mStrNickName);
			myMsgItem.mTvHint.setText("[视频]");
			setHeadIcon(position, myChatMsgItem);
			break;
		case 2005:
			myMsgItem.mTvTitle.setText(myChatMsgItem.mStrNickName);
			myMsgItem.mTvHint.setText("[位置]");
			setHeadIcon(position, myChatMsgItem);
			break;
		case 2006:
			myMsgItem.mTvTitle.setText(myChatMsgItem.mStrNickName);
			myMsgItem.mTvHint.setText("[礼物]");
			setHeadIcon(position, myChatMsgItem);
			break;
		case 2007:
			myMsgItem.mTvTitle.setText(myChatMsgItem.mStrNickName);
			myMsgItem.mTvHint.setText("邀请你参加缘分配对");
			setHeadIcon(position, myChatMsgItem);
			break;
		case 2008:
			myMsgItem.mTvTitle.setText(myChatMsgItem.mStrNickName);
			myMsgItem.mTvHint.setText("[现场服务]");
			setHeadIcon(position, myChatMsgItem);
			break;
			
		default:
			isChat = false;
			myMsgItem.mTvHint.setText(myChatMsgItem.mStrText);
			break;
		}
		myMsgItem.mTvCount.setVisibility(myChatMsgItem.isRead ? View.INVISIBLE : View.VISIBLE);
		if (unChatReadLtCounts > 99 || unPushReadLtCounts > 99) {
			myMsgItem.mTvCount.setText("99+");
		} else {
			if (isChat) {
				setUnReadCount(unChatReadLtCounts);
			} else {
				setUnReadCount(unPushReadLtCounts);
			}
		}
	}

	private void setUnReadCount(int count) {
		if (count < 1) {
			myMsgItem.mTvCount.setVisibility(View.INVISIBLE);
		} else {
			myMsgItem.mTvCount.setText(count + "");
			myMsgItem.mTvCount.setVisibility(View.VISIBLE);
			if (count > 99) {
				myMsgItem.mTvCount.setText("99+");
			}
		}
	}

	@Override
	protected void mySetOnClick(final int position) {
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
				MyLog.d(this, "myChatMsgItem.myIntMsgType = " + myChatMsgItem.myIntMsgType);
				Intent intent = null;
				switch (myChatMsgItem.myIntMsgType) {
				case 1003:
					intent = new Intent(mContext, PushMessageSecondActivity.class);
					intent.putExtra("INTENT_MSG_TYPE", 1003);
					intent.putExtra("INTENT_MSG_INFO", myChatMsgItem);
					mActivity.startActivity(intent);
					break;
				case 1001:
					intent = new Intent(mContext, PushMessageSecondActivity.class);
					intent.putExtra("INTENT_MSG_TYPE", 1001);
					intent.putExtra("INTENT_MSG_INFO", myChatMsgItem);
					mActivity.startActivity(intent);
					break;
				case 1002:
					intent = new Intent(mContext, PushMessageSecondActivity.class);
					intent.putExtra("INTENT_MSG_TYPE", 1002);
					intent.putExtra("INTENT_MSG_INFO", myChatMsgItem);
					mActivity.startActivity(intent);
					break;
				case 1250:
					intent = new Intent(mContext, PushMessageSecondActivity.class);
					intent.putExtra("INTENT_MSG_TYPE", 1250);
					intent.putExtra("INTENT_MSG_INFO", myChatMsgItem);
					mActivity.startActivity(intent);
					break;
					
				case 999:
					intent = new Intent(mContext, PushMessageSecondActivity.class);
					intent.putExtra("INTENT_MSG_TYPE", myChatMsgItem.myIntMsgType);
					intent.putExtra("INTENT_MSG_INFO", myChatMsgItem);
					mActivity.startActivity(intent);
					break;
				case 1007:case 1251:
					intent = new Intent(mContext, PushMessageSecondActivity.class);
					intent.putExtra("INTENT_MSG_TYPE", myChatMsgItem.myIntMsgType);
					intent.putExtra("INTENT_MSG_INFO", myChatMsgItem);
					mActivity.startActivity(intent);
					break;
				default:
					ChatInput.isFriend = false;
					intent = new Intent(mContext, ChatActivity.class);
					intent.putExtra("INTENT_KEY_MESSAGE_INFO", myChatMsgItem);
					mActivity.startActivity(intent);
					break;
				}
			}
		};
		myMsgItem.mRlAll.setOnClickListener(onClickListener);
		myMsgItem.mRlInfo.setOnClickListener(onClickListener);
		myMsgItem.mTvTitle.setOnClickListener(onClickListener);
		myMsgItem.mTvHint.setOnClickListener(onClickListener);
		myMsgItem.mTvTime.setOnClickListener(onClickListener);
		myMsgItem.mTvCount.setOnClickListener(onClickListener);
		
		View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				new MyBuilderText(mContext) {
					@Override
					public ItemDataMyBuilderText setItemDataMyBuilderText() {
						ItemDataMyBuilderText myBuilderText = new ItemDataMyBuilderText();
						myBuilderText.myTitle = "提示";
						myBuilderText.myMsg = "删除该条信息？";
						myBuilderText.myOk = "删除";
						myBuilderText.myCancel = "取消";
						return myBuilderText;
					}
				}.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
						switch (myChatMsgItem.myIntMsgType) {
						case 1003:
						case 1002:
							deleteMsg(true, true, myChatMsgItem);
							break;
						case 1001:
						case 1250:
						case 999:
						case 1007:case 1251:
							deleteMsg(true, false, myChatMsgItem);
							break;
						case 2001:
						case 1005:
						case 2002:
						case 2003:
						case 2004:
						case 2005:
						case 1006:
						case 2008:
						case 1260:
							deleteMsg(false, true, myChatMsgItem);
							break;
						default:
							break;
						}
					}
				}).setNegativeButton(null).create().show();
				return true;
			}
		};
		myMsgItem.mRlAll.setOnLongClickListener(onLongClickListener);
		myMsgItem.mRlInfo.setOnLongClickListener(onLongClickListener);
		myMsgItem.mTvTitle.setOnLongClickListener(onLongClickListener);
		myMsgItem.mTvHint.setOnLongClickListener(onLongClickListener);
		myMsgItem.mTvTime.setOnLongClickListener(onLongClickListener);
		myMsgItem.mTvCount.setOnLongClickListener(onLongClickListener);
	}

	private void deleteMsg(boolean isPush, boolean isDelete, MyChatMsgItem myChatMsgItem) {
		MyLog.d(this, isPush + " - " + myChatMsgItem.myIntMsgType + " - " + myChatMsgItem.mStrFromUserId);
		MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
		myDBAdapter.open();
		try {
			if (isPush) {
				if (isDelete) {
					myDBAdapter.delete("PUSHMSG", "pushMsg_Type=" + myChatMsgItem.myIntMsgType 
							+ " AND mySelf_Id=" + MyAppLication.mStrUserID, null);
				} else {
					ContentValues cv = new ContentValues();
					switch (myChatMsgItem.myIntMsgType) {
					case 1001:
					case 1250:
					case 999:
						cv.clear();
						cv.put("pushMsg_IsRead", 1);
						myDBAdapter.update("PUSHMSG", cv, "pushMsg_Type=" + myChatMsgItem.myIntMsgType 
								+ " AND mySelf_Id=" + MyAppLication.mStrUserID);
						break;
					case 1007:case 1251:
						cv.clear();
						cv.put("thingmsg_IsRead", 1);
						myDBAdapter.update("THINGMESSAGE", cv, "thingmsg_Type=" + myChatMsgItem.myIntMsgType 
								+ " AND mySelf_Id=" + MyAppLication.mStrUserID);
						break;
					default:
						break;
					}
				}
				myDBAdapter.delete("MESSAGEALL", "messageall_Type=" + myChatMsgItem.myIntMsgType 
						+ " AND mySelf_Id=" + MyAppLication.mStrUserID, null);
			} else {
				if (isDelete) {
					myDBAdapter.delete("MESSAGE", "message_MsgUserId=" + myChatMsgItem.mStrFromUserId 
							+ " AND mySelf_Id=" + MyAppLication.mStrUserID, null);
				}
				myDBAdapter.delete("MESSAGEALL", "messageall_MsgUserId=" + myChatMsgItem.mStrFromUserId 
						+ " AND mySelf_Id=" + MyAppLication.mStrUserID 
						+ " AND (messageall_Type >2000 OR "
						+ "messageall_Type=1005 OR "
						+ "messageall_Type=1006 OR "
						+ "messageall_Type=1260)", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		myDBAdapter.close();
		deleteMsgClick();
	}

	private Map<String, Object> getFriendMsgInfo(MyChatMsgItem myChatMsgItem) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (!MyString.isEmptyStr(myChatMsgItem.mStrFromUserId)) {
			MyUserDbInfo mUserDbInfo = new MyUserDbInfo(mContext);
			mUserDbInfo.myGetUserInfoLast();
			
			Cursor cursor;
			try {
				MyDBAdapter mDBAdapter = new MyDBAdapter(mContext);
				mDBAdapter.open();
				cursor = mDBAdapter.search("select count(*) as count from MESSAGE where " 
						+ "message_MsgUserId = " + myChatMsgItem.mStrFromUserId 
						+ " AND message_IsRead=0"
						+ " AND mySelf_Id=" + mUserDbInfo.mStrUserId, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						map.put("unChatReadLtCounts", cursor.getInt(0));
					}
				}
				cursor = mDBAdapter.search("select count(*) as count from PUSHMSG where " 
						+ "pushMsg_IsRead=0"
						+ " AND pushMsg_Type=" + myChatMsgItem.myIntMsgType 
						+ " AND mySelf_Id=" + mUserDbInfo.mStrUserId, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						map.put("unPushReadLtCounts", cursor.getInt(0));
					}
				}
				cursor.close();
				mDBAdapter.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (myChatMsgItem.myIntMsgType == 1007 
					|| myChatMsgItem.myIntMsgType == 1251) {
				map.put("unPushReadLtCounts", MyGetUnReadMsgCount.getSiteMsgCount(mContext, mUserDbInfo.mStrUserId));
			}
			MyLog.d(this, "map = " + map.toString());
		}
		return map;
	}

	private void setHeadIcon(int position, MyChatMsgItem myChatMsgItem) {
		MyFirendUserDbInfo mMyFirendUserDbInfo = new MyFirendUserDbInfo(mContext);
		mMyFirendUserDbInfo.myGetUserInfo(myChatMsgItem.mStrFromUserId, MyAppLication.mStrUserID);
		MyLog.d(this, "dbInfo.mStrPic = " + mMyFirendUserDbInfo.mStrPic);
		String url = mMyFirendUserDbInfo.mStrPic;
		if (mMyFirendUserDbInfo.mIntIsBlock == 0) {
		}
		if (MyString.isEmptyStr(url)) {
			MyDBAdapter mDBAdapter = new MyDBAdapter(mContext);
			mDBAdapter.open();
			Cursor strs;
			try {
				strs = mDBAdapter.search("select message_HeadPicUrl from MESSAGE where " 
						+ "message_MsgUserId=" + myChatMsgItem.mStrFromUserId 
						+ " AND mySelf_Id=" + MyAppLication.mStrUserID 
						+ " AND message_IsReceive=0", null);
				if (strs != null && strs.getCount() > 0) {
					strs.moveToFirst();
					url = strs.getString(0);
				}
				strs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mDBAdapter.close();
		}
		if (MyString.isEmptyStr(url)) {
			MyLog.d(this, position + " ---- 头像为空 --- ");
			Drawable loadingDrawable = null;
			if (myChatMsgItem.mIntSex == 0) {
				loadingDrawable = mActivity.getResources().getDrawable(R.drawable.the_women_head);
			} else {
				loadingDrawable = mActivity.getResources().getDrawable(R.drawable.the_man_head);
			}
			mapView.get(position).mIvIcon.setImageDrawable(loadingDrawable);
		} else {
			MyLog.d(this, position + " ---- 头像正常 --- ");
			myChatMsgItem.mStrNickHeadIcon = url;
			MyImageDownLoader.myShowImage(mContext, url, 1, mapView.get(position).mIvIcon);
		}
	}

	@Override
	public void myAddListData(int pages) {
	}
}
