/*
 * Runs the account-binding settings screen, where the user links or unlinks QQ, Weibo and WeChat
 * and binds or changes a phone number. myInitData creates the user info and a BindingUtil whose
 * callbacks show a toast and redraw the rows, and myFindView then builds a SetBindingItem whose
 * hooks start each service's login flow or an unbind dialog. Results come back by three routes:
 * SDK callbacks for QQ and Weibo, onActivityResult for Weibo single sign-on, and static
 * WxLoginUtil fields read in onResume for WeChat. Each bind or unbind request is sent through
 * bindingUtil with the current user id and a service code.
 */
package com.xx.yoju.activity.Set.Binding;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sina.weibo.sdk.openapi.models.User;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.LoginQQ.TencentLogin;
import com.xx.yoju.activity.LoginWeiBo.SinaLoginUtil;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.activity.Register.InputPhoneNumActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户绑定
 * 
 */
public class SetBindingActivity extends MyBaseActivity {
	/**
	 * Created in myFindView, so it stays null until then; onResume checks for that.
	 */
	private SetBindingItem mSetBindingItem = null;
	/**
	 * Reloaded from the local database on every resume; its mStrUserId is the account id sent with
	 * every bind and unbind request.
	 */
	private MyUserDbInfo myUserDbInfo = null;

	private BindingUtil bindingUtil = null;

	/**
	 * Kept in a field so bindError can log out of the QQ session that a failed bind started.
	 */
	private TencentLogin tencentLogin = null;
	/**
	 * A new instance is made on each WeChat bind tap.
	 */
	private WxLoginUtil wxLoginUtil;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_setbinding);
		// myInitData must run before myFindView, because the row hooks and the bindOK and unBindOK
		// callbacks use bindingUtil and myUserDbInfo.
		myInitData();// 初始化数据
		myFindView();// 找控件
		myFormatView();// 格式化控件
		myOnClivk();// 事件监听
	}

    @Override
    protected void onResume() {
        super.onResume();
// 微信授权登录-绑定
        if (!MyString.isEmptyStr(WxLoginUtil.mStrUnionID)) {//这个UnionID是作为登录参数
            bindingUtil.BindTheThirdParty(myUserDbInfo.mStrUserId, WxLoginUtil.mStrOpenID, 2);//微信是传OpenID
            WxLoginUtil.mStrUnionID = "";

        }

        // Reloading here lets changes made on other screens, such as the phone screens opened from
        // this one, appear when the user comes back.
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();

        if (mSetBindingItem != null)
            mSetBindingItem.refresh();
    }

    @Override
	public void onClick(View v) {
	}

	/**
	 * 回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Weibo single sign-on returns its result through onActivityResult, and passing it to the
		// static handler completes authorization. This is skipped when no Weibo login has set the
		// handler.
		if (SinaLoginUtil.mSsoHandler != null) {
			SinaLoginUtil.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_setbinding_inculde_title) {
			@Override
			public void myOnClickRight() {
			}

			/**
			 * 左边按钮的点击事件
			 */
			@Override
			public void myOnClickLeft() {
				SetBindingActivity.this.finish();
			}
		});
		mTitleViewItem.mTvName.setText("账户绑定");
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);

		// SetBindingItem calls each hook with 1 when that account is unbound and -1 when it is
		// bound.
		mSetBindingItem = new SetBindingItem(mContext, mActivity) {
			@Override
			protected void myOnClickPhone(int type) {
				// With no phone bound, a confirm dialog leads to InputPhoneNumActivity with type
				// 2. With a phone bound, MyPhoneBindActivity opens directly with the current
				// number and type 1.
				if (type ==1) {
					new MyBuilderText(mContext) {
						@Override
						public ItemDataMyBuilderText setItemDataMyBuilderText() {
							ItemDataMyBuilderText mItemDataMyBuilderText = new ItemDataMyBuilderText();
							mItemDataMyBuilderText.myTitle = "绑定手机号";
							mItemDataMyBuilderText.myMsg = "绑定手机号可以用户登录和找回密码，并提升约聚的安全性";
							mItemDataMyBuilderText.myOk = "绑定";
							mItemDataMyBuilderText.myCancel = "取消";
							return mItemDataMyBuilderText;
						}
					}.setCancelable(true).setNegativeButton(null).setPositiveButton(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 输入绑定手机页面
							Intent mIntent = new Intent(mContext, InputPhoneNumActivity.class);
							mIntent.putExtra("INTENT_KEY_INPUT_PHONE_TYPE", 2);
							SetBindingActivity.this.startActivity(mIntent);

						}
					}).create().show();

				} else {
					Intent mIntent = new Intent(mContext, MyPhoneBindActivity.class);
					mIntent.putExtra("INTENT_KEY_INPUT_PHONE_NUMBER", SetBindingActivity.this.myUserDbInfo.mStrPhone);
					mIntent.putExtra("INTENT_KEY_INPUT_PHONE_TYPE",
							1);
					mActivity.startActivity(mIntent);
				}
			}

            @Override
            protected void myOnClickWX(int type) {
                // WeChat is checked for installation before the login call. Its result arrives
                // later in onResume, not in this method.
                if (type == 1) {
                    wxLoginUtil = new WxLoginUtil();
                    boolean isWeixinInstalled = wxLoginUtil.isWXAppInstalled();
                    if (isWeixinInstalled) {
                        wxLoginUtil.wxLogin();
                    } else {
                        MyToast.showToast(mContext,"没有安装微信");
                    }
                } else {
                    // The unbind codes match the bind codes: 0 for QQ, 1 for Weibo and 2 for
                    // WeChat.
                    new MyBuilderText(mContext) {
                        @Override
                        public ItemDataMyBuilderText setItemDataMyBuilderText() {
                            ItemDataMyBuilderText mItemDataMyBuilderText = new ItemDataMyBuilderText();
                            mItemDataMyBuilderText.myTitle = "解除绑定";
                            mItemDataMyBuilderText.myMsg = "要解除微信的绑定么？";
                            mItemDataMyBuilderText.myOk = "解绑";
                            mItemDataMyBuilderText.myCancel = "取消";
                            return mItemDataMyBuilderText;
                        }
                    }.setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 解绑
                            bindingUtil.UnBindThirdParty(SetBindingActivity.this.myUserDbInfo.mStrUserId,
                                    2);
                        }
                    }).setNegativeButton(null).setCancelable(true).create().show();
                }
            }

			@Override
			protected void myOnClickSina(int type) {
				if (type ==1) {

					// The instance is not stored. Results arrive only through its overrides, where
					// type 0 means failure and, in getUserInfo, type 1 carries the user.
					new SinaLoginUtil(mContext,mActivity) {
						@Override
						protected void shouQuan(int type) {
							switch (type) {
								case 0:
									MyToast.showToast("获取微博授权异常");
									break;
								default:
									break;
							}
						}
						@Override
						protected void getUserInfo(int type, User user,String token) {
							switch (type) {
								case 0:
									MyToast.showToast("获取微博用户信息异常");
									break;
								case 1:
									// Weibo binds with the Weibo user id under service code 1.
									MyLog.d(this,"新浪：user.id = "+user.id);
									// 绑定
									bindingUtil.BindTheThirdParty(SetBindingActivity.this.myUserDbInfo.mStrUserId,
											user.id, 1);
									break;
								default:
									break;
							}
						}
					};
				} else {

					new MyBuilderText(mContext) {
						@Override
						public ItemDataMyBuilderText setItemDataMyBuilderText() {
							ItemDataMyBuilderText mItemDataMyBuilderText = new ItemDataMyBuilderText();
							mItemDataMyBuilderText.myTitle = "解除绑定";
							mItemDataMyBuilderText.myMsg = "要解除新浪微博的绑定么？";
							mItemDataMyBuilderText.myOk = "解绑";
							mItemDataMyBuilderText.myCancel = "取消";
							return mItemDataMyBuilderText;
						}
					}.setPositiveButton(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 解绑
							bindingUtil.UnBindThirdParty(SetBindingActivity.this.myUserDbInfo.mStrUserId,
									1);
						}
					}).setNegativeButton(null).setCancelable(true).create().show();

				}
			}

			@Override
			protected void myOnClickQQ(int type) {
				if (type == 1) {
					// Binding starts the QQ login. Its user info is handled in myQQlogListener.
					initQQLogin();
				} else {

					new MyBuilderText(mContext) {
						@Override
						public ItemDataMyBuilderText setItemDataMyBuilderText() {
							ItemDataMyBuilderText mItemDataMyBuilderText = new ItemDataMyBuilderText();
							mItemDataMyBuilderText.myTitle = "解除绑定";
							mItemDataMyBuilderText.myMsg = "要解除QQ的绑定么？";
							mItemDataMyBuilderText.myOk = "解绑";
							mItemDataMyBuilderText.myCancel = "取消";
							return mItemDataMyBuilderText;
						}
					}.setPositiveButton(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// 解绑
							bindingUtil.UnBindThirdParty(SetBindingActivity.this.myUserDbInfo.mStrUserId,
									0);
						}
					}).setNegativeButton(null).setCancelable(true).create().show();

				}
			}

		};
		mSetBindingItem.statr();
	}

	/**
	 * QQ登录
	 */
	private void initQQLogin() {
		// Stored so that bindError can call logout on this session.
		tencentLogin = new TencentLogin(mContext, mActivity) {

			@Override
			protected void shouQuan(int type) {
				switch (type) {
					case 0:
						MyToast.showToast("获取QQ授权异常");
						break;
					default:
						break;
				}
			}
			@Override
			protected void getUserInfo(int type, JSONObject jsonObject) {
				switch (type) {
					case 0:
						MyToast.showToast("获取QQ用户信息异常");
						break;
					case 1:
						MyLog.d(this,"userInfo_jsonObject onLogin =" + jsonObject + ";");
						// Only type 1 carries usable user info. Failure types show a toast and
						// send no request.
						myQQlogListener(jsonObject);// 获取qq信息，绑定
						break;
					default:
						break;
				}
			}
		};
	}

	/**
	 * qq登陆监听器
	 * 
	 * @param jsonObject
	 */
	private void myQQlogListener(JSONObject jsonObject) {
		Map<String, Object> qqLogMap = new HashMap<String, Object>();
		qqLogMap.put("Type", 3);
		qqLogMap.put("Pic", "");
		qqLogMap.put("NickName", "");
		qqLogMap.put("Sex", 0);
		qqLogMap.put("OpenId", "");
		// If "openid" is missing, the bind is still sent with an empty id. Binding is skipped only
		// when jsonObject is null or a JSONException is thrown.
		String mStrOpenId = "";
		if (jsonObject != null) {
			try {
				if (jsonObject.has("openid")) {
					mStrOpenId = jsonObject.get("openid").toString();
				}
				// 绑定
				bindingUtil.BindTheThirdParty(myUserDbInfo.mStrUserId, mStrOpenId,
						0);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}


	@Override
	protected void myFormatView() {

	}

	@Override
	protected void myOnClivk() {
	}

	@Override
	protected void mySetData() {
	}

	@Override
	protected void myGetData() {
	}

	@Override
	protected void myInitData() {
		// Loads the latest stored user so that its id is available before any row can be tapped.
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();

		// bindOK and unBindOK toast and redraw the rows through mSetBindingItem. This works
		// because requests start only from row taps, which happen after myFindView has created it.
		// bindError cleans up only the QQ session, when one exists.
		bindingUtil = new BindingUtil(mContext) {

			@Override
			protected void unBindOK() {
				MyToast.showToast(SetBindingActivity.this.mContext, "解绑成功！");

				mSetBindingItem.refresh();
			}

			@Override
			protected void bindError() {
				if (tencentLogin != null) {
					tencentLogin.logout();
				}

			}

			@Override
			protected void bindOK() {
				MyToast.showToast(SetBindingActivity.this.mContext, "绑定成功！");

				mSetBindingItem.refresh();
			}
		};
	}
}
