/*
 * Edits the user's nickname. The right "save" button sends the trimmed name to the server, and on
 * success updates the chat nickname and the local user row, then returns the name as the activity
 * result. When the "UserId" extra is "-1", the name is returned at once with no request. The left
 * button finishes without a result. A text watcher keeps the save button grey while the field is
 * empty and white otherwise. Save does nothing when the trimmed name is empty.
 */
package com.xx.yoju.activity.PersoanlDataNickName;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.xx.yoju.MyHttpAT.UpDateUserInfoAtPost;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.easemob.chat.MyHXSDKHelper;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyDBIsFirst;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyEditTextMaxLengTh;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataNickNameActivity extends MyBaseActivity {

	private String mStrUserId = "";
	private String mStrOldNickName = "";
	private EditText mEditNickName = null;
	private String mStrNewNickName = "";
	private MyUserDbInfo mMyUserDbInfo = null;
	/**
	 * Filled from "addCharm" on a successful reply; it stays 0 on the "-1" user path, so the
	 * caller gets charm 0 there.
	 */
	private int mAddCharm = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persoanldatanickname);
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_personaldatanickname_inculde_title) {
			
			@Override
			public void myOnClickRight() {
				// The emptiness check runs on the trimmed text, which is also the text sent and
				// returned.
				mStrNewNickName = mEditNickName.getText().toString().trim();
				if(!MyString.isEmptyStr(mStrNewNickName)){
					// A user id of "-1" skips the server and the local database, and hands the
					// name straight back to the caller.
					if("-1".equals(mStrUserId)){
						mySetResult();
					}else{
						myUpDataUserInfo();
					}
				}
			}
			
			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		// Here the views are set up before myInitData, since neither myFindView nor myFormatView
		// reads intent data; mySetData must run last because it writes into mEditNickName.
		myFindView();
		myFormatView();
		myInitData();
		mySetData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_personaldatanickname_ib_nickname_clean:
			// Clearing the field fires the text watcher, which turns the save button grey again.
			mEditNickName.setText("");
			break;
		default:
			break;
		}
	}
	@Override
	protected void myFindView() {
		mEditNickName = (EditText) setOnClick(R.id.activity_personaldatanickname_edit_headPic_info);
		setOnClick(R.id.activity_personaldatanickname_ib_nickname_clean);

		mEditNickName.setEnabled(true);
		// Caps the nickname at a length of 12.
		new MyEditTextMaxLengTh(mEditNickName, 12.0, true) {
			
			@Override
			protected void isXiaoYu(double length) {
				MyLog.d(this, "小于"+length);
			}

			@Override
			protected void isDengYu(double length) {
				MyLog.d(this, "等于"+length);
			}

			@Override
			protected void isDaYu(double length) {
				MyLog.d(this, "大于"+length );
			}
		};
		// The save button colour tracks the field: 0xff969696 (grey) while it is empty, 0xffffffff
		// (white) once it holds text.
		mEditNickName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(MyString.isEmptyStr(s.toString())){
					mTitleViewItem.mBtnRight.setTextColor(0xff969696);
				}else{
					mTitleViewItem.mBtnRight.setTextColor(0xffffffff);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	@Override
	protected void myOnClivk() {

	}
	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("编辑昵称");
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setText("保存");
		// The button starts grey because the field is still empty at this point; mySetData may
		// turn it white later.
		mTitleViewItem.mBtnRight.setTextColor(0xff969696);
	}
	@Override
	protected void myInitData() {
		Intent intent = getIntent();
		mStrOldNickName = intent.getStringExtra("NickName");
		mStrUserId = intent.getStringExtra("UserId");
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
	}
	@Override
	protected void myGetData() {
	}
	@Override
	protected void mySetData() {
		if(!MyString.isEmptyStr(mStrOldNickName)){
			// Setting a non-empty old nickname fires onTextChanged, so the save button turns white
			// as soon as the screen opens.
			mEditNickName.setText(mStrOldNickName);
			mEditNickName.requestFocus();
		}
	}
	/**
	 * 更新信息
	 */
	private void myUpDataUserInfo(){
		
		new UpDateUserInfoAtPost(mContext, false) {
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> listUrl = new ArrayList<String>();
				listUrl.add(mStrUserId);
				return listUrl;
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject mapRequest = new JSONObject();
				try {
					mapRequest.put("name", mStrNewNickName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				map.put("data", mapRequest);
				map.put("userId", mStrUserId);
				// isFirst is sent only when picture and sex are set, birthday is not "-1", both
				// the new name and the stored info are non-empty, and MyDBIsFirst.getHasOne
				// returns false.
				if(!MyString.isEmptyStr(mMyUserDbInfo.mStrPic) && !MyString.isEmptyStr(mStrNewNickName) && !MyString.isEmptyStr(String.valueOf(mMyUserDbInfo.mIntSex))
						&& !mMyUserDbInfo.mStrBirthday.equals("-1") && !MyString.isEmptyStr(mMyUserDbInfo.mStrInfo) && !MyDBIsFirst.getHasOne(mMyUserDbInfo.mLongIsFirst+"", 0)){
					map.put("isFirst", 1);
				}
				return map;
			}

			
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if(reJson.has("code")){
							code = reJson.getInt("code");
						}
						// Code 0 records the charm and saves locally. Code 1002 only shows a
						// toast. Other codes, or -1 when "code" is absent, leave the activity open
						// for another save.
						switch (code) {
							case 0:
								if(reJson.has("addCharm")){
									mAddCharm = reJson.getInt("addCharm");
								}
								upDataMyDb();
								break;
							case 1002:
								MyToast.showToast(PersonalDataNickNameActivity.this.mContext, "不能非本人操作");
								break;
	
							default:
								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(PersonalDataNickNameActivity.this.mContext, "服务器数据异常！");
						
					}
				}
				
			}
		}.execute("");
	}
	private void mySetResult() {
		Intent intent = new Intent();
		// The "-1" user path and the server path both return through here, with the name under
		// "NickName" and the bonus under "charm".
		intent.putExtra("NickName", mStrNewNickName);
		intent.putExtra("charm", mAddCharm);
		setResult(RESULT_OK, intent);
		finish();
	}
	/**
	 * 更新本地昵称
	 */
	private void upDataMyDb() {
		// The chat nickname is changed only while the chat SDK reports a login; the local row and
		// the result follow in any case.
		if(MyHXSDKHelper.getInstance().isLogined()){
			EMChatManager.getInstance().updateCurrentUserNick(mStrNewNickName);
		}
		try {
			MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
			myDBAdapter.open();
			ContentValues args = new ContentValues();
			// Only the "user_name" column of the last user row is changed.
			args.put("user_name", mStrNewNickName);
			myDBAdapter.updateLastUserTableUser(args);
			myDBAdapter.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The result is still returned if the local write throws, because the SQLException is
		// caught above.
		mySetResult();
	}
	
}
