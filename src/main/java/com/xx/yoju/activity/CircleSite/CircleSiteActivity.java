/*
 * Shows one circle's live scene: a header with circle details and a pull-to-refresh list of
 * activity and story items fetched page by page for the circle id passed in the intent. onCreate
 * must run myFindView before myInitData, which reads mCircleSiteView and mHeadView, and myInitData
 * before myGetData, which reads mCircleInfo and mMyUserDbInfo. Loading first asks the server
 * whether the user is in the scene; when that succeeds, it refreshes the circle data and reloads
 * page 1 of the list. Signing in is checked against a cached maximum distance, posted to the
 * server, and followed by a reload of page 1. Sharing, following and returns from detail screens
 * all update the shared mCircleInfo and mIntIsDeleted fields.
 */
package com.xx.yoju.activity.CircleSite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.xx.yoju.MyHttpAT.GetThingShopAtGet;
import com.xx.yoju.MyHttpAT.PartyFcousAtPost;
import com.xx.yoju.MyHttpAT.UpDataUserSceneSignAtPost;
import com.xx.yoju.MyHttpAT.UserInSceneActivityAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderAddCharm;
import com.xx.yoju.MyView.Dialog.MyBuilderSiteSignErr;
import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.CircleActivityList.CircleActivityListActivity;
import com.xx.yoju.activity.CircleData.CircleDataActivity;
import com.xx.yoju.activity.CircleUsers.CircleSiteUsersTabActivity;
import com.xx.yoju.activity.LeaveMessageDetails.MyLeaveMessageDetailsActivity;
import com.xx.yoju.activity.NewThings.MyNewThingsAdapter;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeHeadViewListCiecleSite;
import com.xx.yoju.utils.Baidu.Location.MyBDDistanceUtil;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.CircleData.CircleInfo;
import com.xx.yoju.utils.CircleData.GetCircleAllData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Distance.MyDistance;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageBitmapUtil;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子现场
 */
public class CircleSiteActivity extends MyBaseActivity {
    /**
     * Request code checked in onActivityResult; an OK result reloads the list from page 1.
     */
    private final int START_ACTIVITY_FOR_RESULT_KEY = 0x0fff;//如果有新的活动或者投票就刷新现场
    /**
     * Request code used by both item-click paths of the adapter (activity details and story
     * details); an OK result reloads page 1 so edits made there show up.
     */
    private final int INTENT_NEW_DETAILS_REQUEST_CODE = 0xfff1;

    /**
     * Created lazily, the first time a sign-in is refused by distance or by server code 1018, and
     * reused afterwards. onDestroy dismisses it.
     */
    private MyBuilderSiteSignErr mMyBuilderSiteSignErr = null;
    private CircleSiteView mCircleSiteView = null;
    /**
     * Last page requested. myAddListData in the adapter skips a request when asked for this same
     * page again.
     */
    private int mIntLastPage = 1;
    /**
     * Backing list for the adapter. Page 1 results replace its contents, and later pages are
     * appended by MyMapOrJson.addList.
     */
    private ArrayList<Map<String, Object>> mListData = null;
    private MyNewThingsAdapter myNewThingsAdapter = null;
    private ItemMyIncludeHeadViewListCiecleSite mHeadView = null;
    private MyUserDbInfo mMyUserDbInfo = null;
    /**
     * Created empty in myInitData and filled from the intent. The GetCircleAllData callback later
     * replaces it with a whole new object.
     */
    private CircleInfo mCircleInfo = null;

    /**
     * 0表示在现场  1表示退出了现场
     */
    private int mIntIsDeleted = 1;

    /**
     * Request code shared by the title's right button and the header's circle-info link. Both open
     * CircleDataActivity with the current isDeleted state.
     */
    private final int RequestCodeToCircleData = 10004;

    /**
     * The call order below matters. myFormatView runs before mCircleInfo exists, so its distance
     * lookup fails into its catch and mDistanceD keeps its -1 default. The views must be built
     * before myInitData attaches the header and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_circlesite);
        myFormatView();
        myFindView();
        myInitData();
        myGetData();
    }

    /**
     * Stops any voice clip still playing, so audio does not keep going once the screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //关闭播放
        MyVoiceUtil.killMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so that a dialog still showing is not
        // left attached to a window that is going away.
        if (mMyBuilderSiteSignErr != null) {
            mMyBuilderSiteSignErr.getDialog().dismiss();
            mMyBuilderSiteSignErr = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch that changes scene state ends by reloading page 1, which keeps the list
        // consistent with the new state.
        switch (requestCode) {
            case START_ACTIVITY_FOR_RESULT_KEY:
                if (resultCode == RESULT_OK) {
                    //刷新下面的数据
                    myGetOnSceneActivitySignList(1);
                }
                break;
            case RequestCodeToCircleData:
                if (resultCode == RESULT_OK) {

                    // Marks this screen's own result as OK, so the screen that opened it also
                    // learns that the circle data screen reported a change.
                    setResult(RESULT_OK);

                    // Code 5 means the circle was unfollowed, so only the follow icon changes.
                    // Code 6 means the user left the circle, so the scene flag and the list
                    // change.
                    int code = data.getExtras().getInt("Code");
                    switch (code) {
                        case 5://没有收藏
                            //现场变不收藏的图标
                            mCircleInfo.isJoin = 0;
                            mHeadView.setFocus(false);
                            break;
                        case 6://退出圈子
                            // Setting 1 here means the next launch of CircleDataActivity receives
                            // isDeleted = 1.
                            mIntIsDeleted = 1;
                            MyLog.d(this, "mIntIsDeleted = " + mIntIsDeleted + (mIntIsDeleted == 0 ? "__在现场" : "__退出了现场"));
                            //刷新现场程序
                            myGetOnSceneActivitySignList(1);
                            break;
                    }
                }
                break;
            case INTENT_NEW_DETAILS_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    //刷新现场程序
                    myGetOnSceneActivitySignList(1);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void myFindView() {
        // Title bar: the right button opens the circle details screen for a result, and the left
        // button closes this screen.
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
                R.id.activity_circlesite_inculde_title) {
            @Override
            public void myOnClickRight() {
                //跳转到圈子详情页面
                Intent intent = new Intent(mContext, CircleDataActivity.class);
                intent.putExtra("id", mCircleInfo.id);
                intent.putExtra("name", mCircleInfo.name);
                intent.putExtra("isDeleted", mIntIsDeleted);
                CircleSiteActivity.this.startActivityForResult(intent, RequestCodeToCircleData);
            }

            @Override
            public void myOnClickLeft() {
                CircleSiteActivity.this.finish();
            }
        });

        mTitleViewItem.mTvName.setText("现场故事");
        mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.xcgs_more_ic);

        // The scene view forwards its sign, share and message buttons to this activity. Only sign
        // does its own checking here.
        mCircleSiteView = new CircleSiteView(mContext, mActivity) {
            @Override
            protected void onSign() {
                //1.判断距离
                MyLog.d(this, "mMinDistanceD = " + mMinDistanceD + ", mDistanceD = " + mDistanceD + ";");
                // Distances are in kilometres on both sides. For example, a cached limit of "500"
                // metres becomes 0.5; a current distance of 0.8 gives 0.8 > 0.5, so the refusal
                // dialog opens. With the limit or the distance at -1, signing goes ahead.
                if (mMinDistanceD != -1 &&//如果等于-1就不判断距离了
                        mDistanceD > mMinDistanceD) {
                    //不让签到，弹出提示弹框

                    if (mMyBuilderSiteSignErr == null) {
                        // The first refusal builds and shows the dialog. Later refusals reopen the
                        // same instance, and only if it is not already on screen.
                        mMyBuilderSiteSignErr = new MyBuilderSiteSignErr(mContext) {
                            @Override
                            public ItemDataSiteSignErr setItemDataSiteSignErr() {
                                return null;
                            }
                        };
                        mMyBuilderSiteSignErr.setPositiveButton(null).create().show();

                    } else {
                        if (!mMyBuilderSiteSignErr.getDialog().isShowing()) {
                            mMyBuilderSiteSignErr.getDialog().show();
                        }
                    }
                } else {
                    //可以从报名，走接口
                    myOnSign();
                }
            }

            @Override
            protected void onShare() {
                myOnShare();
            }

            @Override
            protected void onLiuYan() {
                myOnLiuYan();
            }
        };

        // The header's callbacks for follow, member list, service page, member avatar, activities
        // and circle info all route into this activity's methods.
        mHeadView = new ItemMyIncludeHeadViewListCiecleSite(mContext, R.layout.include_list_headview_circle_sita_item) {
            @Override
            protected void onFocus() {
                myOnFocusCircle();
            }

            @Override
            protected void onListPersonal() {
                myOnListPersonal();
            }

            @Override
            protected void onService() {
                // Does nothing while the circle id is the string "-1". The same guard appears in
                // myOnActivity and myOnListPersonal.
                if (!"-1".equals(mCircleInfo.id)) {
                    //打开网址
                    String mStrUrl = new MyDataAll(mContext).getInfo(13);
                    // Picks the separator so the parameters are appended correctly. A base with no
                    // query string gets "?", and one that already has parameters gets "&". The
                    // timestamp changes the URL on every open.
                    if (!mStrUrl.contains("?")) {
                        mStrUrl += "?";
                    } else {
                        mStrUrl += "&";
                    }
                    mStrUrl = mStrUrl + "uuid=" + mMyUserDbInfo.mStrUserUuId
                            + "&userId=" + mMyUserDbInfo.mStrUserId
                            + "&shopId=" + mCircleInfo.id
                            + "&time=" + System.currentTimeMillis();

                    MyLog.d(this, "url = " + mStrUrl);
                    Intent intent = new Intent(mContext, MyWebViewActivity.class);
                    intent.putExtra("url", mStrUrl);
                    startActivity(intent);
                }
            }

            @Override
            protected void onPersonalData(int position) {
                // The position is shifted down by one before indexing the members list. For
                // example, position 1 reads element 0. The size check skips positions past the
                // end.
                if (mCircleInfo.userSiteList.size() > position - 1) {
                    Map<String, Object> map = mCircleInfo.userSiteList.get(position - 1);
                    ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
                }
            }

            @Override
            protected void onActivity() {
                //点击活动
                myOnActivity();
            }

            @Override
            protected void toCircleDataInfo() {
                //跳转到圈子详情
                Intent intent = new Intent(mContext, CircleDataActivity.class);
                intent.putExtra("id", mCircleInfo.id);
                intent.putExtra("name", mCircleInfo.name);
                //现场相关
                intent.putExtra("isDeleted", mIntIsDeleted);
                CircleSiteActivity.this.startActivityForResult(intent, RequestCodeToCircleData);
            }
        };
    }

    private void myOnLiuYan() {
    }

    /**
     * The request starts first. The analytics event is then logged for the sign attempt, before
     * any server reply. A USER_SEX other than 0 or 1 logs nothing.
     */
    private void myOnSign() {
        myUpDataUserSceneSign();

        if (MyUserDbInfo.USER_SEX == 0) {
            //女 签到
            MyUmeng.onEvent(mContext, "10026");
        } else if (MyUserDbInfo.USER_SEX == 1) {
            //男 签到
            MyUmeng.onEvent(mContext, "10025");
        }
    }

    /**
     * Written either on the UI thread (cache hit) or on the download thread. The share message
     * handler reads it afterwards.
     */
    private Bitmap bitmap = null;
    /**
     * Message code that tells myHandler to open the share popup.
     */
    private final int share = 10002;

    /**
     * The share popup always opens through myHandler. It runs straight away on a cache hit, or
     * after the worker thread has fetched the circle picture.
     */
    private void myOnShare() {
        //下载图片
        bitmap = MyImageDownLoader.getCacheBitmap(mCircleInfo.pic, mHeadView.getCircleIcon(), 1);
        if (bitmap == null) {
            //缓存中没有就在子线程下载
            new Thread() {
                @Override
                public void run() {
                    // If the download throws, no message is sent and the share popup does not
                    // open.
                    try {
                        bitmap = MyImageBitmapUtil.getBitmap(mCircleInfo.pic);
                        myHandler.sendEmptyMessage(share);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            myHandler.sendEmptyMessage(share);
        }
    }

    /**
     * Runs the share popup from a posted message, so a popup triggered by the download thread is
     * built on the handler's thread and not on the worker.
     */
    private MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case share:
                    MyLog.d(this, "跳转的url = " + MyServletUrls.UrlMyQrCode
                            + ThirdPartyUtils.SHARE_IS_SHOP + mCircleInfo.id);
                    //分享
                    type = 0;
                    // The list view anchors the popup. The share link is built from the QR-code
                    // base URL, the shop marker and the circle id. The downloaded bitmap (or null)
                    // goes along as the image.
                    mySharePop(mCircleSiteView.mListView,
                            mCircleInfo.name,
                            "分享给大家这个现场#" + mCircleInfo.name + "#，太有意思了，感兴趣一起来吧。",
                            MyServletUrls.UrlMyQrCode + ThirdPartyUtils.SHARE_IS_SHOP + mCircleInfo.id,
                            mCircleInfo.pic,
                            bitmap,  "邀请好友");

                    // Logs one share event per popup, chosen by USER_SEX. A value other than 0 or
                    // 1 logs nothing.
                    if (MyUserDbInfo.USER_SEX == 0) {
                        //女 分享
                        MyUmeng.onEvent(mContext, "10030");
                    } else if (MyUserDbInfo.USER_SEX == 1) {
                        //男 分享
                        MyUmeng.onEvent(mContext, "10029");
                    }
                    break;
            }

        }
    };

    /**
     * Opens the circle's activity list and passes its id, name and coordinates.
     */
    private void myOnActivity() {
        if (!"-1".equals(mCircleInfo.id)) {
            Intent intent = new Intent(mContext, CircleActivityListActivity.class);
            intent.putExtra("circleId", mCircleInfo.id);
            intent.putExtra("name", mCircleInfo.name);
            intent.putExtra("latitude", mCircleInfo.latitude);
            intent.putExtra("longitude", mCircleInfo.longitude);
            startActivity(intent);
        }
    }

    /**
     * Opens the tabbed list of users in this scene for the current circle id.
     */
    private void myOnListPersonal() {
        if (!"-1".equals(mCircleInfo.id)) {

            Intent intent = new Intent(mContext, CircleSiteUsersTabActivity.class);
            intent.putExtra("circleId", mCircleInfo.id);
            startActivity(intent);
        }
    }

    @Override
    protected void myOnClivk() {
    }

    /**
     * Converts the straight-line metre distance from the current location to the circle into
     * kilometres, formats it through MyDistance, and parses it back to a double. Any failure
     * leaves mDistanceD unchanged.
     */
    @Override
    protected void myFormatView() {
        //距离
        try {
            String strDistance = MyDistance.getDistance(MyBDDistanceUtil.distanceByLngLatCurrent(
                    mCircleInfo.longitude,
                    mCircleInfo.latitude) / 1000.0);
            mDistanceD = Double.parseDouble(strDistance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.d(this, "myFormatView__mDistanceD = " + mDistanceD + ";");
    }

    @Override
    protected void myInitData() {
        //清除缓存的消息数
        MyPreference.getInstance().setScenePaperMsgCount(0);

        // Loads the most recent stored user. Its id and uuid are used in every request and URL
        // this screen builds.
        mMyUserDbInfo = new MyUserDbInfo(mContext);
        mMyUserDbInfo.myGetUserInfoLast();

        // A fresh CircleInfo, filled only with the id and name from the intent until
        // GetCircleAllData replaces it.
        mCircleInfo = new CircleInfo();

        //缓存中的签到距离
        String tempMinDistance = new MyDataAll(mContext).getInfo(3);
        // The cached limit is stored in metres and converted to kilometres to match mDistanceD. A
        // null or empty value leaves mMinDistanceD at -1, which turns the distance check off.
        if (tempMinDistance != null && !"".equals(tempMinDistance)) {
            //这个是米
            mMinDistanceD = Double.parseDouble(tempMinDistance) / 1000.0;
        }

        //接收圈子id
        Intent intent = this.getIntent();
        // Each extra is read only if present, so missing extras keep the CircleInfo defaults or
        // mIsQRCode = false.
        if (intent.hasExtra("id"))
            mCircleInfo.id = intent.getStringExtra("id");

        if (intent.hasExtra("name"))
            mCircleInfo.name = intent.getStringExtra("name");

        if (intent.hasExtra("qrcode"))
            mIsQRCode = intent.getBooleanExtra("qrcode", false);

        // A sign-in done before opening this screen: a positive charm amount shows the charm
        // dialog, and zero or less shows the plain success toast.
        if (intent.hasExtra("addcharm")) {
            final int addcharm = intent.getIntExtra("addcharm", 0);
            if (addcharm > 0) {
                new MyBuilderAddCharm(mContext) {
                    @Override
                    public ItemDataEveryDayLogin setItemData() {
                        ItemDataEveryDayLogin itemDataEveryDayLogin = new ItemDataEveryDayLogin();
                        itemDataEveryDayLogin.myCharm = addcharm + "";
                        itemDataEveryDayLogin.myName = "首次签到";
                        itemDataEveryDayLogin.myInfo = "天天签到，魅力天天送";
                        return itemDataEveryDayLogin;
                    }
                }.create().show();
            } else {
                MyToast.showToastImage("签到成功", R.drawable.totis_success);
            }
        }

        mListData = new ArrayList<Map<String, Object>>();
        // myAddListData is the adapter's paging hook. The item clicks open details for a result,
        // so a change there reloads page 1.
        myNewThingsAdapter = new MyNewThingsAdapter(mContext, mActivity) {
            @Override
            public void myAddListData(int pages) {
                // Stops a repeat request for the page already requested. For example, if page 2 is
                // pending or loaded, a second call for page 2 is ignored.
                if (mIntLastPage != pages) {
                    myGetOnSceneActivitySignList(pages);
                }
            }

            @Override
            protected void myItemClickToActivity(int position, boolean isLeaveMsg) {
                //跳转活动详情
                Map<String, Object> map = mListData.get(position);
                Intent intent = new Intent(mContext, MyActivityDetailsActivity.class);
                // The item id is sent as a string extra. An item map with no "id" entry would
                // throw here.
                intent.putExtra("thingId", map.get("id").toString());
                intent.putExtra("isLeaveMsg", isLeaveMsg);
                intent.putExtra("intType", 2);

                mActivity.startActivityForResult(intent, INTENT_NEW_DETAILS_REQUEST_CODE);
            }

            @Override
            protected void myItemClickToThing(int position, boolean isLeaveMsg) {
                //跳转故事详情
                Map<String, Object> map = mListData.get(position);
                Intent intent = new Intent(mContext, MyLeaveMessageDetailsActivity.class);
                intent.putExtra("isLeaveMsg", isLeaveMsg);
                intent.putExtra("thingId", map.get("id").toString());

                mActivity.startActivityForResult(intent, INTENT_NEW_DETAILS_REQUEST_CODE);
            }

            @Override
            protected String setCurrentUserId() {
                return mMyUserDbInfo.mStrUserId;
            }
        };

        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        mCircleSiteView.mListView.addHeaderView(mHeadView.myGetView());
        mCircleSiteView.mListView.setAdapter(myNewThingsAdapter);
        // Pull-to-refresh repeats the full load: scene status, then circle data, then page 1.
        mCircleSiteView.mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myGetData();
            }
        });
    }

    /**
     * Entry point for loading. Everything after the scene-status request is chained from its
     * callback.
     */
    @Override
    protected void myGetData() {
        myUserInSceneActivity();
    }

    @Override
    protected void mySetData() {
    }


    /**
     * 通过圈子id获取活动现场列表
     */
    private void myGetOnSceneActivitySignList(final int page) {
        // The page is recorded when the request starts, not when it finishes. The duplicate check
        // in the adapter reads this field; the page-1 clear in myResult reads page.
        mIntLastPage = page;

        // The circle id goes into the URL path. The user id, page and API version 2 go in the
        // request map.
        new GetThingShopAtGet(mContext, false) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mCircleInfo.id);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> mapParams = new HashMap<String, Object>();
                mapParams.put("userId", mMyUserDbInfo.mStrUserId);
                mapParams.put("page", page);
                mapParams.put("apiVersion", 2);
                return mapParams;
            }

            @Override
            public void myResult(String result) {
                // Ends the refresh spinner on every response, including empty or unparsable ones.
                mCircleSiteView.mListView.onRefreshComplete();
                if (!MyString.isEmptyStr(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = -1;
                        if (jsonObject.has("code")) {
                            code = jsonObject.getInt("code");
                        }

                        switch (code) {
                            case 0:
                                // Only page 1 clears the list. Later pages append through addList
                                // below.
                                if (page == 1) {
                                    mListData.clear();
                                }

                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");

                                    // The count of people in the scene updates the header. It is
                                    // also put on this screen's result, so the caller can show it.
                                    if (data.has("count")) {
                                        //有几个人在现场
                                        mHeadView.setHuoYueDu(data.getInt("count"));

                                        //如果结果页需要显示
                                        Intent intent = getIntent();
                                        intent.putExtra("HuoYueDu", data.getInt("count"));
                                        setResult(RESULT_OK, intent);
                                    }
                                    if (data.has("list")) {
                                        JSONArray list = data.getJSONArray("list");
                                        // addList returns the list it filled, so the field is
                                        // reassigned with whatever it gives back.
                                        mListData = MyMapOrJson.addList(list.toString(), mListData);

                                        // The empty-content view shows only when page 1 yields
                                        // nothing. An empty later page keeps the existing content
                                        // visible.
                                        if (page == 1 && (mListData == null || mListData.size() == 0)) {
                                            //没有数据
                                            mCircleSiteView.setNullContent(false);
                                            mHeadView.setNullContentTvBg(false);
                                        } else {
                                            mCircleSiteView.setNullContent(true);
                                            mHeadView.setNullContentTvBg(true);
                                        }
                                        myNewThingsAdapter.mySetList(mListData);
                                    }
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute("");
    }

    /**
     * 跟新用户签到信息
     */
    private void myUpDataUserSceneSign() {
        UpDataUserSceneSignAtPost.CircleSignInfo circleSignInfo = new UpDataUserSceneSignAtPost.CircleSignInfo();
        // The circle id must be a numeric string here, because Long.parseLong throws otherwise.
        circleSignInfo.mLongShopId = Long.parseLong(mCircleInfo.id);
        circleSignInfo.mStrShopName = mCircleInfo.name;
        circleSignInfo.mStrSignInfo = "";//这是之前签到的底部名字，不需要传递
        // The sign-in time is the local device time, formatted as "yyyy-MM-dd HH:mm:ss".
        circleSignInfo.mStrSignedAt = MyTimes.getCalendarFromMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

        new UpDataUserSceneSignAtPost(mContext, false, circleSignInfo) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mCircleInfo.id);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> mapParams = new HashMap<String, Object>();
                mapParams.put("userId", mMyUserDbInfo.mStrUserId);

                // The coordinates come from the shared location holder. requireLocation = 1 goes
                // with them in the same request.
                mapParams.put("longitude", MyBDLocationInfo.mStrLongitude);
                mapParams.put("latitude", MyBDLocationInfo.mStrLatitude);

                mapParams.put("requireLocation", 1);
                mapParams.put("apiVersion", 3);
                JSONObject data = new JSONObject();
                try {
                    data.put("info", "");//留言内容
                    data.put("signInfo", "");//签到底部文字
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                mapParams.put("data", data);
                return mapParams;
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

                        // Code 0 is success. 1018 reuses the same refusal dialog as the local
                        // distance check, and 1020 means sign-ins came too quickly. Other codes do
                        // nothing.
                        switch (code) {
                            case 0:
                                //签到成功
                                mIntIsDeleted = 0;//在现场
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data.has("addCharm")) {
                                        final int addCharm = data.getInt("addCharm");

                                        // A positive addCharm shows the charm dialog. Zero or a
                                        // negative value falls back to the success toast, the same
                                        // split as the addcharm extra in myInitData.
                                        if (addCharm > 0) {
                                            new MyBuilderAddCharm(mContext) {
                                                @Override
                                                public ItemDataEveryDayLogin setItemData() {
                                                    ItemDataEveryDayLogin itemDataEveryDayLogin = new ItemDataEveryDayLogin();
                                                    itemDataEveryDayLogin.myCharm = addCharm + "";
                                                    itemDataEveryDayLogin.myName = "首次签到";
                                                    itemDataEveryDayLogin.myInfo = "天天签到，魅力天天送";
                                                    return itemDataEveryDayLogin;
                                                }
                                            }.create().show();
                                        } else {
                                            MyToast.showToastImage("签到成功", R.drawable.totis_success);
                                        }
                                    }
                                }

                                MyLog.d(this, "mIntIsDeleted = " + mIntIsDeleted + (mIntIsDeleted == 0 ? "__在现场" : "__退出了现场"));

                                //签到成功 刷新现场列表
                                myGetOnSceneActivitySignList(1);

                                // This event is logged for a confirmed sign-in, unlike the attempt
                                // event in myOnSign.
                                if (MyUserDbInfo.USER_SEX == 0) {
                                    //女 签到 成功
                                    MyUmeng.onEvent(mContext, "10028");
                                } else if (MyUserDbInfo.USER_SEX == 1) {
                                    //男 签到 成功
                                    MyUmeng.onEvent(mContext, "10027");
                                }
                                break;
                            // Built once and reused, the same way as in the distance branch of
                            // onSign, so only one refusal dialog exists.
                            case 1018:
                                //显示签到失败弹框
                                if (mMyBuilderSiteSignErr == null) {
                                    mMyBuilderSiteSignErr = new MyBuilderSiteSignErr(mContext) {
                                        @Override
                                        public ItemDataSiteSignErr setItemDataSiteSignErr() {
                                            return null;
                                        }
                                    };
                                    mMyBuilderSiteSignErr.setPositiveButton(null).create().show();
                                } else {
                                    if (!mMyBuilderSiteSignErr.getDialog().isShowing()) {
                                        mMyBuilderSiteSignErr.getDialog().show();
                                    }
                                }
                                break;
                            // Only a toast is shown. The scene state and the list stay as they
                            // are.
                            case 1020:
                                //提交太频繁
                                MyToast.showToast(mContext, "签到太频繁了哦~");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute("");
    }

    /**
     * Set from the "qrcode" extra. When true, the scene-status request carries the data block.
     */
    private boolean mIsQRCode = false;//是否跳转的是二维码
    /**
     * Kilometres. -1 turns off the distance check in onSign.
     */
    private double mMinDistanceD = -1;//缓存中的签到距离
    /**
     * Kilometres from the user to the circle. It keeps -1 when the distance cannot be computed.
     */
    private double mDistanceD = -1;//当前距离

    /**
     * 跟新圈子数据
     */
    private void myGetCircleAllData() {
        // The request starts from the GetCircleAllData constructor itself. The callback swaps in
        // the returned CircleInfo and redraws the header with it.
        new GetCircleAllData(mContext, mCircleInfo.id) {
            @Override
            protected void callback(CircleInfo item) {
                // Replacing the object means later actions read the server's circle id, name,
                // coordinates and follow state.
                mCircleInfo = item;
                mHeadView.setCircleData(mCircleInfo);
            }
        };
    }

    /**
     * 获得是否在现状
     */
    private void myUserInSceneActivity() {

        // The URL path is user id, "scene" and circle id. The map adds the user, the current
        // coordinates and API version 3.
        new UserInSceneActivityAtPost(mContext, false) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(mMyUserDbInfo.mStrUserId);

                arrayList.add("scene");

                arrayList.add(mCircleInfo.id);
                return arrayList;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> mapParams = new HashMap<String, Object>();
                mapParams.put("userId", mMyUserDbInfo.mStrUserId);
                mapParams.put("longitude", MyBDLocationInfo.mStrLongitude);
                mapParams.put("latitude", MyBDLocationInfo.mStrLatitude);
                mapParams.put("apiVersion", 3);
                // The data block is sent only for QR-code arrivals, where the sign-in has already
                // happened.
                if (mIsQRCode) {//二维码签到，标识已经签到过了
                    JSONObject data = new JSONObject();
                    try {
                        data.put("info", "");//留言内容
                        data.put("signInfo", "");//签到底部文字
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    mapParams.put("data", data);
                }
                return mapParams;
            }

            @Override
            public boolean isToSPData() {
                return false;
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
                                //自己在现场以及，报名之前，刷新圈子现场详情
                                myGetCircleAllData();

                                // getJSONObject throws when "data" is absent. The catch below then
                                // absorbs it, and the page-1 reload after it is skipped.
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.has("isDeleted")) {//是否在现场，0是在  1是不在
                                    // isDeleted is 0 when the user is in the scene and 1 when not.
                                    // It is kept only when the server sends it, so otherwise the
                                    // previous value stays.
                                    mIntIsDeleted = data.getInt("isDeleted");
                                    MyLog.d(this, "mIntIsDeleted = " + mIntIsDeleted + (mIntIsDeleted == 0 ? "__在现场" : "__退出了现场"));
                                }

                                // Runs at the same time as the circle-data request started above.
                                // The list fetch uses whatever mCircleInfo is current when it
                                // builds its URL.
                                myGetOnSceneActivitySignList(1);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute("");
    }

    /**
     * 关注
     */
    private void myOnFocusCircle() {
        // Toggles follow. The URL path is user id, "join" and circle id, and the server's isJoin
        // reply decides the new state.
        new PartyFcousAtPost(mContext, false) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(mMyUserDbInfo.mStrUserId);
                arrayList.add("join");
                arrayList.add(mCircleInfo.id);
                return arrayList;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> mapParams = new HashMap<String, Object>();
                mapParams.put("userId", mMyUserDbInfo.mStrUserId);
                return mapParams;
            }

            @Override
            public void myResult(String result) {
                // The follow button is re-enabled for every response, including empty ones, before
                // the result is even checked.
                mHeadView.setFocusClickable(true);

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
                                    if (data.has("isJoin")) {
                                        int isJoin = data.getInt("isJoin");
                                        // 1 means followed. Any other value is treated as
                                        // unfollowed, both for the toast and for the header icon.
                                        if (isJoin == 1) {
                                            MyToast.showToast(mContext, "关注成功");
                                        } else {
                                            MyToast.showToast(mContext, "成功取消关注");
                                        }
                                        myIsAttention(isJoin);
                                    }
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Stores the server's value in mCircleInfo, so the header icon and later actions both
            // see the same follow state.
            private void myIsAttention(int isJoin) {
                mCircleInfo.isJoin = isJoin;
                if (mCircleInfo.isJoin == 1) {//已关注
                    //现场关注
                    mHeadView.setFocus(true);
                } else {//未关注
                    mHeadView.setFocus(false);
                }
            }
        }.execute("");
    }

}
