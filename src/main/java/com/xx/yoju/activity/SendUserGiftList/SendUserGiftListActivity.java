/*
 * Shows the gifts a user can buy in a paged grid and handles a tap on each gift. A tap on a gift
 * whose "isBuy" is non-zero has three outcomes. If the price is above the balance stored for the
 * user, a dialog offers to buy more coins. If the caller asked for a result, the chosen gift goes
 * back to it. Otherwise the gift is sent to the friend given in the extras. Pages are fetched by
 * myGetActivityUsers and merged into mListGift, which the adapter displays. After a successful
 * send, the user's stored balance, points and charm are updated and the screen closes.
 */
package com.xx.yoju.activity.SendUserGiftList;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.xx.yoju.MyHttpAT.GetCanBuyGiftListAtGet;
import com.xx.yoju.MyHttpAT.GiftSendAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderGiftSend;
import com.xx.yoju.MyView.Dialog.MyBuilderYoCoinBuy;
import com.xx.yoju.R;
import com.xx.yoju.activity.BuyWealth.BuyWealthActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MyTGridviewAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 功能：赠送礼物的列表
 */
public class SendUserGiftListActivity extends MyBaseActivity
{
	/**
	 * The current user's stored record, which supplies the user id and the balance in mStrPrice;
	 * it is reloaded on every resume, so a balance changed on another screen is read again.
	 */
	private MyUserDbInfo mMyUserDbInfo = null;

	/**是否将选中的礼物返回给调用页面*/
	private boolean mIsSetResult = false;
	/**
	 * Friend to receive the gift; it stays empty if the caller passed no "userId" extra, and it is
	 * sent as a URL parameter.
	 */
	private String mStrFirendId = "";
	/**
	 * Page most recently requested. Page 1 clears the list before new items are added, and a
	 * repeat request for this same page is skipped.
	 */
	private int mIntLastPage = 1;
	/**
	 * Gifts from all pages loaded so far, in page order.
	 */
	private ArrayList<Map<String, Object>> mListGift = new ArrayList<Map<String, Object>>(); 
	private GridView mGridViewGift = null;

	private final double widthThan = 0.3;
	private  MyTGridviewAdapter<MySendUserGiftListItem> mGridviewAdapter = null;

	/** 
	 * 功能：赠送礼物的信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_sendusergiftlist);

		// myInitData must come after myFindView, because it attaches the adapter to the grid found
		// there.
		myFindView();
		myInitData();
		myFormatView();
		myGetData();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
	}

	/** 
	 * 功能：点击事件
	 */
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{	
			default:break;
		}
	}

	/** 
	 * 功能：初始化标题栏和礼物列表控件
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void myFindView()
	{
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_sendusergiftlist_inculde_title)
		{
			@Override
			public void myOnClickLeft()
			{
				finish();
			}

			@Override
			public void myOnClickRight() {}
		});
		mGridViewGift = (GridView) findViewById(R.id.activity_sendusergiftlist_girdview);
		// A colour of 0 is fully transparent, so a pressed cell shows no selector highlight.
		mGridViewGift.setSelector(new ColorDrawable(0));
	}

	@Override
	protected void myOnClivk()
	{
		;
	}

	/** 
	 * 功能：格式化内容
	 */
	@Override
	protected void myFormatView()
	{
		mTitleViewItem.mTvName.setText("\u5168\u90e8\u793c\u7269");
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		// This screen has no right-hand action, so the button is hidden as well as stripped of its
		// background.
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
	}

	@Override
	protected void myInitData()
	{
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		
		Intent mIntent = getIntent();
		// Both extras are optional; without them the defaults set on the fields remain.
		if(mIntent.hasExtra("userId"))
		{
			mStrFirendId = mIntent.getStringExtra("userId");
		}
		if(mIntent.hasExtra("setResult"))
		{
			mIsSetResult = mIntent.getBooleanExtra("setResult", false);
		}
		testRun();
	}

	//初始化礼物列表适配器
	private void testRun()
	{
		// The adapter is created once and reads mList, which myGetActivityUsers replaces through
		// mySetList after each page.
		mGridviewAdapter = new MyTGridviewAdapter<MySendUserGiftListItem>(mContext, mActivity, widthThan)	{

			@Override
			protected View myInitItem(int position, View convertView)
			{
				// A new view gets a new holder. A recycled view reuses the holder stored in its
				// tag and clears it first, because mySetItemViewData only sets fields whose keys
				// are present. Without the reset, a missing key would leave the previous gift's
				// value showing.
				if(null==convertView)
				{
					mItemView = new MySendUserGiftListItem(mContext, mIntWidth);
					convertView = mItemView.myFindView(position, convertView);
				}
				else{
					mItemView = (MySendUserGiftListItem) convertView.getTag(); 
					mItemView.myFormatView();
				}
				return convertView;
			}

			@Override
			public void mySetItemViewData(int position)
			{
				// Each field is filled only when its key exists; for example, an item without
				// "cnt" keeps the count hidden.
				Map<String, Object> map = mList.get(position);
				if(map.containsKey("cnt"))	{	((MySendUserGiftListItem)mItemView).mTvCount.setText(map.get("cnt").toString());
													((MySendUserGiftListItem)mItemView).mTvCount.setVisibility(View.VISIBLE);}
				if(map.containsKey(mPisKey))	{	MyImageDownLoader.displayImage(map.get(mPisKey).toString(),	((MySendUserGiftListItem)mItemView).mIvIcon, 1, false,"");	}
				if(map.containsKey("name"))	{	((MySendUserGiftListItem)mItemView).mTvName.setText(map.get("name").toString());			         }
				if(map.containsKey("price"))	{	((MySendUserGiftListItem)mItemView).mTvYo.setText("  " + map.get("price").toString());}
			}
			
			@Override
			protected void mySetOnClick(final int position) {
				// The listener goes on the whole cell container, so a tap anywhere in the cell
				// opens the dialogs below.
				super.mySetOnClick(position);
				((MySendUserGiftListItem) mItemView).mRlAll.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Map<String, Object> map = mList.get(position);
						// A missing or zero "isBuy" means the tap does nothing.
						int isBuy = 0;
						if(map.containsKey("isBuy")){
							isBuy = MyMapOrJson.getInt(map, "isBuy");
						}
						if(isBuy != 0){//判断该礼物是否可以购买
							double myGiftPirce = 0;
							if(map.containsKey("price"))	{	myGiftPirce = (Double.valueOf(map.get("price").toString()));			         }
							// Compares the gift price with the stored balance, both read as
							// doubles. With a price of 50, a balance of "30" opens the buy-coins
							// dialog, while "80" moves on to the choose or send branches.
							if(myGiftPirce > Double.valueOf(mMyUserDbInfo.mStrPrice)){//判断当前用户是否有足够的悠币买礼物
								new MyBuilderYoCoinBuy(mContext){
									@Override
									public ItemDataCoinBuy setItemDataOne() {
										ItemDataCoinBuy dataCoinBuy = new ItemDataCoinBuy();
										if(map.containsKey("name")){
											dataCoinBuy.myIsCoin = true;
										}
										if(map.containsKey("name")){
											dataCoinBuy.myName = map.get("name").toString();
										}
										if(map.containsKey("pic")){
											dataCoinBuy.myPic = map.get("pic").toString();
										}
										if(map.containsKey("price")){
											dataCoinBuy.myPirce = map.get("price").toString();
										}
										if(map.containsKey("addCharm")){
											dataCoinBuy.myCharm = map.get("addCharm").toString();
										}

										return dataCoinBuy;
									}

								}.setPositiveButton(new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										//跳转到购买页面
										startActivity(new Intent(mContext, BuyWealthActivity.class));
									}
								}).create().show();
							}else if(mIsSetResult)
							{
								new MyBuilderGiftSend(mContext)	{

									@Override
									public ItemDataGiftSend setItemDataOne()
									{
										ItemDataGiftSend myItemDataGiftSend = new ItemDataGiftSend();
										if(map.containsKey("pic"))	{	myItemDataGiftSend.myPic = map.get("pic").toString();				}
										if(map.containsKey("name"))	{	myItemDataGiftSend.myName = map.get("name").toString();				}
										if(map.containsKey("price"))	{	myItemDataGiftSend.myPirce = map.get("price").toString();			}
										if(map.containsKey("addCharm"))	{	myItemDataGiftSend.myCharm = map.get("addCharm").toString();		}
										return myItemDataGiftSend;
									}

								}.mStrOkName("\u9009\u62e9").setPositiveButton(new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// Returns the gift as extras for the caller. Price is
										// passed as a double and the other fields as strings, then
										// the screen closes with RESULT_OK.
										Intent mData = new Intent();
										if(map.containsKey("id"))		{	mData.putExtra("id", map.get("id").toString());					}
										if(map.containsKey("pic"))		{	mData.putExtra("pic", map.get("pic").toString());				}
										if(map.containsKey("addCharm"))	{	mData.putExtra("addCharm", map.get("addCharm").toString());	}
										if(map.containsKey("name"))		{	mData.putExtra("name", map.get("name").toString());				}
										if(map.containsKey("price"))	{	mData.putExtra("price", Double.parseDouble(map.get("price").toString()));}
										setResult(RESULT_OK, mData);
										finish();
									}
								}).create().show();
							}else{
								new MyBuilderGiftSend(mContext){

									@Override
									public ItemDataGiftSend setItemDataOne() {
										ItemDataGiftSend myItemDataGiftSend = new ItemDataGiftSend();
										if(map.containsKey("pic"))	{	myItemDataGiftSend.myPic = map.get("pic").toString();				}
										if(map.containsKey("name"))	{	myItemDataGiftSend.myName = map.get("name").toString();				}
										if(map.containsKey("price"))	{	myItemDataGiftSend.myPirce = map.get("price").toString();			}
										if(map.containsKey("addCharm"))	{	myItemDataGiftSend.myCharm = map.get("addCharm").toString();		}
										return myItemDataGiftSend;
									}

								}.setPositiveButton(new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// Values default to 0 when a key is missing and are
										// truncated by the int casts; for example, a price of
										// "9.9" is sent as 9.
										double myGiftPirce = 0, myGiftCharm = 0, myGiftPiont = 0;
										if(map.containsKey("price"))	{	myGiftPirce = (Double.valueOf(map.get("price").toString()));			         }
										if(map.containsKey("addCharm")){	myGiftCharm = (Double.valueOf(map.get("addCharm").toString()));			 }
										if(map.containsKey("addPoint")){	myGiftPiont = (Double.valueOf(map.get("addPoint").toString()));			 }
										//给好友赠送礼物
										if(map.containsKey("id"))	{	myGiftSend(map.get("id").toString(), (int)myGiftPirce, (int)myGiftCharm, (int)myGiftPiont);	}				
									}
								}).create().show();
							}
						}
					}
					
				});
				
			}
			
			@Override
			public void myAddListData(int myPages)
			{
				// A new request is made only when the adapter asks for a page other than the last
				// one requested, so the same page is not fetched twice in a row.
				super.myAddListData(myPages);
				if(mIntLastPage != myPages)
				{	
					myGetActivityUsers(myPages);
				}
			}
		};
		mGridViewGift.setAdapter(mGridviewAdapter);		//绑定适配器
	}
	
	/** 
	 * 功能：获取可购买的礼物列表（第一页）
	 */
	@Override
	protected void myGetData()
	{
		myGetActivityUsers(1);
	}
	
	private void myGetActivityUsers(final int myPage)
	{
		// Recorded before the request, so that the result handler can tell a first-page load that
		// must replace the list.
		mIntLastPage = myPage;
		new GetCanBuyGiftListAtGet(mContext,false)	{

			@Override
			public ArrayList<String> mySetUrlParamasList()
			{
				// Nothing is added to the URL; the user id and page number go in the request map
				// instead.
				return null;
			}

			@Override
			public boolean isToSPData()
			{
				return false;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mapRequest = new HashMap<String, Object>();
				mapRequest.put("userId", mMyUserDbInfo.mStrUserId);
				mapRequest.put("page", myPage);
				return mapRequest;
			}

			@Override
			public void myResult(String result)
			{
				// An empty response is ignored, with no message.
				if(!MyString.isEmptyStr(result))
				{
					int code = -1 ;
					try
					{
						JSONObject mJson = new JSONObject(result);
						// A missing "code" stays at -1 and falls to the default case, so nothing
						// changes.
						if(mJson.has("code"))	{	code = mJson.getInt("code");	}
						switch (code)
						{
							case 0 :
										// Loading page 1 clears the old items, so a reload
										// replaces the grid instead of appending duplicates.
										if(mIntLastPage == 1)
										{	mListGift.clear();			}
										JSONObject mJsonData = mJson.getJSONObject("data");
										if(mJsonData.has("list"))
										{	JSONArray mJsonChannelList = mJsonData.getJSONArray("list");
											// addList receives the current list and its return
											// value is stored back, then the adapter is handed the
											// merged list.
											mListGift = MyMapOrJson.addList(mJsonChannelList.toString(), mListGift);
											mGridviewAdapter.mySetList(mListGift);	}
									break;
							default :  break;
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						// Malformed JSON leaves the list unchanged and shows an error toast.
						MyToast.showToast(SendUserGiftListActivity.this.mContext, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38\uff01");
					}
				}
			}
		}.execute("");
	}
	
	/**
	 * 功能：给好友赠送礼物
	 * @param giftId
	 * @param myPirce
	 * @param myCharm
	 * @param myPoint
	 */
	private void myGiftSend(final String giftId, final int myPirce, final int myCharm, final int myPoint) {
		new GiftSendAtPost(mContext, false) {

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// The order of these parameters is the order the request URL expects: sender id,
				// the "gift" action, then the friend id.
				ArrayList<String> mListParamas = new	ArrayList<String>();
				mListParamas.add(mMyUserDbInfo.mStrUserId);//	用户ID	userId
				mListParamas.add("gift");					 					//功能	gift
				mListParamas.add(mStrFirendId);//好友ID	id

				return mListParamas;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				// The gift id is wrapped in a JSON object sent under "data".
				JSONObject mJsonData = new JSONObject();
				try {
					mJsonData.put("giftId", giftId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Map<String, Object> mapRequest = new HashMap<String, Object>();
				mapRequest.put("userId", mMyUserDbInfo.mStrUserId);
				mapRequest.put("data", mJsonData);
				return mapRequest;
			}

			@Override
			public void myResult(String result) {
				if( ! MyString.isEmptyStr(result))
				{
					int code = -1 ;
					try
					{
						JSONObject mJson = new JSONObject(result);
						if(mJson.has("code"))	{	code = mJson.getInt("code");	}
						switch (code)
						{
							case 0 :
										JSONObject mJsonData = mJson.getJSONObject("data");
										if(mJsonData != null){
											int myCharm = 0;
											int myPoint = 0;	
											int myPirce = 0;
											// Fields the server omits count as 0 in the local
											// update.
											if(mJsonData.has("addCharm")){myCharm = mJsonData.getInt("addCharm");}
											if(mJsonData.has("addPoint")){myPoint = mJsonData.getInt("addPoint");}
											// addPrice is read as a string, parsed as a double and
											// truncated; for example, "12.5" becomes 12.
											if(mJsonData.has("addPrice")){myPirce = (int) Double.parseDouble(mJsonData.getString("addPrice"));}
											
											MyUserDbInfo myUserDbInfo = new MyUserDbInfo(SendUserGiftListActivity.this.mContext);
											// Only when the local record update reports success
											// does the screen show success, set RESULT_OK and
											// close; otherwise it stays open with no message.
											if(myUserDbInfo.myUpdataPircePointCharm(myPirce, myPoint, myCharm)){
												MyToast.showToastImage("\u8d60\u9001\u6210\u529f", R.drawable.totis_success);
												setResult(RESULT_OK);
												finish();
											}
										}
								break;
							// Code 1010 gets its own toast; all other codes are ignored.
							case 1010:MyToast.showToast(SendUserGiftListActivity.this.mContext, "\u7531\u4e8e\u5bf9\u65b9\u8bbe\u7f6e\uff0c\u60a8\u65e0\u6cd5\u8d60\u9001\u793c\u7269\u7ed9\u5bf9\u65b9");
								break;
							default : break;
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						MyToast.showToast(SendUserGiftListActivity.this.mContext, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38\uff01");
					}
				}
			}
		}.execute("");		
	}

	@Override
	protected void mySetData()
	{
		;
	}
}
