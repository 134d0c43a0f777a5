/*
 * Collects a new user's profile after a third-party or phone sign-in, then registers the user and
 * logs them in. Intent extras seed the state fields in myInitData, and the anonymous callbacks
 * read those fields when they fire. Pressing Complete validates the input and calls uploadPic,
 * which uploads a locally chosen avatar first if there is one. myAddUser then posts the profile,
 * and on code 0 myLogin signs in through LoginUtil. On success, a greeting message is written to
 * the local message tables and the main tab screen replaces this one.
 */
package com.xx.yoju.activity.PersonalDataConfirm;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.upyun.api.MyImageUploader;
import com.xx.yoju.MyHttpAT.AddUserAtPost;
import com.xx.yoju.MyHttpAT.HasUserLoginAtGet;
import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.MyView.MyPop.MyPopPhotosOrImages;
import com.xx.yoju.MyView.MyPop.PhotoOrSelectPic;
import com.xx.yoju.R;
import com.xx.yoju.activity.Login.LoginUtil;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.UserAgreement.UserAgreementActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.datepickdialog.DatePickWheelDialog;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyTextView.MyTextViewSetSpan;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.Times.MyZodiacOrConstellation;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认资料
 */
public class PersonalDataConfirmActivity extends MyBaseActivity {
	
	private RoundedImageView mIvHeadPic = null;									// 头像
	private TextView mTvXieYi = null;											// 协议
	private EditText mEditName = null;											// 昵称
	private EditText mEditAge = null;											// 生日
	private EditText mEditPasswd = null;										// 手机登录密码
	private Button mBtnMan = null;												// 性别男
	private Button mBtnWomen = null;											// 性别女
	private View mViewLine1 = null;												// 线1
	private View mViewLine2 = null;												// 线2
	
	/**
	 * Sign-in type. getImagePath's javadoc maps 4 to phone, 1 to WeChat, 2 to Sina Weibo and 3 to
	 * QQ. myInitData falls back to 1 when the "Type" extra is absent.
	 */
	private int mIntType = -1;													// 登录类型
	/**
	 * 0 selects the female button and 1 the male button. mySetData treats any non-zero value as
	 * male.
	 */
	private int mIntSex = 0;													// 性别
	/**
	 * Remote avatar URL sent as "pic". It starts from the intent and is replaced by the upload
	 * result in uploadPic.
	 */
	private String mStrPic = "";												// 头像
	private String mStrNickName = "";											// 昵称
	private String mStrOpenId = "";												// openId
	private String mStrToken = "";												// token
	/**
	 * Stays "" unless the phone-number extra is present. A non-empty value turns on the password
	 * row and the password rules.
	 */
	private String mStrPhone = "";												// 手机号
	private DatePickWheelDialog datePickWheelDialog = null;						// 出生日期选择器
	/**
	 * Set only by the date dialog's save button, and reset to "" when the computed age is not
	 * positive. myAddUser omits it when empty.
	 */
	private String mStrBirthday = "";											// 生日
	private String mStrPasswd = "";												// 登录密码
	/**
	 * Path of a photo taken or picked on the device. A non-empty value makes uploadPic upload it
	 * before registering.
	 */
	private String mStrLocaslPath = "";											// 本地路径
	private ProgressDialog mProgressDialog = null;								// 等待框
	private Button mBtnComplete = null;											// 完成按钮
	/**
	 * Kept in sync by the popup's show and dismiss callbacks, so repeated taps on the avatar open
	 * only one popup.
	 */
	private boolean mIsShowPopPhoto = false;									// 是否显示了相机 上传图片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_personaldataconfirm);

		// Order matters: myInitData styles mBtnComplete, which myFindView looks up. myFormatView
		// reads mStrPhone, which myInitData fills. mySetData writes into the views found first.
		myFindView();
		myInitData();
		myFormatView();
		mySetData();
		myOnClivk();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_personaldataconfirm_iv_headPic:
			// 隐藏键盘
			MyKeyboardUtil.hideKeyboard(mActivity);
			// 弹出选择拍照或者从相册中选择图片
			myPoptoPop();
			break;
		// Opens the agreement screen with extra type 1.
		case R.id.activity_personaldataconfirm_tv_xieyi:
			Intent intent = new Intent(mContext, UserAgreementActivity.class);
			intent.putExtra("type", 1);
			mActivity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A fresh helper handles each result. Its two overrides are how the chosen image flows
		// back into this activity's fields and the avatar view.
		PhotoOrSelectPic photoOrSelectPic = new PhotoOrSelectPic(mActivity, mContext) {

			@Override
			protected void resultPicUrl(String strPicUrl, String localPath) {
				mStrPic = strPicUrl;
				mStrLocaslPath = localPath;
				mIvHeadPic.setImageURI(Uri.parse(localPath));
			}
			// 显示图片，不用上传
			@Override
			protected void setImageViewBitmap(String localPath) {
				super.setImageViewBitmap(localPath);
				mStrLocaslPath = localPath;
				mIvHeadPic.setImageURI(Uri.parse(localPath));
			}
		};
		photoOrSelectPic.setOnActivityResult(true, mIvHeadPic, 2, "",
				requestCode, resultCode, data);
	}

	/**
	 * 返回图片略缩地址
	 * type 4:手机号；1：微信；2：新浪微博；3：QQ
	 * @return
	 */
	private String getImagePath(int type) {
		// Builds the remote avatar path from the type prefix, the open id and the current millis.
		// For example, type 3 with open id "abc" at millis 123 gives
		// "/aileyou/header/qq_abc_123.jpg" where the separator is "/". Any other type returns "".
		String path = "";
		switch (type) {
		case 1:
			path = File.separator + "aileyou" + File.separator
					+ "header" + File.separator
					+ "wechat" + "_" + mStrOpenId + "_" + System.currentTimeMillis() + ".jpg";
			break;
		case 2:
			path = File.separator + "aileyou" + File.separator
					+ "header" + File.separator
					+ "weibo" + "_" + mStrOpenId + "_" + System.currentTimeMillis() + ".jpg";
			break;
		case 3:
			path = File.separator + "aileyou" + File.separator
					+ "header" + File.separator
					+ "qq" + "_" + mStrOpenId + "_" + System.currentTimeMillis() + ".jpg";
			break;
		case 4:
			path = File.separator + "aileyou" + File.separator
					+ "header" + File.separator
					+ "phone" + "_" + mStrOpenId + "_" + System.currentTimeMillis() + ".jpg";
			break;
		default:
			break;
		}
		
		MyLog.d(this, "头像地址：" + path);
		return path;
	}

	/**
	 * 弹出选择拍照或者从相册中选择图片，已显示时不再弹出
	 */
	private void myPoptoPop() {
		// If the popup is already showing, the tap does nothing.
		if (!mIsShowPopPhoto) {
			new MyPopPhotosOrImages(mContext, mActivity, mIvHeadPic) {

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}

				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}
			}.show();
		}
	}

	@Override
	protected void myFindView() {
		// 找到标题栏
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_personaldataconfirm_inculde_title) {

			@Override
			public void myOnClickRight() {

			}

			@Override
			public void myOnClickLeft() {
				PersonalDataConfirmActivity.this.finish();
			}
		});
		
		// The avatar and agreement views go through setOnClick, and onClick above switches on
		// their ids. The remaining views get their own listeners in myOnClivk.
		mIvHeadPic = (RoundedImageView) setOnClick(R.id.activity_personaldataconfirm_iv_headPic);
		mTvXieYi = (TextView) setOnClick(R.id.activity_personaldataconfirm_tv_xieyi);
		mEditName = (EditText) findViewById(R.id.activity_personaldataconfirm_edit_nickName);
		mEditAge = (EditText) findViewById(R.id.activity_personaldataconfirm_edit_age);
		mEditPasswd = (EditText) findViewById(R.id.activity_personaldataconfirm_edit_passwd);
		mBtnMan = (Button) findViewById(R.id.activity_personaldataconfirm_btn_man);
		mBtnWomen = (Button) findViewById(R.id.activity_personaldataconfirm_btn_women);
		mViewLine1 = (View) findViewById(R.id.activity_personaldataconfirm_edit_passwd_line1);
		mViewLine2 = (View) findViewById(R.id.activity_personaldataconfirm_edit_passwd_line2);
		mBtnComplete = (Button) findViewById(R.id.activity_personaldataconfirm_btn_complete);
	}

	@Override
	protected void myFormatView() {
		// 不显示左右Button
		mTitleViewItem.mBtnleft.setVisibility(View.INVISIBLE);
		mTitleViewItem.mBtnRight.setVisibility(View.INVISIBLE);
		// 显示标题
		mTitleViewItem.mTvName.setText("确认资料");
		// 处理手机注册登录
		if (MyString.isEmptyStr(mStrPhone)) {
			mViewLine1.setVisibility(View.INVISIBLE);
			mViewLine2.setVisibility(View.INVISIBLE);
			mEditPasswd.setVisibility(View.INVISIBLE);
		} else {
			mViewLine1.setVisibility(View.VISIBLE);
			mViewLine2.setVisibility(View.VISIBLE);
			mEditPasswd.setVisibility(View.VISIBLE);
		}
		// 协议末尾6个字着色
		String tempStr = mTvXieYi.getText().toString();
		MyLog.d(this,"tempStr = " + tempStr + ";");
		// Colors the last six characters of the agreement text. For example, a 20-character text
		// gets characters 14 to 19 colored. Text of six characters or fewer is left plain.
		if (tempStr.length() > 6) {
			MyTextViewSetSpan myTextViewSetSpan = new MyTextViewSetSpan(mTvXieYi, tempStr);
			myTextViewSetSpan.setForegroundColorSpan(tempStr.length() - 6,tempStr.length(), 0xFFdd3f26);
			myTextViewSetSpan.show();
		}
	}

	@Override
	protected void myInitData() {
		Intent intent = getIntent();
		if (intent != null) {
			// 取出登录数据
			mIntType = intent.getIntExtra("Type", 1);
			mStrPic = intent.getStringExtra("Pic");
			mStrNickName = intent.getStringExtra("NickName");
			mIntSex = intent.getIntExtra("Sex", 0);
			mStrOpenId = intent.getStringExtra("OpenId");
			mStrToken = intent.getStringExtra("Token");
			if(intent.hasExtra("INTENT_KEY_INPUT_PHONE_NUMBER")){
				mStrPhone = intent.getStringExtra("INTENT_KEY_INPUT_PHONE_NUMBER");
			}
		}
		// Starts the Complete button in the pale text color. The password watcher in myOnClivk
		// switches it to white once both nickname and password have text.
		mBtnComplete.setTextColor(0xFFffafad);
		mBtnComplete.setClickable(false);
		
		MyLog.d(this, "mIntType = " + mIntType +"、mStrPic = " + mStrPic 
				+ "、mStrNickName = " + mStrNickName + "、mIntSex = " + mIntSex 
				+ "、mStrOpenId = " + mStrOpenId 
				+ "、mStrPhone = " + mStrPhone + ";");
	}

	@Override
	protected void myGetData() {
		
	}

	@Override
	protected void mySetData() {
		// Preloads the avatar from the sign-in provider's picture URL when one was passed.
		if(!MyString.isEmptyStr(mStrPic)) {
			MyImageDownLoader.displayImage(mStrPic, mIvHeadPic, 1, true, "0");
		}
		if(mIntSex == 0){
			mBtnWomen.setBackgroundResource(R.drawable.choose_sex_girl_sel);
			mBtnMan.setBackgroundResource(R.drawable.choose_sex_man_unsel);
		} else {
			mBtnWomen.setBackgroundResource(R.drawable.choose_sex_girl_unsel);
			mBtnMan.setBackgroundResource(R.drawable.choose_sex_man_sel);
		}	
		// 设置昵称
		mEditName.setText(mStrNickName);
	}
	
	/**
	 * 上传头像图片
	 */
	private void uploadPic(){
		// Shows the wait dialog for the whole upload-and-register chain; myResult in myAddUser,
		// or a failed upload, cancels it.
		mProgressDialog = ProgressDialog.show(mContext, "",
				"数据上传中。。。");		//显示等待框
		mProgressDialog.setCancelable(true);
		// With no local photo, registration goes ahead with the current mStrPic, which may still
		// be the provider URL from the intent.
		if(!MyString.isEmptyStr(mStrLocaslPath)){
			new MyImageUploader(mContext, mStrLocaslPath){
				
				@Override
				protected void myResultUrlOk(String result) {
					MyLog.d(this, "MyImageUploader_OK："+ "result ＝ " + result + ";");
					mStrPic = result;
					
					myAddUser();
				}
				
				@Override
				protected void myResultUrlNo() {
					MyLog.d(this, "MyImageUploader_NO");
					if(mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.cancel();
					}
				}
			}.startUp(getImagePath(mIntType), "", 2);
		} else {
			myAddUser();
		}	
	}
	
	/**
	 * 注册
	 */
	private void myAddUser(){
		new AddUserAtPost(mContext, false) {
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// URL parameters, in order: type, then open id.
				ArrayList<String> listUrl = new ArrayList<String>();
				listUrl.add(mIntType + "");					// 类型
				listUrl.add(mStrOpenId);					// openid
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
				// The profile goes in as one JSON object under the "data" key. Birthday and
				// password are included only when non-empty, so non-phone sign-ups send neither.
				try {
					mapRequest.put("pic", mStrPic);
					mapRequest.put("name", mStrNickName);
					mapRequest.put("sex", mIntSex);					// 性别
					if (!MyString.isEmptyStr(mStrBirthday)) {
						mapRequest.put("birthday",mStrBirthday);	//生日
					}
					if (!MyString.isEmptyStr(mStrPasswd)) {
						mapRequest.put("passwd",mStrPasswd);		//密码
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				map.put("data", mapRequest);
				return map;
			}

			@Override
			public void myResult(String result) {
				// Dismissed before parsing, so the wait dialog closes whatever the response holds.
				if(mProgressDialog != null && mProgressDialog.isShowing()){
					mProgressDialog.cancel();
				}
				// An empty response leaves the screen as it is with no message.
				if (!MyString.isEmptyStr(result)) {
					// Stays -1 when "code" is missing, which falls to the silent default branch.
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						switch (code) {
						case 0: 			// 正常
							
							myLogin();
							break;
						// Per the toast, 1009 means the account is already registered. The user
						// stays on this screen.
						case 1009:
							MyToast.showToast(mContext, "该账号已经注册;");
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
		}.execute("");
	}
	
	/**
	 * 插入延信小聚会话
	 */
	private void insertOfficeMsgToDB() {
		
		// Loads the most recently stored user, whose id becomes the owner column "mySelf_Id" of
		// both inserted rows.
		MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();
		// One timestamp serves both the formatted create time and the millis stored in the rows.
		long l = System.currentTimeMillis();
		MyChatMsgItem myChatMsgItem = new MyChatMsgItem();
		myChatMsgItem.mStrFromUserId = "1000000";
		myChatMsgItem.mStrText = "HI，我是小聚！每日搭一搭，我就跟你走！[亲]";
		myChatMsgItem.mIntSex = 0;
		myChatMsgItem.mStrDeviceId = "";
		myChatMsgItem.mStrNickHeadIcon = "";
		myChatMsgItem.mStrBirthday = "";
		myChatMsgItem.mStrCreateTime = MyTimes.getCalendarFromMillis(l, "yyyy-MM-dd HH:mm:ss");
		myChatMsgItem.mLongMsgTime = l;
		myChatMsgItem.mStrNickName = "小聚";
		myChatMsgItem.myIntMsgType = 1006;
		
		// 消息数据库
		MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
		myDBAdapter.open();
		try {
			// The same greeting goes into MESSAGE, the message history, and MESSAGEALL, the
			// last-message table named in the comment below. The column names differ only by
			// prefix.
			ContentValues args = new ContentValues();
			args.put("message_MsgUserId", myChatMsgItem.mStrFromUserId);
			args.put("message_MsgUserName", myChatMsgItem.mStrNickName);
			args.put("message_HeadPicUrl", myChatMsgItem.mStrNickHeadIcon);
			args.put("message_Type", myChatMsgItem.myIntMsgType);
			args.put("message_Text", myChatMsgItem.mStrText);
			args.put("message_TimesTamp", myChatMsgItem.mLongMsgTime);
			args.put("message_DeviceId", myChatMsgItem.mStrDeviceId);
			args.put("message_IsReceive", 0);
			args.put("message_IsRead", 0);
			args.put("mySelf_Id", myUserDbInfo.mStrUserId);
			myDBAdapter.insert("MESSAGE", args);

			// 插入最后一条信息数据库
			args.clear();
			args.put("messageall_MsgUserId", myChatMsgItem.mStrFromUserId);
			args.put("messageall_MsgUserName", myChatMsgItem.mStrNickName);
			args.put("messageall_HeadPicUrl", myChatMsgItem.mStrNickHeadIcon);
			args.put("messageall_Type", myChatMsgItem.myIntMsgType);
			args.put("messageall_Text", myChatMsgItem.mStrText);
			args.put("messageall_TimesTamp", myChatMsgItem.mLongMsgTime);
			args.put("messageall_DeviceId", myChatMsgItem.mStrDeviceId);
			args.put("messageall_IsReceive", 0);
			args.put("messageall_IsRead", 0);
			args.put("mySelf_Id", myUserDbInfo.mStrUserId);
			myDBAdapter.insert("MESSAGEALL", args);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
		// Cleanup runs after the try, and the adapter opened above is closed last.
		myUserDbInfo.myHuiShou();
		myDBAdapter.close();
		
	}
	
	/**
	 * 注册成功后登录（LoginUtil：服务器登录再登录环信），手机号登录时用密码
	 */
	private void myLogin() {
		// Only loginOK and the two error toasts react. toConfirmData, black and onResult are left
		// empty.
		new LoginUtil(mContext) {
			@Override
			protected void toConfirmData() {
			}

			@Override
			protected void noUserLog() {
				MyToast.showToast(mContext, "密码错误");
			}

			@Override
			protected void black() {
			}

			@Override
			protected void hxLoginError() {
				MyToast.showToast(mContext, "登录失败");
			}

			@Override
			protected void loginOK() {
				// 延信盒子消息插入数据库
				insertOfficeMsgToDB();
				// 跳转到主界面
				toMainTabActivity();
			}

			@Override
			protected void onResult() {
			}
		}.login(mIntType, mStrOpenId, mIntType == 4 ? mStrPasswd : mStrToken, false);
	}

	/**
	 * 登录
	 * @param type
	 * @param id
	 * @param passwd
	 */
	private void myUserLogin(final int type, final String id, final String passwd){
		new HasUserLoginAtGet(mContext, false, type , mStrToken) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> listUrl = new ArrayList<String>();
				listUrl.add(type + "");
				listUrl.add(id);
				return listUrl;
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						switch (code) {
						case 0: 					// 正常
						
							if (reJson.has("data")) {
								JSONObject data = reJson.getJSONObject("data");
								String name = "";
								if (data.has("name")) {
									name = data.getString("name");
								}
								data.has("id");
							}
							
							// 延信盒子消息插入数据库
							insertOfficeMsgToDB();	
							// 跳转到主界面
							toMainTabActivity();
							
							break;
						case 1014:
							MyToast.showToast(mContext, "密码错误");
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
			@Override
			protected Map<String, Object> getMapRequest() {
				MyUserDbInfo mMyUserDbInfo = new MyUserDbInfo(mContextAt);
				mMyUserDbInfo.myGetUserInfoLast();
				
				
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("province", MyBDLocationInfo.mStrSheng);
					jsonObject.put("provinceId", MyBDLocationInfo.mStrShengId);
					jsonObject.put("city", MyBDLocationInfo.mStrCity);
					jsonObject.put("cityId",MyBDLocationInfo.mStrCityId);
					jsonObject
							.put("longitude", MyBDLocationInfo.mStrLongitude);
					jsonObject.put("latitude", MyBDLocationInfo.mStrLatitude);
					jsonObject.put("softVersion",
							MyPhoneInfo.mDoubleRuanJianBanBenHao);
					jsonObject.put("phoneVersion",
							MyPhoneInfo.mStrShouJiXingHao);
					jsonObject.put("systemVersion",
							MyPhoneInfo.mStrXiTongBanBenHao);
					jsonObject.put("mobileType", 1);
					jsonObject.put("currentLocation",
							MyBDLocationInfo.mStrAddress);
					jsonObject.put("deviceId", MyPhoneInfo.mStrDeviceId);
					if (MyString.isEmptyStr(mMyUserDbInfo.mStrGeTuiId)
							|| "-1".equals(mMyUserDbInfo.mStrGeTuiId)) {
						MyAppLication.mHasUpdataUserInfo = true; // true 表示
																	// 已经去过服务器更新过信息，false
																	// 表示 没有去过服务器更新信息
					} else {
						MyAppLication.mHasUpdataUserInfo = false; // true 表示 已经去过服务器更新过信息，false
																	// 表示 没有去过服务器更新信息
						jsonObject.put("getuiId", mMyUserDbInfo.mStrGeTuiId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", jsonObject);
				if(type == 4){
					map.put("passwd", passwd);
				}
				return map;
			}
		}.execute("");
	}
	
	/**
	 * 登录SDK
	 * @param userid 用户id
	 * @param name 昵称
	 */
	private void myLoginHxSDK(String userid, final String name){	
		MyLog.d("My_HxSDK", "登录环信：userid = " + userid);
		final String username = CommonUtils.myGetHxLoginUserName(userid);
		final String password = CommonUtils.myGetHxLoginPasswd(userid);
		MyAppLication.getInstance().logout(null);
		// 开始登陆SDK
		EMChatManager.getInstance().login(username, password, new EMCallBack() {// 回调
				@Override
				public void onSuccess() {
					MyLog.d("My_HxSDK", "环信登录成功");
					MyAppLication.getInstance().setUserName(username);
				    MyAppLication.getInstance().setPassword(password);
				    boolean s = EMChatManager.getInstance().updateCurrentUserNick(name);
				    MyLog.d("My_HxSDK", "设置环信用户名是否成功？" + name + " - " + s);
				    // 延信盒子消息插入数据库
				    insertOfficeMsgToDB();	
				  // 跳转到主界面
					toMainTabActivity();	
				}
				@Override
				public void onProgress(int arg0, String arg1) {
				}
				@Override
				public void onError(int arg0, String arg1) {
					MyToast.showToast(mContext, "登录失败：" + arg1);
					MyLog.d("My_HxSDK", "登录失败：" + arg1);
				}
			});
	}
	/**
	 * 跳转到主界面
	 */
	private void toMainTabActivity(){
		// Finishing removes this screen from the back stack, so back on the main screen does not
		// return here. The analytics event is sent afterwards.
		startActivity(new Intent(mContext, MainTabActivity.class));
		finish();
		MyUmeng.onEvent(mContext, "10076");
	}
	@Override
	protected void myOnClivk() {
		// 男按钮
		mBtnMan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mIntSex = 1;
				mBtnWomen.setBackgroundResource(R.drawable.choose_sex_girl_unsel);
				mBtnMan.setBackgroundResource(R.drawable.choose_sex_man_sel);
			}
		});
		// 女按钮
		mBtnWomen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mIntSex = 0;
				mBtnWomen.setBackgroundResource(R.drawable.choose_sex_girl_sel);
				mBtnMan.setBackgroundResource(R.drawable.choose_sex_man_unsel);
			}
		});
		// 生日
		mEditAge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 隐藏键盘
				MyKeyboardUtil.hideKeyboard(mActivity);
				// 打开出生日期 选择框
				datePickWheelDialog = new DatePickWheelDialog.Builder(mContext)
				.setPositiveButton("保存", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Converts the picked date to a formatted birthday, then computes the age
						// from it in "yyyy-MM-dd" form.
						Calendar mCalendar = datePickWheelDialog.getSetCalendar();
						mStrBirthday = MyTimes.getFormatTime(mCalendar).toString();
						int mIntAge = MyTimes.getAge(mStrBirthday, "yyyy-MM-dd");
						// An age of 0 or less rejects the date: the birthday is cleared and the
						// dialog stays open to pick again. For example, a date in the current year
						// gives age 0.
						if (mIntAge <= 0) {
							mStrBirthday = "";
							MyToast.showToast(mContext, "您选择的出生日期不合理，请重新选择！");
						} else {
							// Shows age and constellation, such as "25岁    " followed by the
							// constellation name. The field displays text only, and mStrBirthday
							// holds the value sent.
							mEditAge.setText(mIntAge + "岁    " + MyZodiacOrConstellation.date2Constellation(mCalendar));
							datePickWheelDialog.dismiss();
						}
					}
				})
				.setTitle("请选择日期")
				.setNegativeButton("取消", null).create();
				datePickWheelDialog.show();
			}
		});
		
		/**
		 * 监听密码输入
		 */
		mEditPasswd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(mEditName.getText().toString().trim().length() > 0 && s.length() > 0){
					mBtnComplete.setTextColor(0xFFffffff);
					mBtnComplete.setClickable(true);	
				} else {
					mBtnComplete.setTextColor(0xFFffafad);
					mBtnComplete.setClickable(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		
		// 完成按钮
		mBtnComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reads both fields again at press time, so the nickname sent is the edited text,
				// not the intent value.
				mStrNickName = mEditName.getText().toString().trim();
				mStrPasswd = mEditPasswd.getText().toString().trim();
				// 检测昵称是否为空
				if (MyString.isEmptyStr(mStrNickName)) {
					MyToast.showToast(mContext, "别忘了昵称哦~");
				} else {
					// Password rules apply only to phone sign-ups. Other types continue with
					// whatever the hidden field holds.
					if(!MyString.isEmptyStr(mStrPhone)){
						if (MyString.isEmptyStr(mStrPasswd)) {
							MyToast.showToast(mContext, "请输入登录密码！");
							return;
						}
						// Counted after trimming. For example, " 12345 " becomes "12345", which
						// has 5 characters and is rejected.
						if (mStrPasswd.length() < 6) {
							MyToast.showToast(mContext, "请输入至少6位登录密码！");
							return;
						}
					}
					// 图片上传
					uploadPic();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key event that reaches this method, so the back key does not close the
		// screen. The screen leaves through toMainTabActivity.
		return true;
	}

}
