package com.xx.yoju.activity.PersonalDynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.xx.yoju.MyHttpAT.GetPersonalThingAtGet;
import com.xx.yoju.MyView.MyPop.MyPopActivitySelect;
import com.xx.yoju.MyView.MyPop.MyPopTwoSelect;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleSiteLeaveMsg.CircleSiteLeaveMessageActivity;
import com.xx.yoju.activity.MessageList.MyMessageListActivity;
import com.xx.yoju.activity.NewThings.MySendNewsBroadcastReceiver;
import com.xx.yoju.activity.NewThings.NewThingsUtils;
import com.xx.yoju.activity.SendActivity.SendActivity;
import com.xx.yoju.activity.Video.VideoRecorderBackActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeHeadViewListPsersonalDynamic;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDynamicActivity extends MyBaseActivity {

	private PullToRefreshListView mListView = null;
	private ItemMyIncludeHeadViewListPsersonalDynamic myIncludeHeadViewListPsersonalDynamic = null;

	private int mIntLastPage = 1;

	private String mStrUserId = "";
	private String mStrName = "";
	private String mStrPic = "";
	private int mIntSex = 0;

	private MyUserDbInfo myUserDbInfo = null;

	private MsgAllBroadcastListener msgAllBroadcastListener = null;

	private boolean mIsShowPopPhoto = false;
	private boolean mIsShowPop = false;
	private int lastFirstPosition = 0;

	private MySendNewsBroadcastReceiver mMySendNewsOkBroadcastListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_dynamic);

		myInitData();
		myFindView();
		myFormatView();
		myGetData();
		myOnClivk();
		myRegisterReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyVoiceUtil.killMediaPlayer();
		mNewThingsUtils.getMyNewThingsAdapterOne().resetView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mNewThingsUtils.getMyNewThingsAdapterOne().notifyDataSetChanged();//重新刷新列表
	}

	@Override
	protected void onDestroy() {
		myUnRegisterReceiver();
		mNewThingsUtils.getMyNewThingsAdapterOne().myStopPlayVideo();//停止当前播放视频
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 244){
			reViewMsgCount();
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 241:
				mNewThingsUtils.onActivityResultFaBuNewThing(data);
				break;
			case 242:
				myGetPersonalDynamic(1);
				break;
			case 243:
				mNewThingsUtils.onActivityResultFaBuNewThingDetails(data);
				break;
			default:
				break;
			}
			setResult(RESULT_OK);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_personal_dynamic_inculde_title) {

			@Override
			public void myOnClickRight() {
				myPopSelect();
			}

			@Override
			public void myOnClickLeft() {
				finish();//关闭当前的activity
			}
		});

		myIncludeHeadViewListPsersonalDynamic = new ItemMyIncludeHeadViewListPsersonalDynamic(
				mContext, R.layout.listview_item_headview_personal_synamic);

		mListView = (PullToRefreshListView) findViewById(R.id.activity_personal_dynamic_listview);
		mListView.addHeaderView(myIncludeHeadViewListPsersonalDynamic.myGetView());
		mListView.setOnScrollListener(new PullToRefreshListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView pView, int pScrollState) {
				//滚动停止的时候就视频播放（）
				switch (pScrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						MyLog.d(this, "aaaa_指定 = "+ mListView.getFirstVisiblePosition()+" - "+mListView.getLastVisiblePosition() );
						int firstItem=	mListView.getFirstVisiblePosition();
						int lastItem=	mListView.getLastVisiblePosition();
						if(lastItem-firstItem>1){
							for(int i=firstItem+1;i<lastItem;i++){
								MyLog.d(this, "aaaa_i = "+ i);
								mNewThingsUtils.getMyNewThingsAdapterOne().myPlayVideo(i-2);
							}
						}
						break;
				}

			}

			@Override
			public void onScroll(AbsListView pView, int pFirstVisibleItem,
								 int pVisibleItemCount, int pTotalItemCount) {
				MyLog.d(this, "aaaa_"+ pFirstVisibleItem+" - "+pVisibleItemCount+" - "+pTotalItemCount);
			}
		});
		mNewThingsUtils = new NewThingsUtils(mContext, mActivity, 1) {
			
			@Override
			protected void myReGetNewThingList(int pages) {
				myGetPersonalDynamic(pages);
			}

			@Override
			protected void myPraisePoint(Intent data) {
				onActivityResultFaBuNewThingDetails(data);
			}
			
			@Override
			protected void myDelFailNote(int position,String strItemId) {
				myDelFailNotes(position, strItemId);
			}

			@Override
			protected String myGetShopId() {
				return null;
			}
		};
		if(!myUserDbInfo.mStrUserId.equals(mStrUserId)){
			//查看别人的
			mNewThingsUtils.setShowErrList(false);
		}
		mListView.setAdapter(mNewThingsUtils.getMyNewThingsAdapterOne());
		mNewThingsUtils.getMyNewThingsAdapterOne().mySetListView(mListView);
		
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				myGetPersonalDynamic(1);

			}
		});

		if(myUserDbInfo.mStrUserId.equals(mStrUserId)){
			myIncludeHeadViewListPsersonalDynamic.mTvNullText.setText("你不能再低调下去了，\n 给附近的高度帅/白富美\n一个结识你的机会吧~");
			myIncludeHeadViewListPsersonalDynamic.mImNull.setVisibility(View.GONE);
			myIncludeHeadViewListPsersonalDynamic
					.mLlUpImage.setVisibility(View.VISIBLE);
		}else{
			myIncludeHeadViewListPsersonalDynamic.mTvNullText.setText("去别人家坐坐吧，这什么也没有");
			myIncludeHeadViewListPsersonalDynamic.mImNull.setVisibility(View.VISIBLE);
			myIncludeHeadViewListPsersonalDynamic
					.mLlUpImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void myOnClivk() {
		View.OnClickListener thingListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, CircleSiteLeaveMessageActivity.class);
				mIntent.putExtra("type",2);
				startActivityForResult(mIntent, 241);
			}
		};
		myIncludeHeadViewListPsersonalDynamic.mBtnThing
				.setOnClickListener(thingListener);

		myIncludeHeadViewListPsersonalDynamic.mRlThing
				.setOnClickListener(thingListener);

		View.OnClickListener activityListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myOnNearCircleSelect();
			}
		};
		myIncludeHeadViewListPsersonalDynamic.mBtnActivity
				.setOnClickListener(activityListener);

		myIncludeHeadViewListPsersonalDynamic.mRlActivity
				.setOnClickListener(activityListener);

		View.OnClickListener videoListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoRecorderBackActivity.class);
				startActivityForResult(intent, 241);
			}
		};
		myIncludeHeadViewListPsersonalDynamic.mBtnVideo
				.setOnClickListener(videoListener);

		myIncludeHeadViewListPsersonalDynamic.mRlVideo
				.setOnClickListener(videoListener);


		myIncludeHeadViewListPsersonalDynamic.mRlNewMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(mContext, MyMessageListActivity.class), 244);
			}
		});
		myIncludeHeadViewListPsersonalDynamic.mIvHeadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonalDynamicActivity.this.finish();//关闭当前的activity
			}
		});


		mListView.setOnScrollListener(new PullToRefreshListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView pView, int pScrollState) {
				switch (pScrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						break;
				}
			}

			@Override
			public void onScroll(AbsListView pView, int pFirstVisibleItem,
								 int pVisibleItemCount, int pTotalItemCount) {
				if (pFirstVisibleItem == 0) {//当显示的位置为第一个item的
					lastFirstPosition = pFirstVisibleItem;
				} else {
					if (pFirstVisibleItem > lastFirstPosition) {
						//向上滚动
						if (pFirstVisibleItem >= 2) {

							mTitleViewItem.mTvName.setVisibility(View.VISIBLE);
							mTitleViewItem.mRlTitle.getBackground().setAlpha(255);
						} else {
							mTitleViewItem.mTvName.setVisibility(View.INVISIBLE);
							mTitleViewItem.mRlTitle.getBackground().setAlpha(0);
						}
					} else {
						//向下滚动
						if (pFirstVisibleItem >= 2) {
							mTitleViewItem.mTvName.setVisibility(View.VISIBLE);
							mTitleViewItem.mRlTitle.getBackground().setAlpha(255);
						} else {
							mTitleViewItem.mTvName.setVisibility(View.INVISIBLE);
							mTitleViewItem.mRlTitle.getBackground().setAlpha(0);
						}

					}

					lastFirstPosition = pFirstVisibleItem;
				}
			}
		});
		mTitleViewItem.mTvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.setSelection(0) ;
			}
		});
	}

	@Override
	protected void myFormatView() {
		myIncludeHeadViewListPsersonalDynamic.mTvName.setText(mStrName);
		if (!MyString.isEmptyStr(mStrPic)) {
			MyImageDownLoader.displayImage(mStrPic,myIncludeHeadViewListPsersonalDynamic.mIvHeadIcon, 1,false,"");
		} else {
			if (mIntSex == 0) {
				myIncludeHeadViewListPsersonalDynamic.mIvHeadIcon
						.setImageResource(R.drawable.the_women_head);
			} else {
				myIncludeHeadViewListPsersonalDynamic.mIvHeadIcon
						.setImageResource(R.drawable.the_man_head);
			}
		}
		
		mTitleViewItem.mBtnleft.setBackgroundResource(R.drawable.icon_back_2);
		if(!mStrUserId.equals(myUserDbInfo.mStrUserId)){
			//看别人的
			mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
			mTitleViewItem.mBtnRight.setVisibility(View.INVISIBLE);
			myIncludeHeadViewListPsersonalDynamic.mLLSendLayout.setVisibility(View.GONE);
		}else{
			//看自己的
			mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.trzl_more);
			mTitleViewItem.mBtnRight.setVisibility(View.VISIBLE);
			myIncludeHeadViewListPsersonalDynamic.mLLSendLayout.setVisibility(View.VISIBLE);
		}
		mTitleViewItem.mViewLine.setVisibility(View.GONE);
		mTitleViewItem.mTvName.setText(mStrName);
		mTitleViewItem.mTvName.setVisibility(View.INVISIBLE);
		mTitleViewItem.mRlTitle.getBackground().setAlpha(0);

		Drawable drawable = getResources().getDrawable(R.drawable.new_message);
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		myIncludeHeadViewListPsersonalDynamic.mTvNewMsgCount.setCompoundDrawables(drawable,null,null,null);

		reViewMsgCount();
	}

	/**
	 * 标题右侧按钮的pop(消息列表)
	 */
	private void myPopSelect() {
		if (!mIsShowPopPhoto) {
			MyPopTwoSelect myPopTwoSelect = new MyPopTwoSelect(mContext,mActivity,mListView) {

				@Override
				protected void onPopShow(boolean pIsShowPop) {
					mIsShowPopPhoto = pIsShowPop;
				}

				@Override
				protected void onPopDismiss(boolean pIsShowPop) {
					mIsShowPopPhoto = pIsShowPop;
				}

				@Override
				protected String mySetSelectOne() {
					return "消息列表";
				}

				@Override
				protected void onClickSelectOne() {
					startActivity(new Intent(mContext, MyMessageListActivity.class));
				}

				@Override
				protected void onClickSelectTwo() {
				}
			}.show();
			myPopTwoSelect.mBtnSelectOne.setBackgroundResource(R.drawable.btn_enter);
			myPopTwoSelect.mBtnSelectTwo.setVisibility(View.GONE);
		}
	}
	private void myOnNearCircleSelect() {
		if (!mIsShowPop) {
			new MyPopActivitySelect(mContext,mActivity,mListView){
				@Override
				protected void onPopItemClick(int pPosition) {
					if (pPosition == 11) {
						Intent mIntent = new Intent(mContext, CircleSiteLeaveMessageActivity.class);
						mIntent.putExtra("type",2);
						startActivityForResult(mIntent, 241);
					} else if (pPosition == 14){
						startActivity(new Intent(mContext, VideoRecorderBackActivity.class));
					}else {
						Intent pIntent = new Intent(mContext, SendActivity.class);
						pIntent.putExtra("code", pPosition);
						startActivityForResult(pIntent, 242);
					}
				}

				
				@Override
				protected void onPopShow(boolean pIsShowPop) {
					mIsShowPop = pIsShowPop;
				}
				
				@Override
				protected void onPopDismiss(boolean pIsShowPop) {
					mIsShowPop = pIsShowPop;
				}

				@Override
				public boolean setShowHuoDong() {
					return true;
				}

				@Override
				public boolean setShowIvBtnRight() {
					return true;
				}
			}.showActivity(false,true);
		}
	}

	@Override
	protected void myInitData() {
		mStrUserId = getIntent().getStringExtra("userid");
		mStrName = getIntent().getStringExtra("name");
		mStrPic = getIntent().getStringExtra("pic");
		mIntSex = getIntent().getIntExtra("sex", 0);
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected void myGetData() {
		myGetPersonalDynamic(1);

	}

	@Override
	protected void mySetData() {

	}

	/*******************************************************************************************
	 * 广播 方法
	 ********************************************************************************************/
	private void myRegisterReceiver() {
		if(msgAllBroadcastListener == null){
			msgAllBroadcastListener = new MsgAllBroadcastListener();
			IntentFilter intentFilter = new IntentFilter(
					MyBaseBroadcastReceiver.ACTION_MESSAGE_RECIVE);
			registerReceiver(msgAllBroadcastListener, intentFilter);
		}
		if(mMySendNewsOkBroadcastListener == null){
			mMySendNewsOkBroadcastListener = new MySendNewsBroadcastReceiver() {
				
				@Override
				protected void sendOk(String strItemId,String id,MyUploadErrItemData myUploadErrItemData) {
					mNewThingsUtils.mySendNewsBroadcastSendOk(strItemId,id,myUploadErrItemData);
					mActivity.setResult(RESULT_OK);
				}
			};
			IntentFilter intentFilter = new IntentFilter(
					MyBaseBroadcastReceiver.ACTION_SEND_NEWS);
			registerReceiver(mMySendNewsOkBroadcastListener, intentFilter);
		}
	}

	private void myUnRegisterReceiver() {
		if(msgAllBroadcastListener != null){
			unregisterReceiver(msgAllBroadcastListener);
			msgAllBroadcastListener = null;
		}
		if(mMySendNewsOkBroadcastListener != null){
			unregisterReceiver(mMySendNewsOkBroadcastListener);
			mMySendNewsOkBroadcastListener = null;
		}
	}

	private class MsgAllBroadcastListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("ThingType")) {
				int type = intent.getIntExtra("ThingType", -1);
				switch (type) {
				case 1://吐槽
					reViewMsgCount();
					break;
				case 2://动态
					break;
				default:
					break;
				}
			}
		}
	}

	private NewThingsUtils mNewThingsUtils = null;

	private void reViewMsgCount(){
		int count = MyGetUnReadMsgCount.getThingMsgCount(mContext,mStrUserId);
		if(count > 0){
			myIncludeHeadViewListPsersonalDynamic.mRlNewMsg.setVisibility(View.VISIBLE);
		}else{
			myIncludeHeadViewListPsersonalDynamic.mRlNewMsg.setVisibility(View.GONE);
		}
		myIncludeHeadViewListPsersonalDynamic.mTvNewMsgCount.setText(
				"  你有" + count + "条新消息");
	}
	
	/**
	 * 获取个人动态
	 * @param pages 页码
	 */
	private void myGetPersonalDynamic(final int pages) {
		mIntLastPage = pages;//当前页面
		mNewThingsUtils.setLastPage(mIntLastPage);
		new GetPersonalThingAtGet(mContext,false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrUserId);
				return list;
			}

			@Override
			public void myResult(String result) {
				mListView.onRefreshComplete();

				if (!MyString.isEmptyStr(result)) {

					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {

						case 0:
							
							if(mIntLastPage == 1){
								mNewThingsUtils.getListData().clear();
							}
							
							if (jsonObject.has("data")) {
								JSONObject aObject = jsonObject
										.getJSONObject("data");
								aObject.has("count");
								if (aObject.has("list")) {
									JSONArray aArray = aObject
											.getJSONArray("list");
									mNewThingsUtils.setListData(aArray);// 重新赋值
									
									if(mIntLastPage == 1 && 
											(mNewThingsUtils.getListData() == null 
											|| mNewThingsUtils.getListData().size() == 0)){
										myIncludeHeadViewListPsersonalDynamic.mRlNull.setVisibility(View.VISIBLE);
									}else{
										myIncludeHeadViewListPsersonalDynamic.mRlNull.setVisibility(View.GONE);
									}
									
									mNewThingsUtils.getMyNewThingsAdapterOne().mySetList(mNewThingsUtils.getListData());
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
				Map<String, Object> mMap = new HashMap<String, Object>();
				mMap.put("userId", myUserDbInfo.mStrUserId);
				mMap.put("page", pages);
				mMap.put("apiVersion",2);
				return mMap;
			}

		}.execute("");
	}
}
