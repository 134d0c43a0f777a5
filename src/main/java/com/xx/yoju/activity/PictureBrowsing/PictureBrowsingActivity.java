/*
 * Shows a full-screen, swipeable gallery of picture URLs handed over in the launching intent's
 * extras, with an optional page counter, dot indicator and bottom bar for saving, sharing,
 * reporting and deleting. onCreate reads the extras in myInitData, then showView and mySetData
 * build the pager around the shared mArrayUrl and mArrayUrlId lists. Later actions read
 * mIntSelectPosition, which the page-change listener keeps current. Downloads run on plain threads
 * and report back through myHandler. Network results from the paging, report and delete requests
 * edit the shared lists and refresh the adapter.
 */
package com.xx.yoju.activity.PictureBrowsing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetUserPicListAtGet;
import com.xx.yoju.MyHttpAT.ReportPicAtDelete;
import com.xx.yoju.MyHttpAT.UserDelPicAtDelete;
import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.MyView.PhotoView.ScrollViewPager;
import com.xx.yoju.R;
import com.xx.yoju.activity.PersonalData.PersonalDataActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageBitmapUtil;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.SharedPreferences.MySpPhotoAlbum;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description 图片可以左右滑动的展示公用activity
 *
 */
public class PictureBrowsingActivity extends MyBaseActivity{
    // 界面跳转，传递过来的图片数据
    private final String SELECT_POSITION = "SELECT_POSITION";
    /**
     * Keys of the intent extras that myInitData reads; a key that is absent leaves the matching
     * field at its default.
     */
    private final String LIST_DATA = "LIST_DATA";
    private final String LIST_DATA_ID = "LIST_DATA_ID";
    private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
    private final String ALBUM_FOR_FRIENDID = "ALBUM_FOR_FRIENDID";
    private final String CHAT_STATUS = "CHAT_STATUS";
    private final String PIC_POINT = "PIC_POINT";
    
    //   UI对象
    private RelativeLayout mRlAllLayout = null;
    private RelativeLayout mRlTitleLayout = null;
    private ProgressBar mProgressBar = null;
    private ScrollViewPager mVpViewPager = null;
    private RelativeLayout mRLBottomLayout = null; // 底部布局
    private Button mBtnMore = null; // 底部更多点击事件
    private Button mBtnShare = null; // 底部分享点击事件
    private Button mBtnReport = null; // 底部举报点击事件
    private Button mBtnBack = null; // 返回点击事件
    private TextView mTVTitle = null; // 图片标题

    //  数据对象
    private int mIntSelectPosition = 0; // 当前选择图片的位置
    private List<String> mArrayUrl = null; //  图片数据Url源
    private List<String> mArrayUrlId = null; //  图片数据ID源
    /**
     * True selects album mode: title and bottom bar are shown, and tapping toggles or hides them;
     * false makes a tap close the screen.
     */
    private boolean isAlbum = false;
    private PictureBrowsingAdapter mAdapter = null; // 点击item 之后放大之后的内部item
    private MyUserDbInfo mMyUserDbInfo = null;
    private String mStrFriendId = "";
    /**
     * Message codes for myHandler, so that background threads can get the toast and the share
     * popup run on the UI thread.
     */
    private final int showMyToast = 10001;
    private final int share = 10002;
    
    /**
     * Written by the save thread before it posts showMyToast, so the toast reads the path of the
     * file just saved.
     */
    private String mStrPath = "";
     
    //  分页请求参数
    private boolean canAddDate = true;
    
    /**
     * Requests the dot indicator; showView builds it only when there is more than one picture.
     */
    private boolean hasPoint = false;
    private LinearLayout mLlPointLayout = null;
    private ArrayList<ImageView> pointViews;

	/**
	 * Picture handed to the share popup; set either from the image cache on the UI thread or by
	 * the download thread before it posts share.
	 */
	private Bitmap bitmap = null;
    
    /**
     * Both cases read state filled in before the message was sent; share builds the link from the
     * id at the current position, so mArrayUrlId must hold an entry there.
     */
    private MyHandler myHandler = new MyHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case showMyToast:
				MyToast.showToast(mContext, "图片已保存至" + mStrPath);
				break;
			case share:
				MyLog.d(this, "跳转的url = " + MyServletUrls.UrlMyQrCode + ThirdPartyUtils.SHARE_IS_PHOTO + mArrayUrlId.get(mIntSelectPosition));
				mySharePop(mRlAllLayout, "约聚照片", "向大家分享这张照片，感觉不错哦！", MyServletUrls.UrlMyQrCode + ThirdPartyUtils.SHARE_IS_PHOTO + mArrayUrlId.get(mIntSelectPosition), mArrayUrl.get(mIntSelectPosition), bitmap, "分享");
				break;
			}
		}
	};
    /*
     * 
     * 发送会话的 上面传递的 状态信息
     * */
    private int mIntStatus = -1;
    
    // 弹框是否正在显示
    private boolean mIsShowPopBaoCun = false;
    /**
     * Set through the report popup's show and dismiss callbacks so that repeated taps on the
     * report button open only one popup; mIsShowPopBaoCun does the same for the save/delete
     * popups.
     */
    private boolean mIsShowPopOther = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are found before listeners are attached, and intent data is
        // read before showView and mySetData. Both depend on isAlbum, hasPoint and the URL list,
        // so a screen that myInitData closed for want of pictures stops here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_browsing);
        myFindView();
        myFormatView();
        myInitData();
        if (isFinishing()) {
            return;
        }
        showView();
        mySetData();
        myOnClivk();
    }

    @Override
    protected void myFindView() {
        mRlAllLayout = (RelativeLayout)findViewById(R.id.activity_picture_browing_all_rl);
        mRlTitleLayout = (RelativeLayout)findViewById(R.id.activity_picture_browing_rl_layout);
        
        mVpViewPager = (ScrollViewPager)findViewById(R.id.activity_picture_browing_view_pager);
        
        mProgressBar = (ProgressBar)findViewById(R.id.activity_picture_browing_progress);
        mProgressBar.setVisibility(View.GONE);
        
        mRLBottomLayout = (RelativeLayout)findViewById(R.id.activity_picture_browing_progress_rl_bottomlayout);
        mBtnMore = (Button)findViewById(R.id.activity_picture_browing_progress_btn_more);
        mBtnShare = (Button)findViewById(R.id.activity_picture_browing_progress_btn_share);
        mBtnReport = (Button)findViewById(R.id.activity_picture_browing_progress_btn_report);
        
        mBtnBack = (Button)findViewById(R.id.activity_picture_browing_btn_left); // 顶部返回按钮

        mTVTitle = (TextView)findViewById(R.id.activity_picture_browing_tv_name);
        
        mLlPointLayout = (LinearLayout)findViewById(R.id.activity_picture_browing_view_pager_point);
    }

    @Override
    protected void myOnClivk() {
    	// Keeps mIntSelectPosition, the counter and the dots in step with the page; every save,
    	// share, report and delete acts on this index.
    	mVpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int arg0) {
			    mIntSelectPosition = arg0;
				// Shows a one-based counter, e.g. index 2 of 5 pictures gives "3/5".
				mTVTitle.setText((mIntSelectPosition+1) + "/" + mArrayUrl.size()); // 动态改变标题
				if(hasPoint){
					draw_Point(mIntSelectPosition);
				}
			}
    	});
    }

    @Override
    protected void myFormatView() {
    	// Tapping the root layout (outside a photo) goes to onClick like the buttons do.
    	mRlAllLayout.setOnClickListener(this);
    	mBtnMore.setOnClickListener(this);
    	mBtnShare.setOnClickListener(this);
    	mBtnReport.setOnClickListener(this);
    	mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void myInitData() {
        // Loads the last stored user, whose mStrUserId is used for paging, for the delete check
        // and in the report and delete requests.
        mMyUserDbInfo = new MyUserDbInfo(mContext);
        mMyUserDbInfo.myGetUserInfoLast();
        // With no extras the screen is finished and every field keeps its default.
        if(getIntent().getExtras() == null){
            finish();
        }else{
            Bundle bundle = getIntent().getExtras();
            if(bundle.containsKey(SELECT_POSITION)){
            	mIntSelectPosition = bundle.getInt(SELECT_POSITION);
            }
            if(bundle.containsKey(LIST_DATA)){
            	 mArrayUrl = (List<String>) bundle.getSerializable(LIST_DATA);
            }
            if(bundle.containsKey(LIST_DATA_ID)){
            	 mArrayUrlId = (List<String>)bundle.getSerializable(LIST_DATA_ID);
            }
            if(bundle.containsKey(BROWS_OR_ALBUM)){
            	isAlbum = bundle.getBoolean(BROWS_OR_ALBUM);
            }
            if(bundle.containsKey(ALBUM_FOR_FRIENDID)){
            	mStrFriendId = bundle.getString(ALBUM_FOR_FRIENDID);
            	MyLog.d(this, "好友ID ：mStrFriendId = " + mStrFriendId);
            }
            if(bundle.containsKey(CHAT_STATUS)){
            	mIntStatus = bundle.getInt(CHAT_STATUS);
            }
            if(bundle.containsKey(PIC_POINT)){
            	hasPoint = bundle.getBoolean(PIC_POINT);
            }
            // Both a missing list and an empty list close the screen, which is why onCreate checks
            // isFinishing before building views.
            if(mArrayUrl == null || mArrayUrl.size() == 0){ //判断异常
        		MyToast.showToast(mContext, "图片未找到");
        		finish();
        	}
        }
    }
    
    /*
     * 开辟相应内存空间，以及初始化第一个为白色
     * */
    private void myInitPoint(){
    	// Clears dots left from an earlier build, because showView runs again after each delete
    	// and would otherwise add a second set.
    	mLlPointLayout.removeAllViews();
    	pointViews = new ArrayList<ImageView>();
    	for(int i=0 ;i < mArrayUrl.size() ;i++){
    		// 给viewPager滑动圆点动态,创建点View（可优化）
    		// 图形对象View 加载需要消耗性能,因此使用资源id作为图形背景
    		ImageView imageView = new ImageView(mContext);
    		// 设置当前显示内容的图形对象
    		imageView.setBackgroundResource(R.drawable.login_circle_white0);
    		// 获取布局对象，对图形进行定位布局
    		// ViewGroup.LayoutParams 父布局参数对象
    		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
    				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    		// Margins are raw pixel values, not dp.
    		layoutParams.setMargins(6, 6, 6, 6);
    		// 设置布局位置及内容
    		imageView.setLayoutParams(layoutParams);
    		// 添加到对象布局
    		mLlPointLayout.addView(imageView);
    		// The first dot starts selected; showView then calls draw_Point with the real starting
    		// index.
    		if(i==0){
    			// 设置当前显示内容的图形对象
    			imageView.setBackgroundResource(R.drawable.login_circle_white1);
    		}
    		// 将获取到到点的View对象加载到 ArrayList
    		pointViews.add(imageView);
    	}
    }
    
    /*
     * 改变选中圆点的位置
     * */
    private void draw_Point(int index) {
    	// Clears the highlight from every dot but the one at index, so exactly one dot is
    	// highlighted whenever index is in range.
    	for (int i = 0; i < pointViews.size(); i++) {
   		 if (index == i) {
   			 pointViews.get(i).setBackgroundResource(R.drawable.login_circle_white1);
   		 } else {
   			 pointViews.get(i).setBackgroundResource(R.drawable.login_circle_white0);
   		 }
    	}
    }

    @Override
    protected void myGetData() {}
    
    private void showView(){
    		// 首先点击item进来。先判断标题和布局是否显示
    	MyLog.d(this, "aaaa_isAlbum = "+ isAlbum);
    	// In album mode the report button is hidden when no friend id came in, meaning the
    	// pictures are the user's own.
    	if(isAlbum){
    		if(MyString.isEmptyStr(mStrFriendId)){
    			mBtnReport.setVisibility(View.INVISIBLE);
    		}
    		mTVTitle.setText((mIntSelectPosition+1) + "/" + mArrayUrl.size());
    		mRlTitleLayout.setVisibility(View.VISIBLE);
    		mRLBottomLayout.setVisibility(View.VISIBLE);
    	}else{
    		mRLBottomLayout.setVisibility(View.GONE);
    		mRlTitleLayout.setVisibility(View.GONE);
    	}
    	MyLog.d(this, "aaaa_hasPoint = "+ hasPoint);
    	// A single picture gets no dots, and pointViews stays unset in that case.
    	if(hasPoint && mArrayUrl.size() > 1){
    		mLlPointLayout.setVisibility(View.VISIBLE);
    		myInitPoint();
    		draw_Point(mIntSelectPosition);
    	}
    }

    @Override
    protected void mySetData() {
    	// The adapter is built once; a later call only refreshes it, so the overridden callbacks
    	// keep the lists they captured the first time.
    	if(mAdapter == null){
        	mAdapter = new PictureBrowsingAdapter(mActivity, mArrayUrl, mIntStatus, mProgressBar){
        		@Override
    			public void PhotoClick() {
    				// A tap on a photo toggles both bars in album mode and closes the screen
    				// otherwise.
    				if(isAlbum){
    					if(mRLBottomLayout.getVisibility() == View.VISIBLE){
        					mRLBottomLayout.setVisibility(View.INVISIBLE);
        					mRlTitleLayout.setVisibility(View.INVISIBLE);
        				}else{
        					mRLBottomLayout.setVisibility(View.VISIBLE);
        					mRlTitleLayout.setVisibility(View.VISIBLE);
        				}
    				}else{
    					finish();
    				  	overridePendingTransition(0, R.anim.anim_exit);
    				}
    			}

    			@Override
    			public void addPhotoData() {
    				// Asks for the next page only when no request is in flight and the list holds
    				// a full multiple of 20 above 20, e.g. 40 pictures asks for 41 to 60, while
    				// exactly 20 asks for nothing.
    				if(canAddDate && mArrayUrl.size() > 20 && mArrayUrl.size() % 20 == 0){
    			    	canAddDate = false;
    			    	// Pages come from the friend's album when a friend id was passed,
    			    	// otherwise from the logged-in user's own.
    			    	if(!MyString.isEmptyStr(mStrFriendId)){
    			    		myGetUserPicListAtGet(mStrFriendId);
    			    	}else{
    			    		myGetUserPicListAtGet(mMyUserDbInfo.mStrUserId);
    			    	}
    			    }
    			}
    			
    			/*
    			 * 
    			 * 照片长按显示pop（保存）
    			 * */
    			@Override
    			public void PhotoLongClick() {
    				ArrayList<String> arrayList = new ArrayList<String>();
    				// A long press offers saving only outside album mode, and only when no save
    				// popup is already up.
    				if(!mIsShowPopBaoCun && !isAlbum){
    					arrayList.clear();
    	                arrayList.add("保存");
    	                new MyPopSelectTextTwo(mContext, mActivity,mRlAllLayout){
    	                	@Override
    	                	protected void selectItemContent(int position, String text) {
    	                		switch(position){
    	                		case 0:
    	                			// The download runs off the UI thread; the toast is posted
    	                			// through myHandler, and the media-mounted broadcast that
    	                			// follows has any exception ignored.
    	                			new Thread(){
    	                				public void run() {
    	                					mStrPath = MyImageBitmapUtil.downloadIntoSD(mArrayUrl.get(mIntSelectPosition).toString(), "");
    	                					myHandler.sendEmptyMessage(showMyToast);
    	                					 try {
    	                		                 mActivity.sendBroadcast(new Intent(
    	                		                				 Intent.ACTION_MEDIA_MOUNTED, Uri
    	                		                                         .parse("file://"+ Environment.getExternalStorageDirectory())));
    	                				     } catch (Exception e) {
    	                				    }
    	                				};
    	                			}.start();
    	    	                	break;
    	                		case 1: // 删除照片
    	                			myUserDelPic(mIntSelectPosition);
    	                			break;
    	                		}
    	                	}
    	                	
    	                	@Override
    	                	protected void onPopDismiss(boolean isShowPop) {
    	                		mIsShowPopBaoCun = isShowPop;
    	                	}

    	                	@Override
    	                	protected void onPopShow(boolean isShowPop) {
    	                		mIsShowPopBaoCun = isShowPop;
    	                	}
    	                }.show("编辑图片", arrayList, "取消");
    				}
    			}
        	};
        	// setCurrentItem comes after setAdapter, since the pager needs its pages before it can
        	// jump to the starting index.
        	mVpViewPager.setAdapter(mAdapter);
    	}else{
    		mAdapter.notifyDataSetChanged();
    	}
    	mVpViewPager.setCurrentItem(mIntSelectPosition);
    	//viewPager事件处理
    	mVpViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				// Stops parent views from intercepting the drag so horizontal swipes reach the
				// pager; returning false still lets the pager handle the event.
				mVpViewPager.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
    }

    @Override
    public void onClick(View v) {
    	ArrayList<String> arrayList = new ArrayList<String>();
        switch (v.getId()) {
            case R.id.activity_picture_browing_all_rl: // 如果是从首页，相册点击进来，屏幕点击时候，隐藏底部和title
            	// Unlike PhotoClick, a tap on the background only hides the bars in album mode and
            	// never shows them again.
            	if(isAlbum){
            		mRLBottomLayout.setVisibility(View.INVISIBLE);
                	mRlTitleLayout.setVisibility(View.INVISIBLE);
            	}else{
            		finish();
				  	overridePendingTransition(0, R.anim.anim_exit);
            	}
                break;
            case R.id.activity_picture_browing_btn_left: //顶部返回按钮
            	finish();
			  	overridePendingTransition(0, R.anim.anim_exit);
            	break;
            case R.id.activity_picture_browing_progress_btn_share: //底部分享点击事件
            	// 显示分享框
            	bitmap = MyImageDownLoader.getCacheBitmap(mArrayUrl.get(mIntSelectPosition),mAdapter.photoViewMap.get(mIntSelectPosition),0);
            	// On a cache miss the picture is fetched on a worker thread; if that throws, the
            	// share popup never opens.
            	if(bitmap == null){
        			new Thread(){
        				public void run() {
        					try {
    							bitmap = MyImageBitmapUtil.getBitmap(mArrayUrl.get(mIntSelectPosition));
    							myHandler.sendEmptyMessage(share);
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
        				}
        			}.start();
        		}else{
        			myHandler.sendEmptyMessage(share);
        		}
                break;
            case R.id.activity_picture_browing_progress_btn_more: //底部更多点击事件
            	if(!mIsShowPopBaoCun){
	            	arrayList.clear();
	                arrayList.add("保存");
	                // Delete is offered only when the current URL contains the user's id and an id
	                // list was passed, because myUserDelPic looks up the id by position.
	                if(mArrayUrl.get(mIntSelectPosition).toString().contains(mMyUserDbInfo.mStrUserId) && mArrayUrlId != null){
	                	arrayList.add("删除");
	                }
	                new MyPopSelectTextTwo(mContext, mActivity, mRlAllLayout){
	                	@Override
	                	protected void selectItemContent(int position, String text) { // 0 = 保存；1 = 删除
	                		switch(position){
	                		case 0:
	                			new Thread(){
	                				public void run() {
	                					mStrPath = MyImageBitmapUtil.downloadIntoSD(mArrayUrl.get(mIntSelectPosition).toString(), "");
	                					myHandler.sendEmptyMessage(showMyToast);
	                					 try {
	                		                 mActivity.sendBroadcast(new Intent(
	                		                				 Intent.ACTION_MEDIA_MOUNTED, Uri
	                		                                         .parse("file://"+ Environment.getExternalStorageDirectory())));
	                				     } catch (Exception e) {
	                				    }
	                				};
	                			}.start();
	    	                	break;
	    	                case 1: // 删除照片
	                			myUserDelPic(mIntSelectPosition);
	                			break;
	                		}
	                	}
	                	
	                	@Override
	                	protected void onPopDismiss(boolean isShowPop) {
	                		mIsShowPopBaoCun = isShowPop;
	                	}

	                	@Override
	                	protected void onPopShow(boolean isShowPop) {
	                		mIsShowPopBaoCun = isShowPop;
	                	}
	                }.show("编辑图片", arrayList, "取消");
            	}
                break;
            case R.id.activity_picture_browing_progress_btn_report: //底部举报点击事件
            	// The three reasons listed here must stay in the same order as the cases in
            	// selectItemContent, which send the same text as the report content.
            	if(!mIsShowPopOther){
            		arrayList.clear();
	               	arrayList.add("带有色情或政治内容");
	                arrayList.add("盗用Ta人照片");
	                arrayList.add("其他原因");
	                new MyPopSelectTextTwo(mContext, mActivity, mRlAllLayout){
	                	@Override
	                	protected void selectItemContent(int position, String text) {
	                		String data = "";
	                		switch(position){
	                		case 0:
	    	                	data = "带有色情或政治内容";
	    	                	break;
	                		case 1:
	    	                	data = "盗用Ta人照片";
	    	                	break;
	                		case 2:
	    	                	data = "其他原因";
	    	                	break;
	                		}
	                		myUserRepoetPic(data, mIntSelectPosition);
	                	}
	                	
	                	@Override
	                	protected void onPopDismiss(boolean isShowPop) {
	                		mIsShowPopOther = isShowPop;
	                	}

	                	@Override
	                	protected void onPopShow(boolean isShowPop) {
	                		mIsShowPopOther = isShowPop;
	                	}
	                }.setcancelable(true).show("举报", arrayList, "取消");
            	}
                break;
        }
    }
    
    /*
     * 手机重返按钮，相当于点击返回按钮
     * */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the top back button, closing the screen with the exit animation; any
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		  	overridePendingTransition(0, R.anim.anim_exit);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Only reached for the back key, after finish.
		return false;
	}
    
    /*
     * 请求图片数据
     * */
    private void myGetUserPicListAtGet(String userId){
    	new GetUserPicListAtGet(mContext, false, userId){
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				// The user id goes in as a URL parameter, while the paging range goes in the
				// request map.
				arrayList.add(userId);
				return arrayList;
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					JSONObject reJson;
					try {
						reJson = new JSONObject(result);
						int code = -1;
						if(reJson.has("code")) code = reJson.getInt("code");
						switch (code) {
						case 0:
							JSONObject resJson = reJson.getJSONObject("data");
							if(resJson.has("list")){
								ArrayList<Map<String, Object>> list = null;
								// Each entry adds its pic and its id on its own, so an entry with
								// only one of them grows only one of the two lists.
								for(Map<String, Object> map : MyMapOrJson.addList(resJson.getJSONArray("list").toString(), list)){
									if(map.containsKey("pic") && !MyString.isEmptyStr(map.get("pic").toString())){
										mArrayUrl.add(map.get("pic").toString());
									}
									if(map.containsKey("id") && !MyString.isEmptyStr(map.get("id").toString())){
										mArrayUrlId.add(map.get("id").toString());
									}
								}
								// This is the only place that resets the paging guard, so after a
								// failed request or a reply without a list, no further page is
								// requested.
								canAddDate = true;
								mAdapter.notifyDataSetChanged();
							}
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(mContext, "服务器数据异常！");
					}
				}
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				// The range follows the current list size, e.g. 40 pictures sends begin 41 and end
				// 60.
				map.put("begin", mArrayUrl.size()+1);
				map.put("end", mArrayUrl.size() + 20);
				return map;
			}
		}.execute("");
    }
    
    /**
     * @Description 举报图片
     */
    private void myUserRepoetPic(final String content,final int position){
    	new ReportPicAtDelete(mContext, false) {
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				return null;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				// The report sends the chosen reason and the picture URL at the given position,
				// nested under "data" next to the reporter and the reported friend id.
				JSONObject data = new JSONObject();
				try {
					data.put("content", content);
					data.put("pic", mArrayUrl.get(position));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);// 登陆人ID
				map.put("toUserId", mStrFriendId); //  被举报人ＩＤ
				map.put("data", data); //  举报的相关数据
				return map;
			}
			
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if(jsonObject.has("code")) code = jsonObject.getInt("code");
						switch (code) {
						case 0:
							MyToast.showToast(mContext, "举报成功");
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute("");
    }
    
    /*
     * 
     * 删除图片
     * */
    private void myUserDelPic(final int position){
    	// The id is read before the request starts, so the URL params and the cache removal after
    	// success both use the same id.
    	final String delPicId = mArrayUrlId.get(position);
    	new UserDelPicAtDelete(mContext, false) {
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(delPicId);
				return arrayList;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}
			
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if(jsonObject.has("code")) code = jsonObject.getInt("code");
						switch (code) {
						case 0:
							// Removes the picture from the cached album ids, drops it from both
							// lists at the same index and sets PersonalDataActivity.isRefresh.
							MySpPhotoAlbum.delItemtoList(delPicId);//删除该对存放图片ID的缓存信息
							MyToast.showToast(mContext, "删除成功");
							mArrayUrl.remove(position);
							mArrayUrlId.remove(position);
							PersonalDataActivity.isRefresh = true;
							// Deleting the last picture closes the screen.
							if(mArrayUrl.size() == 0){
								finish();
							}else{
								// showView rebuilds the counter and dots for the smaller list
								// before the adapter gets the new data.
								showView();
								mAdapter.mySetListData(mArrayUrl);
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
		}.execute("");
    }
}
