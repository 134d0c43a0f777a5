/*
 * Collects free-text feedback and posts it to the server. onCreate wires the title bar and edit
 * text, loads the latest user record whose id goes into the request, then styles the title bar.
 * Tapping the right title button sends the trimmed text, and a reply with code 0 shows a toast and
 * closes the screen. The right button's text color follows whether the field is empty.
 */
package com.xx.yoju.activity.Set.FeedBack;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.xx.yoju.MyHttpAT.SendFeelBackAtPost;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyEditTextMaxLengTh;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetFeedBackActivity extends MyBaseActivity {
	
	
	private EditText mEditText = null;
	
	/**
	 * Loaded in myInitData. Its mStrUserId is read when the request map is built, so the user
	 * record has to be loaded before any send can happen.
	 */
	private MyUserDbInfo mMyUserDbInfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_setfeedback);
		// myFindView must run before myFormatView, because formatting writes to the title views
		// that myFindTitleView sets up and that are read through mTitleViewItem.
		myFindView();
		myInitData();
		myGetData();
		myFormatView();
		
	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_setfeedback_inculde_title) {
			
			@Override
			public void myOnClickRight() {
				// Only text that is non-empty after trimming is posted, so a tap on a blank field
				// does nothing.
				String content = mEditText.getText().toString().trim();
				if (!MyString.isEmptyStr(content)) {
					SendFeelBackAtPost(content);
				}
			}
			
			@Override
			public void myOnClickLeft() {
				SetFeedBackActivity.this.finish();
			}
		});
		
		mEditText = (EditText) findViewById(R.id.activity_setfeedback_edit_content);
		// The three overridden callbacks only write a debug log with the reported length and the
		// current text. They never change the field or the send button.
		new MyEditTextMaxLengTh(mEditText, 300.0, true) {
			
			@Override
			protected void isXiaoYu(double length) {
				MyLog.d(this, "小于"+length+" - "+mEditText.getText());
			}
			
			@Override
			protected void isDengYu(double length) {
				MyLog.d(this, "等于"+length+" - "+mEditText.getText());
			}
			
			@Override
			protected void isDaYu(double length) {
				MyLog.d(this, "大于"+length+" - "+mEditText.getText());
			}
		};
		
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button is grey while the field is empty and opaque white once it has text.
				// myFormatView sets the same grey as the starting state, because the field starts
				// empty.
				if (MyString.isEmptyStr(s.toString())) {
					mTitleViewItem.mBtnRight.setTextColor(0xff969696);
				}else {
					mTitleViewItem.mBtnRight.setTextColor(0xffffffff);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("意见反馈");
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setText("发送   ");
		mTitleViewItem.mBtnRight.setTextColor(0xff969696);
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}

	@Override
	protected void myOnClivk() {

	}

	@Override
	public void onClick(View v) {

	}

	
	/**
	 * Posts the feedback. The request map holds the user id under "userId" and a JSON object with
	 * the text under "content". The reply handler then decides whether the screen closes.
	 */
	private void SendFeelBackAtPost(final String content){
		new SendFeelBackAtPost(mContext, false) {
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				JSONObject data = new JSONObject();
				try {
					data.put("content", content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				map.put("data", data);
				return map;
			}
			
			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// A reply without "code" falls back to -1. Like every non-zero code, it
						// leaves the screen open and shows no message. A reply that is not valid
						// JSON only prints the stack trace.
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							MyToast.showToast(mContext, "发送成功！");
							finish();
							break;

						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute("");
	}
}
