/*
 * Edits one profile text of the current user, either a signature (Type 1) or a hobby (Type 2),
 * chosen by the "Type" extra. Leaving through the back key or the left title button sends any
 * change to the server. On success the activity writes the text to the last user row in the local
 * database and finishes with the text and a charm bonus as its result. If the trimmed text equals
 * the text the caller passed in, the activity finishes with no request and no result. The request
 * keys and the database columns are both picked by a switch on mIntType.
 */
package com.xx.yoju.activity.PersoanlDataInfo;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.xx.yoju.MyHttpAT.UpDateUserInfoAtPost;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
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

public class PersonalDataInfoActivity extends MyBaseActivity {

	private String mStrUserId = "";
	private String mStrOldInfo = "";
	/**
	 * Read from the "Type" extra in myInitData; any value other than 1 or 2 keeps the default
	 * title and hint, and sends an empty data object.
	 */
	private int mIntType = -1;//-1: none, 1: signature, 2: hobby
	private EditText mEditInfo = null;
	private String mStrNewInfo = "";
	private MyUserDbInfo mMyUserDbInfo = null;
	/**
	 * Set from the server's "addCharm" on success and returned as the "charm" extra; it stays 0
	 * when the reply lacks that key.
	 */
	private int mAddCharm = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persoanldatainfo);

		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_personaldatainfo_inculde_title) {
			
			@Override
			public void myOnClickRight() {
				
			}
			
			@Override
			public void myOnClickLeft() {
				// Only the trimmed text is compared, so old "abc" and new "abc " count as
				// unchanged and the activity just finishes.
				mStrNewInfo = mEditInfo.getText().toString().trim();
				if(!mStrOldInfo.equals(mStrNewInfo)){
					myUpDataUserInfo();
					
				}else{
					finish();
				}
			}
		});
		// myInitData must run before myFindView and myFormatView, because both read mIntType to
		// pick the length limit, title and hint; mySetData needs mEditInfo from myFindView.
		myInitData();
		myFindView();
		myFormatView();
		mySetData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_personaldatainfo_edit_headPic_info:

			break;
		default:
			break;
		}
	}
	@Override
	protected void myFindView() {
		mEditInfo = (EditText) setOnClick(R.id.activity_personaldatainfo_edit_headPic_info);
		mEditInfo.setFocusable(true);
		// The limit is 70 by default and 140 for a hobby (type 2).
		int count = 70;
		if(mIntType == 2){
			count = 140;
		}
		new MyEditTextMaxLengTh(mEditInfo,count, true) {
			
			@Override
			protected void isXiaoYu(double length) {
				MyLog.d(this, "小于"+length + " - "+mEditInfo.getText());
			}

			@Override
			protected void isDengYu(double length) {
				MyLog.d(this, "等于"+length + " - "+mEditInfo.getText());
			}

			@Override
			protected void isDaYu(double length) {
				MyLog.d(this, "大于"+length + " - "+mEditInfo.getText());
			}
		};
	}
	@Override
	protected void myOnClivk() {

	}
	@Override
	protected void myFormatView() {
		switch (mIntType) {
		case -1:
			
			break;
		case 1:
			mTitleViewItem.mTvName.setText("编辑签名");
			mEditInfo.setHint("添加签名，方便与周围人的沟通");
			break;
		case 2:
			mTitleViewItem.mTvName.setText("兴趣爱好");
			mEditInfo.setHint("你喜欢做些什么，对什么感兴趣");
			break;

		default:
			break;
		}
		// The right title button is blanked, since saving happens when the user leaves rather than
		// on a button press.
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setText(" ");
	}
	@Override
	protected void myInitData() {
		Intent intent = getIntent();
		mStrOldInfo = intent.getStringExtra("Info");
		mStrUserId = intent.getStringExtra("UserId");
		mIntType = intent.getIntExtra("Type", -1);
		
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		// Loads the stored profile of the last user, whose fields decide the isFirst flag in the
		// request.
		mMyUserDbInfo.myGetUserInfoLast();
	}
	@Override
	protected void myGetData() {
	}
	@Override
	protected void mySetData() {
		if(!MyString.isEmptyStr(mStrOldInfo)){
			mEditInfo.setText(mStrOldInfo);
			mEditInfo.requestFocus();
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
					switch (mIntType) {
					case 1:
						mapRequest.put("info", mStrNewInfo);
						break;
					case 2:
						mapRequest.put("interest", mStrNewInfo);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				map.put("userId", mStrUserId);
				map.put("data", mapRequest);
				// isFirst is sent only when picture, name and sex are set, birthday is not "-1",
				// the new text is non-empty and MyDBIsFirst.getHasOne returns false; the new text
				// counts here whichever type is being edited.
				if(!MyString.isEmptyStr(mMyUserDbInfo.mStrPic) && !MyString.isEmptyStr(mMyUserDbInfo.mStrName) && !MyString.isEmptyStr(String.valueOf(mMyUserDbInfo.mIntSex))
						&& !mMyUserDbInfo.mStrBirthday.equals("-1") && !MyString.isEmptyStr(mStrNewInfo) && !MyDBIsFirst.getHasOne(mMyUserDbInfo.mLongIsFirst+"", 0)){
					map.put("isFirst", 1);
				}
				return map;
			}
			
			@Override
			public void myResult(String result) {
				// An empty reply does nothing, so the activity stays open and leaving again
				// retries the request.
				if(!MyString.isEmptyStr(result)){
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if(reJson.has("code")){
							code = reJson.getInt("code");
						}
						// Code 0 saves locally and finishes. Code 1002 only shows a toast. Any
						// other code, or -1 when "code" is missing, leaves the activity open.
						switch (code) {
						case 0:
							if(reJson.has("addCharm")){
								mAddCharm = reJson.getInt("addCharm");
							}
							upDataMyDb();
							break;
						case 1002:
							MyToast.showToast(PersonalDataInfoActivity.this.mContext, "不能非本人操作");
							break;

						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(PersonalDataInfoActivity.this.mContext, "服务器数据异常！");
						
					}
				}
				
			}
		}.execute("");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean boo = false;
		// The back key is consumed here so leaving can wait for the request; the method returns
		// false for other keys.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			mStrNewInfo = mEditInfo.getText().toString().trim();
			if(!mStrOldInfo.equals(mStrNewInfo)){
				myUpDataUserInfo();
			}else{
				finish();
			}
			boo = true;
		}
		return boo;
	}
	private void upDataMyDb() {
		try {
			MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
			myDBAdapter.open();
			ContentValues args = new ContentValues();
			// Type 1 goes to "user_info" and type 2 to "user_tempStr5", matching the "info" and
			// "interest" request keys.
			switch (mIntType) {
			case 1:
				args.put("user_info", mStrNewInfo);
				break;
			case 2:
				args.put("user_tempStr5", mStrNewInfo);
				break;
			default:
				break;
			}
			myDBAdapter.updateLastUserTableUser(args);
			myDBAdapter.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The result is returned even if the database write threw, because the SQLException is
		// caught above.
		mySetResult();
	}
	/**
	 * 返回数据
	 */
	private void mySetResult() {
		Intent intent = new Intent();
		intent.putExtra("Info", mStrNewInfo);
		intent.putExtra("charm", mAddCharm);
		setResult(RESULT_OK, intent);
		finish();
	}
}
