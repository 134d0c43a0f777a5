/*
 * Runs the information-correction screen for a shop. A CircleFeelBackItem owns the error options,
 * and each toggle calls back myChooseBack, which enables the title's send button only while the
 * selected count is non-zero and keeps mReason as a comma-terminated list of chosen labels.
 * Tapping send trims the trailing comma, reads the details text and starts an asynchronous post; a
 * response code of 0 returns RESULT_OK and closes the screen.
 */
package com.xx.yoju.activity.CircleFeelBack;

import android.os.Bundle;
import android.view.View;

import com.xx.yoju.MyHttpAT.UserFeelBackActivityAtPost;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleFeelBackActivity extends MyBaseActivity {

	/**
	 * Created in myFindView after setContentView, because its constructor looks up views in this
	 * activity; released in onDestroy.
	 */
	private CircleFeelBackItem mCircleFeelBackItem = null;
	/** 纠错理由 */
	private String mReason = "";
	/** 详情 */
	private String mDescription = "";
	/**
	 * Filled from the circleId and userId intent extras in myInitData and sent as shopId and
	 * userId; each is null if its extra is missing.
	 */
	private String mShopId = null;
	private String mUserId  =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_circlefeelback);
		// myFindView must come first, because it sets up the title handling and options controller
		// that myInitData then configures.
		myFindView();
		myInitData();
	}

	/*********************************************************************************************************************/
	/*************************************************** 重写父类的方法 (protected)******************************************/
	/*********************************************************************************************************************/
	@Override
	protected void onDestroy() {
		mCircleFeelBackItem.cleanView();
		mCircleFeelBackItem = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void myFindView() {
		// 找到view
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_circlefeelback_inculde_title) {

			@Override
			public void myOnClickRight() {
				// A non-empty mReason means at least one label is selected. For example,
				// "名称错误,电话错误," becomes "名称错误,电话错误" after the substring.
				if (!mReason.equals("")) {//没选信息错误则不发送纠错请求
					// 去掉多余的字符（"，"）
					String reason = mReason.substring(0, mReason.length() - 1);
					//获取详情
					mDescription = mCircleFeelBackItem.mEtDitailInfo.getText().toString().trim();
					sendUserFeelBack(reason);
				}
			}

			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		mCircleFeelBackItem = new CircleFeelBackItem(mContext, mActivity) {

			@Override
			protected void myChooseBack(String reason,int selectNumb) {
				// selectNumb is the count after the toggle, so deselecting the last option
				// disables sending again.
				if(selectNumb != 0){
					//颜色变为#fffefffa
					mTitleViewItem.mBtnRight.setTextColor(0xfffefffa);
					//右边按钮可点击
					mTitleViewItem.mBtnRight.setClickable(true);
				}else{
					//标题颜色变淡, #ff969696
					mTitleViewItem.mBtnRight.setTextColor(0xff969696);
					//右边按钮不可点击
					mTitleViewItem.mBtnRight.setClickable(false);
				}
				// Toggling mirrors the checkmark: a first click on 电话错误 appends "电话错误,", and a
				// second click removes exactly that text.
				if (!mReason.contains(reason)) {
					// 不存在追加选择的选项
					mReason += reason + ",";
				} else {
					// 存在则删除选择的选项
					mReason = mReason.replace(reason + ",", "");
				}
				MyLog.d(this, "mReason = "+mReason);
			}
		};
	}

	@Override
	protected void myOnClivk() {

	}

	@Override
	protected void myFormatView() {

	}

	@Override
	protected void myInitData() {
		mTitleViewItem.mTvName.setText("信息纠错");
		mTitleViewItem.mBtnRight.setText("发送");
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		// Sending starts greyed out and disabled until myChooseBack reports a non-zero selection
		// count.
		mTitleViewItem.mBtnRight.setTextColor(0xff969696);
		//右边按钮不可点击
		mTitleViewItem.mBtnRight.setClickable(false);
		mShopId = getIntent().getStringExtra("circleId");
		mUserId = getIntent().getStringExtra("userId");
		MyLog.d(this, "mUserId = "+mUserId+", mShopId = "+mShopId);
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}

	private void sendUserFeelBack(final String reason) {
		UserFeelBackActivityAtPost myBaseHttpAsyncTaskPost = new UserFeelBackActivityAtPost(
				mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				return null;
			}

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jSONObject = new JSONObject(result);
						// 分析状态码
						int code = -1;
						// A missing code leaves -1, which falls to the default branch and does
						// nothing.
						if (jSONObject.has("code")) {
							code = jSONObject.getInt("code");
						}
						// 分析不同的状态码
						switch (code) {
						case 0:
							// 返回结果并关闭界面
							setResult(-1);
							finish();
							break;
						case 400:
							MyToast.showToast("请填写有效的数据！");
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			/**
			 * 设置请求参数map Map<参数名, 参数值>
			 * 
			 * @return 请求参数map
			 */
			@Override
			protected Map<String, Object> getMapRequest() {
				// Shop id, reason and description travel as one JSON string under data, while
				// userId is a separate map entry. JSONObject.put with a null value removes the
				// key, so a missing shop id is omitted.
				JSONObject jo = new JSONObject();
				try {
					jo.put("shopId", mShopId);
					jo.put("reason", reason);
					jo.put("description", mDescription);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Map<String, Object> map = new HashMap<String, Object>(); 
				map.put("userId", mUserId);
				map.put("data", jo.toString());
				return map;
			}

		};
		myBaseHttpAsyncTaskPost.execute("");
	}
}
