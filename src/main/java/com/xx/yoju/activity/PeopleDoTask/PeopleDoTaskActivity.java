/*
 * Shows the current user's task list and lets the user claim each task's reward. onCreate finds
 * the views, builds the adapter, then requests the list from the server with the user id; a
 * non-empty result is handed to the adapter. The adapter's callbacks store the task id and button
 * in fields, then either claim at once or open a share popup, in which case the claim is sent from
 * onResume once a share flag from the base activity is set. A successful claim marks the button as
 * claimed and adds the returned coins, points and charm to the stored user info.
 */
package com.xx.yoju.activity.PeopleDoTask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xx.yoju.MyHttpAT.GetAllPeopleTaskAtGet;
import com.xx.yoju.MyHttpAT.GetGoldAtPost;
import com.xx.yoju.R;
import com.xx.yoju.activity.Recommend.RecommendActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleDoTaskActivity extends MyBaseActivity{

	private RelativeLayout mRlinvite = null;
	private ListView mListView = null ;
	private MyUserDbInfo myUserDbInfo = null ;
	private ArrayList<Map<String, Object>> mTaskListData = null ;
	private MyListTaskItemAdapter myListTaskItemAdapter = null;
	
	private int mAddPrice = 0;
	private int mAddPoint = 0 ;
	private int mAddCharm = 0;
	private Bitmap mLogoBitmap = null;
	
	
	/**
	 * Set by the adapter callbacks and read by reuqestForGetGold, which for shared tasks runs only
	 * later in onResume, so they must hold the last tapped task.
	 */
	private String mTaskId = null;
	private Button mBtnTask = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_people_dotask);
		
		// myFindView must run before myInitData, which sets the adapter on mListView, and
		// myInitData before myGetData, which needs myUserDbInfo and the adapter.
		myFindView();
		myInitData();
		myGetData();
		myFormatView();
		myOnClivk();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// All three flags are cleared before the request so that a later resume does not send the
		// same claim again.
		if(isWeixinShareOk||isWeiboShareOk||isQQShareOk){
			isWeixinShareOk = false;
			isWeiboShareOk = false;
			isQQShareOk = false;
			reuqestForGetGold();
		}
	}

	@Override
	public void onClick(View arg0) {

	}
	
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, 
				R.id.activity_people_dotask_inculde_title){

			@Override
			public void myOnClickRight() {				
			}

			@Override
			public void myOnClickLeft() {				
				finish();
			}
			
		});
		
		mListView = (ListView)mActivity.findViewById(R.id.activity_people_dotask_list);
		mRlinvite = (RelativeLayout)mActivity.findViewById(R.id.activity_people_dotask_invite_rl);
		
	}

	@Override
	protected void myOnClivk() {
		mRlinvite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,RecommendActivity.class);
				mActivity.startActivity(intent);
			}
		});
		
	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		mTitleViewItem.mTvName.setText("做任务");
	}

	@Override
	protected void myInitData() {
		myUserDbInfo = new MyUserDbInfo();
		myUserDbInfo.myGetUserInfoLast();
		mTaskListData = new ArrayList<Map<String,Object>>();
		// Decoded once and passed to every share popup as the logo image.
		mLogoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_120);
		myListTaskItemAdapter = new MyListTaskItemAdapter(mContext, mActivity){

			@Override
			public void myAddListData(int pages) {
			}

			@Override
			protected void myGetGoldClick(String taskId, Button mBtnGetGold) {
				mTaskId = taskId;
				mBtnTask = mBtnGetGold;
				reuqestForGetGold();
			}

			@Override
			protected void myShareClick(String taskId, Button mBtnGetGold, String shareUrl, String sharePic, String shareTitle) {
				mTaskId = taskId;
				mBtnTask = mBtnGetGold;
				mySharePop(mBtnGetGold, "约聚","这款App不错哈，约聚，零距离现场交友约会平台！" 
						,shareUrl, sharePic, mLogoBitmap, shareTitle);
			}
			
		};
		mListView.setAdapter(myListTaskItemAdapter);
		
	}

	@Override
	protected void myGetData() {
		GetAllPeopleTaskAtGet getAllPeopleTaskAtGet = new GetAllPeopleTaskAtGet(mContext, false){
					
					@Override
					public void myResult(String result) {
						if(!MyString.isEmptyStr(result))
						{
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(result);
								// A reply without a code stays at -1 and falls to the default
								// branch, so nothing changes.
								int code = -1;
								if(jsonObject.has("code"))
								{
									code = jsonObject.getInt("code");
								}
								switch (code) {
								case 0:
									// 成功
									JSONObject data = jsonObject.getJSONObject("data");
									if(data.has("list"))
									{
										// The list from addList replaces the field, but the
										// adapter only receives it when it is non-empty, so an
										// empty reply leaves the rows already shown.
										mTaskListData = MyMapOrJson.addList(data.getJSONArray("list").toString()
												, mTaskListData);
										
										if(mTaskListData.size()>0)
										{
											myListTaskItemAdapter.mySetList(mTaskListData);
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
						return null;
					}
					
					@Override
					public ArrayList<String> mySetUrlParamasList() {
						ArrayList<String> URLParamsList = new ArrayList<String>();
						// The user id is the only URL parameter of the task list request.
						URLParamsList.add(myUserDbInfo.mStrUserId);
						return URLParamsList;
					}
				};
		getAllPeopleTaskAtGet.execute("");
	}
	
	@Override
	protected void mySetData() {
		
	}
	
	public void reuqestForGetGold()
	{
		GetGoldAtPost getGoldAtPost = new GetGoldAtPost(mContext, false){

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> URLParamsList = new ArrayList<String>();
				// The task id goes in the URL and the user id goes in the request body.
				URLParamsList.add(mTaskId);
				return URLParamsList;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map_Param = new HashMap<String, Object>();	
				map_Param.put("userId", myUserDbInfo.mStrUserId);
				return map_Param;
			}

			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result))
				{
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						int code = -1;
						if(jsonObject.has("code"))
						{
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							MyLog.d(this, "领取金币成功");
							// Restyles the button stored by the last tap, so the row shows the
							// claimed state without reloading the list.
							myListTaskItemAdapter.setBtnBg(mBtnTask, "0");
							// The totals are reset so that values from an earlier claim are not
							// added again.
							mAddPrice = 0;
							mAddPoint = 0;
							mAddCharm = 0;
							if(jsonObject.has("data"))
							{
								JSONObject data = jsonObject.getJSONObject("data");	
								if(data.has("addPrice"))
								{
									String strPrice = data.getString("addPrice").toString();
									// "12.50" has its point at index 2 and becomes "12", which
									// parses to 12; "12" has no point, so index is -1 and the
									// string is left as it is.
									int index = strPrice.indexOf(".");
									// keep only the integer part when a decimal point is present
									if(index >= 0)
									{
										strPrice = strPrice.substring(0, index);
									}
									mAddPrice = Integer.parseInt(strPrice);
								}
								if(data.has("addPoint"))
								{
									// Points and charm are parsed as whole numbers as given,
									// without the decimal trimming applied to the price.
									mAddPoint = Integer.parseInt(data.getString("addPoint").toString());
								}
								if(data.has("addCharm"))
								{
									mAddCharm = Integer.parseInt(data.getString("addCharm").toString());
								}
							}
							// Fields missing from data add nothing.
							myUserDbInfo.myUpdataPircePointCharm(mAddPrice, mAddPoint, mAddCharm);
							break;
						// Code 1115 only shows the already-claimed toast and leaves the button and
						// totals unchanged.
						case 1115:
							MyToast.showToast("已经领取过了！");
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
			
		};
		getGoldAtPost.execute("");
	}
}
