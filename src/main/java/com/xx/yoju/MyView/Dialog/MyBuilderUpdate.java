/*
 * Shows an app-update prompt built from an Umeng UpdateResponse. MyUmengUpdate.mIntUpdateType
 * picks the mode. Type 0 shows the ignore-version checkbox and cancel button and closes the dialog
 * after OK; any other value hides both and leaves the dialog open after OK. initView installs its
 * own positive and negative listeners. These either install an already downloaded APK, start the
 * download, or record an ignored version, and they reset MyUmengUpdate.mBoolIsUpdateing when
 * installing or declining.
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.UmengUpdate.MyUmengUpdate;

import java.io.File;

public class MyBuilderUpdate extends MyBaseBuilder {
	private UpdateResponse response;// Umeng响应信息实体
	private TextView mTvUpdateContent = null;// 更新内容
	private Button mBtnSure = null;// 确定
	private Button mBtnCancel = null;// 取消
	private CheckBox mCheckBox = null;// 忽略该版本

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public MyBuilderUpdate(Context context, UpdateResponse response) {
		super(context);
		this.response = response;
		// Marks the dialog non-cancelable; the button handlers below close it by calling cancel()
		// themselves.
		setCancelable(false);
	}

	/**
	 * 设置资源文件:@Override
	 * 
	 * @return resource
	 */
	@Override
	public int setResource() {
		return R.layout.umeng_update_dialog;
	}

	/**
	 * 通过资源文件初始化:@Override
	 * 
	 * @param dialog
	 * @param layout
	 * @return
	 */
	@Override
	public MyBaseDialog initView(final MyBaseDialog dialog, View layout) {
		/*
		 * 设置按钮
		 */
		layout.findViewById(R.id.umeng_update_wifi_indicator).setVisibility(View.INVISIBLE);
		mBtnSure = (Button) layout.findViewById(R.id.umeng_update_id_ok);
		mCheckBox = (CheckBox) layout.findViewById(R.id.umeng_update_id_check);
		mBtnCancel = (Button) layout.findViewById(R.id.umeng_update_id_cancel);
		mTvUpdateContent = (TextView) layout.findViewById(R.id.umeng_update_content);
		MyLog.d("UmengUpdate", "UmengUpdate.mIntUpdateType = " + MyUmengUpdate.mIntUpdateType);
		if (MyUmengUpdate.mIntUpdateType == 0) {
			mCheckBox.setVisibility(View.VISIBLE);
			mBtnCancel.setVisibility(View.VISIBLE);
		} else {
			mCheckBox.setVisibility(View.GONE);
			mBtnCancel.setVisibility(View.GONE);
		}

		// With no response the dialog is cancelled right away. By then the mode-dependent
		// visibility is set, but no content or listener has been.
		if (response == null) {
			dialog.cancel();
			return dialog;
		}

		// Converts bytes to megabytes: a target_size of "5242880" gives 5242880 / 1048576 = 5.00,
		// shown as "5.00M". A non-numeric size makes parseDouble throw NumberFormatException.
		double fileSize = 1024d * 1024;
		double targetSize = Double.parseDouble(response.target_size) / fileSize;
		String dateFormat = "最新版本：" + response.version + "\n新版本大小：" + String.format("%.2f", targetSize) + "M\n\n更新内容：\n"
				+ response.updateLog;
		mTvUpdateContent.setText(dateFormat);

		/*
		 * 自定义业务
		 */
		DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				File file = UmengUpdateAgent.downloadedFile(mContext, response);

				// A non-null file with a non-empty path is installed directly. Otherwise the
				// download is started, and the update flag is left as it was.
				if (file != null && !TextUtils.isEmpty(file.toString())) {
					MyLog.d("UmengUpdate", "APK已下载至本地，file = " + file.toString());
					UmengUpdateAgent.startInstall(mContext, file);
					MyUmengUpdate.mBoolIsUpdateing = false;
					// The dialog is closed from here only in mode 0, where the cancel button is
					// visible.
					if (MyUmengUpdate.mIntUpdateType == 0 && mBtnCancel.isShown()) {
						dialogInterface.cancel();
					}
				} else {
					MyLog.d("UmengUpdate", "开始下载");
					UmengUpdateAgent.startDownload(mContext, response);
					if (MyUmengUpdate.mIntUpdateType == 0 && mBtnCancel.isShown()) {
						dialogInterface.cancel();
					}
				}
			}
		};

		DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				MyUmengUpdate.mBoolIsUpdateing = false;
				// If the box is checked, this response's version is saved as ignored in
				// MyPreference before the dialog closes.
				if (mCheckBox.isChecked()) {
					MyPreference.getInstance(mContext).setVersionIgnore(response.version);
				}
				dialogInterface.cancel();
			}
		};

		/*
		 * 设置点击项
		 */
		positiveButtonClickListener = positiveClickListener;
		// These assignments replace any listeners a caller set on the builder before initView.
		negativeButtonClickListener = negativeClickListener;
		mBtnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No null check is needed because both listeners were assigned just above. The
				// dialog is cancelled after the listener only for type 0.
				positiveButtonClickListener.onClick(dialog, -1);
				if (MyUmengUpdate.mIntUpdateType == 0) {
					dialog.cancel();
				}
			}
		});
		// This button is only visible in mode 0, so this path runs only there.
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				negativeButtonClickListener.onClick(dialog, -1);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		return dialog;
	}
}
