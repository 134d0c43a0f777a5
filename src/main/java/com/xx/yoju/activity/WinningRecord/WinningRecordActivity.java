/*
 * Shows the user's winning records in a pull-to-refresh list, loaded page by page from a server
 * request and deletable one at a time after a confirmation dialog. onCreate binds views, builds
 * the adapter and refresh listener, then requests page 1. Each successful response either rebuilds
 * or extends mListData and hands it to the adapter, or shows the empty layout when page 1 has no
 * rows. The adapter calls back into this activity to request further pages, to start a delete, and
 * to show a record's QR code bitmap in an overlay, which a tap on the image hides again.
 */
package com.xx.yoju.activity.WinningRecord;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.DeleteWinningRecordAtDelete;
import com.xx.yoju.MyHttpAT.GetUserWinningRecordAtGet;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MyWinningRecordAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
   * 描述 中奖记录
   */
  public class WinningRecordActivity extends MyBaseActivity {

  	/**
  	 * Page number of the most recent list request. It starts at 1 and myGetData also requests page
  	 * 1, so an adapter request for page 1 is ignored until some other page has been requested.
  	 */
  	private int mIntLastPage = 1;		//上次加载哪一页
  	/**
  	 * Rows handed to the adapter, one map per record. Page 1 responses clear it, successful
  	 * responses append to it, and a successful delete removes one row by position.
  	 */
  	private ArrayList<Map<String, Object>> mListData = new ArrayList<Map<String, Object>>();	//数据
  	private PullToRefreshListView mListView = null;
  	private RelativeLayout mRLNullLayout = null;		//没有数据时显示
  	private TextView mTvNullText = null;				//没有数据是显示的文字

  	private RelativeLayout mRlMyQrCode = null;	//个人二维码
  	private ImageView mIvMyQrCode = null;	//二维码图片

  	private MyUserDbInfo mMyUserDbInfo = null;

  	private MyWinningRecordAdapter mMyWinningRecordAdapter = null;

  	@Override
  	protected void onCreate(Bundle savedInstanceState){
  		super.onCreate(savedInstanceState);
  		super.setContentView(R.layout.activity_winningrecord);
  		// Views must be bound before myInitData attaches the adapter and refresh listener to
  		// mListView, and the request in myGetData needs the user loaded in myInitData.
  		myFindView();
  		myInitData();
  		myFormatView();
  		myGetData();
  	}

  	//监听点击事件
  	@Override
  	public void onClick(View v){
  		switch (v.getId()) {
  		// Tapping the QR image clears its bitmap and hides the overlay, undoing what showMyQRCode
  		// did.
  		case R.id.activity_winningrecord_myqrcode:
  			mIvMyQrCode.setImageBitmap(null);
  			mRlMyQrCode.setVisibility(View.GONE);
  			break;
  		default:
  			break;
  		}
  	}


  	/**
  	 * @描述  绑定视图 以findViewById 绑定出来的 一般不做处理
  	 */
  	@Override
  	protected void myFindView(){
  		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_winningrecord_inculde_title){
  			@Override
  			public void myOnClickLeft(){
  				finish();
  			}

  			@Override
  			public void myOnClickRight(){

  			}
  		});
  		mListView = (PullToRefreshListView) findViewById(R.id.activity_winningrecord_listview);
  		mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_winningrecord_rl_null);
  		mTvNullText = (TextView) mActivity.findViewById(R.id.activity_winningrecord_tv_null);
  		mRlMyQrCode = (RelativeLayout) setOnClick(R.id.activity_winningrecord_rl_myqrcode);
  		mIvMyQrCode = (ImageView) setOnClick(R.id.activity_winningrecord_myqrcode);
  		// The QR overlay starts empty and hidden; only the adapter's showMyQRCode callback makes
  		// it visible.
  		mIvMyQrCode.setImageBitmap(null);
  		mRlMyQrCode.setVisibility(View.GONE);
  	}

  	/**
  	 * @描述 初始化数据 逻辑层所使用的数据
  	 */
  	@Override
  	protected void myInitData(){
  		mMyUserDbInfo = new MyUserDbInfo(mContext);
  		// Loads the stored user whose mStrUserId is sent with both the list request and the delete
  		// request.
  		mMyUserDbInfo.myGetUserInfoLast();
  		mMyWinningRecordAdapter = new MyWinningRecordAdapter(mContext, mActivity){

  			@Override
  			public void myAddListData(final int pages){
  				// Skips the request when the adapter asks for the page that was requested last, so
  				// a repeated trigger for the same page, e.g. page 3 twice, sends only one request.
  				// Pull-to-refresh bypasses this check because it calls page 1 directly.
  				if (mIntLastPage != pages){
  					myGetUserWinningRecord(pages);
  				}
  			}

			@Override
			protected void delWinningRecord(final int pointion, final long id){
				// Confirmation dialog: only the positive button starts the delete, and the
				// negative button gets no listener.
				new MyBuilderText(mContext){
  					@Override
  					public ItemDataMyBuilderText setItemDataMyBuilderText(){
  						ItemDataMyBuilderText itemDataMyBuilderText = new ItemDataMyBuilderText();
  						itemDataMyBuilderText.myTitle = "提示";
  						itemDataMyBuilderText.myMsg = "你确定要移除此条记录吗？";
  						itemDataMyBuilderText.myOk = "确定";
  						itemDataMyBuilderText.myCancel = "取消";
  						return itemDataMyBuilderText;
  					}

  				}.setPositiveButton(new DialogInterface.OnClickListener(){

  					@Override
					public void onClick(DialogInterface dialog, int which){
  						myDelWinnintRecord(pointion, id);
  					}

  				}).setNegativeButton(null).create().show();

			}

			@Override
			protected void showMyQRCode(int postion, Bitmap bitmap){
				mIvMyQrCode.setImageBitmap(bitmap);
					mRlMyQrCode.setVisibility(View.VISIBLE);
			}

  		};
  		mListView.setAdapter(mMyWinningRecordAdapter);
  		// Pulling down always reloads from page 1, and the list is cleared when that response
  		// arrives.
  		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){

  			@Override
  			public void onRefresh(){
  				myGetUserWinningRecord(1);
  			}

  		});
  	}

  	/**
  	 * @描述 数据在表格上的展现形式
  	 */
  	@Override
  	protected void myFormatView(){
  		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
  		mTitleViewItem.mTvName.setText("优惠券");
  	}

	private void myDelWinnintRecord(final int pointion, final long id){
		new DeleteWinningRecordAtDelete(mContext, false){

				@Override
				public ArrayList<String> mySetUrlParamasList(){
					ArrayList<String> mListStr = new ArrayList<String>();
					// The record id goes into the URL parameter list, while the user id goes into
					// the request map.
					mListStr.add(id + "");
					return mListStr;
				}

				@Override
				protected Map<String, Object> getMapRequest(){
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("userId", mMyUserDbInfo.mStrUserId);
					return map;
				}

				@Override
				public boolean isToSPData(){
					return false;
				}

				@Override
				public void myResult(String result){

					// An empty result or a non-zero code leaves the list unchanged. On code 0 the
					// row at pointion is removed and the adapter gets the shortened list.
					if (!MyString.isEmptyStr(result)){
						try {
							JSONObject jsonObject = new JSONObject(result);
							int code = -1;
							if (jsonObject.has("code")){
								code = jsonObject.getInt("code");
							}
							switch (code) {
							case 0:
								// pointion is the position passed to delWinningRecord, used
								// directly as an index into mListData.
								mListData.remove(pointion);
								mMyWinningRecordAdapter.mySetList(mListData);
								MyToast.showToast(mContext, "已经成功移除");
								break;
							default:
								break;
							}
						} catch (Exception e){
							e.printStackTrace();
						}
					}
				}
			}.execute("");

	}

  	/**
  	 * @描述 点击事件的监听
  	 */
  	@Override
  	protected void myOnClivk(){

  	}

  	/**
  	 * @描述 获取需要展现的数据
  	 */
  	@Override
  	protected void myGetData(){
  		myGetUserWinningRecord(1);
  	}

  	private void myGetUserWinningRecord(final int page){
  		// This is set before the request is sent. myResult reads page rather than this field, so
  		// clearing follows the page that each response answers.
  		mIntLastPage = page;
  		new GetUserWinningRecordAtGet(mContext, false){
  			@Override
  			public ArrayList<String> mySetUrlParamasList(){
  				ArrayList<String> arrayList = new ArrayList<String>();
  				arrayList.add(mMyUserDbInfo.mStrUserId);
  				return arrayList;
  			}

  			@Override
  			protected Map<String, Object> getMapRequest(){
  				Map<String, Object> map = new HashMap<String, Object>();
  				map.put("page", page);
  				return map;
  			}

  			@Override
  			public void myResult(String result){
  				// The refresh indicator is stopped first, so it ends even when the result is empty
  				// or fails to parse.
  				mListView.onRefreshComplete();
  				if (!MyString.isEmptyStr(result)){
  					try {
  						JSONObject jsonObject = new JSONObject(result);
  						int code = -1;
  						if (jsonObject.has("code")){
  							code = jsonObject.getInt("code");
  						}
  						switch (code) {
  						case 0:
  							// Clearing only for page 1 makes a refresh replace the list, while
  							// later pages append to it.
  							if (page == 1){
  								mListData.clear();
  							}
  							if (jsonObject.has("data")){
  								JSONObject data = jsonObject.getJSONObject("data");
  								data.has("count");
  								if (data.has("list")){
  									JSONArray jsonArray = data.getJSONArray("list");
  									// The return value of addList replaces mListData, so the field
  									// refers to whatever list addList returns.
  									mListData = MyMapOrJson.addList(jsonArray.toString(), mListData);
  									MyLog.d(this, "mListCircle = " + mListData + ";");
  									// The empty layout appears only when page 1 yields no rows. An
  									// empty later page just passes the unchanged list back to the
  									// adapter and keeps the list visible.
  									if (page == 1 && (mListData == null || mListData.size() == 0)){
  										mTvNullText.setText("梦想是要有的，万一实现了呢。");
  										mRLNullLayout.setVisibility(View.VISIBLE);
  										mListView.setVisibility(View.INVISIBLE);
  									} else {
  										mMyWinningRecordAdapter.mySetList(mListData);
  										mRLNullLayout.setVisibility(View.INVISIBLE);
  										mListView.setVisibility(View.VISIBLE);
  									}
  								}
  							}
  							break;
  						default:
  							break;
  						}

  					} catch (JSONException e){
  						e.printStackTrace();
  					}


  				}
  			}

  			@Override
  			public boolean isToSPData(){

  				return false;
  			}
  		}.execute("");

  	}

  	/**
  	 * @描述 设置默认值
  	 */
  	@Override
  	protected void mySetData(){

  	}

  }
