/*
 * Settings screen with one switch for receiving scene messages. onCreate runs myInitData,
 * myFindView, myFormatView and myOnClivk in that order. myInitData loads the latest local user,
 * whose id every request needs. myFormatView needs the button found by myFindView and sets the
 * first state from the saved preference. A tap flips isOpen at once and posts 0 or 1 to the
 * server. Only a response code of 0 changes the preference, the switch image and the local user
 * table; any other outcome puts isOpen back, and the image never moved.
 */
package com.xx.yoju.activity.PushMessageSecondPage;

import android.content.ContentValues;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.xx.yoju.MyHttpAT.UpDateUserInfoAtPost;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这件事对你的通知设置
 */
public class MyThingMsgControlActivity extends MyBaseActivity {
	private Button mBtnSwitch = null;
	/**
	 * Tracks the switch state; it changes on tap before the server answers and is restored if the
	 * request does not succeed.
	 */
	private boolean isOpen = true;

	/**
	 * Latest local user record; its mStrUserId goes into both the URL parameters and the request
	 * body.
	 */
	private MyUserDbInfo myUserDbInfo = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thing_msg_control);

		// Must come before myOnClivk, because a click builds the request from myUserDbInfo.
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
	}

	@Override
	public void onClick(final View v) {

	}

	@Override
	protected void myFindView() {
		/** 标题 */
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_thing_msg_control_inculde_title) {
			@Override
			public void myOnClickRight() {

			}

			@Override
			public void myOnClickLeft() {
				MyThingMsgControlActivity.this.finish();
			}

		});

		mBtnSwitch = (Button) findViewById(R.id.activity_thing_msg_control_btn_switch);
	}

	@Override
	protected void myOnClivk() {
		mBtnSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Example: with isOpen true, a tap sets it false and sends 0; the button image
				// stays "on" until the reply confirms.
				if (isOpen) {
					isOpen = false;
					myUpDataUserInfo(0);
				} else {
					isOpen = true;
					myUpDataUserInfo(1);
				}
			}
		});
	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("管理");
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);

		// A stored true preference means messages are on, so the switch starts in the on image.
		if (MyPreference.getInstance(mContext).getSettingSiteMsg()) {
			isOpen = true;
			mBtnSwitch.setBackgroundResource(R.drawable.android_switch_on);
		} else {
			isOpen = false;
			mBtnSwitch.setBackgroundResource(R.drawable.android_switch_off);
		}
	}

	@Override
	protected void myInitData() {
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}

	/**
	 * 把是否接收消息的设置提交到服务器
	 */
	private void myUpDataUserInfo(final int revice) {
		new UpDateUserInfoAtPost(mContext, false) {
			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> listUrl = new ArrayList<String>();
				// The user id is the only URL parameter.
				listUrl.add(MyThingMsgControlActivity.this.myUserDbInfo.mStrUserId);
				return listUrl;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				// Body shape: "data" holds a JSON object with isReceiveSceneMessage set to revice,
				// next to a plain "userId" entry.
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject mapRequest = new JSONObject();
				try {
					mapRequest.put("isReceiveSceneMessage", revice);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				map.put("data", mapRequest);
				map.put("userId", MyThingMsgControlActivity.this.myUserDbInfo.mStrUserId);
				return map;
			}

			@Override
			public void myResult(final String result) {
				// An empty result, or a body without "code" (which keeps -1 and falls to the
				// default branch), restores the previous switch state.
				if (!MyString.isEmptyStr(result)) {
					int code = -1;
					try {
						final JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						switch (code) {
						// Only on success do the preference, the button image and the database all
						// move to the value just sent.
						case 0:
							if (revice == 0) {
								MyPreference.getInstance().setSettingSiteMsg(
										false);
								mBtnSwitch
										.setBackgroundResource(R.drawable.android_switch_off);
							} else {
								MyPreference.getInstance().setSettingSiteMsg(
										true);
								mBtnSwitch
										.setBackgroundResource(R.drawable.android_switch_on);
							}
							upDataMyDb();
							break;
						case 1002:
							MyToast.showToast(MyThingMsgControlActivity.this.mContext, "不能非本人操作");
							// revice 0 means the user tried to switch off, so isOpen goes back to
							// true; the image was never changed.
							isOpen = revice == 0;
							break;
						default:
							isOpen = revice == 0;
							break;
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON restores isOpen and tells the user the
						// server data is bad.
						e.printStackTrace();
						isOpen = revice == 0;
						MyToast.showToast(MyThingMsgControlActivity.this.mContext, "服务器数据异常！");
					}
				} else {
					isOpen = revice == 0;
				}
			}

			/**
			 * 更新数据库
			 */
			private void upDataMyDb() {
				// Writes revice into user_isReceiveSceneMessage of the last user row, then reloads
				// myUserDbInfo so the cached copy matches the table.
				MyDBAdapter myDBAdapter = new MyDBAdapter(MyThingMsgControlActivity.this.mContext);
				myDBAdapter.open();
				try {
					ContentValues args = new ContentValues();
					args.put("user_isReceiveSceneMessage",
							revice);

					myDBAdapter.updateLastUserTableUser(args);
				} catch (final SQLException e) {
					e.printStackTrace();
				}
				// Runs after the try block even when an SQLException was caught, so the adapter is
				// closed either way.
				myDBAdapter.close();

				MyThingMsgControlActivity.this.myUserDbInfo.myGetUserInfoLast();
			}
		}.execute("");
	}
}
