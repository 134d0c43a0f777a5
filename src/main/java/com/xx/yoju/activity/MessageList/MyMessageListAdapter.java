/*
 * Binds a list of chat-style notification items to reusable list rows and sends the user to a
 * detail screen, a picture viewer, a place screen or a profile when a row part is tapped.
 * MyBaseAdapter's row cycle calls myInitItem to get or reuse a row and its MyMessageListItem
 * holder, then mySetView to fill it, then mySetOnClick to wire its listeners. The last three share
 * the myMessageListItem field, so they must run in that order for the same position. While a row
 * is filled, the adapter may also ask for the next page once the user nears the end. Subclasses
 * supply onItemLongClick, which runs after the delete dialog is confirmed.
 */
package com.xx.yoju.activity.MessageList;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.LeaveMessageDetails.MyLeaveMessageDetailsActivity;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.utils.Chat.Emoji.FaceConversionUtil;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Linkmovement.MySpanForLink;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MyMessageListAdapter extends MyBaseAdapter {
	// 图片浏览页的参数键
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	private final String LIST_DATA = "LIST_DATA";

	/**
	 * Holder of the row being bound right now; myInitItem sets it, and mySetView and mySetOnClick
	 * write into it, so it is only valid for the position of the latest myInitItem call.
	 */
	protected MyMessageListItem myMessageListItem = null;

	// -----------------------------------------------
	/*
	 * 1 集合数据
	 */
	private ArrayList<MyChatMsgItem> mSparseArrayMsg = new ArrayList<MyChatMsgItem>();// 初次进入应该展示的数据
	private Drawable mPicDrawable = null;
	private Drawable mPraiseDrawable = null;
	private Drawable mActivityDrawable = null;
	private Drawable mAddressDrawable = null;
	private Drawable mSignInCiteDrawable = null;
	// -----------------------------------------------
	/*
	 * 3 文字链接
	 */
	private MySpanForLink mySpanForLink = null;
	// -----------------------------------------------
	private int mIntMeiYeShuMu = 20;// 默认是每页20条数据

	/**
	 * Loads the compound drawables once here so each row bind reuses the same objects instead of
	 * reading resources per row.
	 */
	public MyMessageListAdapter(Context context, Activity activity) {
		super(context, activity);
		mySpanForLink = new MySpanForLink(context);
		// -----------------------------------------------
		{
			// setBounds is needed because TextView.setCompoundDrawables draws a drawable at its
			// own bounds, which start empty, unlike the intrinsic-bounds variant.
			mPicDrawable = mActivity.getResources().getDrawable(
					R.drawable.message_list_camera);
			// 这一步必须要做,否则不会显示.
			mPicDrawable.setBounds(0, 0, mPicDrawable.getMinimumWidth(),
					mPicDrawable.getMinimumHeight());
			mPraiseDrawable = mActivity.getResources().getDrawable(
					R.drawable.message_list_zan);
			// 这一步必须要做,否则不会显示.
			mPraiseDrawable.setBounds(0, 0, mPraiseDrawable.getMinimumWidth(),
					mPraiseDrawable.getMinimumHeight());
			mActivityDrawable = mActivity.getResources().getDrawable(
					R.drawable.message_list_activity);
			// 这一步必须要做,否则不会显示.
			mActivityDrawable.setBounds(0, 0,
					mActivityDrawable.getMinimumWidth(),
					mActivityDrawable.getMinimumHeight());
			mAddressDrawable = mActivity.getResources().getDrawable(
					R.drawable.list_location_use);
			// 这一步必须要做,否则不会显示.
			mAddressDrawable.setBounds(0, 0,
					mAddressDrawable.getMinimumWidth(),
					mAddressDrawable.getMinimumHeight());
			mSignInCiteDrawable = mActivity.getResources().getDrawable(
					R.drawable.xcgs_signin_l);
			// 这一步必须要做,否则不会显示.
			mSignInCiteDrawable.setBounds(0, 0,
					mSignInCiteDrawable.getMinimumWidth(),
					mSignInCiteDrawable.getMinimumHeight());
		}
	}

	// ------------------------------------------------------------
	@Override
	public int getCount() {
		// Counts the list handed in through mySetList; it is zero until that is called with data.
		return mSparseArrayMsg.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list directly, so a position outside 0..size-1 throws
		// IndexOutOfBoundsException.
		return mSparseArrayMsg.get(position);
	}

	// ------------------------------------------------------------
	/**
	 * 设置数据
	 */
	public void mySetList(ArrayList<MyChatMsgItem> mSparseArrayMsg) {
		// A null argument is ignored and the earlier list stays shown, with no refresh.
		if (mSparseArrayMsg != null) {
			// Keeps the caller's list object itself, so later edits to that list appear on the
			// next notifyDataSetChanged.
			this.mSparseArrayMsg = mSparseArrayMsg;
			MyLog.d(this, "mSparseArrayMsg.size() = " + mSparseArrayMsg.size());
			super.notifyDataSetChanged();
		}
	}

	// ------------------------------------------------------------
	@Override
	protected View myInitItem(int position, View convertView) {
		// A null convertView means a fresh row: the holder inflates it and tags it with itself,
		// which the else branch depends on to get the holder back.
		if (convertView == null) {
			myMessageListItem = new MyMessageListItem(mContext);
			convertView = myMessageListItem.myFindView(position, convertView);
		} else {
			myMessageListItem = (MyMessageListItem) convertView.getTag();
			// A reused row still holds the last item's text and images, so it is blanked before
			// mySetView fills it again.
			myMessageListItem.myFormatView();// 刷新
		}
		return convertView;
	}

	@Override
	protected void mySetView(int position) {
		// An empty list skips all binding; otherwise myYuJiaZai runs first, so a next-page request
		// can start before this row is filled.
		if (mSparseArrayMsg != null && mSparseArrayMsg.size() != 0) {
			// 加载更多数据
			myYuJiaZai(position);
			MyChatMsgItem myChatMsgItem = mSparseArrayMsg.get(position);
			// 头像
			if (!MyString.isEmptyStr(myChatMsgItem.mStrNickHeadIcon)) {
				// A non-empty avatar address is loaded through MyImageDownLoader; otherwise a
				// built-in head image is picked from mIntSex.
				MyImageDownLoader.displayImage(
						myChatMsgItem.mStrNickHeadIcon,
						myMessageListItem.mIvHeadIcon, 1, false, "");
			} else {
				// Only 0 gives the women head; any other value, such as 1 or -1, gives the man
				// head.
				if (myChatMsgItem.mIntSex == 0) {
					myMessageListItem.mIvHeadIcon
							.setImageResource(R.drawable.the_women_head);
				} else {
					myMessageListItem.mIvHeadIcon
							.setImageResource(R.drawable.the_man_head);
				}
			}
			// 昵称
			myMessageListItem.mTvName.setText(myChatMsgItem.mStrNickName);
			// 时间
			myMessageListItem.mTvTime
					.setText(MyAppTime
							.getMsgTime(
									myChatMsgItem.mStrCreateTime,
									"yyyy-MM-dd HH:mm:ss"));
			// 默认
			myMessageListItem.mTvContent.setCompoundDrawables(null, null,
					null, null);
			{// 内容
				// The content's left drawable was just cleared so a recycled row does not keep
				// another type's icon; an unlisted type leaves the content blank from
				// myFormatView.
				switch (myChatMsgItem.myIntMsgType) {
				case 1007:
				case 1251:
					// Types 1007 and 1251 show mStrText with emoji codes turned into images and
					// link spans applied by MySpanForLink.
					SpannableString spannableString = FaceConversionUtil
							.getInstace().getExpressionString(mContext,
									myChatMsgItem.mStrText);
					mySpanForLink.setSpanForView(
							myMessageListItem.mTvContent, spannableString);
					myMessageListItem.mTvContent.setCompoundDrawables(null,
							null, null, null);
					break;
				// The old-message settings made here and in the praise case are overwritten by the
				// original-info block below, which sets them again from the item's fields.
				case 1200:// 报名
					myMessageListItem.mTvContent
							.setText("\u62a5\u540d\u4e86\u4f60\u7684\u6d3b\u52a8");
					myMessageListItem.mTvContent.setCompoundDrawables(null,
							null, null, null);
					myMessageListItem.mTvOldMessageContent
							.setText(myChatMsgItem.mStrActivityName);
					myMessageListItem.mTvOldMessageContent
							.setVisibility(View.VISIBLE);
					myMessageListItem.mOldMessageLayout
							.setBackgroundColor(0xFFF7F8F3);
					myMessageListItem.mIvOldMessagePic
							.setVisibility(View.INVISIBLE);
					break;
				case 1201:// 点赞
				case 1202:
					// The leading spaces keep a gap between the praise drawable and the text.
					myMessageListItem.mTvContent.setText("  \u8d5e\u4e86\u4f60");
					myMessageListItem.mTvContent.setCompoundDrawables(
							mPraiseDrawable, null, null, null);
					myMessageListItem.mTvOldMessageContent
							.setText(myChatMsgItem.mStrSignInfo);
					myMessageListItem.mTvOldMessageContent
							.setVisibility(View.VISIBLE);
					myMessageListItem.mOldMessageLayout
							.setBackgroundColor(0xFFF7F8F3);
					myMessageListItem.mIvOldMessagePic
							.setVisibility(View.INVISIBLE);
					break;
				case 1203:// 评论
				case 1204:
				case 1205:
					// The three comment types render mStrComment with the same emoji and link
					// handling as plain text.
					SpannableString spannable = FaceConversionUtil
							.getInstace().getExpressionString(mContext,
									myChatMsgItem.mStrComment);
					mySpanForLink.setSpanForView(
							myMessageListItem.mTvContent, spannable);
					myMessageListItem.mTvContent.setCompoundDrawables(null,
							null, null, null);
					break;
				default:
					break;
				}
			}
			// 地址
			if (myChatMsgItem.myIntMsgType == 1202
					|| myChatMsgItem.myIntMsgType == 1205
					|| myChatMsgItem.myIntMsgType == 1251
					|| myChatMsgItem.myIntMsgType == 1007) {
				// Only types 1202, 1205, 1251 and 1007 can show a place, and only when mStrShopId
				// is non-empty; the text shown is mStrShopName, even if that is empty.
				if (!MyString.isEmptyStr(myChatMsgItem.mStrShopId)) {
					// The two spaces keep the text clear of the address drawable set below.
					myMessageListItem.mTvLocation.setText("  "
							+ myChatMsgItem.mStrShopName);
					myMessageListItem.mTvLocation
							.setVisibility(View.VISIBLE);
				} else {
					myMessageListItem.mTvLocation.setText("");
					myMessageListItem.mTvLocation.setVisibility(View.GONE);
				}
			} else {
				myMessageListItem.mTvLocation.setText("");
				myMessageListItem.mTvLocation.setVisibility(View.GONE);
			}
			// Set on every bind, shown or not, so a row made visible later always has the icon.
			myMessageListItem.mTvLocation.setCompoundDrawables(
					mAddressDrawable, null, null, null);
			// ------------------
			{// 原信息
				// 纯图片
				// 活动详情
				// 纯文字
				// 语音
				// 视频
				{
					// The first non-empty field wins: sign picture, then activity picture, then
					// activity name, then sign info, then voice; e.g. an item with both
					// mStrSignPic and mStrActivityName shows only the picture, with the text
					// hidden.
					String pic = "";
					if (!MyString.isEmptyStr(myChatMsgItem.mStrSignPic)) {
						pic = myChatMsgItem.mStrSignPic;
					} else if (!MyString
							.isEmptyStr(myChatMsgItem.mStrActivityPic)) {
						pic = myChatMsgItem.mStrActivityPic;
					}
					if (!MyString.isEmptyStr(pic)) {
						// A picture row uses a transparent background and hides the text view, so
						// only the image shows inside the old-message area.
						MyImageDownLoader.displayImage(pic,
								myMessageListItem.mIvOldMessagePic, 1,
								false, "");
						myMessageListItem.mTvOldMessageContent
								.setVisibility(View.INVISIBLE);
						myMessageListItem.mOldMessageLayout
								.setBackgroundColor(Color.TRANSPARENT);
						myMessageListItem.mIvOldMessagePic
								.setVisibility(View.VISIBLE);
						myMessageListItem.mOldMessageLayout
								.setVisibility(View.VISIBLE);
					} else if (!MyString.isEmptyStr(myChatMsgItem.mStrActivityName)) {
						myMessageListItem.mTvOldMessageContent
								.setText(myChatMsgItem.mStrActivityName);
						myMessageListItem.mTvOldMessageContent
								.setVisibility(View.VISIBLE);
						myMessageListItem.mOldMessageLayout
								.setBackgroundColor(0xFFF7F8F3);
						myMessageListItem.mIvOldMessagePic
								.setVisibility(View.INVISIBLE);
						myMessageListItem.mOldMessageLayout
								.setVisibility(View.VISIBLE);
					} else if (!MyString.isEmptyStr(myChatMsgItem.mStrSignInfo)) {
						myMessageListItem.mTvOldMessageContent
								.setText(myChatMsgItem.mStrSignInfo);
						myMessageListItem.mTvOldMessageContent
								.setVisibility(View.VISIBLE);
						myMessageListItem.mOldMessageLayout
								.setBackgroundColor(0xFFF7F8F3);
						myMessageListItem.mIvOldMessagePic
								.setVisibility(View.INVISIBLE);
						myMessageListItem.mOldMessageLayout
								.setVisibility(View.VISIBLE);
					} else if (!MyString.isEmptyStr(myChatMsgItem.mStrSignVoice)) {
						// A voice item has no image address, so a fixed microphone image is shown
						// in the picture slot.
						myMessageListItem.mTvOldMessageContent
								.setVisibility(View.INVISIBLE);
						myMessageListItem.mOldMessageLayout
								.setBackgroundColor(Color.TRANSPARENT);
						myMessageListItem.mIvOldMessagePic
								.setVisibility(View.VISIBLE);
						myMessageListItem.mIvOldMessagePic
								.setImageResource(R.drawable.ly_mic_img);
						myMessageListItem.mOldMessageLayout
								.setVisibility(View.VISIBLE);
					} else {
						// 默认没有
						myMessageListItem.mOldMessageLayout
								.setVisibility(View.INVISIBLE);
					}
					// Type 1251 overrides the choice above: the area stays visible but blank, and
					// the content is drawn again from mStrText with the sign-in drawable,
					// replacing the empty drawable set in the switch.
					if (myChatMsgItem.myIntMsgType == 1251) {
						myMessageListItem.mTvOldMessageContent
								.setVisibility(View.INVISIBLE);
						myMessageListItem.mOldMessageLayout
								.setBackgroundColor(Color.TRANSPARENT);
						myMessageListItem.mIvOldMessagePic
								.setVisibility(View.INVISIBLE);
						myMessageListItem.mOldMessageLayout
								.setVisibility(View.VISIBLE);
						SpannableString spannableString2 = FaceConversionUtil
								.getInstace().getExpressionString(mContext,
										myChatMsgItem.mStrText);
						mySpanForLink.setSpanForView(
								myMessageListItem.mTvContent,
								spannableString2);
						myMessageListItem.mTvContent
								.setCompoundDrawables(mSignInCiteDrawable,
										null, null, null);
					}
					// 视频标识
					if (!MyString.isEmptyStrAndOne(myChatMsgItem.mStrSignVideo)) {
						// Only ever set visible here; hiding comes from myFormatView, which runs
						// on every new or reused row.
						myMessageListItem.mIvVideoIcon
								.setVisibility(View.VISIBLE);
					}
					// -------------
				}
			}
			// ------------------
		}
	}

	@Override
	protected void mySetOnClick(final int position) {
		// Listeners are set anew on each bind because rows are recycled; position is captured, but
		// the item is read from the list at tap time.
		myMessageListItem.mRLAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				MyChatMsgItem myChatMsgItem = mSparseArrayMsg.get(position);
				// 统一跳转
				myToNext(myChatMsgItem);
			}
		});
		// 长按删除
		myMessageListItem.mRLAllLayout
				.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// The dialog's title, message and button texts come from the anonymous
						// override; the negative button gets no listener and only closes the
						// dialog.
						new MyBuilderText(mContext) {
							@Override
							public ItemDataMyBuilderText setItemDataMyBuilderText() {
								// -------------------
								ItemDataMyBuilderText itemDataMyBuilderText = new ItemDataMyBuilderText();
								itemDataMyBuilderText.myTitle = "\u63d0\u793a";
								itemDataMyBuilderText.myMsg = "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u6761\u4fe1\u606f\u5417\uff1f\u5220\u9664\u540e\u5c06\u65e0\u6cd5\u627e\u56de\uff01";
								itemDataMyBuilderText.myOk = "\u786e\u5b9a";
								itemDataMyBuilderText.myCancel = "\u53d6\u6d88";
								return itemDataMyBuilderText;
							}
						}.setPositiveButton(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface paramDialogInterface,
									int paramInt) {
								// Deletion itself is left to the subclass; the adapter only passes
								// the position confirmed here.
								onItemLongClick(position);
							}
						}).setNegativeButton(null).setCancelable(true).create()
								.show();
						// Returning true consumes the long press, so the row's click listener does
						// not also fire.
						return true;
					}
				});
		// 图片查看
		myMessageListItem.mIvOldMessagePic
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						MyChatMsgItem myChatMsgItem = mSparseArrayMsg
								.get(position);
						// 如果是空判断是否为活动或评论
						if (MyString.isEmptyStr(myChatMsgItem.mStrSignPic)) {
							myToNext(myChatMsgItem);
						} else {
							// A sign picture that comes with a video opens the detail screen
							// instead of the picture viewer.
							if (!MyString.isEmptyStr(myChatMsgItem.mStrSignVideo)) {
								myToNext(myChatMsgItem);
							} else {
								// 跳转去查看
								List<String> list = new ArrayList<String>();
								// The viewer gets a one-element list; ArrayList is Serializable,
								// so the cast holds for the Bundle.
								list.add(myChatMsgItem.mStrSignPic);
								Bundle bundle = new Bundle();
								Intent intent = new Intent(mContext,
										PictureBrowsingActivity.class);
								bundle.putBoolean(BROWS_OR_ALBUM,
										false);
								// BROWS_OR_ALBUM is passed as false together with the list under
								// LIST_DATA.
								bundle.putSerializable(LIST_DATA,
										(Serializable) list);
								intent.putExtras(bundle);
								mActivity.startActivity(intent);
							}
						}
					}
				});
		// 地址
		myMessageListItem.mTvLocation
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						MyChatMsgItem myChatMsgItem = mSparseArrayMsg
								.get(position);
						// id and name are added only when non-empty, so the place screen may start
						// with neither extra.
						Intent intent = new Intent(mContext,
								CircleSiteNewTabActivity.class);
						if (!MyString.isEmptyStr(myChatMsgItem.mStrShopId)) {
							intent.putExtra("id",
									myChatMsgItem.mStrShopId);
						}
						if (!MyString.isEmptyStr(myChatMsgItem.mStrShopName)) {
							intent.putExtra("name",
									myChatMsgItem.mStrShopName);
						}
						mActivity.startActivity(intent);
					}
				});
	}

	// ------------------------------------------------------------
	/**
	 * 统一跳转
	 */
	private void myToNext(MyChatMsgItem myChatMsgItem) {
		// The target is chosen by which id is set: activity id first, then thing id, then sender
		// id.
		Intent intent = new Intent();
		if (!MyString.isEmptyStr(myChatMsgItem.mStrActivityId)) {
			// 活动
			intent.setClass(mContext, MyActivityDetailsActivity.class);
			// The activity branch passes mStrThingId, not mStrActivityId, plus intType 1;
			// thingCommentId is added only when present, as in the thing branch.
			intent.putExtra("thingId", myChatMsgItem.mStrThingId);
			intent.putExtra("intType", 1);
			if (!MyString.isEmptyStr(myChatMsgItem.mStrThingCommentId)) {
				intent.putExtra("thingCommentId", myChatMsgItem.mStrThingCommentId);
			}
		} else if (!MyString.isEmptyStr(myChatMsgItem.mStrThingId)) {
			// 评论
			intent.setClass(mContext, MyLeaveMessageDetailsActivity.class);
			intent.putExtra("thingId", myChatMsgItem.mStrThingId);
			if (!MyString.isEmptyStr(myChatMsgItem.mStrThingCommentId)) {
				intent.putExtra("thingCommentId", myChatMsgItem.mStrThingCommentId);
			}
		} else {
			// 其他，先判断是否为空
			Map<String, Object> tempMap = new HashMap<>();
			// With no sender id nothing opens; otherwise id, plus name and avatar when present, go
			// to ToPersonalOtherOrMain.toActivity.
			if (!MyString.isEmptyStr(myChatMsgItem.mStrFromUserId)) {
				tempMap.put("id", myChatMsgItem.mStrFromUserId);
				if (!MyString.isEmptyStr(myChatMsgItem.mStrNickName)) {
					tempMap.put("name", myChatMsgItem.mStrNickName);
				}
				if (!MyString.isEmptyStr(myChatMsgItem.mStrNickHeadIcon)) {
					tempMap.put("pic", myChatMsgItem.mStrNickHeadIcon);
				}
				// 区分人
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, tempMap);
			}
			// Returns early so the intent, which has no target class in this branch, is never
			// started.
			return;
		}
		// 跳转
		mActivity.startActivity(intent);

	}

	/**
	 * 检查是否该预加载了
	 */
	private void myYuJiaZai(int position) {
		// Fires only when the bound row is exactly five from the end, e.g. 20 items and position
		// 15; it fires again whenever that row is bound again.
		if (mSparseArrayMsg.size() - position == 5) {
			// Integer division gives the next page number: 20 items / 20 + 1 = page 2, and 23
			// items / 20 + 1 is also page 2.
			myAddListData(mSparseArrayMsg.size() / mIntMeiYeShuMu + 1);// 寻取下一页的数据
		}
	}

	/**
	 * 长按事件处理
	 */
	protected abstract void onItemLongClick(int position);
	// ------------------------------------------------------------
}
