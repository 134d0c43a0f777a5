/*
 * Lets the user look up another account by the id typed into a text field and opens that account's
 * profile when it is found. The clear button is shown only while the field has text. Pressing OK
 * hides the keyboard, blocks further presses through canSearch, and calls myGetFirendData, which
 * sends the typed id together with the signed-in user's id. The reply handler opens the profile on
 * code 0, shows a toast on code 1004 or on unparseable JSON, and always re-enables the button
 * first.
 */
package com.xx.yoju.activity.PersonalFirendAdd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.xx.yoju.MyHttpAT.GetUserInfoAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFirendAddActivity extends MyBaseActivity {
	private MyUserDbInfo	mMyUserDbInfo	= null;
	private RelativeLayout	mLlEdit			= null;
	private EditText		mEditText		= null;
	private Button			mButton			= null;
	private Button			mBtnDelete		= null;
	/**
	 * Guards against duplicate lookups: it is set false when a search starts and set true again
	 * only at the start of myResult.
	 */
	private boolean			canSearch		= true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_personalfirendadd);
		myFindView();
		myInitData();
		myFormatView();
		myOnClivk();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_personalfirendadd_btn_ok:
				// Presses while a lookup is outstanding fall through without sending anything.
				if (canSearch) {
					// 隐藏键盘
					MyKeyboardUtil.hideKeyboard(mActivity);
					// 防止多次点击
					canSearch = false;
					// Surrounding whitespace is trimmed before the text is used as the target id.
					String strFirendUserId = mEditText.getText().toString().trim();
					myGetFirendData(strFirendUserId);
					// 友盟统计
					MyUmeng.onEvent(mContext, "10072");
				}

				break;
		}
	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_personalfirendadd_inculde_title) {
			@Override
			public void myOnClickRight() {

			}

			@Override
			public void myOnClickLeft() {
				PersonalFirendAddActivity.this.finish();
			}
		});
		mTitleViewItem.mTvName.setText("添加朋友");
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		mLlEdit = (RelativeLayout) findViewById(R.id.activity_personalfirendadd_ll_edit);
		mEditText = (EditText) findViewById(R.id.activity_personalfirendadd_edit_number);
		mButton = (Button) findViewById(R.id.activity_personalfirendadd_btn_ok);
		mBtnDelete = (Button) findViewById(R.id.activity_personalfirendadd_edit_btn_clean);
		mBtnDelete.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void myOnClivk() {
		mButton.setOnClickListener(this);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the clear button in step with the field: it is hidden when the text is
				// empty and shown otherwise.
				if (MyString.isEmptyStr(s.toString())) {
					mBtnDelete.setVisibility(View.INVISIBLE);
				} else {
					mBtnDelete.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mBtnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged above, which hides the clear button
				// again.
				mEditText.setText("");
			}
		});
	}

	@Override
	protected void myFormatView() {
		// 背景设置
		mLlEdit.setBackgroundResource(R.drawable.android_input_notactive);
		mButton.setBackgroundResource(R.drawable.btn_enter);
	}

	@Override
	protected void myInitData() {
		// Loads the last stored user so that mStrUserId is available when myGetFirendData builds
		// its request.
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}

	/**
	 * 请求关注人的信息
	 */
	private void myGetFirendData(final String strFirendUserId) {
		// The typed id is passed both to the constructor and as the only URL parameter; the
		// signed-in user's id goes in the request map.
		new GetUserInfoAtGet(mContext, false, strFirendUserId) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(strFirendUserId);
				return list;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected boolean getIsShowProgressDialog() {
				return true;
			}

			/**
			 * 请求失败是否提示
			 */
			@Override
			protected boolean isNetToastShow() {
				return true;
			}

			@Override
			protected void dataToDBOk() {
				// 重新格式化数据
				myFormatView();
			}

			@Override
			public void myResult(String result) {
				// Reset before any parsing, so the button works again after every reply, including
				// empty or malformed ones.
				canSearch = true;
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject reJson = new JSONObject(result);
						// Any code other than 0 or 1004, including a missing one, matches no case
						// and produces no feedback.
						int code = -1;
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						switch (code) {
							// getJSONObject throws if "data" is absent, which lands in the catch
							// below and shows the server-data toast instead of opening a profile.
							case 0:
								// 数据请求成功，跳转用户信息
								JSONObject dataJson = reJson.getJSONObject("data");
								Map<String, Object> map = new HashMap<String, Object>();
								map = MyMapOrJson.getMap(dataJson.toString());
								ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
								break;
							case 1004:
								MyToast.showToast(mContext, "账号不存在，请检查输入是否错误");
								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Parse failures are reported to the user as a server data error.
						MyToast.showToast(mContext, "服务器数据异常！");
					}
				}
			}
		}.execute("");
	}
}
