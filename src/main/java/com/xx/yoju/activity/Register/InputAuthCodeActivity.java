/*
 * Drives the SMS code step shared by registration, password recovery and phone-number change. It
 * shows the number the code was sent to, lets the user type the code, and posts the phone and code
 * for checking. The next screen depends on two things: whether the server reply carries a data
 * object, meaning the number already has an account, and the input type passed in the starting
 * Intent. When the number is being changed, a successful check chains an unbind request and then a
 * bind request, both keyed by the user id read from the local database at start. Leaving goes
 * through a confirm dialog, and a static success flag in LoginPhoneItem makes the screen close
 * itself when it returns to the front after a check succeeded.
 */
package com.xx.yoju.activity.Register;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.BindPhoneAtPost;
import com.xx.yoju.MyHttpAT.CheckAuthCodeAtPost;
import com.xx.yoju.MyHttpAT.UnbindPhoneAtDelete;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.LoginPhone.LoginPhoneItem;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersonalDataConfirm.PersonalDataConfirmActivity;
import com.xx.yoju.activity.Set.Binding.SetPasswordActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity输入验证码界面
 */
public class InputAuthCodeActivity extends MyBaseActivity { 
	
	 /**
	  * 提示文字
	  */
	private TextView mTvHint = null;
	/**
	 * Shows the destination number; myFormatView splits an 11-character number into 3-4-4 groups
	 * after a +86 prefix.
	 */
	private TextView mTvPhone = null;
	/**
	 * 输入框
	 */
	private EditText mEditText = null;
	/**
	 * 登陆按钮
	 */
	private Button mBtnOk = null;
	/**
	 * 0、1注册  2找回密码  3更换手机号
	 */
	private  int  mIntInputType = -1;
	/**
	 * 手机号码
	 */
	private String mStrPhoneNum = "";
	/**
	 * 验证码
	 */
	private String mStrAuthCode = "";
	/**
	 *存到创建数据库中的用户名字
	 */
	private String name = "";
	
	/**
	 * The last stored user, loaded in myInitData. Its mStrUserId is the only user identifier sent
	 * by the unbind and bind requests, so it must be loaded before either runs.
	 */
	private MyUserDbInfo  myUserDbInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputauthcode);
		// Order matters: the intent extras must be read before myFormatView prints the phone
		// number, and the views must be found before myFormatView and myOnClivk touch them.
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
		// Reports an analytics event for opening this screen.
		MyUmeng.onEvent(mContext, "10186");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set to true in myResult after a successful check, so if a later screen returns the user
		// here, this screen closes instead of asking for the code again. This class only ever sets
		// the flag, never clears it.
		if (LoginPhoneItem.isAuthCodeCheckOk) {
			finish();
		}
	}
	
	/**
	 * 运用 onClick()对按钮进行监听
	 */
	@Override
	public void onClick(View v) {
		// Trimmed so a code of only spaces counts as empty; an empty code sends no request and
		// gives no feedback.
		mStrAuthCode = mEditText.getText().toString().trim();
		
		if (MyString.isEmptyStr(mStrAuthCode)) {
		} else {
			myCheckAuthCode(mStrPhoneNum, mStrAuthCode);	
		} 
	}
	
	@Override
	protected void myFindView() {
		
		// The left title button opens the same leave-confirmation dialog as the hardware back key
		// in onKeyDown; the right button does nothing.
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_inputauthcode_inculde_title) {
			
			@Override
			public void myOnClickRight() {
				
			}
			
			@Override
			public void myOnClickLeft() {
				
				// 自定义的弹框
				new MyBuilderText(mContext) {
					
					@Override
					public ItemDataMyBuilderText setItemDataMyBuilderText() {
						ItemDataMyBuilderText itemDataMyBuilderText = new ItemDataMyBuilderText();
						itemDataMyBuilderText.myTitle = "提示";
						itemDataMyBuilderText.myMsg = "验证码短信可能略有延迟，确定返回并重新开始？";
						itemDataMyBuilderText.myOk = "等待";
						itemDataMyBuilderText.myCancel = "返回";
						return itemDataMyBuilderText;
					}
				}
				.setCancelable(true).setPositiveButton(null).setNegativeButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					
						// Only the negative 返回 button leaves; the positive 等待 button has no
						// listener, so choosing it runs no code of this class and the user stays
						// on this screen.
						finish();
		                MyUmeng.onEvent(mContext, "10185");
					}
				}).create().show();
				
				
			}
		});
		
		mTvHint = (TextView) findViewById(R.id.activity_inputphonenim_tv_hint);
		mTvPhone = (TextView) findViewById(R.id.activity_inputphonenim_tv_phonenum);
		mEditText = (EditText) findViewById(R.id.activity_inputauthcode_edit);
		mBtnOk = (Button) findViewById(R.id.activity_inputauthcode_btn_login);		
	}
	
	
	@Override
	protected void myOnClivk() {
		// The button's listener is this activity, so taps land in onClick above.
		mBtnOk.setOnClickListener(this);
		//添加文本监听
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the text colour changes, grey when empty and white otherwise; the button
				// stays clickable, and onClick handles the empty case.
				if (MyString.isEmptyStr(s.toString())) {
					mBtnOk.setTextColor(0xFFCDCDCD);
				} else {
					mBtnOk.setTextColor(0xFFFFFFFF);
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
		mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setText("    取消");
		mTitleViewItem.mTvName.setText("填写验证码");
		
		SpannableStringBuilder  stringBuilder = new SpannableStringBuilder("我们已发送验证码短信到这个号码");
		 // The span set next covers indices 5 up to 10 of the hint, the characters 验证码短信, so only
		 // those are drawn in this colour.
		 ForegroundColorSpan red = new ForegroundColorSpan(0xFFF18270);
		// 设置字体颜色  
		 stringBuilder.setSpan(red, 5, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTvHint.setText(stringBuilder);
		
		if (!MyString.isEmptyStr(mStrPhoneNum)) {
			// Example: 12345678901 is shown as +86 123 4567 8901; any other length is shown
			// unsplit after +86, and an empty number leaves a single space.
			if (mStrPhoneNum.length() == 11) {
				
				mTvPhone.setText("+86 "+mStrPhoneNum.substring(0, 3)+" "+mStrPhoneNum.substring(3, 7)+" "+mStrPhoneNum.substring(7));
			} else {
				mTvPhone.setText("+86 "+mStrPhoneNum);
			}
		}else{
			mTvPhone.setText(" ");
		}
		
		
	}
	
	@Override
	protected void myInitData() {
		// The type defaults to 0 when the extra is absent, so an Intent without it behaves as type
		// 0; the number uses the same extra key that this screen passes on to the next screens.
		mIntInputType = getIntent().getIntExtra("INTENT_KEY_INPUT_PHONE_TYPE", 0);
		mStrPhoneNum = getIntent().getStringExtra("INTENT_KEY_INPUT_PHONE_NUMBER");
	    
		myUserDbInfo = new MyUserDbInfo(mContext);
		// Loads the last stored user, whose id the unbind and bind requests need.
		myUserDbInfo.myGetUserInfoLast();
	}
	
	@Override
	protected void myGetData() {
		
	}
	
	@Override
	protected void mySetData() {
		
	}
	
	/**
	 * 实体键盘事件捕获 用于捕获返回键结束当前Activity  
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isIntercept = false;
		
		// Only the back key is intercepted: it shows the leave dialog and returns true so the key
		// does not also close the screen; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// 自定义的弹框
			new MyBuilderText(mContext) {
				
				@Override
				public ItemDataMyBuilderText setItemDataMyBuilderText() {
					ItemDataMyBuilderText itemDataMyBuilderText = new ItemDataMyBuilderText();
					itemDataMyBuilderText.myTitle = "提示";
					itemDataMyBuilderText.myMsg = "验证码短信可能略有延迟，确定返回并重新开始？";
					itemDataMyBuilderText.myOk = "等待";
					itemDataMyBuilderText.myCancel = "返回";
					return itemDataMyBuilderText;
				}
			}
			.setCancelable(true).setPositiveButton(null).setNegativeButton(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
	                MyUmeng.onEvent(mContext, "10185");
				}
			}).create().show();
			
			isIntercept = true;
		} else {
			isIntercept = false;
		}
		return isIntercept;
	}
				
	/**
	 * 注册时 验证验证码
	 */
	private void myCheckAuthCode(final String phone,final String code){
		// Sends the phone and code twice: as path parts phone, "code", code from
		// mySetUrlParamasList, and as a phone/code map from getMapRequest.
		new CheckAuthCodeAtPost(mContext, false) {
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String>  al_Url = new ArrayList<>();
				al_Url.add(phone);
				al_Url.add("code");
				al_Url.add(code);
				return al_Url;
			}
			
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<>();
				map.put("phone",phone);
				map.put("code", code);
				return map;
			}
			
			@Override
			public void myResult(String result) {
				// An empty reply is ignored; a reply without a code field keeps -1, falls to
				// default and does nothing.
				if (MyString.isEmptyStr(result)) 
					return;
				int code = -1;
				try {
					JSONObject reJson = new JSONObject(result);
					if (reJson.has("code")) {
						code = reJson.getInt("code");
					}
					switch (code) {
					case 0: // 成功
						String dateTime = "";
						// dateTime, if present and non-empty, is turned from yyyy-MM-dd HH:mm:ss
						// into epoch milliseconds held as a string, then copied into the data
						// object handed to myToDBUserInfo; otherwise an empty string is copied.
						if (reJson.has("dateTime")) {
							dateTime = reJson.getString("dateTime");
							if (!MyString.isEmptyStr(dateTime)) {
								dateTime = "" + MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss");
							} 
						}
						// Set before any navigation, so onResume closes this screen whenever it
						// returns after a successful check, whatever branch follows.
						LoginPhoneItem.isAuthCodeCheckOk = true;
						Intent  intent = new Intent();
						// A data object means the number already has an account; its absence means
						// a new number.
						if (reJson.has("data")) {
							//是否存在数据,有已注册
							final JSONObject   data = reJson.getJSONObject("data");
							data.put("dateTime", dateTime);
							MyLog.d(this, "data = "+data.toString());
							switch (mIntInputType) {
							// Type 0 asks the user to choose between logging in directly (save the
							// account, keep the name, open the main tabs) and resetting the
							// password via InputPasswordActivity. The dialog is set not
							// cancelable.
							case 0:
								
								
								// 自定义的弹框
								new MyBuilderText(mContext) {
									
									@Override
									public ItemDataMyBuilderText setItemDataMyBuilderText() {
										ItemDataMyBuilderText itemDataMyBuilderText = new ItemDataMyBuilderText();
										itemDataMyBuilderText.myTitle = "提示";
										itemDataMyBuilderText.myMsg = "此手机号已注册！";
										itemDataMyBuilderText.myOk = "直接登录";
										itemDataMyBuilderText.myCancel = "重置密码";
										return itemDataMyBuilderText;
									}
								}
								.setPositiveButton(new DialogInterface.OnClickListener() {
		            					@Override
		            					public void onClick(DialogInterface dialog, int which) {
		            						// If saving fails, myToDBUserInfo returns false and
		            						// this choice does nothing further, leaving the user
		            						// on this screen.
		            						if (myToDBUserInfo(data)) {
		            							try {
		            								if (data.has("name")) {
		            									InputAuthCodeActivity.this.name = data.getString("name");
													}
													if (data.has("id")) {
														data.getString("id");
													}
													startActivity(new Intent(mContext, MainTabActivity.class));
													finish();
												} catch (Exception e) {
													e.printStackTrace();
												}
		            							
											}
		            					}
		            			}).setNegativeButton(new DialogInterface.OnClickListener() {
		            				@Override
		            				public void onClick(DialogInterface dialog, int which) {
		            					if (myToDBUserInfo(data)) {
		            						 intent.setClass(mContext, InputPasswordActivity.class);
		      				         	    intent.putExtra("INTENT_KEY_INPUT_PHONE_NUMBER", mStrPhoneNum);
		      				         	    startActivity(intent);
	      				         	        finish();
		            					}
									}
		            			}).setCancelable(false).create().show();
								
								break;
								
							case 1:
								// Type 1 skips the dialog and goes straight to password entry once
								// the account is saved.
								if (myToDBUserInfo(data)) {
									 intent.setClass(mContext, InputPasswordActivity.class);
		      				         	    intent.putExtra("INTENT_KEY_INPUT_PHONE_NUMBER", mStrPhoneNum);
		      				         	    startActivity(intent);
	      				         	        finish();
								}
								break;
								
							case  2:
							// Recovery and number change on an already registered number only show
							// a toast and stay here.
							case 3:
								
								MyToast.showToastImage("该号码已经注册！", R.drawable.totis_lose);
								break;
								
							default:
								break;
							}
						}else{
							//没有已注册
							switch (mIntInputType) {
							case 0:
							// New numbers on types 0 and 1 go on to profile setup, with the phone
							// number as the OpenId and Type 4; picture, nickname and token are
							// empty and sex is 0.
							case 1:
							
								 intent.setClass(mContext, PersonalDataConfirmActivity.class);
								intent.putExtra("Type", 4);
								intent.putExtra("Pic", "");
								intent.putExtra("NickName", "");
								intent.putExtra("Sex", 0);
								intent.putExtra("OpenId", mStrPhoneNum);
								intent.putExtra("Token", "");
								 intent.putExtra("INTENT_KEY_INPUT_PHONE_NUMBER", mStrPhoneNum);
								 startActivity(intent);
								 finish();
		                         MyUmeng.onEvent(mContext, "10075");
								break;
								
							// Type 2 passes both the number and the type on to
							// SetPasswordActivity.
							case 2:
								//找回密码
								 intent.setClass(mContext, SetPasswordActivity.class);
									
									intent.putExtra("INTENT_KEY_INPUT_PHONE_NUMBER", mStrPhoneNum);
									intent.putExtra("INTENT_KEY_INPUT_PHONE_TYPE", mIntInputType);
									startActivity(intent);
									finish();
								break;
								
							// Type 3 starts the number change: the current number is unbound, and
							// myBindPhone runs only if the unbind reply has code 0.
							case 3:
								//更换手机号码  第一次步骤-- 验证手机号码
								myUnbindPhone(mStrPhoneNum);
								break;

							default:
								break;
							}
						}
						break;
					
					// 1024 is the wrong-code reply; it shows a toast, and the user can edit the
					// code and send again.
					case 1024://手机验证码错误
						MyToast.showToast(mContext, "验证码错误");	
						
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public boolean myToDBUserInfo(JSONObject reJson) {
				// Returns true only when all eight setting flags were read and the user row was
				// written. A missing or non-integer flag throws, is caught below and returns
				// false, which stops navigation in the callers; flags stored before the failure
				// stay stored. Each flag is saved as true for any non-zero value.
				boolean isOk = false;
				try {
					//存储开关设置  
					MyPreference.getInstance(mContextAt).setSettingMessage(reJson.getInt("isShowFriendMessage") != 0);
					MyPreference.getInstance(mContextAt).setSettingMsgGift(reJson.getInt("isShowGiftMessage") != 0);
					MyPreference.getInstance(mContextAt).setSettingMsgLikeYou(reJson.getInt("isShowAttentionMessage") != 0);
					MyPreference.getInstance(mContextAt).setSettingLookGift(reJson.getInt("isShowGiftList") != 0);
					MyPreference.getInstance(mContextAt).setSettingWealth(reJson.getInt("isShowRichList") != 0);
					MyPreference.getInstance(mContextAt).setSettingMsgSound(reJson.getInt("isSound") != 0);
					MyPreference.getInstance(mContextAt).setSettingMsgVibrate(reJson.getInt("isShake") != 0);
					MyPreference.getInstance(mContextAt).setSettingSiteMsg(reJson.getInt("isReceiveSceneMessage") != 0);
					
					// Stores the reply as the last user, passing 4, the same value sent as Type
					// for new-number profile setup.
					new MyUserDbInfo(mContextAt).mySetUserInfoLast(reJson, 4, "");
					isOk = true;
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			return isOk;
		  }
		}.execute("");
	}
	
		
		/**
		 * 更换手机号时先解绑，成功后绑定新手机号
		 * @param phone
		 */
		private void myUnbindPhone(final String phone) {
			// Identifies the account by userId only; no path parameters are added.
			new UnbindPhoneAtDelete(mContext, false) {
				
				@Override
				public void myResult(String result) {
					if (MyString.isEmptyStr(result)) {
						return;
					}
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) 
							code = reJson.getInt("code");
						switch (code) {
						// Code 0 chains straight into binding the new number; 1016 means nothing
						// was bound, and any other code, including a missing one at -1, ends the
						// flow silently on this screen.
						case 0:// 解绑成功
							myBindPhone(phone);
							break;
						case 1016:
							MyToast.showToast(mContext, "该手机号没有绑定，不需要解绑！");
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public boolean isToSPData() {
					return false;
				}
				
				@Override
				public ArrayList<String> mySetUrlParamasList() {
					return null;
				}
				
				@Override
				protected Map<String, Object> getMapRequest() {
					Map<String, Object> map = new HashMap<>();
					map.put("userId", myUserDbInfo.mStrUserId);
					return map;
				}
			}.execute("");
		}
		/**
		 * 验证通过后-》更换手机号码时，绑定新手机号
		 */
		private void myBindPhone(final String phone) {
			// Posts the new number as a path part and the user id in the body.
			new BindPhoneAtPost(mContext, false) {							
				@Override
				public void myResult(String result) {
					if (MyString.isEmptyStr(result)) {
						return;
					}
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) 
							code = reJson.getInt("code");
						switch (code) {
						case 0:// 绑定成功
							// The new number is kept locally too: MyPhoneBindActivity reads it
							// from the user row when it comes back to the front.
							MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
							// The adapter is opened and closed around a single update that stores
							// the new number in the user_tempStr1 column of the last user row; the
							// screen then closes.
							myDBAdapter.open();
							ContentValues values = new ContentValues();
							values.put("user_tempStr1", phone);
							myDBAdapter.updateLastUserTableUser(values);
							myDBAdapter.close();
							MyToast.showToastImage("手机号更换成功", R.drawable.totis_success);
							finish();
							break;
						// 1009 and 1015 show a toast and leave this screen open.
						case 1009:
							MyToast.showToastImage("该手机号已经注册", R.drawable.totis_lose);
							break;
						case 1015:
							MyToast.showToastImage("该手机号已经绑定，需要先解绑", R.drawable.totis_lose);
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						// Unlike the other two requests, an unparsable bind reply also tells the
						// user that the server data was malformed.
						e.printStackTrace();
						MyToast.showToast(mContext, "服务器数据异常！");
					}
				}
				@Override
				public boolean isToSPData() {
					return false;
				}
				@Override
				public ArrayList<String> mySetUrlParamasList() {
					ArrayList<String>  al_Url = new ArrayList<>();
					al_Url.add(phone);
					return al_Url;
				}
				@Override
				protected Map<String, Object> getMapRequest() {
					Map<String, Object> map = new HashMap<>();
					map.put("userId", myUserDbInfo.mStrUserId);
					return map;
				}
			}.execute("");			
		}
		
		private void myCheckPhone(String phone) {
		}	
}
