/*
 * Shows a fixed list of coin packages with the user's current balance and runs a purchase for the
 * package the user taps. The tap posts an order with that package's price, and the reply fills
 * mAlipayInfo and mStrId before myZhiFuPay hands the info to MyAlipayUtil. If the payment result
 * status is "9000", the server is asked for the order's status by id. While that status is -1 the
 * query repeats every 10 seconds through mMyHandler; on 0 the user record is fetched again and the
 * activity finishes. The balance text always comes from the local user database through
 * mMyUserDbInfo, which also supplies the user id for every request.
 */
package com.xx.yoju.activity.BuyWealth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetPriceIdInfoAtGet;
import com.xx.yoju.MyHttpAT.GetUserInfoAtGet;
import com.xx.yoju.MyHttpAT.UserAddPriceAtPost;
import com.xx.yoju.R;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MyTAdapter;
import com.xx.yoju.utils.ALiPay.AlipayInfo;
import com.xx.yoju.utils.ALiPay.MyAlipayUtil;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyWealthActivity extends MyBaseActivity {
	/**
	 * Holds one map per package with keys YouZi (coins), Price (yuan) and Info (label); it is
	 * filled only in mySetBuyListData.
	 */
	private ArrayList<Map<String,Object>> mListData = new ArrayList<Map<String,Object>>();
	private ListView mListView = null;
	private TextView mTvWealth = null;
	
	private MyTAdapter<MyBuyWealthItem> mMyAdapter = null;
	private MyUserDbInfo mMyUserDbInfo = null;
	
	private AlipayInfo mAlipayInfo = null;
	
	
	/**
	 * Acts only as the message what tag that makes mMyHandler rerun the payment status query.
	 */
	private final int mIntWantTime = 100010;
	/**
	 * Holds the id of the most recent order, which the status query sends as its URL parameter; it
	 * is "-1" until an order reply supplies an id.
	 */
	private String mStrId = "-1";
	/**
	 * Receives the delayed retry message posted when the server reports status -1, and reruns the
	 * status query on the main thread.
	 */
	private MyHandler mMyHandler = new MyHandler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case mIntWantTime:
				myGetPriceIdInfoAtGet();
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_buywealth);
		// The order matters: views must be found before myInitData attaches the adapter to
		// mListView, and before myFormatView writes to mTvWealth.
		myFindView();
		myInitData();
		myGetData();
		myFormatView();
	}
	
	@Override
	protected void onDestroy() {
		// Calls the handler's own destroy before super, so teardown runs while the activity still
		// exists.
		mMyHandler.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_buywealth_inculde_title) {
			@Override
			public void myOnClickLeft() {
				finish();
			}

			@Override
			public void myOnClickRight() {
				// Reads the help page address from MyDataAll and opens it in MyWebViewActivity
				// with the title 帮助提示.
				String mStrUrl = new MyDataAll(BuyWealthActivity.this.mContext).getInfo(7);
				Intent intent = new Intent(BuyWealthActivity.this.mContext, MyWebViewActivity.class);
				intent.putExtra("url", mStrUrl);
				intent.putExtra("name", "帮助提示");
				BuyWealthActivity.this.mActivity.startActivity(intent);
			}
		});
		mTvWealth = (TextView)findViewById(R.id.activity_buywealth_tv_my_wealth);
		mListView = (ListView)findViewById(R.id.activity_buywealth_listview);
	}
	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		// Loads the last stored user so that mStrUserId is set before the network requests below
		// read it.
		mMyUserDbInfo.myGetUserInfoLast();
		
		mMyAdapter = new MyTAdapter<MyBuyWealthItem>(mContext,mActivity) {
			@Override
			protected View myInitItem(int position, View convertView) {
				// A new row builds its views through MyBuyWealthItem, which stores itself as the
				// view tag. A recycled row gets its holder back from that tag and is blanked by
				// myFormatView, so the previous package's text never shows.
				if (convertView == null) {
					mItemView = new MyBuyWealthItem(mContext);
					convertView = mItemView.myFindView(position,convertView);
				}else {
					mItemView = (MyBuyWealthItem)convertView.getTag();
					mItemView.myFormatView();
				}
				return convertView;
			}
			
			@Override
			public void mySetItemViewData(int position) {
				// Reads the row through mItemView, which myInitItem assigns. A missing key leaves
				// that text blank, as myFormatView set it. For example, YouZi 500 is shown as
				// "500金币".
				Map<String, Object> map = mList.get(position);
				if (map.containsKey("YouZi")) {
					((MyBuyWealthItem)mItemView).mTv1.setText(map.get("YouZi").toString()+"金币");
				}
				if (map.containsKey("Info")) {
					((MyBuyWealthItem)mItemView).mTv2.setText(map.get("Info").toString().trim());
				}
			}
			
			@Override
			protected void mySetOnClick(final int position) {
				// The position is captured as final, so the listener reads the row's map when it
				// is clicked rather than when it is bound.
				super.mySetOnClick(position);
				((MyBuyWealthItem)mItemView).mTv3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, Object> map = mList.get(position);
						// Price is stored as an Integer, so toString gives the plain number; for
						// example, 6 becomes "6", the value posted as the order's price.
						myUsrAddPrice(map.get("Price").toString().trim());
						
						
						// Picks the statistics event by the static USER_SEX value; any value other
						// than 0 or 1 logs no event.
						if (MyUserDbInfo.USER_SEX == 0) {
							//友盟统计
							MyUmeng.onEvent(mContext,"10062");
						}else if (MyUserDbInfo.USER_SEX == 1) {
							//友盟统计
							MyUmeng.onEvent(mContext,"10061");
						}
					}
				});
			}
		};
		mListView.setAdapter(mMyAdapter);
		mySetBuyListData();
	}

	/**
	 * Fills the fixed package table and hands it to the adapter. Labels measure savings against
	 * the smallest package's rate of 6 yuan per 500 coins. For example, 5500 coins would cost 66
	 * yuan at that rate, so 60 yuan saves 6; 12000 coins would cost 144, so 118 saves 26.
	 */
	private void mySetBuyListData() {
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("YouZi", 500);
		map1.put("Price", 6);
		map1.put("Info", "6元");
		
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("YouZi", 1000);
		map2.put("Price", 12);
		map2.put("Info", "12元");
		
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("YouZi", 2500);
		map3.put("Price", 30);
		map3.put("Info", "30元");
		
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("YouZi", 5500);
		map4.put("Price", 60);
		map4.put("Info", "60元(省6元)");
		
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("YouZi", 12000);
		map5.put("Price", 118);
		map5.put("Info", "118元(省26元)");
		
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("YouZi", 60000);
		map6.put("Price", 518);
		map6.put("Info", "518元(省202元)");
		
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("YouZi", 130000);
		map7.put("Price", 1118);
		map7.put("Info", "1118元(省442元)");
		
		mListData.add(map1);
		mListData.add(map2);
		mListData.add(map3);
		mListData.add(map4);
		mListData.add(map5);
		mListData.add(map6);
		mListData.add(map7);
		// The adapter receives the list only after all seven maps have been added.
		mMyAdapter.mySetList(mListData);
		
	}
	
	@Override
	protected void mySetData() {
	}
	@Override
	protected void myFormatView() {
		// Builds a fresh MyUserDbInfo and reloads the last user each time, so the balance reflects
		// whatever the latest fetch wrote to the database.
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setText("支付帮助  ");
		mTitleViewItem.mTvName.setText("购买金币");
		// mStrPrice is the stored balance; String.valueOf turns a null into the text "null".
		mTvWealth.setText(String.valueOf(mMyUserDbInfo.mStrPrice));
	}
	@Override
	protected void myOnClivk() {
	}
	@Override
	protected void myGetData() {
		myGetUserInfnAll();
	}
	@Override
	public void onClick(View v) {
	}
	
	//--用户信息在网络上的获取
	private void myGetUserInfnAll() {
		// The request's result code is parsed but both branches leave state unchanged. The balance
		// is updated only when dataToDBOk runs, which reloads the user and calls myFormatView.
		new GetUserInfoAtGet(mContext, false,mMyUserDbInfo.mStrUserId) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				return list;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						switch (code) {
						case 0:
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(BuyWealthActivity.this.mContext,"服务器数据异常！");
					}
				}
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}
			@Override
			protected void dataToDBOk() {
				mMyUserDbInfo.myGetUserInfoLast();
				myFormatView();
			}
		}.execute("");
	}
	//--用户信息在网络上的获取
	private void myReFreshUserInfnAll() {
		new GetUserInfoAtGet(mContext, false,mMyUserDbInfo.mStrUserId) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				return list;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						switch (code) {
						case 0:
							finish();
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(BuyWealthActivity.this.mContext,"服务器数据异常！");
					}
				}
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}
			@Override
			protected void dataToDBOk() {
				mMyUserDbInfo.myGetUserInfoLast();
				myFormatView();
			}
		}.execute("");
	}
	
	//--创建充值订单
	private void myUsrAddPrice(final String price) {
		// Resets the order id first, so a reply without a usable id cannot leave the previous
		// order's id in place for the status query.
		mStrId = "-1";
		new UserAddPriceAtPost(mContext, false) {
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				map.put("price", price);
				return map;
			}
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						switch (code) {
						case 0:
							//包装成支付宝信息包
							JSONObject data = reJson.getJSONObject("data");
							mAlipayInfo = new AlipayInfo();
							mAlipayInfo.mHandler = new MyHandler();
							mAlipayInfo.strAlipayCallBackUrl = data.getString("callbackUrl");
							mAlipayInfo.strGoodsName = data.getString("title");
							mAlipayInfo.strGoodsBody = data.getString("info");
							mAlipayInfo.strGoodsPrice = data.getString("price");
							mAlipayInfo.strRunningId = data.getString("runningId");
							mAlipayInfo.strToEmail = data.getString("payAccount");
							// Converts the numeric id to a string because the status query passes
							// it as a URL parameter.
							mStrId = new StringBuilder(String.valueOf(data.getLong("id"))).toString();
							MyLog.d(this, "mAlipayInfo = "+mAlipayInfo.toString());
							//支付
							myZhiFuPay();
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(BuyWealthActivity.this.mContext,"服务器数据异常！");
					}
				}
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
		}.execute("");
	}
	
	
	//--快捷支付
	private void myZhiFuPay() {
		// The subclass supplies mAlipayInfo, filled in by myUsrAddPrice, so this must run only
		// after an order reply has been parsed.
		new MyAlipayUtil(mActivity,mContext) {
			@Override
			protected AlipayInfo getAlipayInfo() {
				return mAlipayInfo;
			}
			@Override
			protected void onWrongParams() {
				MyToast.showToast(BuyWealthActivity.this.mContext,"参数错误，无法进行支付");
			}
			@Override
			protected void onFinishPay(String result,Handler mHandler) {
				// An empty result shows a generic error and skips parsing. Otherwise Result parses
				// the string, its status text is shown, and only status "9000" triggers the
				// server-side confirmation query.
				if (MyString.isEmptyStr(result)) {
					MyToast.showToast(BuyWealthActivity.this.mContext,"其他异常");
				}else {
					MyLog.d(this, "result = "+result+";");
					MyLog.d(this, "mHandler = "+mHandler+";");
					com.xx.yoju.utils.ALiPay.Result myPayResult = new com.xx.yoju.utils.ALiPay.Result(result);
					//对支付结果进行解析
					myPayResult.parseResult();
					//支付的状态码
					String myPayResultStatus = myPayResult.getResultStatus();
					//结果提示
					MyToast.showToast(BuyWealthActivity.this.mContext,myPayResult.getResultStatusText(myPayResultStatus));
					//当支付成功
					if ("9000".equals(myPayResultStatus)) {
						//需要和后台对接，确定已经付款成功
						myGetPriceIdInfoAtGet();
					}
					// These logs run for every nonempty result, whatever its status.
					MyLog.d(this, "onFinishPay_MyPayResult.getStrResultStatus() = "+myPayResult.getStrResultStatus()+";");
					MyLog.d(this, "onFinishPay_MyPayResult.getStrMemo() = "+myPayResult.getStrMemo()+";");
					MyLog.d(this, "onFinishPay_MyPayResult.getResultStatus() = "+myPayResult.getResultStatus()+";");
					MyLog.d(this, "onFinishPay_MyPayResult.getResult()= "+myPayResult.getResult()+";");
				}
			}
		};
	}
	//获取支付状态
	private void myGetPriceIdInfoAtGet() {
		// Queries the state of the order in mStrId. Status -1 reschedules this same method after
		// 10000 ms; status 0 reports success and refreshes the user. Any other status, code or
		// parse failure stops polling without a message.
		new GetPriceIdInfoAtGet(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(mStrId);
				return arrayList;
			}
			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							if (jsonObject.has("data")) {
								JSONObject data = jsonObject.getJSONObject("data");
								if (data.has("status")) {
									int status = data.getInt("status");
									switch (status) {
									case -1:
										//稍后再次查询支付状态
										mMyHandler.sendEmptyMessageDelayed(mIntWantTime, 10000);
										MyToast.showToast(BuyWealthActivity.this.mContext,"服务器正忙，请稍侯...");
										break;
									case 0:
										MyToast.showToast(BuyWealthActivity.this.mContext,"充值成功");
										// Refreshing here leads to finish once the server answers
										// with code 0.
										myReFreshUserInfnAll();
										//友盟统计
										MyUmeng.onEvent(BuyWealthActivity.this.mContext,"10078");
										break;
									default:
										break;
									}
								}
							}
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
			@Override
			protected Map<String, Object> getMapRequest() {
				// No request body is built; the order id travels only in the URL parameter list.
				return null;
			}
		}.execute("");
	}
	
	//--快捷支付 的方法--
	@SuppressWarnings("unused")
	protected void myZhiFuPayOld() {
		MyLog.d(this, "快捷支付;");
	}
	
	
	
	
}
