/*
 * List adapter for received-gift messages held as MyChatMsgItem entries. For each row, myInitItem
 * makes or recycles a ReceiveGiftItem holder into the shared receiveGiftItem field. mySetView and
 * mySetOnClick then fill that field, so they act on whichever holder myInitItem set last. Building
 * a row five from the end asks myAddListData for the next page. A tap opens the sender's profile.
 * A long press asks for confirmation and deletes that push record, dropping the MESSAGEALL entry
 * once the sender has no pushes of that type left. It then removes the row from the list.
 */
package com.xx.yoju.activity.PushMessageSecondPage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class ReceiveGiftAdapter extends MyBaseAdapter {

	/**
	 * Holder of the row most recently prepared by myInitItem, shared by the binding and click
	 * methods.
	 */
	private ReceiveGiftItem receiveGiftItem = null;

	/**
	 * Backing list for the rows; mySetList swaps in the caller's list object, so later removals
	 * change that same list.
	 */
	private ArrayList<MyChatMsgItem> mSparseArrayApplyForFriendMsg = new ArrayList<MyChatMsgItem>();

	/**
	 * Current user; its id fills the mySelf_Id condition of the deletes and the count.
	 */
	private MyUserDbInfo myUserDbInfo = null;

	public ReceiveGiftAdapter(final Context context, final Activity activity) {
		super(context, activity);

		myUserDbInfo = new MyUserDbInfo(context);
		myUserDbInfo.myGetUserInfoLast();
	}

	@Override
	public int getCount() {
		return mSparseArrayApplyForFriendMsg.size();
	}

	@Override
	public Object getItem(final int position) {
		return mSparseArrayApplyForFriendMsg.get(position);
	}

	/**
	 * 距列表末尾还有5条时预加载下一页
	 */
	private void myYuJiaZai(final int position) {
		// Fires only when the row is exactly five from the end. Example: 40 items, position 35,
		// gives 40 / 20 + 1 = 3, so page 3 is requested; 45 items also give page 3 through integer
		// division.
		if ((mSparseArrayApplyForFriendMsg.size() - position) == 5) {
			final int sizePage = (mSparseArrayApplyForFriendMsg.size()
					/ 20 + 1);
			myAddListData(sizePage);
		}
	}

	@Override
	protected View myInitItem(final int position, View convertView) {
		// No recycled view: build a new holder, which inflates the layout and tags it. Otherwise
		// reuse the tagged holder and blank it first.
		if (convertView == null) {
			receiveGiftItem = new ReceiveGiftItem(mContext);
			convertView = receiveGiftItem.myFindView(position, convertView);
		} else {
			receiveGiftItem = (ReceiveGiftItem) convertView.getTag();
			receiveGiftItem.myFormatView();
		}
		// Checked on every row build, whether the view was new or recycled.
		myYuJiaZai(position);

		return convertView;
	}

	@Override
	protected void mySetView(final int position) {
		final MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);

		// With no head icon URL, sex 0 gets the women's default head and every other value the
		// men's.
		if (!MyString.isEmptyStr(myChatMsgItem.mStrNickHeadIcon)) {
			MyImageDownLoader.displayImage(myChatMsgItem.mStrNickHeadIcon,
					receiveGiftItem.mHeadIcon, 1, true,
					myChatMsgItem.mIntSex + "");
		} else {
			Drawable the_ic = myChatMsgItem.mIntSex == 0 ? mActivity
					.getResources().getDrawable(R.drawable.the_women_head)
					: mActivity.getResources().getDrawable(
							R.drawable.the_man_head);

			receiveGiftItem.mHeadIcon.setImageDrawable(the_ic);
		}

		MyLog.d(this, "myChatMsgItem.mStrGiftPic = " + myChatMsgItem.mStrGiftPic);
		if (!MyString.isEmptyStr(myChatMsgItem.mStrGiftPic)) {
			MyImageDownLoader.displayImage(myChatMsgItem.mStrGiftPic,
					receiveGiftItem.mIvGiftPic, 1, false, "");
		} else {// 没有礼物的图片
			receiveGiftItem.mHeadIcon
					.setBackgroundResource(R.drawable.pics_loading);
		}

		receiveGiftItem.mTvName.setText(myChatMsgItem.mStrNickName);
		// VIP levels 1 and 2 show the badge and a light name color; 0 and any other value hide it
		// and use the dark color.
		switch (myChatMsgItem.mIntIsVip) {
		case 0:
			receiveGiftItem.mTvName.setTextColor(0xff2e2e2e);
			receiveGiftItem.mIvVip.setVisibility(View.GONE);
			break;
		case 1:
		case 2:
			receiveGiftItem.mTvName.setTextColor(0xfffefffa);
			receiveGiftItem.mIvVip.setVisibility(View.VISIBLE);
			break;

		default:// 防止有些没有值
			receiveGiftItem.mTvName.setTextColor(0xff2e2e2e);
			receiveGiftItem.mIvVip.setVisibility(View.GONE);
			break;
		}

		receiveGiftItem.mTvContent.setText(myChatMsgItem.mStrText);
		receiveGiftItem.mTvTime.setText(MyAppTime.getMsgSecendTime(
				myChatMsgItem.mLongMsgTime, "yyyy-MM-dd HH:mm:ss"));
		// Charm and point gains show as a leading full-width plus sign followed by the number.
		receiveGiftItem.mTvGiftCharm.setText("  ＋" + myChatMsgItem.mIntGiftAddCharm);
		receiveGiftItem.mTvGiftPoint.setText("  ＋" + myChatMsgItem.mIntGiftAddPoint);
	}

	@Override
	protected void mySetOnClick(final int position) {
		// Listeners are reset on each bind, so a recycled row always acts on the position it now
		// shows.
		receiveGiftItem.mAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				final MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);

				// 看这个人的主页
				final Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", myChatMsgItem.mStrFromUserId);
				// The gift's charm gain is passed as "charm" and "info" is always empty in this
				// profile map.
				map.put("charm", myChatMsgItem.mIntGiftAddCharm);
				map.put("info", "");
				map.put("name", myChatMsgItem.mStrNickName);
				map.put("sex", myChatMsgItem.mIntSex);
				map.put("birthday", myChatMsgItem.mStrBirthday);
				map.put("isVip", myChatMsgItem.mIntIsVip);
				map.put("pic", myChatMsgItem.mStrNickHeadIcon);
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
			}
		});

		// Returning true consumes the long press, so the normal click handler does not also open
		// the profile.
		receiveGiftItem.mAllLayout
				.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(final View v) {

						// 确认删除该条记录
						final MyBuilderText builder = new MyBuilderText(
								mContext) {

							@Override
							public ItemDataMyBuilderText setItemDataMyBuilderText() {
								final ItemDataMyBuilderText iDataMyBuilderText = new ItemDataMyBuilderText();
								iDataMyBuilderText.myTitle = "提示";
								iDataMyBuilderText.myMsg = "确定删除该条记录吗？";
								iDataMyBuilderText.myOk = "确定";
								iDataMyBuilderText.myCancel = "取消";
								return iDataMyBuilderText;
							}
						};

						builder.setPositiveButton(
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										// The item is read again at confirm time, using the
										// position captured when the row was bound.
										final MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);

										final MyDBAdapter myDBAdapter = new MyDBAdapter(
												mContext);
										myDBAdapter.open();
										try {
											// Removes only the push row matching sender, message
											// type, timestamp and current user.
											myDBAdapter
													.delete("PUSHMSG",
															"pushMsg_MsgUserId=?"
																	+ " AND pushMsg_Type=?"
																	+ " AND pushMsg_TimesTamp=?"
																	+ " AND mySelf_Id=?",
															new String[] {
																	String.valueOf(myChatMsgItem.mStrFromUserId),
																	String.valueOf(myChatMsgItem.myIntMsgType),
																	String.valueOf(myChatMsgItem.mLongMsgTime),
																	String.valueOf(myUserDbInfo.mStrUserId) });

											// 查推送表里是否还有该用户的记录
											String sql = "select count(*) from PUSHMSG"
													+ " where pushMsg_MsgUserId=?"
													+ " AND pushMsg_Type=?"
													+ " AND mySelf_Id=?";
											// Counts what remains for this sender and type,
											// without the timestamp, to decide whether the summary
											// entry must go.
											Cursor cursor = myDBAdapter.search(
													sql,
													new String[] {
															String.valueOf(myChatMsgItem.mStrFromUserId),
															String.valueOf(myChatMsgItem.myIntMsgType),
															String.valueOf(myUserDbInfo.mStrUserId) });
											// count(*) always returns one row, so moving to the
											// first row leaves a value to read.
											cursor.moveToFirst();
											final int nPush = cursor.getInt(0);
											cursor.close();
											if (nPush < 1) {// 没有推送记录了，清理消息总表对应的条目
												myDBAdapter
														.delete("MESSAGEALL",
																"messageall_MsgUserId=?"
																		+ " AND messageall_Type=?"
																		+ " AND mySelf_Id=?",
																new String[] {
																		String.valueOf(myChatMsgItem.mStrFromUserId),
																		String.valueOf(myChatMsgItem.myIntMsgType),
																		String.valueOf(myUserDbInfo.mStrUserId) });
											}
										} catch (final Exception e) {
											// Any database error is only printed; the adapter is
											// still closed and the row still removed from the list
											// below.
											e.printStackTrace();
										}

										myDBAdapter.close();

										// 刷新UI
										mSparseArrayApplyForFriendMsg
												.remove(position);
										ReceiveGiftAdapter.this
												.notifyDataSetChanged();
									}
								}).setNegativeButton(null).create().show();

						return true;
					}
				});
	}

	/**
	 * Replaces the whole list and refreshes every visible row.
	 */
	public void mySetList(final ArrayList<MyChatMsgItem> mListChatMsgItem) {
		mSparseArrayApplyForFriendMsg = mListChatMsgItem;
		super.notifyDataSetChanged();
	}

}
