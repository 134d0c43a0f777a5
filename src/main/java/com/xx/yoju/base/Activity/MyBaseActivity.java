/*
 * Abstract base for the app's screens. onCreate records the page tag and context, registers the
 * activity with AppManager and loads a saved location when the city id is empty. onResume and
 * onPause toggle MyAppLication.isAppQianTai, register or unregister a multi-login receiver and
 * report the page to MyUmeng. Share results pass through static flags: onResume reads the WeChat
 * and Weibo flags, resets them and requests the share charm bonus through shareAddCharm. When
 * ThirdPartyUtils still holds a share shop id, onResume also posts the stored text and picture
 * through mySendToYoJu. mySharePop opens a four-item share menu, dispatches the chosen share and
 * then resets type to -1.
 */
package com.xx.yoju.base.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.upyun.api.UpYunStrings;
import com.xx.yoju.MyHttpAT.SendNewThingAtPost;
import com.xx.yoju.MyHttpAT.UserShareAddCharmAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderAddCharm;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.activity.Set.Main.SetMainItem;
import com.xx.yoju.application.AppManager;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitleTwoBtn;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.ShareQQ.ShareToQzone;
import com.xx.yoju.utils.ShareSina.ShareToSina;
import com.xx.yoju.utils.ShareSina.ShareToSinaActivity;
import com.xx.yoju.utils.SharedPreferences.MySPBDLocation;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so setOnClick can register this activity as the listener for any
 * view id; concrete subclasses must supply onClick.
 */
public abstract class MyBaseActivity extends Activity implements View.OnClickListener{
	public String TAG = "MyBaseActivity";
	/**
	 * Set in onCreate from MyString.getActivtyName(this) and passed as the page name to
	 * MyUmeng.onResume and MyUmeng.onPause.
	 */
	public String PAGETAG = "";
	
	public Context mContext = null;
	public MyBaseActivity mActivity = null;
	
	/**
	 * Picture used by the QQ share branch of mySharePop; it holds the pic argument, or the default
	 * icon path when that argument is empty.
	 */
	public String mStrSharePic = "";
	
	/**
	 * Chooses which analytics event ids mySharePop sends: 0 and 1 select different sets and any
	 * other value sends none; every menu selection resets it to -1, so callers set it again before
	 * each share.
	 */
	public int type = -1;
	
	/**
	 * Static, so the values are shared by all screens; onResume copies the WeChat and Weibo flags
	 * here before clearing their sources, and the QQ success callback sets isQQShareOk.
	 */
	protected static boolean isWeixinShareOk = false;
	protected static boolean isWeiboShareOk = false;
	protected static boolean isQQShareOk = false;
	
	/**
	 * Set by the myFindTitleView overloads and null until a subclass calls one.
	 */
	public ItemMyBaseIncludeActivityTitle mTitleViewItem =null;
	public ItemMyBaseIncludeActivityTitleTwoBtn mTitleViewItemTwoBtn =null;
	
	//加载控制
	protected abstract void myFindView();
	/**
	 * Hooks that every concrete screen must implement; nothing in this class calls them, so each
	 * subclass decides their order.
	 */
	protected abstract void myInitData();
	protected abstract void mySetData();
	protected abstract void myGetData();
	protected abstract void myFormatView();
	protected abstract void myOnClivk();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PAGETAG = MyString.getActivtyName(this);
		mContext = this;
		mActivity = this;
		
		// Must run after mContext and mActivity are assigned, because getWindowInfo passes both to
		// MyPhoneInfo.
		getWindowInfo();
		
		// Paired with finishActivity in onDestroy.
		AppManager.getAppManager().addActivity(this);
		
		MyUmeng.onCreate(this);
		
		// The stored location is read only when the city id held in MyBDLocationInfo is empty.
		if(MyString.isEmptyStr(MyBDLocationInfo.mStrCityId)){
			new MySPBDLocation(mContext).getLoction();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		MyToast.cleanToast();
		
		MyAppLication.isAppQianTai = true;
		
		// When either static share flag is set, both are copied into this class and cleared before
		// shareAddCharm runs, so a later resume does not request the bonus again for the same
		// share.
		if(WxLoginUtil.isWXShareOk || ShareToSina.isSinaShareOk){
			//微信分享成功
			//微博分享成功
			isWeixinShareOk = WxLoginUtil.isWXShareOk;//微信
			isWeiboShareOk = ShareToSina.isSinaShareOk;//微博
			WxLoginUtil.isWXShareOk = false;
			ShareToSina.isSinaShareOk = false;
			shareAddCharm(ThirdPartyUtils.SHOP_ID);
			
			MyLog.d(this, "aaaa ----- "+ThirdPartyUtils.mStrShareShopId);
			// A remaining share shop id means the share should also be posted; mySendToYoJu clears
			// all three ThirdPartyUtils share fields in its result handler.
			if(!MyString.isEmptyStrAndOne(ThirdPartyUtils.mStrShareShopId)){
				//存在 分享到新鲜事的shopid
				mySendToYoJu(ThirdPartyUtils.mStrShareInfo, ThirdPartyUtils.mStrSharePic);
			}
		}
		
		// Registered on every resume and unregistered on every pause, so a screen receives the
		// multi-login broadcast only while it is resumed.
		myRegisterReceiver();
		
		MyUmeng.onResume(this, PAGETAG);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MyAppLication.isAppQianTai = false;
		
		myUnRegisterReceiver();
		
		MyUmeng.onPause(this, PAGETAG);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		AppManager.getAppManager().finishActivity(this);
	}
	
	private MultbleLoginroadcastListener loginroadcastListener = null;
	/**
	 * Handles MyBaseBroadcastReceiver.ACTION_MULTBLE_LOGIN. MyAppLication.isLogOut works as a
	 * one-shot gate: it is cleared before the dialog is built, so repeated broadcasts show one
	 * dialog. It is set back to true when the user confirms, or when building or showing the
	 * dialog throws.
	 */
	private class MultbleLoginroadcastListener extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			MyLog.d(this, "异地登录 - "+MyAppLication.isLogOut);
			try {
				if(MyAppLication.isLogOut){
					MyAppLication.isLogOut = false;
					
					final MyBuilderText.ItemDataMyBuilderText builderText = new MyBuilderText.ItemDataMyBuilderText();
					builderText.myTitle = "警告";
					builderText.myMsg = "你的账号在其他设备登陆，你已经退出约聚！";
					builderText.myOk = "确定";
					
					// Code stays 0 when there is no "code" extra, and 1000 is used only if the
					// extra exists but is not an int; only 666 switches to the ban message.
					int code = 0;
					if(intent != null && intent.hasExtra("code")){
						code = intent.getIntExtra("code", 1000);
					}
					if(code == 666){
						builderText.myMsg = "此账号因违规被封禁，如有疑问请联系客服！解封客服邮箱：support@service.example";
					}
					
					// When no user id is held in memory, the last stored user's id is loaded so
					// that the logout call below has an id.
					if(MyString.isEmptyStr(MyAppLication.mStrUserID)){
						MyUserDbInfo uInfo = new MyUserDbInfo(mContext);
						uInfo.myGetUserInfoLast();
						MyAppLication.mStrUserID = uInfo.mStrUserId;
						
						uInfo.myHuiShou();
					}
					
					// The dialog cannot be cancelled, so the user leaves it only through the
					// positive button, which calls SetMainItem.myUserLogOut.
					new MyBuilderText(mContext) {
						@Override
						public ItemDataMyBuilderText setItemDataMyBuilderText() {
							return builderText;
						}
					}
					.setPositiveButton(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//确认退出登录
							MyAppLication.isLogOut = true;
							SetMainItem.myUserLogOut(MyAppLication.mStrUserID, mContext);
						}
					})
					.setCancelable(false)
					.create().show();
				}
			} catch (Exception e) {
				// If the dialog cannot be shown, the gate is reopened so that a later broadcast
				// can try again.
				MyAppLication.isLogOut = true;
				MyLog.e(this, "The context is application context or this activity is finish.");
			}
		}
	}
	
	/**
	 * The null check keeps a single receiver per activity; myUnRegisterReceiver nulls the field,
	 * so the next resume creates a fresh receiver.
	 */
	private void myRegisterReceiver(){
		if(loginroadcastListener == null){
			loginroadcastListener = new MultbleLoginroadcastListener();
			IntentFilter intentFilter = new IntentFilter(MyBaseBroadcastReceiver.ACTION_MULTBLE_LOGIN);
			registerReceiver(loginroadcastListener, intentFilter);
		}
	}
	
	private void myUnRegisterReceiver(){
		if(loginroadcastListener != null){
			unregisterReceiver(loginroadcastListener);
			loginroadcastListener = null;
		}
	}
	
	/**
	 * 获取此手机的宽高相关信息
	 * 
	 * void
	 */
	private void getWindowInfo() {
		MyPhoneInfo.getMyPhoneInfo(mContext, mActivity);
	}
	
	/**
	 * Subclasses pass in the title view they built; each overload sets only its matching field.
	 */
	protected void myFindTitleView(ItemMyBaseIncludeActivityTitle myBaseTitle){
		mTitleViewItem = myBaseTitle;
	}
	
	protected void myFindTitleView(ItemMyBaseIncludeActivityTitleTwoBtn myBaseTitleTwoBtn){
		mTitleViewItemTwoBtn = myBaseTitleTwoBtn;
	}
	
	/**
	 * Shows the share menu unless one is already open, which mIsShowPop tracks through the popup's
	 * show and dismiss callbacks. Positions 0 to 3 are WeChat moments, WeChat friend, QQ zone and
	 * Weibo.
	 */
	protected void mySharePop(View parentView,final String name,
			final String content,final String url,final String pic,
			final Bitmap bitmap,final String title){
		if(!mIsShowPop){
			final ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add("微信朋友圈");
			arrayList.add("微信好友");
			arrayList.add("QQ空间");
			arrayList.add("新浪微博");
			
			MyLog.d(this, "bitmap = "+bitmap);
			MyLog.d(this, "name = "+name);
			MyLog.d(this, "content = "+content);
			
			mStrSharePic = pic;
			// Falls back to the app icon on the image host when no picture is given.
			if(MyString.isEmptyStr(mStrSharePic)){
				//图片为空则赋默认图片
				mStrSharePic = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD+ "/aileyou/icon/icon_120.png";
			}
			MyLog.d(this, "pic = "+pic);
			
			new MyPopSelectTextTwo(mContext, mActivity, parentView) {
				@Override
				protected void selectItemContent(int po, String item) {
					switch (po) {
					case 0://微信朋友圈
						WxLoginUtil wxUtil1 = new WxLoginUtil();
						// The moments share passes content as both the title and the description,
						// while the friend share below uses name as the title.
						wxUtil1.sendPager(content, content, url, bitmap, WxLoginUtil.WXShareType.CIRCLEOFFRIEND);
						
						// The event id depends on type and MyUserDbInfo.USER_SEX; for example,
						// type 0 with sex 1 sends 10035, and a sex other than 0 or 1 sends
						// nothing.
						if(MyBaseActivity.this.type == 0){
							if(MyUserDbInfo.USER_SEX == 0){
								MyUmeng.onEvent(mContext, "10036");
							}else if(MyUserDbInfo.USER_SEX == 1){
								MyUmeng.onEvent(mContext, "10035");
							}
						}else if(MyBaseActivity.this.type == 1){
							if(MyUserDbInfo.USER_SEX == 0){
								MyUmeng.onEvent(mContext, "10054");
							}else if(MyUserDbInfo.USER_SEX == 1){
								MyUmeng.onEvent(mContext, "10053");
							}
						}
						break;
					case 1://微信好友				
						WxLoginUtil wxUtil2 = new WxLoginUtil();
						wxUtil2.sendPager(name, content, url, bitmap, WxLoginUtil.WXShareType.FRIENDMESSAGE);
						
						if(MyBaseActivity.this.type == 0){
							if(MyUserDbInfo.USER_SEX == 0){
								MyUmeng.onEvent(mContext, "10038");
							}else if(MyUserDbInfo.USER_SEX == 1){
								MyUmeng.onEvent(mContext, "10037");
							}
						}else if(MyBaseActivity.this.type == 1){
							if(MyUserDbInfo.USER_SEX == 0){
								MyUmeng.onEvent(mContext, "10052");
							}else if(MyUserDbInfo.USER_SEX == 1){
								MyUmeng.onEvent(mContext, "10051");
							}
						}
						break;
					case 2://qq空间
						if(!mStrSharePic.contains("http://")){
							mStrSharePic = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD+pic;
						}
						ShareToQzone shareToQzone = new ShareToQzone(mContext, mActivity) {
							@Override
							protected void shareToQQOk() {
								isQQShareOk = true;
								shareAddCharm(ThirdPartyUtils.SHOP_ID);
							}
						};
						shareToQzone.share(name, content, url, mStrSharePic);
						
						if(MyBaseActivity.this.type == 0){
							if(MyUserDbInfo.USER_SEX == 0){
								MyUmeng.onEvent(mContext, "10034");
							}else if(MyUserDbInfo.USER_SEX == 1){
								MyUmeng.onEvent(mContext, "10033");
							}
						}else if(MyBaseActivity.this.type == 1){
							if(MyUserDbInfo.USER_SEX == 0){
								MyUmeng.onEvent(mContext, "10050");
							}else if(MyUserDbInfo.USER_SEX == 1){
								MyUmeng.onEvent(mContext, "10049");
							}
						}
						break;
					case 3://新浪微博
						// Weibo data is handed over through static fields of ShareToSinaActivity,
						// which must be set before that activity starts.
						ShareToSinaActivity.mStrContent = content;
						ShareToSinaActivity.mStrUrl = url;
						ShareToSinaActivity.mBitmap = bitmap;
						startActivity(new Intent(mContext, ShareToSinaActivity.class));
						
						if(MyBaseActivity.this.type == 0){
							if(MyUserDbInfo.USER_SEX == 0){
								MyUmeng.onEvent(mContext, "10032");
							}else if(MyUserDbInfo.USER_SEX == 1){
								MyUmeng.onEvent(mContext, "10031");
							}
						}else if(MyBaseActivity.this.type == 1){
							if(MyUserDbInfo.USER_SEX == 0){
								MyUmeng.onEvent(mContext, "10048");
							}else if(MyUserDbInfo.USER_SEX == 1){
								MyUmeng.onEvent(mContext, "10047");
							}
						}
						break;
					default:
						break;
					}
					
					// Runs after every selection, including unknown positions, so the next share
					// needs type to be set again.
					MyBaseActivity.this.type = -1;
				}
				
				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPop = isShowPop;
				}
				
				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPop = isShowPop;
				}
			}.show(title, arrayList,"取消");
		}
	}
	/**
	 * True while the share popup is showing; it blocks opening a second popup.
	 */
	private boolean mIsShowPop = false;
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns null when the id is not found, because the exception from calling setOnClickListener
	 * on a null view is caught and printed.
	 */
	public View setOnClick(int id){
		View view = null;
		try {
			view = findViewById(id);
			view.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	//分享加魅力
	protected void shareAddCharm(final String shopId){
		MyLog.d(this, "分享成功，调起加魅力接口" + " shopId - "+shopId);
		
		// When no user id is held in memory, the last stored user's id is loaded so that the
		// request below carries one.
		if(MyString.isEmptyStr(MyAppLication.mStrUserID)){
			//没有USERID
			MyUserDbInfo mUserDBInfo = new MyUserDbInfo(mContext);
			mUserDBInfo.myGetUserInfoLast();
			MyAppLication.mStrUserID = mUserDBInfo.mStrUserId;
		}
		
		// Posts with URL parameters [userId, "share"] and a request map of userId and shopId.
		new UserShareAddCharmAtPost(mContext , false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> mStrListUrlParamas = new ArrayList<String>();
				mStrListUrlParamas.add(MyAppLication.mStrUserID);
				mStrListUrlParamas.add("share");
				return mStrListUrlParamas;
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public void myResult(String data) {
				if(!MyString.isEmptyStr(data)){
					try {
						JSONObject obj = new JSONObject(data);
						int code = -1;
						if(obj.has("code")){
							code = obj.getInt("code");
						}
						// A missing code becomes -1 and falls to default; 1011 means the daily
						// share bonus limit has been reached.
						switch (code) {
						case 0:
							//加魅力成功过
							if(obj.has("data")){
								JSONObject mObj = obj.getJSONObject("data");
								if(mObj.has("addCharm")){
									// The result is shown only while the activity is alive; for
									// example, addCharm 5 shows the charm dialog with "5", while
									// addCharm 0 shows a plain toast instead.
									if(MyBaseActivity.this.mActivity != null && !MyBaseActivity.this.mActivity.isFinishing()){
										final int addCharm = mObj.getInt("addCharm");
										if(addCharm > 0){
											new MyBuilderAddCharm(MyBaseActivity.this.mActivity) {
												@Override
												public ItemDataEveryDayLogin setItemData() {
													ItemDataEveryDayLogin item = new ItemDataEveryDayLogin();
													item.myCharm = addCharm + "";
													item.myInfo = "分享成功增加魅力值";
													item.myName = "分享成功";
													return item;
												}
											}.create().show();
										}else{
											MyToast.showToast(MyBaseActivity.this.mActivity, "分享成功");
										}
									}
								}
							}
							break;
						case 1011:
							//今天已经分享加过魅力值了
							MyToast.showToast(MyBaseActivity.this.mContext, "今天的分享加魅力次数已经到了");
							return;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", MyAppLication.mStrUserID);
				map.put("shopId", shopId);
				return map;
			}
		}.execute("");
	}
	
	/**
	 * Publishes the stored share text and picture as a post for ThirdPartyUtils.mStrShareShopId,
	 * using the application context rather than this activity.
	 */
	private void mySendToYoJu(final String info,final String pic){
		new SendNewThingAtPost(MyAppLication.getInstance(), false){
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> mStrListUrlParamas = new ArrayList<String>();
				// The city id is the only URL parameter.
				mStrListUrlParamas.add(MyBDLocationInfo.mStrCityId);
				return mStrListUrlParamas;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				// The post body is a JSON string in which only the picture, text, address and city
				// are filled; the other fields are sent empty, and the coordinates are fixed at
				// "-180".
				JSONObject object = new JSONObject();
				try {
					object.put("signPic", pic);
					object.put("signPicSizeWidth", "");
					object.put("signPicSizeHeight", "");
					object.put("signVoice", "");
					object.put("signVoiceDuration", "");
					object.put("info", info);//发布内容
					object.put("longitude", "-180");
					object.put("latitude", "-180");
					object.put("location", MyBDLocationInfo.mStrAddress);
					object.put("baiduId", "");
					object.put("signPic2", "");
					object.put("signPic3", "");
					object.put("signPic4", "");
					object.put("signPic5", "");
					object.put("signPic6", "");
					object.put("signPic7", "");
					object.put("signPic8", "");
					object.put("signPic9", "");
					object.put("city", MyBDLocationInfo.mStrCity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Map<String, Object> mapRequest = new HashMap<String, Object>();
				mapRequest.put("userId", MyAppLication.mStrUserID);
				mapRequest.put("shopId", ThirdPartyUtils.mStrShareShopId);
				mapRequest.put("data", object.toString());
				return mapRequest;
			}
			
			@Override
			public void myResult(String data) {
				boolean isOk = false;
				if(!MyString.isEmptyStr(data)){
					try {
						JSONObject object = new JSONObject(data);
						int code = -1;
						if(object.has("code")){
							code = object.getInt("code");
						}
						switch (code) {
						case 0:
							//发送成功
							isOk = true;
							break;

						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// The three share fields are cleared whether or not the post succeeded, so
				// onResume does not post the same share again.
				ThirdPartyUtils.mStrShareShopId = "";
				ThirdPartyUtils.mStrShareInfo = "";
				ThirdPartyUtils.mStrSharePic = "";
				
				if(isOk){
					MyLog.w(this, "新鲜事————发送服务器  成功");
				}else{
					MyLog.w(this, "新鲜事————发送服务器 失败");
				}
			}
		}.execute("");
	}
}
