/*
 * Shows the detail screen for one circle and lets the user call it, map it, share it, pick it,
 * report errors or open its activity and user lists. onCreate runs find-view, init-data,
 * format-view, get-data and click setup in that order. The first format pass uses only the id,
 * name and flag taken from the intent. GetCircleDataAtGet then fetches the details by id, fills
 * mCircleInfo field by field and formats the views again. Sharing first gets the picture from the
 * image cache or a background download, then posts a message so the share pop opens in myHandler.
 */
package com.xx.yoju.activity.CircleData;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.xx.yoju.MyHttpAT.GetCircleDataAtGet;
import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.BDMapTowPointActivity;
import com.xx.yoju.activity.CircleActivityList.CircleActivityListActivity;
import com.xx.yoju.activity.CircleFeelBack.CircleFeelBackActivity;
import com.xx.yoju.activity.CircleUsers.CircleSiteUsersTabActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDDistanceUtil;
import com.xx.yoju.utils.CircleData.CircleInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Distance.MyDistance;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageBitmapUtil;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MakePhoneCall.MyMakePhoneCall;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleDataActivity extends MyBaseActivity {

	/**
	 * Loaded in myInitData through myGetUserInfoLast; its mStrUserId is sent with the detail
	 * request and put into the correction intent.
	 */
	private MyUserDbInfo mMyUserDbInfo = null;
	
	/**
	 * Built in myFindView; myOnClivk and myFormatView both reach into its child views, so the
	 * order in onCreate has to keep myFindView first.
	 */
	private CircleDataItem mCircleDataItem = null;
	
	/**
	 * The one instance is created in myInitData, filled first from the intent extras and then
	 * overwritten by the server response. Click handlers read it when the click happens, so before
	 * the response arrives they only see the intent's id and name.
	 */
	private CircleInfo mCircleInfo = null;
	
	/**
	 * Read from the "dada" extra; myFormatView shows mBtnChoose only when it is true.
	 */
	private boolean isDaChoose = false;
	
	/**
	 * Set by the pop's show and dismiss callbacks, so a second tap on the title's right button
	 * while the menu is open does not stack another pop.
	 */
	private boolean mIsShowPopToFeedBack = false;//是否显示了纠错菜单
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before myFindView looks up its views.
		super.setContentView(R.layout.activity_circledata);
		myFindView();
		// myInitData writes the title text through mTitleViewItem, so the title views must already
		// be found.
		myInitData();
		myFormatView();
		// The request is asynchronous, and its result formats views that are already set up.
		myGetData();
		myOnClivk();
	}
	
	
	@Override
	public void onClick(View view) {
		// The text and the button of the users block open the same tab screen.
		switch (view.getId()) {
			case R.id.activity_circledata_rL_activity://活动列表
				
				Intent intent = new Intent(mContext, CircleActivityListActivity.class);
				// Values are those present at click time: the intent's values before the response
				// arrives, the server's values after it.
				intent.putExtra("circleId", mCircleInfo.id);
				intent.putExtra("name", mCircleInfo.name);
				intent.putExtra("latitude", mCircleInfo.latitude);
				intent.putExtra("longitude", mCircleInfo.longitude);
				startActivity(intent);
				
				break;
			case R.id.include_circledata_users_item_tv_users://用户
			case R.id.include_circledata_users_item_btn_users:
				
				Intent intent2 = new Intent(mContext, CircleSiteUsersTabActivity.class);
				intent2.putExtra("circleId", mCircleInfo.id);
				startActivity(intent2);
				
				break;
			default:
				break;
		}
	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_circledata_inculde_title) {
			@Override
			public void myOnClickRight() {
				// The right title button opens the correction menu.
				myCancelFeedBackForCircle();
			}

			@Override
			public void myOnClickLeft() {
				CircleDataActivity.this.finish();
			}
		});
		
		mCircleDataItem = new CircleDataItem(mContext, mActivity);
		
		mCircleDataItem.mRLActivity.setOnClickListener(this);
		mCircleDataItem.mIncludeCircleDataUsers.mTvName.setOnClickListener(this);
		mCircleDataItem.mIncludeCircleDataUsers.mBtnClick.setOnClickListener(this);
		
	}
	


	@Override
	protected void myOnClivk() {
		
		//点击手机，拨打手机
		mCircleDataItem.mIncludeCircleDataPhoneMap.mTv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// trim is used only for the emptiness test, so a number made only of spaces dials
				// nothing and sends no event, while the untrimmed string goes to the dialer.
				if (!MyString.isEmptyStr(mCircleInfo.phone.trim())) {
					 new MyMakePhoneCall(mContext,  mActivity, mCircleDataItem.mRlall){}.show(mCircleInfo.phone);
					
					 // The analytics event id depends on USER_SEX; values other than 0 and 1 send
					 // no event.
					 if (MyUserDbInfo.USER_SEX == 0) {
						 MyUmeng.onEvent(mContext, "10040");
					} else if(MyUserDbInfo.USER_SEX == 1) {
						MyUmeng.onEvent(mContext, "10039");
					}
				}
			}
		});
		
		
		//点击查看详细地址
		mCircleDataItem.mIncludeCircleDataAddress.mTv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				Intent intent = new Intent(mContext, BDMapTowPointActivity.class);
				intent.putExtra("latitude", mCircleInfo.latitude);
				intent.putExtra("longitude", mCircleInfo.longitude);
				intent.putExtra("name", mCircleInfo.name);
				intent.putExtra("address", mCircleInfo.address);
				startActivity(intent);
				
				if (MyUserDbInfo.USER_SEX == 0) {
					 MyUmeng.onEvent(mContext, "10042");
				} else if(MyUserDbInfo.USER_SEX == 1) {
					MyUmeng.onEvent(mContext, "10041");
				}
			}
		});
		
		
		//点击验证邀请好友
		mCircleDataItem.mIncludeCircleDataFcous.mBtnYaoQing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				myOnShare();
			}
		});
		
		
		mCircleDataItem.mBtnChoose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Stores the circle's id and name as preferences, then closes the screen.
				MyPreference.getInstance(mContext).setDaShopID(mCircleInfo.id);
				MyPreference.getInstance(mContext).setDaShopName(mCircleInfo.name);
				
				finish();
			}
		});

		//点击更多WiFi信息
		mCircleDataItem.mIncludeSiteWifiPwd.mTvLookMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Shows the hidden wifi section and hides the link. Nothing in this class reverses
				// it.
				mCircleDataItem.mIncludeSiteWifiPwd.mLyHide.setVisibility(View.VISIBLE);
				mCircleDataItem.mIncludeSiteWifiPwd.mTvLookMore.setVisibility(View.GONE);

			}
		});
	}

	@Override
	protected void myInitData() {
		mCircleInfo = new CircleInfo();
		
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		
		
		
		Intent intent =  getIntent();
		// Each extra is optional; a missing one leaves the CircleInfo field as it was.
		if (intent.hasExtra("id")) {
			mCircleInfo.id = intent.getStringExtra("id");
		}
		
		if (intent.hasExtra("name")) {
			mCircleInfo.name = intent.getStringExtra("name");
		}

		if (intent.hasExtra("dada")) {
			isDaChoose = intent.getBooleanExtra("dada", false);
		}
		
		
		// The title keeps this intent name, because myFormatView fills the name in the focus block
		// and not in the title.
		mTitleViewItem.mTvName.setText(mCircleInfo.name);
	}


	@Override
	protected void myFormatView() {
		
		// Runs twice: once in onCreate with intent-only data and again after a successful
		// response.
		mCircleDataItem.setPicsList(mCircleInfo.pics);
		
		mCircleDataItem.mIncludeCircleDataFcous.mTvName.setText(mCircleInfo.name);
		
		// -1 marks a missing price and shows an empty text; otherwise the double is appended as
		// text, so 35.0 shows "人均 35.0".
		mCircleDataItem.mIncludeCircleDataFcous.mTvPrice.setText(mCircleInfo.perPerson == -1 ? "" : "人均 "+mCircleInfo.perPerson);
		
		mCircleDataItem.mIncludeCircleDataAddress.mTv2.setText(mCircleInfo.address);
		
		mCircleDataItem.mIncludeCircleDataPhoneMap.mTv2.setText(mCircleInfo.phone);

		
		if (mCircleInfo.longitude != -1) {
			// -1 longitude skips the distance. The result of distanceByLngLatCurrent is divided by
			// 1000.0 to get kilometers, so 2500 becomes 2.5 before formatting.
			String distanceGps = MyDistance.getDistanceKM(MyBDDistanceUtil.distanceByLngLatCurrent(mCircleInfo.longitude, mCircleInfo.latitude)/1000.0);//千米（km）
			mCircleDataItem.mIncludeCircleDataDistance.mTv2.setText(distanceGps);
		}
		
		
		mCircleDataItem.mIncludeCircleDataInfo.mTv2.setText(mCircleInfo.info);
		
		
		// Visibility is set both ways, because this method runs again after the response.
		if (isDaChoose) {
			mCircleDataItem.mBtnChoose.setVisibility(View.VISIBLE);
		} else {
			mCircleDataItem.mBtnChoose.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void myGetData() {

		new GetCircleDataAtGet(mContext, false) {
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				
				ArrayList<String> arrayList = new ArrayList<String>();
				// The only URL parameter is the id, which at this point comes from the intent.
				arrayList.add(mCircleInfo.id);
				
				return arrayList;
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public void myResult(String result) {

				// An empty result is ignored, and the screen keeps the intent data.
				if(!MyString.isEmptyStr(result)) {

					try {
						
						JSONObject jsonObject = new JSONObject(result);
						
						// A missing code stays -1 and goes to the default branch, so only code 0
						// changes anything.
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						
						switch (code) {
						case 0:
							
							if (jsonObject.has("data")) {
								
								JSONObject jsonObjectData = jsonObject.getJSONObject("data");
						
							
								if (jsonObjectData.has("id")) {
									// The numeric id is stored as a string. Every field below is
									// written only when its key is present, so absent keys keep
									// their earlier values.
									mCircleInfo.id = jsonObjectData.getInt("id") + "";
								}
								
								if (jsonObjectData.has("name")) {
									mCircleInfo.name = jsonObjectData.getString("name");
								}
								
								if (jsonObjectData.has("perPerson")) {
									mCircleInfo.perPerson = jsonObjectData.getDouble("perPerson");
								}
								
								if (jsonObjectData.has("info")) {
									mCircleInfo.info = jsonObjectData.getString("info");

									if (mCircleInfo.info.contains("描述：门店介绍：\n")) {
										// replace removes every occurrence of this prefix,
										// including its newline, and not just a leading one.
										mCircleInfo.info = mCircleInfo.info.replace("描述：门店介绍：\n","");
									}
								}
								
								if (jsonObjectData.has("pic")) {
									mCircleInfo.pic = jsonObjectData.getString("pic");
								}
								
								if (jsonObjectData.has("phone")) {
									mCircleInfo.phone = jsonObjectData.getString("phone");
								}
								
								if (jsonObjectData.has("attentionCnt")) {
									mCircleInfo.attentionCnt = jsonObjectData.getInt("attentionCnt");
								}
								
								if (jsonObjectData.has("address")) {
									mCircleInfo.address = jsonObjectData.getString("address");
								}
								
								if (jsonObjectData.has("latitude")) {
									mCircleInfo.latitude = jsonObjectData.getDouble("latitude");
								}
								
								if (jsonObjectData.has("longitude")) {
									mCircleInfo.longitude = jsonObjectData.getDouble("longitude");
								}
								
								if (jsonObjectData.has("isJoin")) {
									mCircleInfo.isJoin = jsonObjectData.getInt("isJoin");
								}
								
								if (jsonObjectData.has("allActiveCnt")) {
									mCircleInfo.allActiveCnt = jsonObjectData.getInt("allActiveCnt");
								}
								
								if (jsonObjectData.has("sceneCnt")) {
									mCircleInfo.sceneCnt = jsonObjectData.getInt("sceneCnt");
								}
								
								if (jsonObjectData.has("activityTip")) {
									mCircleInfo.activityTip = jsonObjectData.getString("activityTip");
								}
								
								if (jsonObjectData.has("activityTipName")) {
									mCircleInfo.activityTipName = jsonObjectData.getString("activityTipName");
								}
								
								if (jsonObjectData.has("activityTipCount")) {
									mCircleInfo.activityTipCount = jsonObjectData.getInt("activityTipCount");
								}


								
								//进入页面，初始化页头Vp数据
								if (jsonObjectData.has("pics")) {
								// The array's JSON text and the current list go to addList, and
								// its return value replaces the field.
								mCircleInfo.pics = MyMapOrJson.addList(jsonObjectData.getJSONArray("pics").toString(), mCircleInfo.pics);
								
								}

								if (jsonObjectData.has("shopWinningId")) {
									mCircleInfo.shopWinningId = jsonObjectData.getLong("shopWinningId");
								}

								if (jsonObjectData.has("type")) {
									mCircleInfo.type = jsonObjectData.getInt("type");
								}
								
								if (jsonObjectData.has("wifiAccount")) {
									mCircleInfo.wifi = jsonObjectData.getString("wifiAccount");
								}
								
								if (jsonObjectData.has("wifiPassword")) {
									mCircleInfo.wifiPwd = jsonObjectData.getString("wifiPassword");
								}
								
								if (jsonObjectData.has("isCertification")) {
									mCircleInfo.isCertification = jsonObjectData.getInt("isCertification");
								}

								//活动
								if (jsonObjectData.has("activityId")) {
									mCircleInfo.activityId = jsonObjectData.getLong("activityId");
								}

								if (jsonObjectData.has("activityName")) {
									mCircleInfo.activityName = jsonObjectData.getString("activityName");
								}

								if (jsonObjectData.has("activityThingId")) {
									mCircleInfo.activityThingId = jsonObjectData.getString("activityThingId");
								}

								if (jsonObjectData.has("activityPic")) {
									mCircleInfo.activityPic = jsonObjectData.getString("activityPic");
								}

								if (jsonObjectData.has("thingList")) {
									mCircleInfo.thingList = MyMapOrJson.addList(jsonObjectData.getJSONArray("thingList").toString(), mCircleInfo.thingList);
								}
								
								// Formatting waits until every field is assigned, so the views
								// show the server values together.
								myFormatView();

								mCircleDataItem.setActivitysList(mCircleInfo);
								
							}
							
								
							break;
						default:
							break;
						}
						
					} catch (JSONException e) {
						// A parse failure stops partway: fields assigned before the bad key stay
						// changed, but myFormatView is not called, so the views keep the older
						// values.
						e.printStackTrace();
					}
				}
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				
				// Request body with the user id from the database and a fixed apiVersion of 3.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				map.put("apiVersion", 3);
				
				return map;
			}
		}.execute("");
		
	}

	@Override
	protected void mySetData() {
		
	}
	
	private void myCancelFeedBackForCircle() {

		// Opens the menu only when none is showing; the flag is reset through onPopDismiss.
		if (!mIsShowPopToFeedBack) {
			
			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add("信息纠错");
			
			// The list has a single entry, so position 0 is the only selectable case.
			new MyPopSelectTextTwo(mContext, mActivity, mCircleDataItem.mRlall){
				
				@Override
				protected void selectItemContent(int popSelectPosition, String str) {
					
					switch (popSelectPosition) {
					case 0://纠错
						
						Intent intent = new Intent(mContext, CircleFeelBackActivity.class);
						intent.putExtra("circleId", mCircleInfo.id);
						intent.putExtra("userId", mMyUserDbInfo.mStrUserId);
						CircleDataActivity.this.startActivity(intent);
						
						break;
					default:
						break;
					}
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {

					mIsShowPopToFeedBack = isShowPop;
				}

				@Override
				protected void onPopShow(boolean isShowPop) {

					mIsShowPopToFeedBack = isShowPop;
				}
			}.show(" ", arrayList, "取消");
			
		
		}
	}


	/** 验证邀请好友**/
	private Bitmap bitmap = null;
	private final int share=10002;
	/**
	 * Created as a field when the activity is built, so its messages are handled on the thread
	 * that created it. That way the share pop is built there even when the picture was downloaded
	 * on a worker thread.
	 */
	private MyHandler myHandler=new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case share:
					MyLog.d(this,"跳转的url = "+MyServletUrls.UrlMyQrCode+ ThirdPartyUtils.SHARE_IS_SHOP+ mCircleInfo.id);
					// Sets the inherited type field to 0 before the share pop is built.
					CircleDataActivity.this.type = 0;
					// The share link is UrlMyQrCode followed by SHARE_IS_SHOP and the circle id,
					// the same string logged above.
					mySharePop(mCircleDataItem.mRlall, mCircleInfo.name,
							"分享给大家这个现场#"+mCircleInfo.name+"#，太有意思了，"+"感兴趣一起来吧。",
							MyServletUrls.UrlMyQrCode + ThirdPartyUtils.SHARE_IS_SHOP + mCircleInfo.id,
							mCircleInfo.pic, bitmap, "邀请好友");

					if (MyUserDbInfo.USER_SEX == 0) {
						MyUmeng.onEvent(mContext, "10030");
					} else if(MyUserDbInfo.USER_SEX == 1) {
						MyUmeng.onEvent(mContext, "10029");
					}
					break;
				default:
					break;
			}
		}
	};

	private void myOnShare(){
		// Checks the image cache for the circle's picture before any download.
		bitmap = MyImageDownLoader.getCacheBitmap(mCircleInfo.pic, null, 1);
		if (bitmap == null) {
			// 缓存中没有图片时在后台线程下载
			new Thread() {
				@Override
				public void run() {
					try {
						bitmap = MyImageBitmapUtil.getBitmap(mCircleInfo.pic);
						myHandler.sendEmptyMessage(share);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}else {
			// A cached picture posts the message straight away, without a thread.
			myHandler.sendEmptyMessage(share);
		}
	}




}
