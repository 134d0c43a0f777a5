/*
 * Builds the settings screen of the hosting activity. It binds each settings row and the logout
 * button to views found in the activity, colours the row icons from the locally stored user
 * record, and wires each row's click. A row click either opens another activity, shows a confirm
 * dialog, or calls a subclass hook. The user record is re-read on every refresh and is shared by
 * the formatting, password check and logout code, so refresh must run before those use it.
 * Clearing the cache reports back through a handler, which then calls the subclass hook and shows
 * a toast.
 */
package com.xx.yoju.activity.Set.Main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.easemob.EMCallBack;
import com.xx.yoju.MyHttpAT.CheckOldPasswdAtPost;
import com.xx.yoju.MyHttpAT.UserLogOutAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.MyView.Dialog.MyBuilderTextEdit;
import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.R;
import com.xx.yoju.activity.Register.InputPasswordActivity;
import com.xx.yoju.activity.Set.About.SetAboutActivity;
import com.xx.yoju.activity.Set.Binding.SetBindingActivity;
import com.xx.yoju.activity.Set.BlackList.SetBlackeListActivity;
import com.xx.yoju.activity.Set.HelpOrFeedBack.SetHelpOrFeedBackActivity;
import com.xx.yoju.activity.Set.Privacy.SetPrivacyActivity;
import com.xx.yoju.activity.Set.Remind.SetRemindActivity;
import com.xx.yoju.application.AppManager;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeTvIv;
import com.xx.yoju.include.ItemMyIncludeTvIvIvIvIvwhite;
import com.xx.yoju.include.ItemMyIncludeTvTvIvWhite;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.FileCache.FileCache;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.FileUtils;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;
import com.xx.yoju.utils.UmengUpdate.MyUmengUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract: a subclass supplies app sharing, the recommendation code action and the follow-up
 * after a cache clear. It must pass an activity whose layout has every row id used below, or the
 * lookups yield null rows.
 */
public abstract class SetMainItem {
	protected Context mContext = null;
	protected MyBaseActivity mActivity = null;

	protected ItemMyIncludeTvIvIvIvIvwhite mIncludeBinding = null; // 账户绑定
	protected ItemMyIncludeTvIv mIncludeRemind = null; // 消息提醒
	protected ItemMyIncludeTvIv mIncludePrivacy = null; // 隐私
	protected ItemMyIncludeTvIv mIncludeBlacklist = null; // 黑名单
	protected ItemMyIncludeTvIv mIncludeResetPasswd = null; // 重置密码
	protected ItemMyIncludeTvTvIvWhite mIncludeTuiJianMa = null; // 推荐码
	protected ItemMyIncludeTvIv mIncludeShareApp = null; // 分享App
	protected ItemMyIncludeTvIv mIncludeHelp = null; // 帮助与反馈
	protected ItemMyIncludeTvIv mIncludeAbout = null; // 关于约聚
	protected ItemMyIncludeTvTvIvWhite mIncludeRemove = null; // 清除缓存
	protected ItemMyIncludeTvTvIvWhite mIncludeVersion = null; // 版本更新

	protected Button mBtnOut = null; // 退出按钮

	/**
	 * Root view of the reset-password row; myFormatView shows it only when a phone number is
	 * bound.
	 */
	protected View mView = null;

	/**
	 * Sent as msg.what after a cache clear; the handler below does not read it.
	 */
	private final int mIntClearCache = 1;
	/**
	 * Replaced by a fresh copy on each refresh; stays null until the first refresh.
	 */
	private MyUserDbInfo mMyUserDbInfo = null;

	public SetMainItem(Context context, MyBaseActivity activity) {
		mContext = context;
		mActivity = activity;
	}

	/**
	 * Order matters: views must be found before refresh formats them, and formatting needs the
	 * rows that the click setup also uses.
	 */
	public void statr() {
		myFindView();
		refresh();
		myOnClivk();
	}

	/**
	 * Can be called again, for example after returning from the binding screen, to re-read the
	 * latest stored user and redraw the binding icons and the reset-password row.
	 */
	public void refresh() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		myFormatView();
	}

	/**
	 * Each row wrapper is given the activity and an include id, and its myFindView resolves the
	 * child views (mTv1, mRl and so on) that the lines after it use.
	 */
	private void myFindView() {
		// 账户绑定
		mIncludeBinding = new ItemMyIncludeTvIvIvIvIvwhite(mActivity,
				R.id.activity_setmain_include_binding);
		mIncludeBinding.myFindView();
		mIncludeBinding.mTv1.setText("账户绑定");
		mIncludeBinding.mTv1.setTextColor(Color.BLACK);

		// 消息提醒
		mIncludeRemind = new ItemMyIncludeTvIv(mActivity,
				R.id.activity_setmain_include_remind);
		mIncludeRemind.myFindView();
		mIncludeRemind.mTv1.setText("消息提醒");
		mIncludeRemind.mTv1.setTextColor(Color.BLACK);

		// 隐私
		mIncludePrivacy = new ItemMyIncludeTvIv(mActivity,
				R.id.activity_setmain_include_privacy);
		mIncludePrivacy.myFindView();
		mIncludePrivacy.mTv1.setText("隐私");
		mIncludePrivacy.mTv1.setTextColor(Color.BLACK);

		// 黑名单
		mIncludeBlacklist = new ItemMyIncludeTvIv(mActivity,
				R.id.activity_setmain_include_blacklist);
		mIncludeBlacklist.myFindView();
		mIncludeBlacklist.mTv1.setText("黑名单");
		mIncludeBlacklist.mTv1.setTextColor(Color.BLACK);

		// 重置密码
		mIncludeResetPasswd = new ItemMyIncludeTvIv(mActivity,
				R.id.activity_setmain_include_resetpasswd);
		mIncludeResetPasswd.myFindView();
		mIncludeResetPasswd.mTv1.setText("重置密码");
		mIncludeResetPasswd.mTv1.setTextColor(Color.BLACK);

		// Looked up separately so the whole reset-password row can be hidden, not only its text.
		mView = mActivity.findViewById(R.id.activity_setmain_include_resetpasswd);

		// 推荐码
		mIncludeTuiJianMa = new ItemMyIncludeTvTvIvWhite(mActivity,
				R.id.activity_setmain_include_tuijianma);
		mIncludeTuiJianMa.mTv1.setText("推荐码");
		mIncludeTuiJianMa.mTv1.setTextColor(Color.BLACK);
		// The recommendation row shows only its title; its second text is removed from layout.
		mIncludeTuiJianMa.mTv2.setVisibility(View.GONE);

		// 分享App
		mIncludeShareApp = new ItemMyIncludeTvIv(mActivity,
				R.id.activity_setmain_include_shareapp);
		mIncludeShareApp.myFindView();
		mIncludeShareApp.mTv1.setText("分享App");
		mIncludeShareApp.mTv1.setTextColor(Color.parseColor("#48c8ed"));

		// 帮助与反馈
		mIncludeHelp = new ItemMyIncludeTvIv(mActivity,
				R.id.activity_setmain_include_help);
		mIncludeHelp.myFindView();
		mIncludeHelp.mTv1.setText("帮助与反馈");
		mIncludeHelp.mTv1.setTextColor(Color.BLACK);

		// 关于约聚
		mIncludeAbout = new ItemMyIncludeTvIv(mActivity,
				R.id.activity_setmain_include_about);
		mIncludeAbout.myFindView();
		mIncludeAbout.mTv1.setText("关于约聚");
		mIncludeAbout.mTv1.setTextColor(Color.BLACK);

		// 清除缓存
		mIncludeRemove = new ItemMyIncludeTvTvIvWhite(mActivity,
				R.id.activity_setmain_include_remove);
		mIncludeRemove.mTv1.setText("清除缓存");
		mIncludeRemove.mTv1.setTextColor(Color.BLACK);
		mIncludeRemove.mTv2.setText("");

		// 版本更新
		mIncludeVersion = new ItemMyIncludeTvTvIvWhite(mActivity,
				R.id.activity_setmain_include_version);
		mIncludeVersion.mTv1.setText("版本更新");
		mIncludeVersion.mTv1.setTextColor(Color.BLACK);
		mIncludeVersion.mTv2.setText("");
		// The second text is left blank and its background carries the update icon.
		mIncludeVersion.mTv2.setBackgroundResource(R.drawable.icon_gegnxin);

		// 退出按钮
		mBtnOut = (Button) mActivity.findViewById(R.id.activity_setmain_include_btn_out);
		mBtnOut.setBackgroundResource(R.drawable.btn_enter);

	}

	/**
	 * All four binding icons are first reset to their unbound images, so an account unbound since
	 * the last refresh is drawn unbound again. Each icon is then switched on only when its id in
	 * the user record is non-empty.
	 */
	private void myFormatView() {
		// 账户绑定
		mIncludeBinding.mIv0.setBackgroundResource(R.drawable.phone_unbd);
		mIncludeBinding.mIv1.setBackgroundResource(R.drawable.icon_weibo_unsel);
		mIncludeBinding.mIv2.setBackgroundResource(R.drawable.icon_weixin_unsel);
		mIncludeBinding.mIv3.setBackgroundResource(R.drawable.icon_qq_unsel);

		if (!MyString.isEmptyStr(mMyUserDbInfo.mStrQqId)) {
			mIncludeBinding.mIv3.setBackgroundResource(R.drawable.icon_qq_sel);
		}

		if (!MyString.isEmptyStr(mMyUserDbInfo.mStrWechatId)) {
			mIncludeBinding.mIv2.setBackgroundResource(R.drawable.icon_weixin_sel);
		}

		if (!MyString.isEmptyStr(mMyUserDbInfo.mStrWeiboId)) {
			mIncludeBinding.mIv1.setBackgroundResource(R.drawable.icon_weibo_sel);
		}

		// A phone of "-1" counts as unbound, like an empty one. Example: mStrPhone "-1" hides the
		// reset-password row and leaves the phone icon unbound; "13800000000" shows the row and
		// the bound phone icon.
		if (MyString.isEmptyStr(mMyUserDbInfo.mStrPhone) || "-1".equals(mMyUserDbInfo.mStrPhone)) {
			// 未绑定手机号
			mView.setVisibility(View.GONE);
		} else {
			// 绑定了手机号
			mIncludeBinding.mIv0.setBackgroundResource(R.drawable.phone_bd);
			mView.setVisibility(View.VISIBLE);
		}

	}

	protected void myOnClivk() {
		// 账户绑定
		mIncludeBinding.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mContext, SetBindingActivity.class));
				MyUmeng.onEvent(mContext, "10064"); // 设置-账户绑定
			}
		});

		// 消息提醒
		mIncludeRemind.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mContext, SetRemindActivity.class));
				MyUmeng.onEvent(mContext, "10065"); // 设置-消息提醒
			}
		});

		// 隐私
		mIncludePrivacy.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mContext, SetPrivacyActivity.class));
				MyUmeng.onEvent(mContext, "10066"); // 设置-隐私
			}
		});

		// 黑名单
		mIncludeBlacklist.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mContext, SetBlackeListActivity.class));
				MyUmeng.onEvent(mContext, "10067"); // 设置-黑名单
			}
		});

		// 重置密码
		mIncludeResetPasswd.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Asks for the current password before allowing a reset; only a server check that
				// succeeds leads on to the new-password screen.
				new MyBuilderTextEdit(mContext) {
					@Override
					public ItemDataMyBuilderText setItemDataMyBuilderText() {
						ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
						builderText.myTitle = "验证原密码";
						builderText.myMsg = "为保障您的数据安全，修改密码前请填写原密码";
						builderText.myOk = "确定";
						builderText.myCancel = "取消";
						return builderText;
					}
				}.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The typed text is read from a static field of the dialog class rather
						// than from this dialog instance.
						String str = MyBuilderTextEdit.mStrEditContent;
						if (MyString.isEmptyStr(str)) {
							MyToast.showToast(mContext, "请输入原密码");
						} else {
							// An empty entry only shows a toast. Anything else goes to the server
							// check, which closes no dialog and opens a screen only on success.
							myCheckOldPasswd(str);
						}
					}
				}).setNegativeButton(null).create().show();
			}
		});

		// 推荐码
		mIncludeTuiJianMa.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				recommend();
			}
		});

		// 分享App
		mIncludeShareApp.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shareApp();
			}
		});

		// 帮助与反馈
		mIncludeHelp.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mContext, SetHelpOrFeedBackActivity.class));
				MyUmeng.onEvent(mContext, "10068"); // 设置-帮助与反馈
			}
		});

		// 关于约聚
		mIncludeAbout.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mContext, SetAboutActivity.class));
				MyUmeng.onEvent(mContext, "10069"); // 设置-关于约聚
			}
		});

		// 清除缓存
		mIncludeRemove.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new MyBuilderText(mContext) {
					@Override
					public ItemDataMyBuilderText setItemDataMyBuilderText() {
						ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
						builderText.myTitle = "提示";
						builderText.myMsg = "确定要清除缓存吗？";
						builderText.myOk = "确定";
						builderText.myCancel = "点错了";
						return builderText;
					}
				}.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyLog.d(this, "缓存清理中···");
						// The image loader cache, the file cache and the files handled by
						// FileUtils are cleared one after another inside the click callback,
						// before the handler is notified.
						MyImageDownLoader.clearCache();
						FileCache fileCache = new FileCache(mContext);
						fileCache.clearCache();
						FileUtils fileUtils = new FileUtils(mContext);
						fileUtils.deleteFile();
						// Posting through the handler, instead of calling clearCacheOK directly,
						// runs the follow-up and the toast from the handler's message loop.
						Message msg = new Message();
						msg.what = mIntClearCache;
						mMyHandler.sendMessage(msg);

						MyUmeng.onEvent(mContext, "10070"); // 设置-清除缓存
					}

				}).setNegativeButton(null).setCancelable(true).create().show();
			}
		});

		// 版本更新
		mIncludeVersion.mRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The static flag is set here before the update check starts, so further taps do
				// nothing while it stays true.
				if (!MyUmengUpdate.mBoolIsUpdateing) {
					MyUmengUpdate.mBoolIsUpdateing = true;
					myUpdataAppVersionAtGet();
					MyUmeng.onEvent(mContext, "10071");// 设置-版本更新
				}
			}
		});

		// 退出按钮
		mBtnOut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Guards against opening a second popup while one is showing; the popup's show and
				// dismiss callbacks keep this flag in step.
				if (!mIsShowPop) {
					ArrayList<String> arrayList = new ArrayList<String>();
					arrayList.add("退出登录");
					new MyPopSelectTextTwo(mContext, mActivity, mBtnOut) {
						@Override
						protected void selectItemContent(int position, String content) {
							switch (position) {
							case 0: { // 退出登录
								// The server logout and the chat logout are both started here
								// without waiting for each other. The server result exits the app
								// whether or not the chat logout has finished.
								myUserLogOut(mMyUserDbInfo.mStrUserId, mContext);
								// 环信退出
								MyAppLication.getInstance().logout(new EMCallBack() {
									@Override
									public void onSuccess() {
										MyLog.d("My_HxSDK", "环信退出成功");
										// Stored chat credentials are cleared only on a successful
										// chat logout; on error they are left as they were.
										MyAppLication.getInstance().setUserName(null);
										MyAppLication.getInstance().setPassword(null);
									}

									@Override
									public void onProgress(int arg0, String arg1) {
									}

									@Override
									public void onError(int arg0, String arg1) {
										MyLog.d("My_HxSDK", "环信退出失败：" + arg1);
									}
								});
							}
								break;
							}
						}

						@Override
						protected void onPopShow(boolean isShowPop) {
							// Both callbacks copy the popup's reported state into the outer field
							// read by the button click.
							SetMainItem.this.mIsShowPop = isShowPop;
						}

						@Override
						protected void onPopDismiss(boolean isShowPop) {
							SetMainItem.this.mIsShowPop = isShowPop;
						}
					}.show("退出前请牢记你的账户.", arrayList, "取消");
				}

			}
		});
	}

	/**
	 * Sends the user id and a JSON object holding the old password to the server. It acts only on
	 * a non-empty reply whose "code" is 0 (open the new-password screen) or 1025 (wrong password
	 * toast); any other code, or a reply that does not parse, is ignored apart from a stack trace.
	 */
	private void myCheckOldPasswd(final String oldPasswd) {
		new CheckOldPasswdAtPost(mContext, false) {
			@Override
			protected Map<String, Object> getMapRequest() {
				// If putting the value fails, the exception is printed and an empty data object is
				// still sent.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("oldPasswd", oldPasswd);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				map.put("data", jsonObject);
				return map;
			}

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = jsonObject.getInt("code");
						switch (code) {
						case 0: {
							Intent intent = new Intent(mContext, InputPasswordActivity.class);
							// Passes the stored phone and a reset flag so the password screen
							// knows it is resetting, not registering.
							intent.putExtra("INTENT_KEY_INPUT_PHONE_NUMBER", mMyUserDbInfo.mStrPhone);
							intent.putExtra("resetpasswd", true);
							mActivity.startActivity(intent);
						}
							break;
						case 1025: {
							MyToast.showToast(mContext, "原密码输入错误！");
						}
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				return null;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}
		}.execute("");
	}

	// 友盟 版本更新
	private void myUpdataAppVersionAtGet() {
		// Constructed with a context and true; the update check itself is done inside
		// MyUmengUpdate.
		new MyUmengUpdate(mContext, true);
	}

	/**
	 * Called when the share row is tapped.
	 */
	protected abstract void shareApp();

	/**
	 * Called when the recommendation code row is tapped.
	 */
	protected abstract void recommend();

	// 退出登录
	public static void myUserLogOut(final String userid, final Context context) {
		new UserLogOutAtPost(context, false) {
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", userid);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				// Runs for any result, including an empty one, so the local session always ends
				// once the request reports back.
				MyAppLication.isLogin = false;

				// The adapter is closed even if logOutUser throws an SQLException, because that
				// exception is caught before close.
				MyDBAdapter dbAdapter = new MyDBAdapter(context);
				dbAdapter.open();
				try {
					dbAdapter.logOutUser();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				dbAdapter.close();

				// Exits the whole app through the app manager instead of returning to a login
				// screen here.
				AppManager.getAppManager().AppExit(context);
			}
		}.execute("");
	}

	/**
	 * Handles every message it receives the same way, without checking msg.what: it calls
	 * clearCacheOK and then shows the cleared toast.
	 */
	private MyHandler mMyHandler = new MyHandler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			clearCacheOK();
			MyToast.showToast(mContext, "缓存已清理！");
			MyLog.d(this, "缓存已清理！");
		}
	};

	/**
	 * Lets the subclass refresh what it shows, such as the cache size, after the cache is cleared.
	 */
	protected abstract void clearCacheOK();

	/**
	 * True while the logout popup is open; set only by the popup's callbacks.
	 */
	private boolean mIsShowPop = false;

}
