/*
 * Screen where the user picks a meeting place, one of five type codes and an optional short
 * message, then posts them to the server for the friend named in the launching intent. onCreate
 * reads the intent extras first, because the view setup after it uses them to decide whether to
 * show the shop name and the side hint. The place picker is started without a result; onResume
 * then picks up a shop id and name left in MyPreference and clears them. The message comes back
 * through onActivityResult, and the OK button checks the shop id, sends the request and logs an
 * analytics event.
 */
package com.xx.yoju.activity.DaYiDa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.UserSendPaperAtPost;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DaYiDaActivity extends MyBaseActivity
{
	/**
	 * Request code for the message editor; onActivityResult takes a returned message only when
	 * this code comes back with RESULT_OK.
	 */
	public static final int INTENT_CODE_AWORD = 0xf000;

	private DaYiDaItem myDaYiDaItem = null;

	private TextView mTvSideHint = null;

	private Button mBtnOk = null;

	/**
	 * Friend id passed on to the place picker and sent as the third URL parameter.
	 */
	private String mStrFriendId = "";
	private String mStrShopId = "";
	private String mStrShopName = "";
	private boolean mIsSameShop = false;

	private MyUserDbInfo myUserDbInfo = null;

	/**
	 * Type code sent with the request, updated by the item's mySetChoose callback; it starts at 1,
	 * so type 1 is sent unless the user taps another button.
	 */
	private int mIntType = 1;
	/**
	 * Message from the editor; sent as the content field and handed back to the editor when it is
	 * reopened.
	 */
	private String mStrDescription = "";

	/**
	 * Whether the intent carried a shop: -1 when the shop id extra is absent, 1 when it is present
	 * but empty, 0 when it holds a value.
	 */
	private int sign=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dayida);
		// myInitData must run before myFindView, which reads the shop id, name and same-shop flag
		// that myInitData sets.
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		String shopid = MyPreference.getInstance().getDaShopID();
		String shopname = MyPreference.getInstance().getDaShopName();
		if (!MyString.isEmptyStr(shopid) && !MyString.isEmptyStr(shopname))
		{
			mStrShopId = shopid;
			mStrShopName = shopname;

			myDaYiDaItem.mIncludeAddress.mTv2.setText(mStrShopName);
			// Clearing the stored pair means it is applied once and not again on the next resume;
			// a lone id or name is never applied and stays stored.
			MyPreference.getInstance().setDaShopID("");
			MyPreference.getInstance().setDaShopName("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode && INTENT_CODE_AWORD == requestCode)
		{
			if (data != null && data.hasExtra("INTENT_KEY_AWORD"))
			{
				mStrDescription = data.getStringExtra("INTENT_KEY_AWORD");
				myDaYiDaItem.mIncludeAWord.mTv2.setText(mStrDescription);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	protected void myFindView()
	{
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_dayida_inculde_title)
		{

			@Override
			public void myOnClickRight()
			{

			}

			@Override
			public void myOnClickLeft()
			{
				DaYiDaActivity.this.finish();
			}
		});
		mTitleViewItem.mTvName.setText("搭一搭");
		mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setText("   取消");
		mTvSideHint = (TextView) findViewById(R.id.activity_dayida_tv_side);
		mBtnOk = (Button) findViewById(R.id.activity_dayida_btn_ok);
		myDaYiDaItem = new DaYiDaItem(mContext, mActivity)
		{
			@Override
			protected void mySetChoose(int type)
			{
				mIntType = type;
				MyLog.d(this, "mIntType = " + mIntType);
			}
		};
		// An empty shop id, "-1" or "0", or a shop name of "-1", counts as no shop and leaves the
		// address row blank so its hint shows.
		if (MyString.isEmptyStr(mStrShopId) || "-1".equals(mStrShopId) || "0".equals(mStrShopId) || "-1".equals(mStrShopName))
		{
			myDaYiDaItem.mIncludeAddress.mTv2.setText("");
		}
		else
		{
			myDaYiDaItem.mIncludeAddress.mTv2.setText(mStrShopName);
		}

		if (mIsSameShop)
		{
			mTvSideHint.setVisibility(View.VISIBLE);
		}
		else
		{
			mTvSideHint.setVisibility(View.GONE);
		}
	}

	@Override
	protected void myOnClivk()
	{
		mBtnOk.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Same no-shop test as in myFindView but without the name check; nothing is sent
				// until a shop is chosen.
				if (MyString.isEmptyStr(mStrShopId) || "-1".equals(mStrShopId) || "0".equals(mStrShopId))
				{
					MyToast.showToast(mContext, "请选择一个现场");
				}
				else
				{
					myUserSendPaper(mStrShopId, mIntType);
					// The analytics event is logged as soon as the request is started, not after
					// the server answers.
					mySendUmengEvent();
				}
			}
		});

		myDaYiDaItem.mIncludeAddress.mRl.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, AppointmentSiteActivity.class);
				intent.putExtra("friendId", mStrFriendId);
				startActivity(intent);
			}
		});

		myDaYiDaItem.mIncludeAWord.mRl.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, ShaoJuHuaActivity.class);
				intent.putExtra("INTENT_KEY_AWORD", mStrDescription);
				startActivityForResult(intent, INTENT_CODE_AWORD);
			}
		});
	}

	/**
	 * Picks one of twenty event ids from mIntType (1 to 5), MyUserDbInfo.USER_SEX (0 or 1) and
	 * sign (0 or 1). For example, type 2 with USER_SEX 1 and sign 0 logs "10081". Any other value,
	 * including sign -1, logs nothing.
	 */
	private void mySendUmengEvent()	{
		switch(mIntType){
			case 1:
				if(MyUserDbInfo.USER_SEX==0&&sign==0){
					MyUmeng.onEvent(mContext, "10091");
				}else if(MyUserDbInfo.USER_SEX==0&&sign==1){
					MyUmeng.onEvent(mContext, "10092");
				}else if(MyUserDbInfo.USER_SEX==1&&sign==0){
					MyUmeng.onEvent(mContext, "10089");
				}else if(MyUserDbInfo.USER_SEX==1&&sign==1){
					MyUmeng.onEvent(mContext, "10090");
				}
				break;
			case 2:
				if(MyUserDbInfo.USER_SEX==0&&sign==0){
					MyUmeng.onEvent(mContext, "10083");
				}else if(MyUserDbInfo.USER_SEX==0&&sign==1){
					MyUmeng.onEvent(mContext, "10084");
				}else if(MyUserDbInfo.USER_SEX==1&&sign==0){
					MyUmeng.onEvent(mContext, "10081");
				}else if(MyUserDbInfo.USER_SEX==1&&sign==1){
					MyUmeng.onEvent(mContext, "10082");
				}

				break;
			case 3:
				if(MyUserDbInfo.USER_SEX==0&&sign==0){
					MyUmeng.onEvent(mContext, "10087");
				}else if(MyUserDbInfo.USER_SEX==0&&sign==1){
					MyUmeng.onEvent(mContext, "10088");
				}else if(MyUserDbInfo.USER_SEX==1&&sign==0){
					MyUmeng.onEvent(mContext, "10085");
				}else if(MyUserDbInfo.USER_SEX==1&&sign==1){
					MyUmeng.onEvent(mContext, "10086");
				}
				break;
			case 4:
				if(MyUserDbInfo.USER_SEX==0&&sign==0){
					MyUmeng.onEvent(mContext, "10095");
				}else if(MyUserDbInfo.USER_SEX==0&&sign==1){
					MyUmeng.onEvent(mContext, "10096");
				}else if(MyUserDbInfo.USER_SEX==1&&sign==0){
					MyUmeng.onEvent(mContext, "10093");
				}else if(MyUserDbInfo.USER_SEX==1&&sign==1){
					MyUmeng.onEvent(mContext, "10094");
				}
				break;
			case 5:
				if(MyUserDbInfo.USER_SEX==0&&sign==0){
					MyUmeng.onEvent(mContext, "10099");
				}else if(MyUserDbInfo.USER_SEX==0&&sign==1){
					MyUmeng.onEvent(mContext, "10100");
				}else if(MyUserDbInfo.USER_SEX==1&&sign==0){
					MyUmeng.onEvent(mContext, "10097");
				}else if(MyUserDbInfo.USER_SEX==1&&sign==1){
					MyUmeng.onEvent(mContext, "10098");
				}
				break;
		}
	}

	@Override
	protected void myFormatView()
	{

	}

	@Override
	protected void myInitData()
	{
		Intent intent = getIntent();
		if (intent.hasExtra("INTENT_KEY_SHOPID"))
		{
			mStrShopId = getIntent().getStringExtra("INTENT_KEY_SHOPID");
			if(MyString.isEmptyStr(mStrShopId)){
				sign=1;
			}else{
				sign=0;
			}
		}
		if (intent.hasExtra("INTENT_KEY_SHOPNAME"))
		{
			mStrShopName = getIntent().getStringExtra("INTENT_KEY_SHOPNAME");
		}
		if (intent.hasExtra("INTENT_KEY_ISSAMESHOP"))
		{
			mIsSameShop = getIntent().getBooleanExtra("INTENT_KEY_ISSAMESHOP", false);
		}
		// getStringExtra returns null when this extra is missing, so the friend id can be null.
		mStrFriendId = getIntent().getStringExtra("INTENT_KEY_FRIENDID");

		MyLog.d(this, "mStrShopId = " + mStrShopId + ", mStrShopName = " + mStrShopName + ", mStrFriendId = " + mStrFriendId);

		myUserDbInfo = new MyUserDbInfo(mContext);
		// The mStrUserId of this object is later sent in both the URL and the body of the request.
		myUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected void myGetData()
	{

	}

	@Override
	protected void mySetData()
	{

	}

	/**
	 * Posts the choice through UserSendPaperAtPost. The URL parameters, in order, are user id,
	 * "paper", friend id, "in" and shop id. The body carries userId, the type code and data, a
	 * JSON string that holds the message under content.
	 */
	private void myUserSendPaper(final String shopId, final int type)
	{
		new UserSendPaperAtPost(mContext, false)
		{
			@Override
			public ArrayList<String> mySetUrlParamasList()
			{
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(myUserDbInfo.mStrUserId);
				arrayList.add("paper");
				arrayList.add(mStrFriendId);
				arrayList.add("in");
				arrayList.add(shopId + "");
				return arrayList;
			}

			@Override
			public boolean isToSPData()
			{
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest()
			{
				JSONObject jsonObject = new JSONObject();
				try
				{
					jsonObject.put("content", mStrDescription);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("type", type);
				map.put("data", jsonObject.toString());
				return map;
			}

			@Override
			public void myResult(String result)
			{
				// An empty response does nothing; a response with no code field keeps the -1
				// default.
				if (!MyString.isEmptyStr(result))
				{
					int code = -1;
					try
					{
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code"))
						{
							code = reJson.getInt("code");
						}
						// Only code 0 (toast, then the screen closes) and 1010 (the other user's
						// settings refuse the message) give feedback. Any other code, including
						// the -1 default, is silent and leaves the screen open.
						switch (code)
						{
							case 0:
								MyToast.showToast(mContext, "发送成功");
								DaYiDaActivity.this.finish();
								break;

							case 1010:
								MyToast.showToast(mContext, "由于对方设置，您无法发送消息给对方");
								break;
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						MyToast.showToast(mContext, "服务器数据异常！");
					}
				}
			}

		}.execute("");
	}
}
