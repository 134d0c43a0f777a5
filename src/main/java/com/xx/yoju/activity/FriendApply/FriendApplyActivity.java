/*
 * Lets the user write a friend request, optionally attach a gift, and send it to the server.
 * onCreate loads the current user and the target friend's record from the local database before
 * any view is bound. It then binds the views, styles the title bar and attaches the click
 * handlers. Tapping the gift image opens the gift list for a result, and the chosen gift is held
 * in the mStrGift fields until the delete button clears them. The title's right button builds the
 * message, adding gift wording only when a gift id is set, and posts it. On result code 0 the
 * stored price, point and charm values are updated and the screen closes.
 */
package com.xx.yoju.activity.FriendApply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.xx.yoju.MyHttpAT.UserApplyForFirendAtPost;
import com.xx.yoju.R;
import com.xx.yoju.activity.SendUserGiftList.SendUserGiftListActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyFirendUserDbInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendApplyActivity extends MyBaseActivity{

	/**
	 * Request code used to recognise the gift list's result in onActivityResult.
	 */
	private final int INTENT_KEY_SEND_GIFT_REQUEST_CODE = 65521;

	
	private EditText mEditText = null;
	private ImageView mIvGift = null;
	private Button mBtnDelete = null;
	
	private String mStrFriendId = "";
	
	private MyUserDbInfo myUserDbInfo = null;
	private MyFirendUserDbInfo myFirendUserDbInfo = null;
	/**
	 * Gift selection state. It is filled from the gift list result, reset by the delete button,
	 * and read when the message and request body are built.
	 */
	private String mStrGiftPic = "";
	private String mStrGiftId = "";
	private String mStrGiftCharm = "";
	private String mStrGiftName = "";
	private int mIntPrice = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_apply);
		
		// myOnClivk sets listeners on views that myFindView binds, so it has to run after
		// myFindView.
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
		
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_KEY_SEND_GIFT_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Each extra overwrites its field only when present, so a result that
                        // lacks a key keeps the value from the previously chosen gift.
                        if (data.hasExtra("pic")) {
                            mStrGiftPic = data.getStringExtra("pic");
                        }
                        if (data.hasExtra("id")) {
                            mStrGiftId = data.getStringExtra("id");
                        }
                        if (data.hasExtra("addCharm")) {
                        	mStrGiftCharm = data.getStringExtra("addCharm");
                        }
                        
                        if (data.hasExtra("name")) {
                        	mStrGiftName = data.getStringExtra("name");
                        }
                        
                        if (data.hasExtra("price")) {
                        	// The price arrives as a double and is truncated, so 12.9 becomes 12.
                        	mIntPrice = (int) data.getDoubleExtra("price", 0);
                        }
                        reViewGift(mStrGiftPic);
                    }
                }
                break;
            default:
                break;
        }
    }
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_friend_apply_inculde_title) {
			
			@Override
			public void myOnClickRight() {
        		//隐藏键盘
        		MyKeyboardUtil.hideKeyboard(mActivity);
        		// An empty entry is replaced by default wording. For example, with user name "A",
        		// gift "Rose" and charm "5", the message becomes "A申请加你好友，还送了你Rose。魅力+5". Typed
        		// text keeps the user's wording, and the gift clause is appended only when a gift
        		// id is set.
        		String strContent = mEditText.getText().toString().trim();
        		if (MyString.isEmptyStr(strContent)) {
        			if (!MyString.isEmptyStr(mStrGiftId)) {
        				strContent = myUserDbInfo.mStrName + "申请加你好友，还送了你" + mStrGiftName + "。魅力+" + mStrGiftCharm;
        			} else {
        				strContent = myUserDbInfo.mStrName + "申请加你好友";
        			}
        		} else {
        			if (!MyString.isEmptyStr(mStrGiftId)) {
        				strContent = strContent + "，还送了你" + mStrGiftName + "。魅力+" + mStrGiftCharm;
        			}
        		}
        		myUserUserApplyForFirend(strContent);
			}
			
			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		mEditText = (EditText) findViewById(R.id.activity_friend_apply_edit);
		mIvGift = (ImageView) findViewById(R.id.activity_friend_apply_iv_gift);
		mBtnDelete = (Button) findViewById(R.id.activity_friend_apply_btn_del);
		
	}

	@Override
	protected void myOnClivk() {
		mIvGift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SendUserGiftListActivity.class);
				// The friend id comes from the record loaded in myInitData, not from the
				// mStrFriendId field.
				intent.putExtra("userId", myFirendUserDbInfo.mStrFirendId);
				intent.putExtra("setResult", true);
				startActivityForResult(intent, INTENT_KEY_SEND_GIFT_REQUEST_CODE);
			}
		});
		mBtnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing mStrGiftId is what stops the send path from adding gift wording and the
				// gift object to the request.
				mStrGiftPic = "";
				mStrGiftId = "";
				mStrGiftCharm = "";
				mStrGiftName = "";
				mIntPrice = 0;
				reViewGift(mStrGiftPic);
			}
		});
	}

	@Override
	protected void myFormatView() {
		this.mTitleViewItem.mTvName.setText("好友申请");
		this.mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		this.mTitleViewItem.mBtnRight.setText("发送");
		this.mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		this.mTitleViewItem.mBtnleft.setText("    取消");
	}

	@Override
	protected void myInitData() {
		// The friend record is looked up by the id from the intent together with the current
		// user's id, so myGetUserInfoLast must run first to fill mStrUserId.
		mStrFriendId = getIntent().getStringExtra("id");
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();
		myFirendUserDbInfo = new MyFirendUserDbInfo(mContext);
		myFirendUserDbInfo.myGetUserInfo(mStrFriendId, myUserDbInfo.mStrUserId);
	}
	
	/**
	 * Both the background and the image are cleared first so that an earlier gift or the
	 * placeholder cannot show through. A non-empty picture loads the remote image and shows the
	 * delete button. An empty one restores the add-gift placeholder and hides the button.
	 */
	private void reViewGift(final String pic) {
		if (!MyString.isEmptyStr(pic)) {
			mIvGift.setBackgroundDrawable(null);
			mIvGift.setImageDrawable(null);
			mBtnDelete.setVisibility(View.VISIBLE);
            MyImageDownLoader.displayImage(pic, mIvGift, 1, false, "");
		} else {
			mIvGift.setBackgroundDrawable(null);
			mIvGift.setImageDrawable(null);
			mIvGift.setBackgroundResource(R.drawable.mf_add_gift);
			mBtnDelete.setVisibility(View.GONE);
		}
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}
	
	/**
	 * 申请
	 */
	private void myUserUserApplyForFirend(final String content) {
		// Builds and runs a POST request whose URL parameters are the current user id, "friend",
		// the target's openfire id and "message", in that order.
		UserApplyForFirendAtPost myAtPost = new UserApplyForFirendAtPost(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(myUserDbInfo.mStrUserId);
				list.add("friend");
				list.add(myFirendUserDbInfo.mStrOpenfireId);
				list.add("message");
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				// The body is {"userId": ..., "data": {"content": ..., "gift": {"id": ...}}}. The
				// gift object is included only when a gift is selected.
				JSONObject jsonObject = new JSONObject();
				try {
					if (!MyString.isEmptyStr(mStrGiftId)) {
				        JSONObject data = new JSONObject();
				        data.put("id", mStrGiftId);
				        jsonObject.put("gift", data);
					}
					jsonObject.put("content", content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("data", jsonObject);
				return map;
			}
			
			@Override
			public void myResult(final String result) {
				if (!MyString.isEmptyStr(result)) {
					// A response without "code" is treated as -1, which falls to the default case
					// and shows nothing.
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						} else {
							code = -1;
						}
						switch (code) {
						case 0:
							// getJSONObject throws when "data" is missing. That exception is
							// caught below and shown as the server-data error toast.
							JSONObject jsonData = reJson.getJSONObject("data");
							if (jsonData != null) {
								int addCharm = 0;
								int addPoint = 0;
								int addPrice = 0;
								if (jsonData.has("addCharm")) {
									addCharm = jsonData.getInt("addCharm");
								}
								if (jsonData.has("addPoint")) {
									addPoint = jsonData.getInt("addPoint");
								}
								if (jsonData.has("addPrice")) {
									// addPrice is read as a string and truncated, so "3.5" becomes
									// 3.
									addPrice = (int) Double.parseDouble(jsonData.getString("addPrice"));
								}
								// The screen closes only if the local database update reports
								// success. RESULT_OK is set only when a gift was sent, so the
								// caller can tell a gift was spent.
								MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
								if (myUserDbInfo.myUpdataPircePointCharm(addPrice, addPoint, addCharm)) {
									if (!MyString.isEmptyStr(mStrGiftId)) {
										setResult(Activity.RESULT_OK);
									}
									finish();
								}
							}
							// The success toast is shown on code 0 whether or not the screen
							// closed.
							MyToast.showToast(mContext, "申请发送成功");
							break;
						case 1005:
							MyToast.showToast(mContext, "已经是好友，不要重复添加");
							break;
						case 1010:
							MyToast.showToast(mContext, "由于对方设置，您无法发送消息给对方");
							break;
						case 1023:
							MyToast.showToast(mContext, "不能重复添加好友");
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(mContext, "服务器数据异常！");
					}
				}
			}
		};
		myAtPost.execute("");
	}
}
