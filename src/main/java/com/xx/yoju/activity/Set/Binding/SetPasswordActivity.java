/*
 * Takes a phone number from the launching intent, lets the user enter a password and sends two
 * chained requests: one binds the phone to the logged-in user, and only on code 0 a second one
 * sets the new password. When the second request also returns 0, the phone is written to the last
 * stored user row and MyPhoneBindActivity opens with that phone and type 0 while this screen
 * closes. The user id read in myInitData from the last stored user is used by both requests, so
 * myInitData must run before any click. A text watcher colours the button from the raw input
 * length, and onClick checks the trimmed length again.
 */
package com.xx.yoju.activity.Set.Binding;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xx.yoju.MyHttpAT.BindPhoneAtPost;
import com.xx.yoju.MyHttpAT.UpDateUserInfoAtPost;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends MyBaseActivity{
	
	// 输入框
	private EditText mEditText = null ;
	// 按钮
	private Button mButton = null ;
	// 用户信息数据库
	private MyUserDbInfo myUserDbInfo = null ;
	
	// 输入的手机号码 、密码
	private String mStrPhone = "" ;
	/**
	 * mStrPasswd is overwritten on every click with the trimmed field text; mStrPhone comes from
	 * the intent and is used both as the bind URL parameter and as the value stored locally after
	 * success.
	 */
	private String mStrPasswd = "" ;
	
	/**
	 * Filled in myInitData from the launching intent, defaulting to 2 when the extra is absent.
	 */
	private int mIntType = -1 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// myInitData runs first so the phone and user id are ready; myFindView must come before
		// myFormatView and myOnClivk, which use the views it looks up.
		setContentView(R.layout.activity_setpassword) ;
		
		// 初始化
		myInitData() ;
		// 找布局
		myFindView() ;
		// 排版
		myFormatView() ;
		// 点击事件
		myOnClivk() ;
	}

	/**
	 * The password is trimmed before checking, and an empty or shorter-than-6 value (the latter
	 * with a toast) returns without sending any request.
	 */
	@Override
	public void onClick(View v) {
		
		// 获取密码
		mStrPasswd = mEditText.getText().toString().trim() ;
		// 判断
		if(MyString.isEmptyStr(mStrPasswd)) {
			
			return ;
		}
		// 判断长度
		if(mStrPasswd.length() < 6){
			// 提示
			MyToast.showToast(mContext, "请输入至少6位密码！") ;
			// The six-character minimum applies after trimming: "  abc12  " becomes "abc12",
			// length 5, so it is rejected with the toast.
			return ;
		}
		// 修改密码
		myBindPhone(mStrPhone, mStrPasswd) ;
		
	}

	@Override
	protected void myFindView() {
		
		// 头部标题
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_setpassword_inculde_title) {
			
			@Override
			public void myOnClickRight() {
				
			}
			
			@Override
			public void myOnClickLeft() {
				// 退出页面
				SetPasswordActivity.this.finish() ;
			}
		});
		// 文本输入框
		mEditText = (EditText)findViewById(R.id.activity_setpassword_edit) ;
		// 按钮
		mButton = (Button)findViewById(R.id.activity_setpassword_btn_login) ;
	}

	@Override
	protected void myOnClivk() {
		// 按钮
		mButton.setOnClickListener(this);
		// 文本输入框观察者
		mEditText.addTextChangedListener(new TextWatcher() {
			
			// The colour follows the raw, untrimmed text: "12345" (length 5) keeps the button gray
			// and "123456" turns it white. Because onClick trims, a white button can still be
			// rejected, e.g. "12345 " trims to five characters.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 判断
				if(MyString.isEmptyStr(s.toString()) || s.length() <= 5){
					// 灰色
					mButton.setTextColor(0xFFCDCDCD) ;
				}else {
					// 白色
					mButton.setTextColor(0xFFFFFFFF) ;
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
	protected void myFormatView() {
		// 去掉按钮背景
		mTitleViewItem.mBtnleft.setBackgroundDrawable(null) ;
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null) ;
		// 设置按钮文本
		mTitleViewItem.mBtnleft.setText("    取消") ;
		// 设置标题按钮文本
		mTitleViewItem.mTvName.setText("设置密码") ;
	}

	@Override
	protected void myInitData() {
		
		// 获取输入的手机号码 、类型（绑定or修改）
		mStrPhone = this.getIntent().getStringExtra("INTENT_KEY_INPUT_PHONE_NUMBER") ;
		mIntType = this.getIntent().getIntExtra("INTENT_KEY_INPUT_PHONE_TYPE", 2) ;
		// 数据库对象
		myUserDbInfo = new MyUserDbInfo(mContext) ;
		// 获取登录用户信息
		myUserDbInfo.myGetUserInfoLast() ;
	}

	@Override
	protected void myGetData() {
		
	}

	@Override
	protected void mySetData() {
		
	}
	
	/**
	 * 绑定手机
	 * @param phone 手机号码
	 * @param passwd 密码
	 */
	private void myBindPhone(final String phone, final String passwd){
		
		// The phone goes into the URL parameters and the logged-in user id into the request map;
		// the password is only sent later, from myResult, when this bind returns code 0.
		new BindPhoneAtPost(mContext, false){
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// 链接参数
				ArrayList<String> list = new ArrayList<String>() ;
				list.add(phone) ;
				return list ;
			}
			
			@Override
			public boolean isToSPData() {
				return false ;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				// 传入服务器参数
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("userId", myUserDbInfo.mStrUserId) ;
				return map ;
			}
			
			@Override
			public void myResult(String result) {
				// 判断
				if(!MyString.isEmptyStr(result)){
					
					try {
						JSONObject reJson = new JSONObject(result) ;
						// 错误的提示信息
						int code = -1 ;
						if(reJson.has("code")){
							code = reJson.getInt("code") ;
						}
						switch(code){
						case 0 :
							// 绑定成功
							myUpDataUserInfo(passwd) ;
							break ;
						case 1009:
							// 手机号注册
							MyToast.showToastImage("该手机号已经注册", R.drawable.totis_lose) ;
							break ;
						case 1015:
							// 手机号码绑定
							MyToast.showToastImage("该手机号已经绑定，需要先解绑", R.drawable.totis_lose) ;
							break ;
						}
					} catch (JSONException e) {
						// Reached when the body is not valid JSON or "code" cannot be read as an
						// int.
						e.printStackTrace();
						// 错误提示
						MyToast.showToast(SetPasswordActivity.this.mContext, "服务器数据异常！") ;
					}
				}
			}
		}.execute("") ;
	}
	
	/**
	 * 更新用户信息 
	 * @param passwd 密码
	 */
	private void myUpDataUserInfo(final String passwd){
		
		// The user id is both the URL parameter and the "userId" entry, and the new password is
		// wrapped in a nested JSONObject under "data".
		new UpDateUserInfoAtPost(mContext, false){
			
			public ArrayList<String> mySetUrlParamasList() {
				// 链接参数
				ArrayList<String> listUrl = new ArrayList<String>() ;
				listUrl.add(myUserDbInfo.mStrUserId) ;
				return listUrl; 	
			}
			public boolean isToSPData() {
				return false ;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>() ;
				//  参数
				JSONObject mapRequest = new JSONObject() ;
				try {
					mapRequest.put("passwd", passwd) ;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				map.put("data", mapRequest) ;
				map.put("userId", myUserDbInfo.mStrUserId) ;
				return map;
			}
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject reJson = new JSONObject(result) ;
						// 获取值
						int code = -1 ;
						if(reJson.has("code")){
							code = reJson.getInt("code") ;
						}
						switch(code){
						case 0:
							// 修改成功

							// 更新数据库
							MyDBAdapter myDBAdapter = new MyDBAdapter(SetPasswordActivity.this.mContext) ;
							myDBAdapter.open() ;
							try {
								ContentValues values = new ContentValues() ;
								values.put("user_tempStr1", mStrPhone) ;
								// 更新
								myDBAdapter.updateLastUserTableUser(values) ;
							} catch (Exception e) {
								e.printStackTrace();
							}
							myDBAdapter.close() ;

							// 跳转到手机绑定页面
							Intent intent = new Intent(SetPasswordActivity.this.mContext, MyPhoneBindActivity.class) ;
							// 输入手机号码
							intent.putExtra("INTENT_KEY_INPUT_PHONE_NUMBER", mStrPhone) ;
							// 类型
							intent.putExtra("INTENT_KEY_INPUT_PHONE_TYPE", 0) ;
							// 跳转
							startActivity(intent) ;
							// 退出
							finish() ;
							break;
						// Codes other than 0 and 1002 are ignored without feedback.
						case 1002:
							// 提示
							MyToast.showToast(SetPasswordActivity.this.mContext, "不能非本人操作") ;
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// 错误提示
						MyToast.showToast(SetPasswordActivity.this.mContext, "服务器数据异常！") ;
					}
				}
			}
		}.execute("") ;
		
	}
}
