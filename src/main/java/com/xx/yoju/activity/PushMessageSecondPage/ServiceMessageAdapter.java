/*
 * Backs a list of service-request messages, drawing each row's sender avatar, name, content,
 * service type, time and state-dependent buttons into a ServiceMessageItem holder. mySetList
 * supplies the rows, and binding a row near the end of the list requests the next page through
 * myAddListData. Tapping agree writes state 1 to the local PUSHMSG table, marks the item, sends a
 * chat message to the sender and posts the decision to the server. Ignore does the same with state
 * 2 but sends no chat message. The chat button opens ChatActivity with the row's item.
 */
package com.xx.yoju.activity.PushMessageSecondPage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.xx.yoju.MyHttpAT.DealServiceMsgAtPost;
import com.xx.yoju.R;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.activity.ChatInput.ChatInput;
import com.xx.yoju.easemob.chat.MyHXSDKHelper;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DES.DES;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServiceMessageAdapter extends MyBaseAdapter {
	/**
	 * Holder of the row most recently bound by myInitItem; mySetView draws into whatever holder
	 * this field points to.
	 */
	private ServiceMessageItem messageItem = null;// 对象
	/**
	 * Backing list; mySetList replaces the reference rather than copying it.
	 */
	private ArrayList<MyChatMsgItem> mSparseArrayApplyForFriendMsg = new ArrayList<MyChatMsgItem>();
	/**
	 * Loaded once in the constructor; supplies the current user's id, device id, sex, picture and
	 * name for the database filter, the server request and outgoing messages.
	 */
	private MyUserDbInfo myUserDbInfo = null;// 用户信息

	public ServiceMessageAdapter(Context context, Activity activity) {
		super(context, activity);
		myUserDbInfo = new MyUserDbInfo(context);
		myUserDbInfo.myGetUserInfoLast();
	}

	@Override
	public int getCount() {
		return mSparseArrayApplyForFriendMsg.size();
	}

	@Override
	public Object getItem(int position) {
		return mSparseArrayApplyForFriendMsg.get(position);
	}

	/** 预加载：距离列表末尾还剩5项时加载下一页(每页20条) */
	private void myYuJiaZai(int position) {
		// Equality test, so it fires whenever the row exactly five from the end is bound, e.g. 20
		// items and position 15 gives page 20/20+1 = 2; 40 items gives page 3 by integer division.
		if ((mSparseArrayApplyForFriendMsg.size() - position == 5)) {
			myAddListData((int) (mSparseArrayApplyForFriendMsg.size() / 20 + 1));
		}
	}

	/**
	 * 初始化列表,或刷新列表
	 */
	public void mySetList(ArrayList<MyChatMsgItem> mArrayApplyForFriendMsg) {
		// Stores the caller's list itself, so the caller's later changes to it appear here on the
		// next redraw.
		mSparseArrayApplyForFriendMsg = mArrayApplyForFriendMsg;
		super.notifyDataSetChanged();
	}

	@Override
	protected View myInitItem(int position, View convertView) {
		// A new holder inflates the layout and tags the view with itself; a recycled view gives
		// back its holder through getTag and is reset before reuse.
		if (convertView == null) {
			messageItem = new ServiceMessageItem(mContext);
			convertView = messageItem.myFindView(position, convertView);
		} else {
			messageItem = (ServiceMessageItem) convertView.getTag();
			messageItem.myFormatView();
		}
		// Listeners are attached again on every bind because a recycled row still carries the
		// listeners of its previous position.
		mySetOnClick(position, messageItem);
		myYuJiaZai(position);
		return convertView;
	}

	@Override
	protected void mySetView(int position) {
		MyChatMsgItem messageInfo = (MyChatMsgItem) getItem(position);
		if (!MyString.isEmptyStr(messageInfo.mStrNickHeadIcon)) {
			MyImageDownLoader.displayImage(messageInfo.mStrNickHeadIcon,
					messageItem.mHeadIcon, 1, true,
					messageInfo.mIntSex + "");
		} else {// 如果头像为空,则使用默认头像
			Drawable mGuestHeadIcon;
			// Sex 0 selects the female default avatar; any other value selects the male one.
			if (messageInfo.mIntSex == 0) {
				mGuestHeadIcon = mActivity.getResources().getDrawable(
						R.drawable.the_women_head);
			} else {
				mGuestHeadIcon = mActivity.getResources().getDrawable(
						R.drawable.the_man_head);
			}
			messageItem.mHeadIcon.setImageDrawable(mGuestHeadIcon);
		}
		if (!MyString.isEmptyStr(messageInfo.mStrNickName)) {
			messageItem.mTvName.setText(messageInfo.mStrNickName);
		} else {
			messageItem.mTvName.setText("");
		}
		// 现场服务内容
		if (!MyString.isEmptyStr(messageInfo.mStrText)) {
			messageItem.mTvServiceContent.setText(messageInfo.mStrText);
		} else {
			messageItem.mTvServiceContent.setText("");
		}
		// 现场服务类型
		if (!MyString.isEmptyStr(messageInfo.mStrShopServiceType)) {
			messageItem.mTvServiceType.setText(messageInfo.mStrShopServiceType);
		} else {
			messageItem.mTvServiceType.setText("");
		}
		if (!MyString.isEmptyStr(messageInfo.mStrCreateTime)) {
			// The stored time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" before formatting.
			messageItem.mTvTime.setText(MyAppTime.getMsgSecendTime(
					messageInfo.mStrCreateTime, "yyyy-MM-dd HH:mm:ss"));
		} else {
			messageItem.mTvTime.setText("");
		}
		// 处理状态
		switch (messageInfo.mIntIsAgree) {
		case 0:// 未处理
			messageItem.mBtnAgree.setVisibility(View.VISIBLE);
			messageItem.mBtnIgnore.setVisibility(View.VISIBLE);
			messageItem.mBtnChat.setVisibility(View.GONE);
			messageItem.mTvIgnore.setVisibility(View.GONE);
			break;
		case 1:// 已同意
			messageItem.mBtnAgree.setVisibility(View.GONE);
			messageItem.mBtnIgnore.setVisibility(View.GONE);
			messageItem.mBtnChat.setVisibility(View.VISIBLE);
			messageItem.mTvIgnore.setVisibility(View.GONE);
			break;
		case 2:// 已忽略
			messageItem.mBtnAgree.setVisibility(View.GONE);
			messageItem.mBtnIgnore.setVisibility(View.GONE);
			messageItem.mBtnChat.setVisibility(View.GONE);
			messageItem.mTvIgnore.setVisibility(View.VISIBLE);
			break;
		default:// 默认为未处理
			messageItem.mBtnAgree.setVisibility(View.VISIBLE);
			messageItem.mBtnIgnore.setVisibility(View.VISIBLE);
			messageItem.mBtnChat.setVisibility(View.GONE);
			messageItem.mTvIgnore.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Left empty; myInitItem calls the two-argument overload, which has the holder it needs.
	 */
	@Override
	protected void mySetOnClick(int position) {

	}

	protected void mySetOnClick(final int position, final ServiceMessageItem messageItem) {
		messageItem.mAllLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is fetched when the click happens, using the position captured when the
				// row was bound.
				MyChatMsgItem messageInfo = (MyChatMsgItem) getItem(position);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", messageInfo.mStrFromUserId);
				map.put("charm", messageInfo.mIntGiftAddCharm);
				map.put("info", messageInfo.mStrGiftInfo);
				map.put("name", messageInfo.mStrGiftName);
				map.put("sex", messageInfo.mIntSex);
				map.put("birthday", messageInfo.mStrBirthday);
				map.put("isVip", messageInfo.mIntIsVip);
				map.put("pic", messageInfo.mStrGiftPic);
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
			}
		});
		// 点击同意按钮
		messageItem.mBtnAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyChatMsgItem messageInfo = (MyChatMsgItem) getItem(position);
				// Database first, then the in-memory flag so a later rebind shows the chat button.
				// If mySendServiceMsg returns early because the chat server is unreachable, the
				// server post and button change still go ahead.
				myUpdateMsgStatus(messageInfo, 1);
				messageInfo.mIntIsAgree = 1;
				mySendServiceMsg(messageInfo);
				myDealServiceMsgs(messageInfo.mIntShopServiceId, 1);
			    // Changes the holder captured at bind time directly instead of redrawing the list.
			    messageItem.mBtnAgree.setVisibility(View.GONE);
			    messageItem.mBtnIgnore.setVisibility(View.GONE);
			    messageItem.mBtnChat.setVisibility(View.VISIBLE);
			    messageItem.mTvIgnore.setVisibility(View.GONE);
			}
		});

		// 点击忽略按钮
		messageItem.mBtnIgnore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyChatMsgItem messageInfo = (MyChatMsgItem) getItem(position);
				// Same sequence as agree, with state 2 and no chat message.
				myUpdateMsgStatus(messageInfo, 2);
				messageInfo.mIntIsAgree = 2;
				myDealServiceMsgs(messageInfo.mIntShopServiceId, 2);
				messageItem.mBtnAgree.setVisibility(View.GONE);
				messageItem.mBtnIgnore.setVisibility(View.GONE);
				messageItem.mBtnChat.setVisibility(View.GONE);
				messageItem.mTvIgnore.setVisibility(View.VISIBLE);
			}
		});

		// 点击聊天按钮
		messageItem.mBtnChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyChatMsgItem messageInfo = (MyChatMsgItem) getItem(position);
				// Static flag set before ChatActivity starts.
				ChatInput.isFriend = false;
				Intent intent = new Intent(mContext, ChatActivity.class);
				// The whole item is passed as an extra, so MyChatMsgItem must be Serializable or
				// Parcelable for this overload.
				intent.putExtra("INTENT_KEY_MESSAGE_INFO", messageInfo);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * 描述：现场服务消息处理状态的数据库更新
	 * 
	 * @param needUpdateApplyMsgInfo
	 */
	private void myUpdateMsgStatus(
			MyChatMsgItem needUpdateApplyMsgInfo, int CanDo) {
		// Opens a fresh database adapter for each call; update exceptions are printed and
		// swallowed, so close is still reached.
		MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
		myDBAdapter.open();
		try {
			ContentValues values = new ContentValues();
			values.put("pushMsg_IsAgree", CanDo);
			// All rows matching the sender id, the current user id (both quoted with
			// sqlEscapeString), the message type and the timestamp get pushMsg_IsAgree set to
			// CanDo.
			myDBAdapter.update(
					"PUSHMSG",
					values,
					"pushMsg_MsgUserId"
							+ "="
							+ DatabaseUtils.sqlEscapeString(String.valueOf(needUpdateApplyMsgInfo.mStrFromUserId))
							+ " AND "
							+ "mySelf_Id"
							+ "="
							+ DatabaseUtils.sqlEscapeString(String.valueOf(myUserDbInfo.mStrUserId))
							+ " AND "
							+ "pushMsg_Type"
							+ "="
							+ needUpdateApplyMsgInfo.myIntMsgType
							+ " AND "
							+ "pushMsg_TimesTamp"
							+ "="
							+ needUpdateApplyMsgInfo.mLongMsgTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		myDBAdapter.close();
	}

	/**
	 * 描述：现场服务消息处理
	 * 
	 * @param shopServiceId
	 * @param isHandle
	 */
	private void myDealServiceMsgs(final int shopServiceId, final int isHandle) {

		// One-off request: getMapRequest supplies userId, shopServiceId and isHandle, and
		// execute("") starts it.
		new DealServiceMsgAtPost(mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				return null;
			}

			@Override
			public void myResult(String json) {
				if (!MyString.isEmptyStr(json)) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						// Stays -1 when the response has no "code" and falls to the silent default
						// branch. Only 1112 produces a permission toast.
						int errorCode = -1;
						if (jsonObject.has("code")) {
							errorCode = jsonObject.getInt("code");
						}
						switch (errorCode) {
						case 1112:
							MyToast.showToast("你没有处理现场服务的权限");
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
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("userId", myUserDbInfo.mStrUserId);
				params.put("shopServiceId", shopServiceId);
				params.put("isHandle", isHandle);
				return params;
			}
		}.execute("");
	}

	// 向对方发送现场服务确认消息
	private void mySendServiceMsg(final MyChatMsgItem myChatMsgItem) {
		// If the user is not logged in or not connected, a toast is shown and nothing is sent or
		// stored.
		if (!MyHXSDKHelper.getInstance().isLogined()
				|| !EMChatManager.getInstance().isConnected()) {
			MyToast.showToast("聊天服务器连接异常，请稍后重试");
			return;
		}
		final EMMessage messages = EMMessage.createSendMessage(EMMessage.Type.TXT);
		TextMessageBody txtBody = new TextMessageBody("现场服务消息");
		messages.setChatType(EMMessage.ChatType.Chat);
		// 设置消息body
		messages.addBody(txtBody);

		messages.setAttribute("type", 2008);
		// The send time is stored as a string of current milliseconds.
		messages.setAttribute("time", System.currentTimeMillis() + "");
		 messages.setAttribute("userId", myUserDbInfo.mStrUserId);// 用户id
		 messages.setAttribute("otherDeviceId",
		 myChatMsgItem.mStrDeviceId);// 对方设备id
		 messages.setAttribute("deviceId", myUserDbInfo.mStrDeviceId);// 设备id
		 messages.setAttribute("toUserId", myChatMsgItem.mStrFromUserId);// 对方用户id
		 messages.setAttribute("shopName", myChatMsgItem.mStrShopName);// 商家名称
		messages.setAttribute("shopId", myChatMsgItem.mStrShopId);// 商家id
		messages.setAttribute("shopServiceId",
				myChatMsgItem.mIntShopServiceId);// 现场服务Id
		messages.setAttribute("serviceType",
				myChatMsgItem.mStrShopServiceType);// 服务类型描述
		messages.setAttribute("sex", myUserDbInfo.mIntSex);// 性别
		messages.setAttribute("pic", myUserDbInfo.mStrPic);// 头像
		// A non-empty nickname is DES-encrypted; an empty one is sent as "".
		if (!MyString.isEmptyStr(myUserDbInfo.mStrName)) {
			messages.setAttribute("name",
					new DES().Encrypt(myUserDbInfo.mStrName));// 昵称
		} else {
			messages.setAttribute("name", "");
		}
		// The conversation and receipt both use the chat login name derived from the sender's user
		// id; the message is added to the conversation before sending.
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(
						CommonUtils.myGetHxLoginUserName(myChatMsgItem.mStrFromUserId));
		conversation.resetUnsetMsgCount();
		messages.setReceipt(CommonUtils.myGetHxLoginUserName(myChatMsgItem.mStrFromUserId));
		// 添加消息
		conversation.addMessage(messages);
		// Both callbacks hand their toast and log to the UI thread through runOnUiThread; progress
		// is ignored.
		EMChatManager.getInstance().sendMessage(messages,
				new EMCallBack() {

					@Override
					public void onSuccess() {
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MyToast.showToast(mContext, "现场服务确认消息发送成功!");
								MyLog.d("My_HxSDK", "现场服务确认消息发送成功: "
										+ messages);
							}
						});
						
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(final int code, final String message) {
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MyToast.showToast(mActivity, "现场服务确认消息发送失败!"
										+ message);
								MyLog.d("My_HxSDK", "现场服务确认消息发送失败：" + message);
							}
						});
					}
				});
	}
	

}
