/*
 * Configures the Umeng update agent, starts a version check and reacts to its result. A found
 * version opens a MyBuilderUpdate dialog unless it equals the stored ignored version. No update or
 * a timeout clears the shared mBoolIsUpdateing flag, and so does the end of a download. The isShow
 * flag passed at construction decides whether the user sees toasts for the outcome and whether the
 * stored ignored version is overwritten first. The download and dialog-button listeners otherwise
 * only log.
 */
package com.xx.yoju.utils.UmengUpdate;

import android.app.ProgressDialog;
import android.content.Context;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.xx.yoju.MyView.Dialog.MyBuilderUpdate;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.Toast.MyToast;

public class MyUmengUpdate {

	public static int	mIntUpdateType			= 0;
	/**
	 * Static, so it is shared across instances; this class only ever sets it to false, on no
	 * update, on timeout or at download end.
	 */
	public static boolean	mBoolIsUpdateing		= false;		// 是否正在更新中

	private Context	mContext				= null;
	private String	PAGETAG				= "UmengUpdate";

	private ProgressDialog	mProgressDialog		= null;

	/**
	 * True for a check the user asked to see; it gates every toast and the overwrite of the
	 * ignored version.
	 */
	private boolean	isShow	= false;

	public MyUmengUpdate(Context context, boolean isDialogShow)
	{
		this.mContext = context;
		this.isShow = isDialogShow;

		// Overwrites the stored ignored version, so a version skipped earlier no longer matches
		// the comparison in onUpdateReturned during this visible check.
		if (isShow)
			MyPreference.getInstance(mContext).setVersionIgnore("");

		initUmengUpdate();
	}

	/**
	 * setDefault() runs first to reset the agent's settings, so each override below must come
	 * after it and before update() starts the check.
	 */
	private void initUmengUpdate()
	{
		// 恢复默认设置
		UmengUpdateAgent.setDefault();
		// 设置为非WIFI网络也提醒更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// 设置增量更新
		UmengUpdateAgent.setDeltaUpdate(true);
		// 不自动弹出更新提示
		UmengUpdateAgent.setUpdateAutoPopup(false);

		UmengUpdateAgent.setRichNotification(true);

		// 设置更新界面样式
		UmengUpdateAgent.setUpdateUIStyle(0);
		UmengUpdateAgent.update(mContext);

		// 获取友盟更新反馈
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
		{
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse response)
			{
				// Closes any progress dialog still showing before the result is handled.
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.cancel();
				MyLog.d(PAGETAG, "onUpdateReturned() : updateStatus = " + updateStatus);

				switch (updateStatus)
				{
					case 0: // has update 发现新版本
						MyLog.d(PAGETAG, "发现新版本");

						// A status of 0 with no response gives nothing to show, so no dialog opens
						// and a visible check asks the user to retry.
						if (response == null)
						{
							MyLog.d(PAGETAG, "Umeng更新 : response = " + response);

							if (isShow)
								MyToast.showToast(mContext, "服务器繁忙，请重试！");

							break;
						}

						MyLog.d(PAGETAG, "版本 ： " + response.version + ", 说明： " + response.updateLog + ", 大小： = "
								+ response.target_size);
						MyLog.d(PAGETAG, response.origin + "/" + response.proto_ver + "/" + response.size + "/"
								+ response.new_md5 + "/" + response.patch_md5);

						// The dialog is skipped only when the offered version equals the one
						// stored as ignored.
						if (!response.version.equals(MyPreference.getInstance(mContext).getVersionIgnore()))
						{
							new MyBuilderUpdate(mContext, response).create().show();
						}
						break;
					// default catches every status other than 0 and 3; placing it before case 3
					// does not change matching, because each case ends in break.
					default: // has no update 没有新版本
						MyLog.d(PAGETAG, "没有发现新版本");

						mBoolIsUpdateing = false;
						if (isShow)
							MyToast.showToast(mContext, "没有发现新版本");
						break;
					case 3: // time out 请求超时
						MyLog.d(PAGETAG, "连接超时，请检查您的网络设置！");
						mBoolIsUpdateing = false;
						if (isShow)
							MyToast.showToast(mContext, "连接超时，请检查您的网络设置！");
						break;
				}
			}
		});

		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener()
		{
			@Override
			public void OnDownloadUpdate(int arg0)
			{
				MyLog.d(PAGETAG, "OnDownloadUpdate() : progress = " + arg0);
			}

			@Override
			public void OnDownloadStart()
			{
				MyLog.d(PAGETAG, "OnDownloadStart()");
			}

			@Override
			public void OnDownloadEnd(int result, String file)
			{
				MyLog.d(PAGETAG, "OnDownloadEnd() : result = " + result + " ,file = " + file);
				// Cleared for every result code, failure included, before the code is logged.
				mBoolIsUpdateing = false;
				switch (result)
				{
					case 3:
						MyLog.d(PAGETAG, "增量更新请求全包更新");
						break;
					case 0:
						MyLog.d(PAGETAG, "下载失败");
						break;
					case 1:
						MyLog.d(PAGETAG, "下载成功");
						break;
				}
			}
		});

		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener()
		{
			@Override
			public void onClick(int status)
			{
				MyLog.d(PAGETAG, "onClick() : status = " + status);
			}
		});

	}

}
