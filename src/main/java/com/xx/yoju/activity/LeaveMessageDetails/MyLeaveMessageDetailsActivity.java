/*
 * Shows one post with its author, media, praisers and a paged comment list, and lets the signed-in
 * user praise, comment, reply, delete or report it. onCreate runs myInitData, myFindView,
 * myFormatView, myGetData and myOnClivk in that order. myGetData starts three requests that answer
 * in any order, and mySetData draws the header only once both the details and the praiser
 * responses have set isInfoOk and isPeopleOk. Comments sit in mCommentList as a run of consecutive
 * server pages from mNetFirstPage to mNetLastPage: the adapter's myAddListData grows the run at
 * the end, the scroll listener grows it at the front, and myHandler restores the scroll position
 * after a load. Each successful change sets isNeedToRefresh, and mySetResult then returns the
 * counts, the praise state and the list position to the caller when the screen closes.
 */
package com.xx.yoju.activity.LeaveMessageDetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.DelMyLeaveMgsAtDelete;
import com.xx.yoju.MyHttpAT.DelPraiseNewThingAtDelete;
import com.xx.yoju.MyHttpAT.DelReportThingAtDelete;
import com.xx.yoju.MyHttpAT.GetThingArrentionListAtGet;
import com.xx.yoju.MyHttpAT.GetThingCommentListAtGet;
import com.xx.yoju.MyHttpAT.GetThingDetailsAtGet;
import com.xx.yoju.MyHttpAT.PraiseNewThingAtPost;
import com.xx.yoju.MyHttpAT.RePlayCommentAtPost;
import com.xx.yoju.MyHttpAT.ReportThingAtPost;
import com.xx.yoju.MyHttpAT.SendCommentAtPost;
import com.xx.yoju.MyView.MyPop.MyPopTwoSelect;
import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.BDMapTowPointActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.activity.SignOrPraiseList.SignOrPraiseListActivity;
import com.xx.yoju.activity.Video.MyVideoPlayerActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeInput;
import com.xx.yoju.utils.Chat.Emoji.FaceConversionUtil;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Linkmovement.MySpanForLink;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits mContext, mActivity, mTitleViewItem and the template hooks from MyBaseActivity. Most
 * fields below are shared between view listeners and the request callbacks defined inline, so a
 * change to one field usually affects several of those callbacks at once.
 */
public class MyLeaveMessageDetailsActivity extends MyBaseActivity {

    /**
     * Bundle keys that myToPicBrow uses when it starts PictureBrowsingActivity: one for the image
     * list, one for the start index and two for boolean flags.
     */
    private final String SELECT_POSITION = "SELECT_POSITION", LIST_DATA = "LIST_DATA",
            BROWS_OR_ALBUM = "BROWS_OR_ALBUM", PIC_POINT = "PIC_POINT";

    /**
     * The pull-to-refresh list holds the post itself as a header view and the comments as adapter
     * rows, so header and comments scroll together.
     */
    private PullToRefreshListView mListView = null;
    /**
     * Header item that holds the post body, its media views and the praiser icons; mySetData and
     * setBaoMingListData write straight into its views.
     */
    private MyLeaveMessageDetailsHeadViewItem myLeaveMessageDetailsHeadViewItem = null;
    /**
     * Comment adapter; it gets the whole mCommentList through mySetList after each merge, and it
     * calls back for replies and for more pages.
     */
    private MyLeaveMessageDetailsAdapter myLeaveMessageDetailsAdapter = null;

    /**
     * Bottom bar with the praise and comment buttons; every path that opens the input panel hides
     * this bar.
     */
    private LinearLayout mLLBottomLayout = null;

    /**
     * Bottom praise button; its click listener disables it, and the praise callbacks enable it
     * again.
     */
    private RelativeLayout mRLPraise = null;
    private TextView mTvPraise = null;

    private RelativeLayout mRLComment = null;
    private TextView mTvComment = null;

    /**
     * Input panel view and its controller; mySend reads the trimmed text into mStrContent before
     * sending it as a comment or a reply.
     */
    private View mInputView = null;
    private ItemMyIncludeInput myIncludeInput = null;
    private String mStrContent = "";

    /**
     * Details of the post, parsed from the details response. It starts as an empty map so that the
     * containsKey checks made before the first response find nothing, and each successful details
     * response clears it and then replaces it.
     */
    private Map<String, Object> mDataMap = null;
    /**
     * Index of this post in the caller's list, -1 when no position extra was passed; mySetResult
     * echoes it back unchanged.
     */
    private int mPosition = -1;
    /**
     * Post id from the thingId extra. It goes into the URL parameters of every request about this
     * post, and it stays empty when the extra is absent.
     */
    private String mStrThingId = "";
    /**
     * Praisers shown as icons in the header. The praiser response rebuilds it, and
     * setBaoMingListData edits it locally after a praise or an unpraise.
     */
    private ArrayList<Map<String, Object>> mPeopleList = null;
    /**
     * Comments of the pages currently loaded, in server order; it only ever covers the pages from
     * mNetFirstPage to mNetLastPage.
     */
    private ArrayList<Map<String, Object>> mCommentList = null;

    /**
     * Voice playback toggle. 0 means idle, so a tap downloads and plays; any other value means a
     * clip was started, so a tap stops it. The completion listener sets it back to 0.
     */
    private int mIntCount = 0;

    /**
     * Whether the signed-in user has praised the post. mySetData reads it from isAttention and
     * setBaoMingListData flips it; it decides whether the next tap praises or unpraises.
     */
    private boolean mIsPraise = false;
    /**
     * Praise count shown in the header. It is loaded from attentionCnt and moves by one on each
     * successful praise or unpraise.
     */
    private int mIntPraiseCount = 0;

    /**
     * The signed-in user, loaded in myInitData. Its id decides whether the post or a comment is
     * the user's own, and its profile fills the praiser and comment entries added locally.
     */
    private MyUserDbInfo myUserDbInfo = null;
    /**
     * mIsShowPopPhoto is true while a MyPopTwoSelect popup is open and stops a second one from
     * opening. mIsLeaveMsg opens the input panel on start, and mIsLocationShow set to false hides
     * the address row.
     */
    private boolean mIsShowPopPhoto = false,mIsLeaveMsg = false,mIsLocationShow = true;

    /**
     * Icons used as compound drawables. myInitData gives each one bounds from its minimum size,
     * because TextView.setCompoundDrawables draws each drawable at its own bounds and shows
     * nothing when the bounds are empty.
     */
    private Drawable mNanDrawable = null, mNvDrawable = null, mPraiseDrawable = null,
            mUnPraiseDrawable = null, mLeaveMsgDrawable = null,mPingLunDrawable = null,mZanDrawable = null,mWeiZanDrawable = null;

    /**
     * Set by every successful change to the post, its praise or its comments; only then do the
     * back key and the title's back button store a result for the caller.
     */
    private boolean isNeedToRefresh = false;
    /**
     * Target of a reply. These are stored when the user taps someone else's comment and read by
     * myRePlayComment when the request is built.
     */
    private String mCommentUserId = null, mCommentId = null, mCommentName = null;
    /**
     * true sends the input as a new comment, false as a reply to mCommentId. The comment buttons
     * set it to true, and tapping another user's comment sets it to false.
     */
    private Boolean isCommentOrReplay = true;

    /**
     * Comment to scroll to, from the thingCommentId extra. It is sent with comment requests until
     * the first page that holds a list has been handled, and is then cleared.
     */
    private String mStrThingCommentId ="";

    //-------------------------评论显示开始--------------------------
    private final int reflesh = 111;
    /**
     * Total comment count from the server, -1 until a comment page arrives. mIntCommentPage is the
     * page total derived from it at 20 comments per page.
     */
    private int mIntCommentCount = -1, mIntCommentPage = 0;

    /**
     * true while a request for an earlier page is in flight; myHandler then moves the selection
     * down by one page so the rows on screen stay put.
     */
    private boolean isUpLoad =false;
    /**
     * firstItem is the first visible list position that onScroll reports, with header rows
     * counted. mIntCommentPosition is the index in mCommentList that myHandler scrolls to.
     */
    private int firstItem = -1,mIntCommentPosition = 0;
    /**
     * Paging window. mNetFirstPage and mNetLastPage are the lowest and highest server pages in
     * mCommentList, -1 before the first load, and mNetLoadPage is the page requested last.
     * mViewPage is the last page number the adapter asked for, so a repeated request from the
     * adapter is ignored.
     */
    private int mNetFirstPage = -1,mNetLastPage = -1,mNetLoadPage = -1,mViewPage = -1;

    /**
     * Each flag is set by its own response. mySetData returns early until both are true, so the
     * first drawing waits for the details and the praisers together.
     */
    private boolean isInfoOk = false, isPeopleOk = false;
    /**
     * Log tag for the comment paging messages.
     */
    private String TG = "0000";
    //-------------------------评论显示结束--------------------------

    private boolean isDoublePrise = false;
    /**
     * Makes links in the post text clickable after emoji conversion in mySetData.
     */
    private MySpanForLink mySpanForLink = null;

    private int mIntCurrentPosition = 0;

    /**
     * Formats the time stamp of comments added locally in myShowComment, in the same pattern that
     * MyAppTime is given for server times.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message_details);
        // myInitData creates the lists and reads the extras that later steps use. myFindView finds
        // the views and adds the list header, myFormatView attaches the adapter, myGetData starts
        // the requests whose callbacks fill that adapter, and myOnClivk wires listeners onto the
        // header's views.
        myInitData();
        myFindView();
        myFormatView();
        myGetData();
        myOnClivk();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With changes pending, the back key stores the result and finishes; without them no
        // result is set. In both cases the key is then passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isNeedToRefresh) {
            mySetResult(false);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the thing's updated counts and praise state to the caller. The id comes from
     * mDataMap, or from mStrThingId when the details hold none. commentCnt is -1 if no comment
     * page has loaded yet.
     */
    private void mySetResult(boolean isDel) {
        Intent intent = new Intent();
        // The position and id let the caller find which entry of its own list to update.
        intent.putExtra("position", mPosition);
        intent.putExtra("attentionCnt", mIntPraiseCount);
        intent.putExtra("commentCnt", mIntCommentCount);
        intent.putExtra("IsPraise", mIsPraise);
        // isDel is true only when myDelReportThing has deleted the post itself.
        intent.putExtra("isDel", isDel);
        intent.putExtra("id", mDataMap.containsKey("id") && mDataMap.get("id") != null
                ? mDataMap.get("id").toString() : mStrThingId);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice clip when the screen goes to the background.
        MyVoiceUtil.killMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void myFindView() {
        // The title's right button opens a one-option popup: delete for the user's own post,
        // report for anyone else's. The owner test compares the post's userId with the signed-in
        // user's id.
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
                R.id.activity_leave_message_details_listview_inculde_title) {

            @Override
            public void myOnClickRight() {
                // onPopShow and onPopDismiss keep mIsShowPopPhoto in step, so a tap while the
                // popup is up does nothing.
                if (!mIsShowPopPhoto) {
                    MyKeyboardUtil.hideKeyboard(MyLeaveMessageDetailsActivity.this.mActivity);
                    MyPopTwoSelect myPopTwoSelect = new MyPopTwoSelect(MyLeaveMessageDetailsActivity.this.mContext,
                            MyLeaveMessageDetailsActivity.this.mActivity, mListView) {

                        @Override
                        protected void onPopShow(boolean isShowPop) {
                            mIsShowPopPhoto = isShowPop;
                        }

                        @Override
                        protected void onPopDismiss(boolean isShowPop) {
                            mIsShowPopPhoto = isShowPop;
                        }

                        @Override
                        protected String mySetSelectOne() {
                            String str = "举报";
                            // The label and the action below use the same owner test, so the text
                            // shown always matches what onClickSelectOne does.
                            if (mDataMap.containsKey("userId") && mDataMap.get("userId").toString().equals(myUserDbInfo.mStrUserId)) {
                                str = "删除";
                            }
                            return str;
                        }

                        @Override
                        protected void onClickSelectOne() {
                            // The owner deletes the whole post through myDelReportThing; anyone
                            // else sends a report through myReportThing.
                            if (mDataMap.containsKey("userId") && mDataMap.get("userId").toString().equals(myUserDbInfo.mStrUserId)) {
                                myDelReportThing();
                            } else {
                                myReportThing();
                            }
                        }

                        @Override
                        protected void onClickSelectTwo() {
                        }
                    }.show();
                    // Only the first button is used; the second is hidden.
                    myPopTwoSelect.mBtnSelectOne.setBackgroundResource(R.drawable.btn_enter);
                    myPopTwoSelect.mBtnSelectTwo.setVisibility(View.GONE);
                }
            }

            @Override
            public void myOnClickLeft() {
                // Leaving by the title's back button stores a result only when something changed,
                // and the screen closes either way.
                if (isNeedToRefresh) {
                    mySetResult(false);
                }
                finish();
            }
        });

        mListView = (PullToRefreshListView) findViewById(R.id.activity_leave_message_details_listview);

        mLLBottomLayout = (LinearLayout) findViewById(R.id.activity_leave_message_details_ll_comment);

        mRLPraise = (RelativeLayout) findViewById(R.id.activity_leave_message_details_rl_praise);
        mTvPraise = (TextView) findViewById(R.id.activity_leave_message_details_tv_praise);

        mRLComment = (RelativeLayout) findViewById(R.id.activity_leave_message_details_rl_comment);
        mTvComment = (TextView) findViewById(R.id.activity_leave_message_details_tv_comment);

        mInputView = findViewById(R.id.activity_leave_message_details_include_input);
        // The include's send button calls mySend; an empty click does nothing on this screen.
        myIncludeInput = new ItemMyIncludeInput(mContext, mActivity, null,
                R.id.activity_leave_message_details_include_input) {

            @Override
            protected void myEmptyClick() {
            }

            @Override
            protected void mySend() {
                mStrContent = mInputEdit.getText().toString().trim();
                // Input that is empty after trimming is rejected with a toast, and nothing is
                // sent.
                if (MyString.isEmptyStr(mStrContent)) {
                    MyToast.showToast("先写点东西吧！");
                } else {
                    // The mode set by the last comment or reply tap decides which request gets the
                    // text.
                    if (isCommentOrReplay) {
                        mySendComment(mStrContent);
                    } else {
                        myRePlayComment(mStrContent);
                    }
                    // The field is cleared and the keyboard hidden at once, before the request
                    // answers; the text lives on only in mStrContent and in the request's captured
                    // parameter.
                    mInputEdit.setText("");
                    MyKeyboardUtil.hideKeyboard(mActivity);
                    mLLBottomLayout.setVisibility(View.GONE);
                    // After sending, the panel stays visible and the bottom bar hidden, with the
                    // face selector index set to 0, the input focused and the more-options area
                    // hidden.
                    mInputView.setVisibility(View.VISIBLE);
                    myIncludeInput.mIntFaceSelect = 0;
                    myIncludeInput.mInputEdit.requestFocus();
                    myIncludeInput.mFaceButton.setBackgroundResource(R.drawable.android_look_unsel);
                    myIncludeInput.mRLMoreLayout.setVisibility(View.GONE);
                }
            }
        };

        // Header item. toPersonalData gets -1 for the post author, whose profile comes from
        // mDataMap, or an index into mPeopleList for a praiser icon.
        myLeaveMessageDetailsHeadViewItem = new MyLeaveMessageDetailsHeadViewItem(mContext, mActivity,
                R.layout.listview_headview_item_leavemsgdetails) {

            @Override
            protected void toPersonalData(int position) {
                if (position == -1) {
                    toPersonalDataActivity(mDataMap);
                } else {
                    // The position indexes mPeopleList directly, so the header's icon order has to
                    // match the list order that mySetPeopleIcon was given.
                    Map<String, Object> map = mPeopleList.get(position);
                    toPersonalDataActivity(map);
                }
            }

            @Override
            protected void pointClick(int type) {
                // type 0 is the header's praise control and type 1 its comment control; any other
                // value is ignored.
                if (type == 0) {
                    // isDoublePrise blocks a second header tap until the praise request returns.
                    // Nothing is sent while "isAttention" is missing or empty.
                    if (!isDoublePrise) {
                        MyLog.d(this, "点赞/取消");
                        if (mDataMap.containsKey("isAttention") && !MyString.isEmptyStr(mDataMap.get("isAttention").toString())) {
                            isDoublePrise = true;
                            if (mIsPraise) {
                                myDelPraiseNewThing(mStrThingId);
                            } else {
                                myPraiseNewThing(mStrThingId);
                            }
                        }
                    }
                } else if (type == 1) {
                    // Same steps as the bottom comment button: new-comment mode, keyboard toggled,
                    // bottom bar hidden, input panel shown and focused.
                    isCommentOrReplay = true;
                    MyKeyboardUtil.toggleKeyboard(mActivity);
                    mLLBottomLayout.setVisibility(View.GONE);
                    myIncludeInput.mInputEdit.setHint("此时此刻你想说些什么");
                    mInputView.setVisibility(View.VISIBLE);
                    myIncludeInput.mIntFaceSelect = 0;
                    myIncludeInput.mInputEdit.requestFocus();
                    myIncludeInput.mFaceButton.setBackgroundResource(R.drawable.android_look_unsel);
                    myIncludeInput.mRLMoreLayout.setVisibility(View.GONE);
                }
            }
        };

        // The header is added here, before myFormatView sets the adapter, so it is in place ahead
        // of the first comment rows.
        mListView.addHeaderView(myLeaveMessageDetailsHeadViewItem.myGetView());

        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // A pull reloads the details and the praisers. isInfoOk and isPeopleOk stay true
                // from the first load, so each response redraws the header at once with whatever
                // the other part currently holds.
                myGetThingDetails();
                myGetThingAttention();

                // Paging is reset to a one-page window at page 1 and the list is emptied, so the
                // page 1 response takes the empty-list branch and replaces the comments. mViewPage
                // is reset so the adapter's next page request is not mistaken for a repeat.
                isUpLoad = false;
                mViewPage = -1;
                mNetFirstPage = mNetLastPage = mNetLoadPage = 1;
                mCommentList.clear();
                myGetThingComment(1, false);
            }
        });
    }

    /**
     * Builds the map that ToPersonalOtherOrMain gets, renaming userId to id, userName to name and
     * userPic to pic. Missing or empty fields are left out, and nothing opens when userId is
     * missing or empty.
     */
    private void toPersonalDataActivity(Map<String, Object> map) {
        Map<String, Object> tempMap = new HashMap<String, Object>();
        if (map.containsKey("userId") && !MyString.isEmptyStr(map.get("userId").toString())) {
            tempMap.put("id", map.get("userId").toString());
            if (map.containsKey("userName") && !MyString.isEmptyStr(map.get("userName").toString())) {
                tempMap.put("name", map.get("userName").toString());
            }
            if (map.containsKey("birthday") && !MyString.isEmptyStr(map.get("birthday").toString())) {
                tempMap.put("birthday", map.get("birthday").toString());
            }
            if (map.containsKey("userPic") && !MyString.isEmptyStr(map.get("userPic").toString())) {
                tempMap.put("pic", map.get("userPic").toString());
            }
            if (map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())) {
                tempMap.put("sex", map.get("sex").toString());
            }
            if (map.containsKey("isBlock") && !MyString.isEmptyStr(map.get("isBlock").toString())) {
                tempMap.put("isBlock", map.get("isBlock").toString());
            }
            ToPersonalOtherOrMain.toActivity(mActivity, mContext, tempMap);
        }
    }

    @Override
    protected void myOnClivk() {

        // 视频
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mRLVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Video opens only when an SD card is present. A server video in signVideo wins;
                // otherwise a local item from a failed upload is used when the map has the Load,
                // ItemId and ItemData keys, and its paths are flagged with video_isLoc. With
                // neither, the player starts with no path extras.
                if (MySDCard.isSDCardExist()) {
                    Intent intent = new Intent(mContext, MyVideoPlayerActivity.class);
                    if (mDataMap.containsKey("signVideo") && !MyString.isEmptyStr(mDataMap.get("signVideo").toString())) {
                        intent.putExtra("video_path", mDataMap.get("signVideo").toString());
                        // signPic is also the video's cover, matching how mySetData shows the
                        // video.
                        intent.putExtra("pic_path", mDataMap.get("signPic").toString());
                        MyLog.d(this, "网络：path = " + mDataMap.get("signVideo").toString());
                    } else if (mDataMap.containsKey("Load") && mDataMap.containsKey("ItemId") && mDataMap.containsKey("ItemData")) {
                        MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData) mDataMap.get("ItemData");
                        if (!MyString.isEmptyStr(myUploadErrItemData.SignVideoPath)) {
                            MyLog.d(this, "本地：path = " + myUploadErrItemData.SignVideoPath);
                            intent.putExtra("video_path", myUploadErrItemData.SignVideoPath);
                            intent.putExtra("pic_path", myUploadErrItemData.SignPicPath);
                            intent.putExtra("video_isLoc", true);
                        }
                    }
                    mActivity.startActivity(intent);
                }
            }
        });

        // 点赞
        mRLPraise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bottom praise button is disabled before sending. It is enabled again when
                // the praise request returns.
                MyLog.d(this, "点赞/取消");
                // Without an isAttention value, the button stays enabled and no request is sent.
                if (mDataMap.containsKey("isAttention") && !MyString.isEmptyStr(mDataMap.get("isAttention").toString())) {
                    mRLPraise.setClickable(false);
                    if (mIsPraise) {
                        myDelPraiseNewThing(mStrThingId);
                    } else {
                        myPraiseNewThing(mStrThingId);
                    }
                }
            }
        });

        // 评论
        mRLComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches to new-comment mode, so a reply target stored earlier is not used for
                // the next send.
                isCommentOrReplay = true;
                MyKeyboardUtil.toggleKeyboard(mActivity);
                mLLBottomLayout.setVisibility(View.GONE);
                myIncludeInput.mInputEdit.setHint("此时此刻你想说些什么");
                mInputView.setVisibility(View.VISIBLE);
                myIncludeInput.mIntFaceSelect = 0;
                myIncludeInput.mInputEdit.requestFocus();
                myIncludeInput.mFaceButton.setBackgroundResource(R.drawable.android_look_unsel);
                myIncludeInput.mRLMoreLayout.setVisibility(View.GONE);
            }
        });

        // 隐藏输入法
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mRlAllLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps on the post body and on the praiser strip only hide the keyboard.
                MyKeyboardUtil.hideKeyboard(mActivity);
            }

        });
        myLeaveMessageDetailsHeadViewItem.myPeopleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
            }
        });
        //--------------------------------图片点击-------------------------start
        // 图片点击
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                // The single-photo view opens the browser with just signPic, at index 0.
                if (mDataMap == null || !MyString.isEmptyStr(mDataMap.get("signPic").toString())) {
                    List<String> list = new ArrayList<String>();
                    list.add(mDataMap.get("signPic").toString());
                    myToPicBrow(list, 0);
                }
            }
        });
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                if (mDataMap == null || !MyString.isEmptyStr(mDataMap.get("signPic").toString())) {
                    // Grid slots open the browser on the full list from myGetPicLsit at the slot's
                    // index. The index equals the slot number only while every earlier signPic key
                    // is filled, because myGetPicLsit skips empty keys.
                    myToPicBrow(myGetPicLsit(mDataMap), 0);
                }
            }
        });
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                if (mDataMap == null || !MyString.isEmptyStr(mDataMap.get("signPic2").toString())) {
                    myToPicBrow(myGetPicLsit(mDataMap), 1);
                }
            }
        });
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                if (mDataMap == null || !MyString.isEmptyStr(mDataMap.get("signPic3").toString())) {
                    myToPicBrow(myGetPicLsit(mDataMap), 2);
                }
            }
        });
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                if (mDataMap == null || !MyString.isEmptyStr(mDataMap.get("signPic4").toString())) {
                    // In the 2 by 2 layout of a 4-image post this slot holds the third image.
                    boolean isFourPic = !isEmptyStr(mDataMap, "signPic4") && isEmptyStr(mDataMap, "signPic5");
                    myToPicBrow(myGetPicLsit(mDataMap), isFourPic ? 2 : 3);
                }
            }
        });
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                if (!isEmptyStr(mDataMap, "signPic4") && isEmptyStr(mDataMap, "signPic5")) {
                    // In the 2 by 2 layout of a 4-image post this slot holds the fourth image.
                    myToPicBrow(myGetPicLsit(mDataMap), 3);
                } else if (mDataMap == null || !MyString.isEmptyStr(mDataMap.get("signPic5").toString())) {
                    myToPicBrow(myGetPicLsit(mDataMap), 4);
                }
            }
        });
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                if (mDataMap == null || !MyString.isEmptyStr(mDataMap.get("signPic6").toString())) {
                    myToPicBrow(myGetPicLsit(mDataMap), 5);
                }
            }
        });
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                if (mDataMap == null || !MyString.isEmptyStr(mDataMap.get("signPic7").toString())) {
                    myToPicBrow(myGetPicLsit(mDataMap), 6);
                }
            }
        });
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                if (mDataMap == null || !MyString.isEmptyStr(mDataMap.get("signPic8").toString())) {
                    myToPicBrow(myGetPicLsit(mDataMap), 7);
                }
            }
        });
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                if (mDataMap == null || !MyString.isEmptyStr(mDataMap.get("signPic9").toString())) {
                    myToPicBrow(myGetPicLsit(mDataMap), 8);
                }
            }
        });
        //--------------------------------图片点击-------------------------end

        // 语音单击
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mRLVoiceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);          //---隐藏输入法
                // First tap: mIntCount becomes 1 before the thread starts, so a second tap during
                // the download goes to the stop branch.
                if (mIntCount == 0) {
                    mIntCount++;
                    // The download runs on a new thread; the icon, animation and player work is
                    // posted back with runOnUiThread.
                    new Thread() {
                        @Override
                        public void run() {
                            // Any clip already playing is stopped before the download.
                            MyVoiceUtil.killMediaPlayer();
                            MyLog.d(this, "语音下载：path = " + mDataMap.get("signVoice").toString());
                            final String path = MyVoiceUtil.downloadVoice(
                                    mDataMap.get("signVoice").toString());
                            MyLog.d(this, "语音下载完成：path = " + path);
                            // A clip plays only when the download gave a non-empty path, an SD
                            // card is present and the file exists.
                            if (!MyString.isEmptyStr(path)
                                    && MySDCard.isSDCardExist()) {
                                final File toBePlay = new File(
                                        path);
                                if (!toBePlay.exists()) {
                                    MyToast.showToast(mContext,
                                            "音频文件不存在！");
                                } else {
                                    mActivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvVoiceIcon.setBackgroundResource(R.drawable.scene_voice_paly);
                                            final AnimationDrawable playAudioAnimation =
                                                    (AnimationDrawable) myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvVoiceIcon.getBackground();
                                            // AnimationDrawable.start has no effect while the
                                            // animation is already running, so it is stopped first
                                            // to restart from the first frame.
                                            playAudioAnimation.stop();
                                            playAudioAnimation.start();
                                            MyVoiceUtil.playRecording(toBePlay);
                                            // The completion listener is set on the player after
                                            // playRecording starts it; on completion it resets
                                            // mIntCount and restores the idle icon.
                                            MyVoiceUtil.getAudioPlayer()
                                                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            mIntCount = 0;
                                                            playAudioAnimation
                                                                    .stop();
                                                            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvVoiceIcon.setBackgroundResource(R.drawable.ly_speech_three);
                                                        }
                                                    });
                                        }
                                    });
                                }
                            }
                        }
                    }.start();
                } else {
                    // Second tap: stops playback and restores the idle icon right away, without
                    // waiting for completion.
                    mIntCount = 0;
                    MyVoiceUtil.killMediaPlayer();
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvVoiceIcon.setBackgroundResource(R.drawable.ly_speech_three);
                }
            }
        });

        // 地址
        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyKeyboardUtil.hideKeyboard(mActivity);
                // The address opens something only when both coordinates are present and neither
                // is the string -180, the same test that mySetData uses to colour the address.
                if (mDataMap.containsKey("latitude")
                        && !MyString.isEmptyStr(mDataMap.get("latitude")
                        .toString())
                        && !"-180".equals(mDataMap.get("latitude").toString())
                        && mDataMap.containsKey("longitude")
                        && !MyString.isEmptyStr(mDataMap.get("longitude")
                        .toString())
                        && !"-180".equals(mDataMap.get("longitude").toString())) {
                    // An isShop value other than -1 opens that place's page in
                    // CircleSiteNewTabActivity by id. Otherwise the map screen gets the
                    // coordinates parsed as doubles and the location text as both name and
                    // address.
                    if (mDataMap.containsKey("isShop")
                            && !MyString.isEmptyStr(mDataMap.get("isShop")
                            .toString())
                            && Integer.parseInt(mDataMap.get("isShop")
                            .toString()) != -1) {
                        Intent intent = new Intent(mContext,
                                CircleSiteNewTabActivity.class);
                        intent.putExtra("id", mDataMap.get("isShop").toString());
                        intent.putExtra("name", mDataMap.get("location")
                                .toString());
                        mActivity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext,
                                BDMapTowPointActivity.class);
                        intent.putExtra("latitude", Double
                                .parseDouble(mDataMap.get("latitude")
                                        .toString()));
                        intent.putExtra("longitude", Double
                                .parseDouble(mDataMap.get("longitude")
                                        .toString()));
                        intent.putExtra("name", mDataMap.get("location")
                                .toString());
                        intent.putExtra("address", mDataMap.get("location")
                                .toString());
                        mActivity.startActivity(intent);
                    }

                }
            }

        });

        // 点赞列表
        myLeaveMessageDetailsHeadViewItem.myIncludeDetailsPeople.mIbMore
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The more button opens the full praiser list for this post id, with
                        // isActivity set to false.
                        Intent intent = new Intent(mContext,
                                SignOrPraiseListActivity.class);
                        intent.putExtra("isActivity", false);
                        intent.putExtra("thingId", mStrThingId);
                        mActivity.startActivity(intent);
                    }
                });
    }

    /**
     * Collects signPic, then signPic2 through signPic9, in that order, skipping missing or empty
     * keys. Example: with signPic, signPic2 and signPic4 set, the list has three entries and
     * signPic4 sits at index 2.
     */
    private List<String> myGetPicLsit(Map<String, Object> map) {
        List<String> list = new ArrayList<String>();
        if (map.containsKey("signPic")
                && !MyString.isEmptyStr(map.get("signPic")
                .toString())) {
            list.add(map.get("signPic")
                    .toString());
        }
        if (map.containsKey("signPic2")
                && !MyString.isEmptyStr(map.get("signPic2")
                .toString())) {
            list.add(map.get("signPic2")
                    .toString());
        }
        if (map.containsKey("signPic3")
                && !MyString.isEmptyStr(map.get("signPic3")
                .toString())) {
            list.add(map.get("signPic3")
                    .toString());
        }
        if (map.containsKey("signPic4")
                && !MyString.isEmptyStr(map.get("signPic4")
                .toString())) {
            list.add(map.get("signPic4")
                    .toString());
        }
        if (map.containsKey("signPic5")
                && !MyString.isEmptyStr(map.get("signPic5")
                .toString())) {
            list.add(map.get("signPic5")
                    .toString());
        }
        if (map.containsKey("signPic6")
                && !MyString.isEmptyStr(map.get("signPic6")
                .toString())) {
            list.add(map.get("signPic6")
                    .toString());
        }
        if (map.containsKey("signPic7")
                && !MyString.isEmptyStr(map.get("signPic7")
                .toString())) {
            list.add(map.get("signPic7")
                    .toString());
        }
        if (map.containsKey("signPic8")
                && !MyString.isEmptyStr(map.get("signPic8")
                .toString())) {
            list.add(map.get("signPic8")
                    .toString());
        }
        if (map.containsKey("signPic9")
                && !MyString.isEmptyStr(map.get("signPic9")
                .toString())) {
            list.add(map.get("signPic9")
                    .toString());
        }
        return list;
    }

    /**
     * Starts PictureBrowsingActivity at the given index within the list, with BROWS_OR_ALBUM false
     * and PIC_POINT true.
     */
    private void myToPicBrow(List<String> list, int index) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, PictureBrowsingActivity.class);
        bundle.putBoolean(BROWS_OR_ALBUM, false);
        bundle.putBoolean(PIC_POINT, true);
        // The cast to Serializable works for the lists passed here, because both callers build an
        // ArrayList.
        bundle.putSerializable(LIST_DATA, (Serializable) list);
        bundle.putInt(SELECT_POSITION, index);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void myFormatView() {

        mTitleViewItem.mTvName.setText("留言详情");

        // The adapter calls back with a comment's author id, comment id and author name. The
        // user's own comments get a delete popup; anyone else's switch the input to reply mode.
        myLeaveMessageDetailsAdapter = new MyLeaveMessageDetailsAdapter(mContext, mActivity) {

            @Override
            protected void myClickToReplay(String mStrUserId, final String mStrCommentId, String mStrUserName) {
                if (myUserDbInfo.mStrUserId.equals(mStrUserId)) {
                    if (!mIsShowPopPhoto) {
                        MyPopTwoSelect myPopTwoSelect = new MyPopTwoSelect(mContext, mActivity, mListView) {

                            @Override
                            protected void onPopShow(boolean isShowPop) {
                                mIsShowPopPhoto = isShowPop;
                            }

                            @Override
                            protected void onPopDismiss(boolean isShowPop) {
                                mIsShowPopPhoto = isShowPop;
                            }

                            @Override
                            protected String mySetSelectOne() {
                                return "删除";
                            }

                            @Override
                            protected void onClickSelectOne() {
                                // The comment leaves the local list and the count drops before the
                                // delete request is sent, so the screen changes whatever the
                                // server answers.
                                for (int i = 0; i < mCommentList.size(); i++) {
                                    if (mStrCommentId.equals(mCommentList.get(i)
                                            .get("id").toString())) {
                                        mCommentList.remove(i);
                                    }
                                }
                                myLeaveMessageDetailsAdapter.mySetList(mCommentList);
                                mIntCommentCount--;
                                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvLeaveMsgCount.setText("  " + mIntCommentCount);
                                // Sends the delete request; its success only stores a result for
                                // the caller.
                                myDelMyleaveMgs(mStrCommentId);
                            }

                            @Override
                            protected void onClickSelectTwo() {
                            }
                        }.show();
                        myPopTwoSelect.mBtnSelectOne.setBackgroundResource(R.drawable.btn_enter);
                        myPopTwoSelect.mBtnSelectTwo.setVisibility(View.GONE);
                    }
                } else {
                    // The reply target is kept in fields because the request is built later, when
                    // the user presses send.
                    mCommentUserId = mStrUserId;
                    mCommentName = mStrUserName;
                    mCommentId = mStrCommentId;
                    isCommentOrReplay = false;
                    MyKeyboardUtil.toggleKeyboard(mActivity);
                    mLLBottomLayout.setVisibility(View.GONE);
                    // The hint names the user being replied to.
                    myIncludeInput.mInputEdit.setHint("回复" + mStrUserName + ":");
                    mInputView.setVisibility(View.VISIBLE);
                    myIncludeInput.mIntFaceSelect = 0;
                    myIncludeInput.mInputEdit.requestFocus();
                    myIncludeInput.mFaceButton.setBackgroundResource(R.drawable.android_look_unsel);
                    myIncludeInput.mRLMoreLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void myAddListData(int pages) {
                MyLog.d(TG,"myAddListData() : mNetLastPage = " + mNetLastPage +
                        " mNetLoadPage = " + mNetLoadPage + " , pages = " + pages + " mViewPage " + mViewPage);
                MyLog.d(TG, " size is " + mCommentList.size());

                // mViewPage changes before the request, so a repeat arriving while page 3 is still
                // loading is already filtered out.
                if (mViewPage != pages) {
                    mViewPage = pages;
                    myGetThingComment(mNetLastPage + 1, false);
                }
            }
        };
        mListView.setAdapter(myLeaveMessageDetailsAdapter);

        // Loads the page before mNetFirstPage when scrolling stops near the top, unless a
        // pull-to-refresh is running.
        mListView.setOnScrollListener(new PullToRefreshListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // firstItem counts header rows too, so this fires when the list stops with fewer
                // than eight positions above the view. Example: with pages 3 and 4 loaded and the
                // list stopped at position 5, page 2 is requested.
                if (firstItem < 8 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (mListView.isPullToRefreshStatus()) {
                        MyLog.d(TG, "正在下拉刷新中。。。");
                    } else {
                        MyLog.d(TG, "下划加载上一页：mNetLoadPage = " + mNetLoadPage + " mNetFirstPage = " + mNetFirstPage);
                        // Page 1 is the first page, so nothing more is loaded once the window
                        // starts there.
                        if (mNetFirstPage > 1) {
                            isUpLoad = true;
                            // isUpLoad is set before the request, so when the page is merged
                            // myHandler applies the one-page offset.
                            myGetThingComment(mNetFirstPage - 1, false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });

        // When opened with isLeaveMsg true, the screen starts with the keyboard toggled and the
        // input panel shown in new-comment mode.
        if (mIsLeaveMsg){
            MyKeyboardUtil.toggleKeyboard(mActivity);
            mLLBottomLayout.setVisibility(View.GONE);
            mInputView.setVisibility(View.VISIBLE);
            myIncludeInput.mIntFaceSelect = 0;
            myIncludeInput.mInputEdit.requestFocus();
            myIncludeInput.mFaceButton.setBackgroundResource(R.drawable.android_look_unsel);
            myIncludeInput.mRLMoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void myInitData() {

        // The lists and the details map are created before any view or request, so the callbacks
        // find them even before the first response.
        mPeopleList = new ArrayList<Map<String, Object>>();
        mCommentList = new ArrayList<Map<String, Object>>();
        mDataMap = new HashMap<String, Object>();

        Intent intent = getIntent();
        // Each extra is read only when present, so an absent one keeps its field's default: no
        // input panel, address shown, empty post id, position -1 and no comment to locate.
        if (intent.hasExtra("isLeaveMsg")) {
            mIsLeaveMsg = intent.getBooleanExtra("isLeaveMsg", false);
        }
        if (intent.hasExtra("isShowLocation")) {
            mIsLocationShow = intent.getBooleanExtra("isShowLocation", true);
        }
        if (intent.hasExtra("thingId")) {
            mStrThingId = intent.getStringExtra("thingId");
        }
        if (intent.hasExtra("position")) {
            mPosition = intent.getIntExtra("position", -1);
        }
        if (intent.hasExtra("thingCommentId")){
            mStrThingCommentId = intent.getStringExtra("thingCommentId");
        }
        MyLog.d(this, "mStrThingId = " + mStrThingId + ", mStrThingCommentId = " + mStrThingCommentId);

        // Loads the latest stored user; its id, name, picture, birthday, sex and block flag are
        // read throughout the screen.
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();

        mySpanForLink = new MySpanForLink(mContext);

        mNanDrawable = mActivity.getResources().getDrawable(R.drawable.tab_nan_ic);
        mNanDrawable.setBounds(0, 0, mNanDrawable.getMinimumWidth(),
                mNanDrawable.getMinimumHeight());
        mNvDrawable = mActivity.getResources().getDrawable(R.drawable.tab_nv_ic);
        mNvDrawable.setBounds(0, 0, mNvDrawable.getMinimumWidth(),
                mNvDrawable.getMinimumHeight());

        mUnPraiseDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_zanbtn);
        mUnPraiseDrawable.setBounds(0, 0, mUnPraiseDrawable.getMinimumWidth(),
                mUnPraiseDrawable.getMinimumHeight());
        mPraiseDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_zanbtn_sel);
        mPraiseDrawable.setBounds(0, 0, mPraiseDrawable.getMinimumWidth(),
                mPraiseDrawable.getMinimumHeight());
        mLeaveMsgDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_pinlunbtn);
        mLeaveMsgDrawable.setBounds(0, 0, mLeaveMsgDrawable.getMinimumWidth(),
                mLeaveMsgDrawable.getMinimumHeight());

        mPingLunDrawable = mActivity.getResources().getDrawable(R.drawable.comment_b_ic);
        mPingLunDrawable.setBounds(0, 0, mPingLunDrawable.getMinimumWidth(),
                mPingLunDrawable.getMinimumHeight());
        mZanDrawable = mActivity.getResources().getDrawable(R.drawable.praise_b_sel);
        mZanDrawable.setBounds(0, 0, mZanDrawable.getMinimumWidth(),
                mZanDrawable.getMinimumHeight());
        mWeiZanDrawable = mActivity.getResources().getDrawable(R.drawable.praise_b_unsel);
        mWeiZanDrawable.setBounds(0, 0, mWeiZanDrawable.getMinimumWidth(),
                mWeiZanDrawable.getMinimumHeight());
    }

    @Override
    protected void myGetData() {
        // The three requests run independently and may answer in any order. Only the comment
        // request is flagged as the first load, which allows positioning on mStrThingCommentId.
        myGetThingDetails();
        myGetThingAttention();

        myGetThingComment(1, true);
    }

    /**
     * Uses attentionCnt from mDataMap when present and non-empty, and copies it into
     * mIntPraiseCount; otherwise it shows mIntPraiseCount as it is. setBaoMingListData writes the
     * new count into attentionCnt first, so both paths show the same number.
     */
    private void setDianZanCount() {
        if (mDataMap.containsKey("attentionCnt")
                && !MyString.isEmptyStr(mDataMap.get(
                "attentionCnt").toString())) {
            mIntPraiseCount = Integer
                    .parseInt(mDataMap.get("attentionCnt").toString());
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvPraiseCount.setText("  " + mIntPraiseCount);
        } else {
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvPraiseCount.setText("  " + mIntPraiseCount);
        }
    }

    @Override
    protected void mySetData() {
        // Returns until the details map is non-empty and both the details and the praiser
        // responses have arrived. Each of those responses calls this method, and the later call
        // does the drawing.
        if (mDataMap == null || mDataMap.size() == 0
                || !isInfoOk || !isPeopleOk) {
            return;
        }

        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvContent.setVisibility(View.VISIBLE);

        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvLeaveMsgCount.setCompoundDrawables(mLeaveMsgDrawable, null, null, null);
        mTvComment.setCompoundDrawables(mPingLunDrawable,null,null,null);
        // 地址
        if (mIsLocationShow && mDataMap.containsKey("location")
                && !MyString.isEmptyStr(mDataMap.get("location")
                .toString())) {
            // A location that holds both the province and the city characters is shown as it is;
            // otherwise a known city goes in front with a middle dot. Example: city Y and location
            // Z give Y·Z.
            String mLocation = mDataMap.get("location").toString();
            if (mLocation.contains("省") && mLocation.contains("市")) {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAddress.setText(mLocation);
            } else if (mDataMap.containsKey("city") && !MyString.isEmptyStr(mDataMap.get("city").toString())) {
                String mCity = mDataMap.get("city").toString();
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAddress.setText(mCity + "·" + mLocation);
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAddress.setText(mLocation);
            }
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAddress.setVisibility(View.VISIBLE);
            // The address gets one colour when usable coordinates exist, which is when a tap on it
            // opens a page, and another colour when they do not.
            if (mDataMap.containsKey("latitude")
                    && !MyString.isEmptyStr(mDataMap.get("latitude")
                    .toString())
                    && !"-180".equals(mDataMap.get("latitude").toString())
                    && mDataMap.containsKey("longitude")
                    && !MyString.isEmptyStr(mDataMap.get("longitude")
                    .toString())
                    && !"-180".equals(mDataMap.get("longitude").toString())) {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAddress.setTextColor(0xFF69B2E4);
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAddress.setTextColor(0xFF969696);
            }
        } else {
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAddress.setText("");
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAddress.setVisibility(View.GONE);
        }
        // 点赞数量
        setDianZanCount();

        // 评论数量
        if (mDataMap.containsKey("commentCnt")
                && !MyString.isEmptyStr(mDataMap.get("commentCnt")
                .toString())) {
            // The comment count comes from commentCnt here; each later comment page load replaces
            // it with the server total.
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvLeaveMsgCount.setText("  " + mDataMap.get("commentCnt").toString());
        } else {
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvLeaveMsgCount.setText("0");
        }

        // 时间
        if (mDataMap.containsKey("createdAt")
                && !MyString.isEmptyStr(mDataMap.get("createdAt")
                .toString())) {
            // createdAt is parsed with the same pattern that format writes, and the text is left
            // as it was when the field is missing.
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvTime.setText(MyAppTime.getSiteChatTime(mDataMap.get("createdAt").toString(), "yyyy-MM-dd HH:mm:ss"));
        }

        // isAttention 0 means not praised; any other number means praised. The divider line shows
        // only when no praisers are listed.
        if (mDataMap.containsKey("isAttention")
                && !MyString.isEmptyStr(mDataMap.get(
                "isAttention").toString())) {
            if (Integer.parseInt(mDataMap.get("isAttention")
                    .toString()) == 0) {
                mIsPraise = false;
                mTvPraise.setCompoundDrawables(mWeiZanDrawable, null, null, null);
                if (mPeopleList.isEmpty()) {
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLineView.setVisibility(View.VISIBLE);
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mUnPraiseDrawable, null, null, null);
                } else {
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLineView.setVisibility(View.GONE);
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mUnPraiseDrawable, null, null, null);
                }
            } else {
                // Praised: both praise icons switch to their selected forms, and the divider line
                // keeps its current visibility.
                mIsPraise = true;
                mTvPraise.setCompoundDrawables(mZanDrawable, null, null, null);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mPraiseDrawable, null, null, null);
            }
        } else {
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mUnPraiseDrawable, null, null, null);
        }


        // A post tied to an activity shows the activity card with its picture, name and end time,
        // fixed text in place of the body, and the normal post layout hidden.
        if (mDataMap.containsKey("activityId")
                && !MyString.isEmptyStr(mDataMap.get("activityId")
                .toString())) {
            if (mDataMap.containsKey("activityPic") && !MyString.isEmptyStr(mDataMap.get("activityPic").toString())) {
                MyImageDownLoader.displayImage(mDataMap.get("activityPic").toString(), myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvActivityIcon, 1, false, "");
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvActivityIcon.setVisibility(View.VISIBLE);
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvActivityIcon.setImageResource(R.drawable.pics_loading);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvActivityIcon.setVisibility(View.GONE);
            }
            if (mDataMap.containsKey("activityName")
                    && !MyString.isEmptyStr(mDataMap.get(
                    "activityName").toString())) {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvActivityName.setText(mDataMap
                        .get("activityName").toString());
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvActivityName
                        .setText("");
            }
            if (mDataMap.containsKey("activityEndTimeInfo")
                    && !MyString.isEmptyStr(mDataMap.get(
                    "activityEndTimeInfo").toString())) {
                String time = mDataMap.get("activityEndTimeInfo")
                        .toString();
                // The end time is reformatted when it matches the date pattern and shown as it is
                // otherwise.
                if (MyAppTime.IsDateFormat(time, "yyyy-MM-dd HH:mm:ss")) {
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvActivityTime
                            .setText("时间：" + MyAppTime.getThingTime(time, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvActivityTime
                            .setText("时间：" + time);
                }

            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvActivityTime
                        .setText("");
            }
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvContent
                    .setText("发起了一个活动");
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mRLActivityLayout
                    .setVisibility(View.VISIBLE);
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLNewThingsLayout
                    .setVisibility(View.GONE);
        } else {
            // Post text: emoji codes become image spans first, then links are made clickable on
            // the result.
            if (!isEmptyStr(mDataMap,"signInfo")) {
                String signInfo = mDataMap.get("signInfo").toString();
                SpannableString spannableString = FaceConversionUtil.getInstace().
                        getExpressionString(mContext, signInfo);
                mySpanForLink.setSpanForView(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvContent, spannableString);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvContent.setVisibility(View.VISIBLE);
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvContent.setText("");
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvContent.setVisibility(View.GONE);
            }

            // Image layout: without a first picture all image views are hidden; a first picture
            // without a second is a single photo; two or more pictures use the grid.
            if (isEmptyStr(mDataMap,"signPic")) {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPhoto.setVisibility(View.GONE);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic1.setVisibility(View.GONE);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic2.setVisibility(View.GONE);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic3.setVisibility(View.GONE);
            } else if (isEmptyStr(mDataMap,"signPic2")){//单张图片
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic1.setVisibility(View.GONE);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic2.setVisibility(View.GONE);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic3.setVisibility(View.GONE);

                // With a video, the single photo view stays hidden, because signPic is shown below
                // as the video cover.
                if (isEmptyStr(mDataMap,"signVideo")) {
                    showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPhoto, mDataMap.get("signPic").toString());
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPhoto.setVisibility(View.VISIBLE);
                } else {
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPhoto.setVisibility(View.GONE);
                }
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPhoto.setVisibility(View.GONE);
                //多图宫格
                if (!isEmptyStr(mDataMap,"signPic4") && isEmptyStr(mDataMap,"signPic5")) {
                    // signPic4 filled and signPic5 empty give a 2 by 2 grid: images 1 and 2 go
                    // into slots 1 and 2 of the first row, and images 3 and 4 into slots 4 and 5
                    // of the second, leaving slots 3 and 6 as they were. The tap handlers map
                    // slots 4 and 5 back to indexes 2 and 3.
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic1.setVisibility(View.VISIBLE);
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);

                    showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic1,  mDataMap.get("signPic").toString());
                    showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic2,  mDataMap.get("signPic2").toString());

                    showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic4,  mDataMap.get("signPic3").toString());
                    showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic5,  mDataMap.get("signPic4").toString());
                } else {
                    // Otherwise the grid is three wide. The first row always shows, and each later
                    // row becomes visible once any of its slots has an image. Example: five images
                    // fill slots 1 to 5 and show rows one and two, with row three hidden.
                    showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic1,  mDataMap.get("signPic").toString());
                    showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic2,  mDataMap.get("signPic2").toString());
                    if (mDataMap.containsKey("signPic3") && !MyString.isEmptyStr(mDataMap.get("signPic3").toString())) {
                        showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic3, mDataMap.get("signPic3").toString());
                    }
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic1.setVisibility(View.VISIBLE);
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic2.setVisibility(View.GONE);
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic3.setVisibility(View.GONE);
                    if (mDataMap.containsKey("signPic4") && !MyString.isEmptyStr(mDataMap.get("signPic4").toString())) {
                        showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic4, mDataMap.get("signPic4").toString());
                        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);
                    }
                    if (mDataMap.containsKey("signPic5") && !MyString.isEmptyStr(mDataMap.get("signPic5").toString())) {
                        showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic5, mDataMap.get("signPic5").toString());
                        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);
                    }
                    if (mDataMap.containsKey("signPic6") && !MyString.isEmptyStr(mDataMap.get("signPic6").toString())) {
                        showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic6, mDataMap.get("signPic6").toString());
                        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);
                    }
                    if (mDataMap.containsKey("signPic7") && !MyString.isEmptyStr(mDataMap.get("signPic7").toString())) {
                        showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic7, mDataMap.get("signPic7").toString());
                        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic3.setVisibility(View.VISIBLE);
                    }
                    if (mDataMap.containsKey("signPic8") && !MyString.isEmptyStr(mDataMap.get("signPic8").toString())) {
                        showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic8, mDataMap.get("signPic8").toString());
                        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic3.setVisibility(View.VISIBLE);
                    }
                    if (mDataMap.containsKey("signPic9") && !MyString.isEmptyStr(mDataMap.get("signPic9").toString())) {
                        showImageViewServer(myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvPic9, mDataMap.get("signPic9").toString());
                        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLPic3.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A video shows its cover, taken from signPic, together with the play icon, while the
            // progress bar is hidden.
            if (mDataMap.containsKey("signVideo")
                    && !MyString.isEmptyStr(mDataMap.get("signVideo")
                    .toString())) {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mRLVideo.setVisibility(View.VISIBLE);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvVideoIcon.setVisibility(View.VISIBLE);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mProgressBar.setVisibility(View.GONE);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvVideoPic.setVisibility(View.VISIBLE);
                MyImageDownLoader.displayImage(mDataMap.get("signPic").toString(), myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvVideoPic, 0, false, "");
            }
            if (mDataMap.containsKey("signVoice")
                    && !MyString.isEmptyStr(mDataMap.get("signVoice")
                    .toString())) {
                // The duration gets a trailing double quote mark; when signVoiceDuration is
                // missing the text is left as it was.
                if (mDataMap.containsKey("signVoiceDuration")) {
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvVoiceTime
                            .setText(mDataMap.get("signVoiceDuration")
                                    .toString() + "\"");
                }
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mRLVoiceLayout
                        .setVisibility(View.VISIBLE);
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mRLVoiceLayout
                        .setVisibility(View.GONE);
            }
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mRLActivityLayout
                    .setVisibility(View.GONE);
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLLNewThingsLayout
                    .setVisibility(View.VISIBLE);
        }

        // A post with a userId gets the person header with name, avatar, age and sex; one without
        // gets the shop header with name, picture and type icons.
        if (mDataMap.containsKey("userId")
                && !MyString.isEmptyStr(mDataMap.get("userId")
                .toString())) {
            if (mDataMap.containsKey("userName")
                    && !MyString.isEmptyStr(mDataMap.get("userName")
                    .toString())) {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvName
                        .setText(mDataMap.get("userName").toString());
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvName
                        .setText("");
            }
            // sex defaults to 0 when it is missing, and 0 selects the the_women_head placeholder
            // below and mNvDrawable on the age row.
            int sex = 0;
            if (mDataMap.containsKey("sex")
                    && !MyString.isEmptyStr(mDataMap.get("sex")
                    .toString())) {
                sex = Integer.parseInt(mDataMap.get("sex")
                        .toString());
            }

            // A block flag of 1 replaces the avatar with the user_illegal image, whatever userPic
            // holds.
            if (mDataMap.containsKey("isBlock") && MyMapOrJson.getInt(mDataMap, "isBlock") == 1) {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvheadIcon.setImageResource(R.drawable.user_illegal);
            } else if (mDataMap.containsKey("userPic")
                    && !MyString.isEmptyStr(mDataMap.get("userPic")
                    .toString())) {
                // The sex value goes to displayImage as a string, together with the avatar URL.
                MyImageDownLoader.displayImage(
                        mDataMap.get("userPic").toString(),
                        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvheadIcon,
                        1, true, sex
                                + "");
            } else {
                if (sex == 0) {
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvheadIcon
                            .setImageResource(R.drawable.the_women_head);
                } else {
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvheadIcon
                            .setImageResource(R.drawable.the_man_head);
                }
            }

            // The age comes from MyTimes.getAge on the birthday; without a birthday it shows 0.
            if (mDataMap.containsKey("birthday")
                    && !MyString.isEmptyStr(mDataMap.get("birthday")
                    .toString())) {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAge
                        .setText(" "
                                + MyTimes.getAge(
                                mDataMap.get("birthday").toString(),
                                "yyyy-MM-dd HH:mm:ss"));
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAge
                        .setText(" 0");
            }

            if (mDataMap.containsKey("sex")
                    && !MyString.isEmptyStr(mDataMap.get("sex")
                    .toString())) {
                if (Integer.parseInt(mDataMap.get("sex")
                        .toString()) == 0) {
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAge
                            .setCompoundDrawables(mNvDrawable, null, null,
                                    null);
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAge
                            .setTextColor(0xFFF69999);
                } else {
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAge
                            .setCompoundDrawables(mNanDrawable, null, null,
                                    null);
                    myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAge
                            .setTextColor(0xFF69B2E4);
                }
            }
            // For a person the age row is shown, and the shop icon row is made invisible, so it
            // keeps its space.
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAge
                    .setVisibility(View.VISIBLE);
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mShopIconLayout
                    .setVisibility(View.INVISIBLE);
        } else {
            if (mDataMap.containsKey("shopName")
                    && !MyString.isEmptyStr(mDataMap.get("shopName")
                    .toString())) {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvName
                        .setText(mDataMap.get("shopName").toString());
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvName
                        .setText("");
            }

            if (mDataMap.containsKey("shopPic")
                    && !MyString.isEmptyStr(mDataMap.get("shopPic")
                    .toString())) {
                MyImageDownLoader.displayImage(
                        mDataMap.get("shopPic").toString(),
                        myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvheadIcon,
                        1, false, "");
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mIvheadIcon
                        .setImageResource(R.drawable.pics_loading);
            }

            // The shop icons are removed first, so a redraw after a refresh does not stack
            // duplicates.
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mShopIconLayout
                    .removeAllViews();
            if (mDataMap.containsKey("type")
                    && !MyString.isEmptyStr(mDataMap.get("type")
                    .toString())) {
                ImageView imageView = new ImageView(mContext);
                // Types 1, 2, 3 and 5 each get their own icon; any other type still adds an
                // ImageView, with no background.
                switch (Integer.parseInt(mDataMap.get("type")
                        .toString())) {
                    case 1:
                        imageView
                                .setBackgroundResource(R.drawable.android_tab_drink);
                        break;
                    case 2:
                        imageView
                                .setBackgroundResource(R.drawable.android_tab_ktv);
                        break;
                    case 3:
                        imageView
                                .setBackgroundResource(R.drawable.android_tab_nightclub);
                        break;
                    case 5:
                        imageView
                                .setBackgroundResource(R.drawable.android_tab_coffee);
                        break;
                    default:
                        break;
                }
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mShopIconLayout
                        .addView(imageView);
            }

            // An award icon is added when shopWinningId is set and is not -1, and a certification
            // icon when isCertification is 1.
            if (mDataMap.containsKey("shopWinningId")
                    && !MyString.isEmptyStr(mDataMap.get("shopWinningId")
                    .toString())
                    && Integer.parseInt(mDataMap.get("shopWinningId")
                    .toString()) != -1) {
                ImageView imageView = new ImageView(mContext);
                imageView
                        .setBackgroundResource(R.drawable.android_tab_award);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mShopIconLayout
                        .addView(imageView);
            }

            if (mDataMap.containsKey("isCertification")
                    && !MyString.isEmptyStr(mDataMap.get("isCertification")
                    .toString())
                    && Integer.parseInt(mDataMap.get("isCertification")
                    .toString()) == 1) {
                ImageView imageView = new ImageView(mContext);
                imageView.setBackgroundResource(R.drawable.android_tab_vip);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mShopIconLayout
                        .addView(imageView);
            }

            // For a shop the age row is made invisible, so it keeps its space, and the icon row is
            // shown.
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvAge
                    .setVisibility(View.INVISIBLE);
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mShopIconLayout
                    .setVisibility(View.VISIBLE);
        }
    }

    // 在本地评论列表末尾追加刚发表的评论
    private void myShowComment(String id, String info,String toUserId) {
        MyKeyboardUtil.hideKeyboard(mActivity);

        MyLog.d(TG, "评论.id = " + id + " " + toUserId + " " + mNetLastPage + " " + mIntCommentPage);

        // A local entry is appended only when the last page is loaded and has room. Example: 45
        // comments make 3 pages and 45 % 20 is 5, so with page 3 loaded the entry is added; with
        // 40 comments the last page is full and nothing is added.
        if (mNetLastPage == mIntCommentPage && (mIntCommentCount % 20 !=0 || mIntCommentCount == 0)) {
            // The entry copies the signed-in user's profile and the current local time, with the
            // same keys that the server comments use.
            Map<String, Object> tempMap = new HashMap<String, Object>();
            tempMap.put("id", id);
            tempMap.put("birthday", myUserDbInfo.mStrBirthday);
            tempMap.put("comment", info);
            tempMap.put("createdAt", format.format(new Date(System.currentTimeMillis())));
            tempMap.put("sex", myUserDbInfo.mIntSex);
            tempMap.put("toUserId", toUserId);
            if (!MyString.isEmptyStr(mCommentName)) {
                tempMap.put("toUserName", mCommentName);
            }
            tempMap.put("userId", myUserDbInfo.mStrUserId);
            tempMap.put("userName", myUserDbInfo.mStrName);
            tempMap.put("userPic", myUserDbInfo.mStrPic);

            mCommentList.add(tempMap);
            myLeaveMessageDetailsAdapter.mySetList(mCommentList);
            mIntCommentCount++;
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvLeaveMsgCount.setText("  " + mIntCommentCount);
        }
    }

    /**
     * An empty URL leaves the view's visibility unchanged, so a slot that is already hidden stays
     * hidden.
     */
    private void showImageViewServer(ImageView v, String str) {
        if (!MyString.isEmptyStr(str)) {
            v.setVisibility(View.VISIBLE);
            MyImageDownLoader.displayImage(str,v,1, false, "");
        }
    }

    /**
     * true when the key is missing or MyString.isEmptyStr treats its value's text as empty. A key
     * that exists has to map to a non-null value, since toString is called on it.
     */
    public boolean isEmptyStr(Map<String,Object> map,String key){
        boolean isEmptyStr = true;
        if (map.containsKey(key) && !MyString.isEmptyStr(map.get(key).toString())){
            isEmptyStr = false;
        }
        return isEmptyStr;
    }
    
    /**
     * 获取新鲜事信息详情
     */
    private void myGetThingDetails() {
        // Fetches the post by id with apiVersion 2. On code 0 the old map is cleared and replaced
        // by the data object; isInfoOk is set even without data, and mySetData then returns
        // because the map is empty. Any other code, or a parse error, changes nothing.
        new GetThingDetailsAtGet(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mStrThingId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("apiVersion", 2);
                return params;
            }

            @Override
            public void myResult(String result) {
                // The refresh indicator is closed on every response that reaches here, success or
                // not, because a pull also starts this request.
                mListView.onRefreshComplete();
                if (!MyString.isEmptyStr(result)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        int code = -1;
                        if (jo.has("code")) {
                            code = jo.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                if (mDataMap != null) {
                                    mDataMap.clear();
                                }
                                if (jo.has("data")) {
                                    mDataMap = MyMapOrJson
                                            .getMap(jo.getJSONObject("data")
                                                    .toString());
                                }
                                isInfoOk = true;
                                mySetData();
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
    
    /**
     * 获取新鲜事点赞列表
     */
    private void myGetThingAttention() {
        // Fetches only the first page of praisers; the more button leads to the full list.
        new GetThingArrentionListAtGet(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mStrThingId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("page", 1);
                return params;
            }

            @Override
            public void myResult(String result) {
                mListView.onRefreshComplete();
                if (!MyString.isEmptyStr(result)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        int code = -1;
                        if (jo.has("code")) {
                            code = jo.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                // The list is cleared before parsing, and isPeopleOk is set only
                                // when the response has data, so a code 0 without data keeps the
                                // header from being drawn.
                                mPeopleList.clear();
                                if (jo.has("data")) {
                                    JSONObject tempJO = jo.getJSONObject("data");
                                    tempJO.has("count");
                                    if (tempJO.has("list")) {
                                        JSONArray mJsonArray = tempJO
                                                .getJSONArray("list");
                                        mPeopleList = MyMapOrJson.addList(
                                                mJsonArray.toString(),
                                                mPeopleList);
                                        myLeaveMessageDetailsHeadViewItem.mySetPeopleIcon(mPeopleList);
                                    }

                                    isPeopleOk = true;
                                    mySetData();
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

    /**
     * 发表对新鲜事的评论
     */
    private void mySendComment(final String info) {
        // Posts a new comment: the text goes under data as a JSON object string, with the sender
        // id and apiVersion 2.
        new SendCommentAtPost(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mStrThingId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("comment", info);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", myUserDbInfo.mStrUserId);
                params.put("apiVersion", 2);
                params.put("data", jo.toString());
                return params;
            }

            @Override
            public void myResult(String result) {
                if (!MyString.isEmptyStr(result)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        int code = -1;
                        if (jo.has("code")) {
                            code = jo.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                MyToast.showToast("评论发表成功");
                                // Marks that the caller should refresh; isUpLoad is cleared so
                                // that a reload does not apply the previous-page offset.
                                isNeedToRefresh = true;

                                isUpLoad = false;
                                MyLog.d(TG,"评论 : mIntCommentCount = " + mIntCommentCount + ", mCommentList.size() = " + mCommentList.size());
                                // After success, the list is reloaded from page 1 only when the
                                // comments fit in one page or there were none. Example: with 12
                                // comments the list reloads and shows the new one; with 35 it does
                                // not reload and only the count grows.
                                if ((mIntCommentCount > 0 && mIntCommentCount <= 20 && mCommentList.size() > 0) || mIntCommentCount == 0) {
                                    MyLog.d(TG,"当评论条数只有一页或是没有评论时 去刷新评论数据");
                                    mViewPage = -1;
                                    mNetFirstPage = mNetLastPage = mNetLoadPage = 1;
                                    mCommentList.clear();
                                    myGetThingComment(1, false);
                                    // Giving the emptied list to the adapter clears the rows until
                                    // page 1 arrives.
                                    myLeaveMessageDetailsAdapter.mySetList(mCommentList);
                                }

                                // The count grows by one now; when a page 1 reload was started,
                                // its response later overwrites this with the server count.
                                mIntCommentCount += 1;
                                break;
                            case 1114:
                                MyToast.showToast("新鲜事已经删除");
                                break;
                            default:
                                MyToast.showToast("评论发表失败："
                                        + code);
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
     * 回复评论
     */
    private void myRePlayComment(final String replayInfo) {
        // Replies to mCommentId, addressed to mCommentUserId; apart from those two parameters the
        // request and its success handling match mySendComment.
        new RePlayCommentAtPost(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mStrThingId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("comment", replayInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", myUserDbInfo.mStrUserId);
                params.put("toUserId", mCommentUserId);
                // Both reply fields come from the last tap on another user's comment, so they
                // describe the comment being answered.
                params.put("thingCommentId", mCommentId);
                params.put("apiVersion", 2);
                params.put("data", jo.toString());
                return params;
            }

            @Override
            public void myResult(String result) {
                if (!MyString.isEmptyStr(result)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        int code = -1;
                        if (jo.has("code")) {
                            code = jo.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                MyToast.showToast("回复评论成功");
                                isNeedToRefresh = true;

                                isUpLoad = false;
                                MyLog.d(TG,"回复 : mIntCommentCount = " + mIntCommentCount + ", mCommentList.size() = " + mCommentList.size());
                                if ((mIntCommentCount > 0 && mIntCommentCount <= 20 && mCommentList.size() > 0) || mIntCommentCount == 0) {
                                    MyLog.d(TG, "当评论条数只有一页或是没有评论时 去刷新评论数据");
                                    mViewPage = -1;
                                    mNetFirstPage = mNetLastPage = mNetLoadPage = 1;
                                    mCommentList.clear();
                                    myGetThingComment(1, false);
                                    myLeaveMessageDetailsAdapter.mySetList(mCommentList);
                                }

                                mIntCommentCount += 1;
                                break;
                            case 1114:
                                MyToast.showToast("新鲜事已经删除");
                                break;
                            default:
                                MyToast.showToast("回复评论失败："
                                        + code);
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
     * Requests one comment page and merges it into mCommentList. isFrist is true only for the
     * first load from myGetData, where the list may be positioned on mStrThingCommentId.
     */
    private void myGetThingComment(int page, final boolean isFrist) {
        MyLog.d(TG,"加载数据：page = " + page);

        // The response callback uses the page this call requested, so the append/prepend decision
        // refers to this request even when several requests overlap.
        final int loadPage = page;
        // mNetLoadPage records the latest request; the merge below compares the captured loadPage,
        // not this field.
        mNetLoadPage = page;
        new GetThingCommentListAtGet(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mStrThingId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("page", page);
                params.put("apiVersion", 2);

                // thingCommentId is sent only while a comment is still waiting to be located.
                if (!MyString.isEmptyStr(mStrThingCommentId)) {
                    params.put("thingCommentId", mStrThingCommentId);
                }

                return params;
            }

            @Override
            public void myResult(String result) {
                mListView.onRefreshComplete();
                if (!MyString.isEmptyStr(result)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        int code = -1;
                        if (jo.has("code")) {
                            code = jo.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                MyLog.d(TG,"数据加载完成：isUpLoad = " + isUpLoad);

                                if (jo.has("data")) {
                                    JSONObject tempJO = jo.getJSONObject("data");
                                    int page = 1;
                                    if (tempJO.has("count")) {
                                        // Page total at 20 per page, rounded up, with at least one
                                        // page. Example: 45 comments give 45 / 20 = 2 plus 1 for
                                        // the remainder, so 3 pages; 40 give exactly 2; 0 give 1.
                                        mIntCommentCount = tempJO.getInt("count");
                                        if (mIntCommentCount == 0) {
                                            mIntCommentPage = 1;
                                        } else {
                                            if (mIntCommentCount % 20 == 0) {
                                                mIntCommentPage = mIntCommentCount / 20;
                                            } else {
                                                mIntCommentPage = mIntCommentCount / 20 + 1;
                                            }
                                        }
                                        MyLog.d(TG,"评论总条数：" + mIntCommentCount + " 总页数：" + mIntCommentPage);
                                    }
                                    // page is the server's page number for this response and can
                                    // differ from the one requested; on the very first load it
                                    // becomes both ends of the window.
                                    if (tempJO.has("page")) {
                                        page = tempJO.getInt("page");    //---当前页数

                                        if (mNetFirstPage == -1) {    //---第一次加载数据，把当前页放值给首页/末页
                                            mNetFirstPage = mNetLastPage = mNetLoadPage = page;
                                        }
                                    }

                                    if (tempJO.has("list")) {
                                        JSONArray mJsonArray = tempJO
                                                .getJSONArray("list");

                                        // Parsed into a fresh list, so a page that is dropped
                                        // below leaves mCommentList untouched.
                                        ArrayList<Map<String, Object>> tempPeople = new ArrayList<Map<String, Object>>();
                                        tempPeople = MyMapOrJson.addList(
                                                mJsonArray.toString(),
                                                tempPeople);

                                        MyLog.d(TG, "mNetLoadPage " + mNetLoadPage + " mNetFirstPage " + mNetFirstPage +
                                                " mNetLastPage " + mNetLastPage);

                                        // An empty list takes the page as it is. Otherwise a page
                                        // after mNetLastPage is appended, a page before
                                        // mNetFirstPage is prepended, and a page inside the window
                                        // is dropped. Example: with window 2 to 3, page 4 is
                                        // appended and the window becomes 2 to 4, page 1 is then
                                        // prepended making it 1 to 4, and another page 3 is
                                        // dropped.
                                        if (mCommentList.isEmpty()) {
                                            mCommentList.addAll(tempPeople);
                                        } else {
                                            if (loadPage > mNetLastPage) {
                                                MyLog.d(TG, "添加到末尾");
                                                // An empty page past the end returns with no view
                                                // update and leaves mNetLastPage as it was.
                                                if (tempPeople.size() == 0) {
                                                    return;
                                                }
                                                mCommentList.addAll(tempPeople);
                                                mNetLastPage = loadPage;
                                            } else if (loadPage < mNetFirstPage) {
                                                MyLog.d(TG, "添加到头");
                                                mCommentList.addAll(0, tempPeople);
                                                mNetFirstPage = loadPage;
                                            } else {
                                                MyLog.d(TG, "数据无用");
                                                return;
                                            }
                                        }
                                        MyLog.d(TG,"isUpLoad = " + isUpLoad + ", mCommentList.size = " + mCommentList.size());

                                        // On the first load while locating a comment, the adapter
                                        // update is left to the positioning code below; every
                                        // other load updates the adapter here.
                                        if (MyString.isEmptyStr(mStrThingCommentId)    //---不是定位消息/定位消息第二次加载
                                                || !isFrist){
                                            myLeaveMessageDetailsAdapter.mySetList(mCommentList);     //---设置适配器数据
                                        }
                                        // After a previous page was prepended, myHandler keeps the
                                        // old rows on screen.
                                        if (isUpLoad) {
                                            myHandler.sendEmptyMessage(reflesh);
                                        }
                                        // The index of the comment with the matching id is stored,
                                        // then mStrThingCommentId is cleared so that later loads
                                        // do not locate again.
                                        if (!MyString.isEmptyStr(mStrThingCommentId) && isFrist) {
                                            //定位该消息第一次加载

                                            for (int i = 0; i < mCommentList.size(); i++) {
                                                // When no id matches, mIntCommentPosition keeps its
                                                // current value, so the list scrolls to that index.
                                                String id = mCommentList.get(i).get("id").toString();
                                                if (id.equals(mStrThingCommentId)) {
                                                    mIntCommentPosition = i;
                                                }
                                            }
                                            mStrThingCommentId = "";

                                            MyLog.d(TG,"指定position刷新：mIntCommentPosition = " + mIntCommentPosition);

                                            // When the server page is past 1 and the target is
                                            // among the first ten entries, the previous page is
                                            // loaded first so that there are rows above it;
                                            // otherwise the list is shown and scrolled to the
                                            // target. Example: a target at index 3 of page 3 loads
                                            // page 2.
                                            if (page > 1 && mIntCommentPosition < 10) {
                                                MyLog.d(TG,"定位消息在第" + page + "页的第" + mIntCommentPosition + "条，去加载上一页数据");
                                                if (mNetFirstPage > 1) {
                                                    isUpLoad = true;
                                                    myGetThingComment(mNetFirstPage - 1, false);
                                                }
                                            } else {
                                                myLeaveMessageDetailsAdapter.mySetList(mCommentList);
                                                myHandler.sendEmptyMessage(reflesh);
                                            }
                                        }
                                        // The header count is refreshed with the server total
                                        // after every merged page.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvLeaveMsgCount.setText("  " + mIntCommentCount);
                                            }
                                        });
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
        }.execute("");
    }

    /**
     * Praises the post, with the user id, the literal attention and the post id as URL parameters.
     */
    private void myPraiseNewThing(final String thingID) {
        new PraiseNewThingAtPost(mActivity, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(myUserDbInfo.mStrUserId);
                list.add("attention");
                list.add(thingID);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", myUserDbInfo.mStrUserId);
                params.put("apiVersion", 2);
                return params;
            }

            @Override
            public void myResult(String result) {
                // The request has ended, so both praise controls are unlocked again.
                isDoublePrise = false;
                mRLPraise.setClickable(true);
                if (!MyString.isEmptyStr(result)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        int code = -1;
                        if (jo.has("code")) {
                            code = jo.getInt("code");
                        }
                        // Codes 0 and 2003 both lead to the praised state and a local praiser
                        // entry; 1114 shows the post-deleted toast; other codes only unlock the
                        // controls.
                        switch (code) {
                            case 0:
                            case 2003:
                                //已经点过赞
                                isNeedToRefresh = true;    //---添加列表数据
                                setBaoMingListData(true);
                                break;
                            case 1114:
                                MyToast.showToast("新鲜事已经删除");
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

    /**
     * Removes the praise, using the same URL parameters as myPraiseNewThing, as a delete request.
     */
    private void myDelPraiseNewThing(final String thingID) {
        new DelPraiseNewThingAtDelete(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(myUserDbInfo.mStrUserId);
                list.add("attention");
                list.add(thingID);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", myUserDbInfo.mStrUserId);
                params.put("apiVersion", 2);
                return params;
            }

            @Override
            public void myResult(String result) {
                // The request has ended, so both praise controls are unlocked again.
                isDoublePrise = false;
                mRLPraise.setClickable(true);
                if (!MyString.isEmptyStr(result)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        int code = -1;
                        if (jo.has("code")) {
                            code = jo.getInt("code");
                        }
                        // Codes 0 and 2004 both lead to the unpraised state and remove the user
                        // from the local praisers.
                        switch (code) {
                            case 0:
                            case 2004:
                                //已经取消赞
                                isNeedToRefresh = true;    //---删除列表数据
                                setBaoMingListData(false);
                                break;
                            case 1114:
                                MyToast.showToast("新鲜事已经删除");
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

    /**
     * Reports the post; only code 0 gives feedback, as a success toast.
     */
    private void myReportThing() {
        new ReportThingAtPost(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mStrThingId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("thingId", mStrThingId);
                params.put("userId", myUserDbInfo.mStrUserId);
                return params;
            }

            @Override
            public void myResult(String result) {
                if (!MyString.isEmptyStr(result)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        int code = -1;
                        if (jo.has("code")) {
                            code = jo.getInt("code");
                        }

                        switch (code) {
                            case 0:
                                MyToast.showToast("举报成功");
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

    /**
     * Deletes the user's own post; on code 0 the caller gets isDel true and the screen closes.
     */
    private void myDelReportThing() {
        new DelReportThingAtDelete(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mStrThingId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", myUserDbInfo.mStrUserId);
                return params;
            }

            @Override
            public void myResult(String result) {
                if (!MyString.isEmptyStr(result)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        int code = -1;
                        if (jo.has("code")) {
                            code = jo.getInt("code");
                        }
                        switch (code) {
                            case 0:

                                MyToast.showToast("新鲜事删除成功");
                                isNeedToRefresh = true;

                                // The result is stored before finish, so the caller receives it
                                // with the screen's closing.
                                mySetResult(true);
                                finish();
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

    /**
     * 删除我的留言
     */
    private void myDelMyleaveMgs(final String id) {
        // Deletes one of the user's comments, with its id as the URL parameter. The popup has
        // already changed the local list and count before this request.
        new DelMyLeaveMgsAtDelete(mContext,false){

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(id);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", myUserDbInfo.mStrUserId);
                params.put("apiVersion", 2);
                return params;
            }

            @Override
            public void myResult(String result) {
                if (!MyString.isEmptyStr(result)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(result);
                        int code = -1;
                        if (jo.has("code")) {
                            code = jo.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                isNeedToRefresh = true;
                                // The result is stored now with isDel false; a later mySetResult
                                // call before closing replaces it.
                                mySetResult(false);
                                break;
                            case 1114:
                                MyToast.showToast("新鲜事已经删除");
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


    //-----------------------------------------------点赞显示情况-------------------------start
    private void setBaoMingListData(boolean isAdd) {
        // isRefresh stays true unless the removed entry sat past index 5; in that case the header
        // icons are not redrawn.
        boolean isRefresh = true;
        if (!isAdd) {
            //删除点赞信息
            for (int i = 0; i < mPeopleList.size(); i++) {
                // Only the first entry with the user's id is removed. The count drops by one and
                // the praised state clears even when no entry matched.
                Map<String, Object> map = mPeopleList.get(i);
                if (map.containsKey("userId") && map.get("userId").toString()
                        .equals(myUserDbInfo.mStrUserId)) {
                    mPeopleList.remove(i);
                    if (i > 5) {
                        isRefresh = false;
                    }
                    break;
                }
            }
            mIsPraise = false;
            mTvPraise.setCompoundDrawables(mWeiZanDrawable,null,null,null);
            mIntPraiseCount--;
            // attentionCnt is updated only when the details held it, so setDianZanCount shows the
            // new count from either source.
            if (mDataMap != null && mDataMap.containsKey("attentionCnt")) {
                mDataMap.put("attentionCnt", mIntPraiseCount);
            }
            setDianZanCount();    //---设置点赞数显示
            if (mPeopleList.isEmpty()){
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLineView.setVisibility(View.VISIBLE);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mUnPraiseDrawable, null, null, null);
            } else {
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLineView.setVisibility(View.GONE);
                myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mUnPraiseDrawable, null, null, null);
            }
        } else {
            // The user goes first among the praisers, with the profile fields that the header and
            // toPersonalDataActivity read.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("birthday", myUserDbInfo.mStrBirthday);
            map.put("isBlock", myUserDbInfo.mIntIsBlock);
            map.put("sex", myUserDbInfo.mIntSex);
            map.put("userId", myUserDbInfo.mStrUserId);
            map.put("userName", myUserDbInfo.mStrName);
            map.put("userPic", myUserDbInfo.mStrPic);
            mPeopleList.add(0, map);
            mIsPraise = true;
            mTvPraise.setCompoundDrawables(mZanDrawable,null,null,null);
            // The count rises by one whether the response was code 0 or 2003.
            mIntPraiseCount++;
            if (mDataMap != null && mDataMap.containsKey("attentionCnt")) {
                mDataMap.put("attentionCnt", mIntPraiseCount);
            }
            setDianZanCount();    //---设置点赞数显示
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mLineView.setVisibility(View.GONE);
            myLeaveMessageDetailsHeadViewItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mPraiseDrawable, null, null, null);
        }
        //----防双击状态恢复
        isDoublePrise = false;
        // The praise controls are unlocked here, and also as soon as any praise response arrives.
        mRLPraise.setClickable(true);

        // Header icons are redrawn from the edited list unless the removal was past index 5.
        if (isRefresh) {
            myLeaveMessageDetailsHeadViewItem.mySetPeopleIcon(mPeopleList);
        }
    }
    //-----------------------------------------------点赞显示情况-------------------------end


    /**
     *
     * -----------------------------------------此处处理滚动到指定位置-----------------------------------------------------
     */
    @SuppressLint("HandlerLeak")
    private MyHandler myHandler = new MyHandler() {

        @Override
        public void handleMessage(Message msg) {
            // A reflesh message posts a runnable, so setSelection runs only after the messages
            // already queued on this handler.
            switch (msg.what) {
                case reflesh:
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (isUpLoad) {
                                isUpLoad = false;
                                MyLog.d(TG, "firstItem + 20 = " + (firstItem + 20));
                                // A prepended page adds 20 rows above the view, so moving the
                                // selection 20 down keeps the same comments in sight. Example:
                                // firstItem 4 becomes selection 24.
                                mListView.setSelection(firstItem + 20);
                            } else {
                                //滚动到指定位置
                                MyLog.d(TG,"mIntCommentPosition = " + mIntCommentPosition);
                                // Without a prepend, the list scrolls to the located comment and
                                // the index is then reset to 0.
                                mListView.setSelection(mIntCommentPosition);
                                mIntCommentPosition = 0;
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
}
