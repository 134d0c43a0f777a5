/*
 * Runs a one-to-one chat screen between the signed-in user and the peer described by the
 * MyChatMsgItem passed in the launching intent. Message history is read from the local MESSAGE
 * table twenty rows at a time, newest first, and put in front of the shared mArraylistMessage list
 * that both ChatAdapter and ChatInput hold. Scrolling to the top and stopping there pulls in the
 * next older page. ChatInput does the sending, and its callbacks plus every ACTION_MESSAGE_RECIVE
 * broadcast reload page one, after which myHandler refreshes the adapter, the stranger bar and the
 * scroll position. onCreate must run myInitData before the other setup steps, because they all
 * read the myChatMsgItem, mStrUserId and icons it fills in, while the picker, camera, map, video
 * and friend-request screens report back through onActivityResult by request code.
 */
package com.xx.yoju.activity.Chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.xx.yoju.MyHttpAT.GetUserInfoAtGet;
import com.xx.yoju.MyHttpAT.UserAddBlackAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.ChatInput.ChatInput;
import com.xx.yoju.activity.ConfirmPhoto.ConfirmPhotoActivity;
import com.xx.yoju.activity.FriendApply.FriendApplyActivity;
import com.xx.yoju.activity.SelectPhoto.SelectPhotoActivity;
import com.xx.yoju.activity.Video.NewMediaRecorderUtils;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.include.ItemMyBaseIncludeChatTitle;
import com.xx.yoju.utils.Chat.ChatMessageAnalysis;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyFirendUserDbInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DES.DES;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.NetWork.MyNetWork;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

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
 * 聊天主界面
 */
public class ChatActivity extends MyBaseActivity {

    /**前个页面传来的参数*/
    public final static String INTENT_KEY_MESSAGE_INFO = "INTENT_KEY_MESSAGE_INFO";//消息中心点击item

    /**
     * Request code for FriendApplyActivity; onActivityResult matches the same value written as the
     * literal 65522, so the two must stay equal.
     */
    private final int INTENT_KEY_ADD_FRIEND_REQUEST_CODE = 65522;//陌生人点击添加好友

    /**更改adapter用*/
    private final int ADAPTER_NOTIFY = 1;

    /**聊天list*/
    private ListView mListView = null;//聊天list
    /**刷新内容条*/
    private ProgressBar mProgressBar = null;//刷新内容条
    /**陌生人提示框*/
    private LinearLayout mStrangeLayout = null;//陌生人提示框
    /**屏蔽功能*/
    private LinearLayout mLLShielding = null;//屏蔽功能
    /**添加好友功能*/
    private LinearLayout mLLAddFriend = null;//添加好友功能

    /**适配器*/
    private ChatAdapter chatAdapter = null;
    /**聊天对象*/
    private MyChatMsgItem myChatMsgItem = null;
    /**消息记录list*/
    private ArrayList<MyChatMsgItem> mArraylistMessage = new ArrayList<>();

    /**底部布局*/
    private View mBottomView = null;
    /**语音布局*/
    private View mVoiceInputView = null;
    /**聊天输入框*/
    private ChatInput chatInput = null;

    /**自身数据*/
    private MyUserDbInfo myUserDbInfo = null;

    /**userId*/
    private String mStrUserId = "";//自己的用户Id

    /**头像*/
    private String mStrUserIcon = "";//消息记录中最近读到的头像
    /**
     * Own avatar, taken from the newest stored user record in myInitData, and again in onResume
     * when the user id was empty; passed to the adapter through setPic.
     */
    private String mStrSelfIcon = "";//自己的头像
    /**
     * Peer avatar: first the icon carried by the intent item, then replaced by the friend table's
     * picture in getFriendDeviceId, which for a friend runs before myFormatView hands it to the
     * adapter.
     */
    private String mStrOtherIcon = "";//别人的头像

    /**好友设备Id*/
    private String mStrDeviceId = "";//好友设备Id
    /**刷新*/
    private boolean reflesh = true;//刷新
    /**是否被拉黑*/
    private boolean isBlock = false;//   是否被拉黑

    /**是否为好友*/
    private boolean isFriend = false;//是否为好友

    /**视频文件*/
    private String mVideoFile = "";//视频文件

    /**广播接收器*/
    private MsgAllBroadcastListener msgAllBroadcastListener = null;//广播接收器

    /**音频管理*/
    private AudioManager audioManager = null;
    /**感应器对象*/
    private Sensor mSensor = null;
    /**感应器管理对象*/
    private SensorManager mSensorManager = null;

    /**每页刷新几条数据(翻页)*/
    private final int mIntPageCount = 20;
    /**当前加载到第几页*/
    private int mIntLastPage = 1;
    /**所显示的第一个条目的索引*/
    int firstItem = -1;

    /**时间转换*/
    private SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**日志标记*/
    private String TAG = "ChatActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setup calls keep a fixed order: myInitData fills the peer item and user id that the
        // rest read. getFriendInfo runs before myFormatView so that, for a friend, mStrDeviceId
        // and the peer icon are already read from the database when they are passed to ChatInput
        // and the adapter. Click listeners are attached last, once the views exist.
        setContentView(R.layout.activity_chat);

        //数据初始化
        myInitData();

        //findView
        myFindView();

        //获取好友信息
        getFriendInfo();

        //view初始化
        myFormatView();

        //注册广播
        myRegisterReceiver();

        //点击事件
        myOnClivk();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //标记聊天页在前台
        MyChatMsgItem.isChatActivity = true;

        // MyChatMsgItem.isChatActivity, set just above, is a static flag that is true only between
        // this screen's onResume and onPause. If the user id is still empty, the newest user
        // record is reloaded, its id is copied to MyAppLication.mStrUserID, and the adapter gets
        // the new self icon.
        if(MyString.isEmptyStr(mStrUserId)) {
            myUserDbInfo = new MyUserDbInfo(mContext);
            myUserDbInfo.myGetUserInfoLast();
            mStrUserId = myUserDbInfo.mStrUserId;
            mStrSelfIcon = myUserDbInfo.mStrPic;
            MyAppLication.mStrUserID = mStrUserId;
            myUserDbInfo.myHuiShou();

            if (chatAdapter != null) {
                chatAdapter.setPic(mStrSelfIcon, mStrOtherIcon);
            }
        }

        // reflesh is false only right after onActivityResult saw request code 244, which Android
        // delivers before onResume; that resume then skips the page-one reload and keeps the
        // current list and scroll position.
        if(reflesh) {
            //刷新
            myGetData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleared here so the static flag is false whenever this screen is not in front.
        MyChatMsgItem.isChatActivity = false;

        //语音播放 - 释放播放器
        MyVoiceUtil.killMediaPlayer();

        // Re-arms the reload for the next onResume; see the request 244 check at the end of
        // onActivityResult.
        reflesh = true;

        // Collapses ChatInput's extra panel and puts the face and plus buttons back to their
        // unselected images, so the screen comes back with the panel closed.
        if (chatInput != null && chatInput.mMoreLayout.isShown()) {
            chatInput.mMoreLayout.setVisibility(View.GONE);
            chatInput.mBtnFace.setBackgroundResource(R.drawable.android_look_unsel);
            chatInput.mBtnPlus.setBackgroundResource(R.drawable.android_add_unsel);
        }
    }

    @Override
    protected void onDestroy() {
        //语音播放 - 释放播放器
        MyVoiceUtil.killMediaPlayer();

        // Unregisters the broadcast receiver and the proximity listener before super.onDestroy;
        // both fields are nulled, so a repeat call does nothing.
        myUnRegisterReceiver();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final  String TAG = "Chat-onActivityResult";

        // Only successful results reach the switch; the request 244 check after it runs for every
        // result code.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Gallery pick: the returned content Uri is resolved to a file path through the
                // MediaStore DATA column. The path then goes to ConfirmPhotoActivity with request
                // 245, and that result sends the image.
                case 241://本地相册获取
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    MyLog.d(TAG, "图片 : uri.getAuthority() = " + uri.getAuthority());
                    ContentResolver cr = getContentResolver();
                    Cursor mCursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    // A null cursor, an empty cursor or a missing DATA column all end in the same
                    // not-found toast; the cursor is closed on every path after it was opened.
                    if (mCursor == null) {
                        MyToast.showToast(mContext, "图片没找到");
                        return;
                    }
                    int index = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (!mCursor.moveToFirst() || index < 0) {
                        mCursor.close();
                        MyToast.showToast(mContext, "图片没找到");
                        return;
                    }
                    String path = mCursor.getString(index);
                    mCursor.close();
                    MyLog.d(TAG, "选择的图片路径：" + path);

                    Intent intentPhoto = new Intent(mContext, ConfirmPhotoActivity.class);
                    intentPhoto.putExtra("path", path);
                    intentPhoto.putExtra("type", 2);
                    startActivityForResult(intentPhoto, 245);
                    break;
                case 242://照相
                    // Camera: the photo path is read from the static ChatInput.mPhotoFile, not
                    // from the result intent, so data is not read here; the photo then takes the
                    // same confirm step as a gallery pick.
                    MyLog.d(TAG, "拍照 : ChatInput.mPhotoFile.getAbsolutePath() = " + ChatInput.mPhotoFile.getAbsolutePath());

                    Intent intentCameraPhoto = new Intent(mContext, ConfirmPhotoActivity.class);
                    intentCameraPhoto.putExtra("path", ChatInput.mPhotoFile.getAbsolutePath());
                    intentCameraPhoto.putExtra("type", 2);
                    startActivityForResult(intentCameraPhoto, 245);
                    break;
                case 243://地图获取位置
                    if(data == null) {
                        return;
                    }

                    // With no connection the location result is dropped after a toast and nothing
                    // is sent.
                    if (!MyNetWork.isNetworkAvailable(mContext)) {
                        MyToast.showToast(mContext, "网络连接异常");
                        return;
                    }

                    String address = data.getStringExtra("location");
                    String latitude = data.getStringExtra("latitude");
                    String longitude = data.getStringExtra("longitude");
                    MyLog.d(TAG, "位置 : address = " + address);
                    MyLog.d(TAG, "位置 : latitude = " + latitude + ", longitude = " + longitude);
                    chatInput.mySendLocationMessage(address, latitude, longitude);
                    break;
                case 244:

                    break;
                case 245://照片确认
                    // Result of the confirm step started from 241 or 242: the path extra is sent
                    // as an image message, after the same network check as the location case.
                    if (data == null) {
                        return;
                    }
                    if (!MyNetWork.isNetworkAvailable(mContext)) {
                        MyToast.showToast(mContext, "网络连接异常");
                        return;
                    }
                    String imagePath = data.getStringExtra("path");
                    chatInput.mySendImageMessage(imagePath);
                    break;
                case 65522://陌生人点击添加好友
                    MyLog.d(this, "好友申请发送成功");
                    break;
                case 246://录制视频
                    if (data == null) {
                        return;
                    }
                    // Video: the recorded file path is kept in mVideoFile, a thumbnail is made
                    // from it with NewMediaRecorderUtils.getVideoThumbnail, and both are sent
                    // together as one video message.
                    mVideoFile = data.getStringExtra("file");
                    MyLog.d(this, "聊天发送视频地址：" + mVideoFile);
                    String mPicUrl = NewMediaRecorderUtils.getVideoThumbnail(mVideoFile);
                    chatInput.mySendVideo(mVideoFile, mPicUrl);
                    MyLog.d(this, "好友申请发送成功");
                    break;
                case 5432101:{
                    // Multi-photo result from SelectPhotoActivity, started by selectImages with
                    // MaxCount 9. The JsonArrayPhotoInfos extra is parsed on a new thread, and
                    // each entry's path_absolute is sent as its own image message, in array order.
                    if (data != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = data.getExtras();
                                String JsonArrayPhotoInfos=bundle.getString("JsonArrayPhotoInfos");
                                try {
                                    JSONArray jsonArray = new JSONArray(JsonArrayPhotoInfos);
                                    ArrayList<String> myListLoadPath = new ArrayList<String>();
                                    for(int i = 0; i < jsonArray.length(); i++){
                                        // A bad entry is skipped on its own; only a JSON error on
                                        // the whole array drops every photo. With three entries
                                        // where the second lacks path_absolute, the first and
                                        // third are still sent.
                                        try {
                                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                            //本地路径
                                            myListLoadPath.add(jsonObject.getString("path_absolute"));
                                            MyLog.d("SetAboutActivity", "aaaaaaaaaaaaa[" + i + "]:" + jsonObject.toString() + ";");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    //逐张发送选择的图片
                                    for (int i=0 ; i<myListLoadPath.size() ;i++){
                                        chatInput.mySendImageMessage(myListLoadPath.get(i));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        return;
                    }
                }break;
                default:
                    break;
            }
        }

        //返回后onResume时不重新加载
        if(requestCode == 244) {
            reflesh = false;
        }
    }

    /**广播 - 动态注册*/
    private void myRegisterReceiver() {
        // The null check keeps a second call from registering the receiver twice.
        if(msgAllBroadcastListener == null) {
            msgAllBroadcastListener = new MsgAllBroadcastListener();
            IntentFilter intentFilter  = new IntentFilter(MyBaseBroadcastReceiver.ACTION_MESSAGE_RECIVE);
            registerReceiver(msgAllBroadcastListener, intentFilter);
        }
        // Proximity readings go to sensorEventListener at the normal rate; once
        // myUnRegisterReceiver has nulled that listener, this block registers nothing.
        if(sensorEventListener != null){
            mSensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**广播 - 解除注册*/
    private void myUnRegisterReceiver() {
        if (msgAllBroadcastListener != null) {
            unregisterReceiver(msgAllBroadcastListener);
            msgAllBroadcastListener = null;
        }
        if(sensorEventListener != null){
            mSensorManager.unregisterListener(sensorEventListener);
            sensorEventListener = null;
        }
    }

    /**消息广播监听器*/
    private  class MsgAllBroadcastListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any ACTION_MESSAGE_RECIVE broadcast reloads page one from the database. The extras
            // are only logged and are not checked against the current peer, so a message from
            // another conversation also triggers a reload.
            MyLog.d(this, "BroadcastReceiver : MsgType = " + intent.getStringExtra("MsgType") + ";");
            MyLog.d(this, "BroadcastReceiver : FromUserId = " + intent.getStringExtra("FromUserId") + ";");
            MyLog.d(this, "BroadcastReceiver : FromNickName = " + intent.getStringExtra("FromNickName") + ";");
            MyLog.d(this, "BroadcastReceiver : FromText = " + intent.getStringExtra("FromText") + ";");
            MyLog.d(this, "BroadcastReceiver : message = " + intent.getStringExtra("message") + ";");
            MyLog.d(this, "BroadcastReceiver : MessageType = " + intent.getIntExtra("MessageType", -1) + ";");
            myGetData();
        }
    }

    /**
     * 同步消息记录到本地
     */
    private void mySyncRecord() {
        // Copies messages from the EMChatManager conversation with the peer into the local
        // database. Each message whose id is not stored locally yet is parsed, and those with JSON
        // type 2001 to 2007 go through ChatMessageAnalysis together with their message id and
        // time. After the loop the conversation's unread count is reset.
        MyLog.d("My_HxSDK", "同步消息记录：" + myChatMsgItem.mStrFromUserId);
        //获取消息类
        EMConversation conversation = EMChatManager.getInstance().getConversation(CommonUtils.myGetHxLoginUserName(myChatMsgItem.mStrFromUserId));
        //获取消息列表
        List<EMMessage> messages = conversation.getAllMessages();

        // With no remote messages there is nothing to compare, and the unread count is left as it
        // is.
        if(messages.size() == 0) {
            return;
        }

        //获取本地ID
        List<String> list = myGetLocRecord();

        MyLog.d("My_HxSDK", "本地消息数：" + list.size() + ", 服务器消息数：" + messages.size());

        //对比同步
        for(EMMessage emMessage : messages) {
            // Matching is by message id, so a message already stored locally is not analysed again
            // when the sync runs twice.
            if(!list.contains(emMessage.getMsgId())) {
                //存入本地
                final String txt = CommonUtils.getMessage(emMessage);
                MyLog.d("My_HxSDK", "同步消息记录from : " + emMessage.getFrom() + ", To:" + emMessage.getTo() + "txt.getBody() = " + txt);
                try {
                    // A body that is not JSON, or has no type, throws, and the catch below skips
                    // only that message.
                    JSONObject jo = new JSONObject(txt);

                    // Only types 2001 to 2007 are passed to ChatMessageAnalysis; other types are
                    // passed over.
                    if(jo.getInt("type") >= 2001 && jo.getInt("type") <= 2007) {//是聊天消息
                        ChatMessageAnalysis myChatMessageAnalysis = new ChatMessageAnalysis(mContext, myUserDbInfo.mStrUserId);
                        //消息解析
                        myChatMessageAnalysis.analysis(txt, emMessage.getMsgId(), emMessage.getMsgTime(), true, true, true, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        MyLog.d("My_HxSDK", "同步消息记录完成");
        //重置未读状态
        conversation.resetUnsetMsgCount();
    }

    /**
     * 获取本地记录ID
     * @return  List<String>    ID集合
     */
    private List<String> myGetLocRecord() {
        // Returns every message_Id stored for this self and peer pair; on a database error it
        // returns what was collected so far, possibly an empty list.
        List<String> list = new ArrayList<String>();
        // Each database helper in this class opens its own MyDBAdapter and closes it before
        // returning, so no connection is kept between calls.
        MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
        myDBAdapter.open();

        try {
            Cursor cursor = myDBAdapter.search("select message_Id from MESSAGE where mySelf_Id=? AND message_MsgUserId=?", new String[]{mStrUserId, myChatMsgItem.mStrFromUserId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {//遍历
                    list.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        myDBAdapter.close();

        return list;
    }

    @Override
    protected void myFindView() {
        //include_title
        ItemMyBaseIncludeChatTitle includeTitle = new ItemMyBaseIncludeChatTitle(mActivity, R.id.activity_chat_include_title) {
            // The right title button hides the keyboard and opens the peer's profile through
            // ToPersonalOtherOrMain, passing the id, gift and profile fields carried by
            // myChatMsgItem.
            @Override
            public void myOnClickRight() {
                MyKeyboardUtil.hideKeyboard(ChatActivity.this.mActivity);
                //跳转个人主页
                Map<String, Object> map = new HashMap<>();
                map.put("id", myChatMsgItem.mStrFromUserId);
                map.put("charm", myChatMsgItem.mIntGiftAddCharm);
                map.put("info", myChatMsgItem.mStrGiftInfo);
                map.put("name", myChatMsgItem.mStrGiftName);
                map.put("sex", myChatMsgItem.mIntSex);
                map.put("birthday", myChatMsgItem.mStrBirthday);
                map.put("isVip", myChatMsgItem.mIntIsVip);
                map.put("pic", myChatMsgItem.mStrGiftPic);
                ToPersonalOtherOrMain.toActivity(ChatActivity.this.mActivity, ChatActivity.this.mContext, map);
            }

            @Override
            public void myOnClickLeft() {
                MyKeyboardUtil.hideKeyboard(ChatActivity.this.mActivity);
                ChatActivity.this.finish();
            }
        };
        // The title shows the nickname from the intent item, so myInitData must have run first.
        includeTitle.mTvName.setText(myChatMsgItem.mStrNickName);

        //mListView
        mListView = (ListView) findViewById(R.id.activity_chat_listview);

        //刷新滚动条
        mProgressBar = (ProgressBar) findViewById(R.id.activity_chat_pbar);

        //底部
        mBottomView = findViewById(R.id.activity_chat_rl_bottom);
        //chat_voice_input
        mVoiceInputView = findViewById(R.id.activity_chat_rl_voice);

        //陌生人提示
        mStrangeLayout = (LinearLayout) findViewById(R.id.activity_chat_ll_stranger);
        //屏蔽联系人
        mLLShielding = (LinearLayout) findViewById(R.id.activity_chat_ll_shielding);
        //添加好友功能
        mLLAddFriend = (LinearLayout) findViewById(R.id.activity_chat_ll_add_friend);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void myOnClivk() {
        //屏蔽联系人
        mLLShielding.setOnClickListener(new View.OnClickListener() {
            // Blocking asks for confirmation first. On OK it sends the block request and finishes
            // the screen at once, without waiting for the server reply.
            @Override
            public void onClick(View v) {
                //弹出提示框
                MyBuilderText myBuilderText = new MyBuilderText(mContext) {
                    @Override
                    public ItemDataMyBuilderText setItemDataMyBuilderText() {
                        ItemDataMyBuilderText itemDataMyBuilderText = new ItemDataMyBuilderText();
                        itemDataMyBuilderText.myTitle = "提示";
                        itemDataMyBuilderText.myMsg = "拉黑后将不会收到对方发来的消息，可以在“个人->设置->黑名单”中解除，确认拉黑？";
                        itemDataMyBuilderText.myOk = "确定";
                        itemDataMyBuilderText.myCancel = "取消";
                        return itemDataMyBuilderText;
                    }
                };
                myBuilderText.setPositiveButton(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        myUserAddBlack(myChatMsgItem.mStrFromUserId);
                        finish();
                    }
                }).setNegativeButton(null).setCancelable(true).create().show();
            }
        });

        //添加好友功能
        mLLAddFriend.setOnClickListener(new View.OnClickListener() {
            // Opens the friend-request screen for the peer. Its result is only logged; the
            // stranger bar changes on the next handler refresh, which re-reads the friend table.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FriendApplyActivity.class);
                intent.putExtra("id", myChatMsgItem.mStrFromUserId);
                startActivityForResult(intent, INTENT_KEY_ADD_FRIEND_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void myFormatView() {
        //listView
        chatAdapter = new ChatAdapter(mContext, mActivity, myChatMsgItem.mStrFromUserId, mStrUserId, mArraylistMessage, myUserDbInfo) {
            // Paging here comes from the list's scroll listener below, not from this callback.
            @Override
            public void myAddListData(int pages) {

            }

            @Override
            protected String getSelfUuId() {
                // Gives the adapter the signed-in user's uuid from the stored user record.
                return ChatActivity.this.myUserDbInfo.mStrUserUuId;
            }

            @Override
            protected void mySendAgain(int position, MyChatMsgItem myChatMsgItem) {
                // Resends a failed item. Here myChatMsgItem is the failed item passed in, which
                // hides the activity field of the same name. The item is sent again by type
                // through ChatInput, then removed from the list, and its stored row is deleted.
                MyLog.d(this, "mySendAgain : myChatMsgItem.mStrMessageId = " + myChatMsgItem.mStrMessageId);

                if (myChatMsgItem.myIntMsgType == 2001) {//文本
                    // mStrText is run through DES Decrypt before resending, so the stored item
                    // holds the encrypted form and mySendTextMessage gets the decrypted text.
                    ChatActivity.this.chatInput.mySendTextMessage(new DES().Decrypt(myChatMsgItem.mStrText));
                } else if (myChatMsgItem.myIntMsgType == 2003) {//语音
                    // An empty duration is sent as 0; a non-numeric one would throw from parseInt.
                    ChatActivity.this.chatInput.mySendVoice(myChatMsgItem.mStrLocalUri,
                            MyString.isEmptyStr(myChatMsgItem.mStrVoiceDuration) ? 0 : Integer.parseInt(myChatMsgItem.mStrVoiceDuration));
                } else if (myChatMsgItem.myIntMsgType == 2002 && !MyString.isEmptyStr(myChatMsgItem.mStrSignVideo)) {//视频
                    ChatActivity.this.chatInput.mySendVideo(myChatMsgItem.mStrSignVideo, myChatMsgItem.mStrLocalUri);
                } else if(myChatMsgItem.myIntMsgType == 2002) {//图片信息
                    ChatActivity.this.chatInput.mySendImageMessage(myChatMsgItem.mStrLocalUri);
                } else if (myChatMsgItem.myIntMsgType == 2005) {//位置
                    ChatActivity.this.chatInput.mySendLocationMessage(myChatMsgItem.mStrAddress, myChatMsgItem.mStrLatitude, myChatMsgItem.mStrLongitude);
                } else if (myChatMsgItem.myIntMsgType == 2004) {//视频
                    ChatActivity.this.chatInput.mySendVideo(myChatMsgItem.mStrSignVideo, myChatMsgItem.mStrLocalUri);
                }

                ChatActivity.this.mArraylistMessage.remove(position);
                notifyDataSetChanged();

                MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
                myDBAdapter.open();
                try {
                    // The row is found by message_TimesTamp plus the peer and self ids; the
                    // timestamp is joined into the clause, while the ids are bound as arguments.
                    // Two stored messages of this pair with the same timestamp would both be
                    // deleted.
                    myDBAdapter.delete("MESSAGE", "message_TimesTamp=" + myChatMsgItem.mLongMsgTime + " AND message_MsgUserId=? AND mySelf_Id=?", new String[]{myChatMsgItem.mStrFromUserId, ChatActivity.this.myUserDbInfo.mStrUserId});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myDBAdapter.close();
            }
        };
        // These icons come from myInitData and, for a friend, from getFriendDeviceId.
        chatAdapter.setPic(mStrSelfIcon, mStrOtherIcon);
        mListView.setAdapter(chatAdapter);

        //滚动监听
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                MyLog.d(TAG, "scrollState = " + scrollState);
                // Paging trigger: firstItem is the top visible index reported by onScroll, and
                // scrollState 0 is the idle state, so a load starts only when scrolling stops at
                // the very top. firstItem starts at -1, so nothing loads before the first
                // onScroll.
                if (firstItem == 0 && scrollState == 0) {
                    // The next page comes from the list size: 20 items give page 2, and 40 give
                    // page 3. If the last page returned fewer than 20 rows, say 35 items in all,
                    // the result is 2, equal to mIntLastPage, so no further query is made. The SQL
                    // in myLoadMessage hard-codes limit 20, so mIntPageCount must stay 20 for this
                    // to line up.
                    int page = (mArraylistMessage.size() / mIntPageCount) + 1;
                    if (mIntLastPage != page) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        myLoadMessage(page);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });

        //点击列表时候，隐藏键盘
        mListView.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the list hides the keyboard and resets ChatInput; returning false lets
            // the list still scroll and handle clicks.
            public boolean onTouch(View v, MotionEvent event) {
                //自定义键盘隐藏
                MyKeyboardUtil.hideKeyboard(mActivity);
                //输入框恢复初始状态
                chatInput.resetInputView();
                return false;
            }
        });

        //inputView
        chatInput = new ChatInput(this, mActivity, mBottomView, mVoiceInputView, mArraylistMessage, mStrDeviceId, myChatMsgItem) {
            // Send callback: when isLoadData is true, page one is reloaded from the database, and
            // that reload already posts a refresh; the ADAPTER_NOTIFY sent after it refreshes the
            // list in either case.
            @Override
            public void mySendMessageOK(boolean isLoadData) {
                if (isLoadData) {
                    ChatActivity.this.myGetData();
                }
                ChatActivity.this.myHandler.sendEmptyMessage(ADAPTER_NOTIFY);
            }

            @Override
            protected void selectImages() {
                // Multi-select allows at most 9 photos, and the result comes back as request
                // 5432101.
                Intent intent = new Intent(ChatActivity.this.mContext, SelectPhotoActivity.class);
                intent.putExtra("MaxCount", 9);
                ChatActivity.this.startActivityForResult(intent, 5432101);
            }
        };

        // The stranger bar shows for anyone not in the local friend table; myHandler checks this
        // again on every refresh.
        if (isFriend) {
            mStrangeLayout.setVisibility(View.GONE);
        } else {
            mStrangeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void myInitData() {
        // The intent must carry a MyChatMsgItem under INTENT_KEY_MESSAGE_INFO; every later step
        // reads it, and a missing extra fails here on the first field access.
        myChatMsgItem = (MyChatMsgItem) getIntent().getSerializableExtra(INTENT_KEY_MESSAGE_INFO);

        // A type of -1 only turns off the debug logging below.
        if (myChatMsgItem.myIntMsgType != -1) {
            MyLog.d(this, "myChatMsgItem.myIntMsgType = " + myChatMsgItem.myIntMsgType);
            MyLog.d(this, "myChatMsgItem.mStrFromNickName = " + myChatMsgItem.mStrNickName);
            MyLog.d(this, "myChatMsgItem.mStrFromNickHeadIcon = " + myChatMsgItem.mStrNickHeadIcon);
            MyLog.d(this, "myChatMsgItem.mStrFromText = " + myChatMsgItem.mStrText);
            MyLog.d(this, "myChatMsgItem.mStrFromUserId = " + myChatMsgItem.mStrFromUserId);
            MyLog.d(this, "myChatMsgItem.mLongMsgTime = " + myChatMsgItem.mLongMsgTime);
            MyLog.d(this, "myChatMsgItem.mStrDeviceId = " + myChatMsgItem.mStrDeviceId);
            MyLog.d(this, "myChatMsgItem.mStrLocalUri = " + myChatMsgItem.mStrLocalUri);
            MyLog.d(this, "myChatMsgItem.mStrSignVideo = " + myChatMsgItem.mStrSignVideo);
        }

        // Loads the newest stored user record for the own id and icon, and copies the id to the
        // static MyAppLication.mStrUserID.
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();
        mStrUserId = myUserDbInfo.mStrUserId;
        mStrSelfIcon = myUserDbInfo.mStrPic;
        MyAppLication.mStrUserID = mStrUserId;
        mStrOtherIcon = myChatMsgItem.mStrNickHeadIcon;
        MyLog.d(this, "mStrUserId = " + mStrUserId);

        //获取音频管理
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The audio manager and proximity sensor are kept for sensorEventListener, which switches
        // the audio mode by distance.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //获取感应器对象
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    /**
     *得到好友信息
     */
    private void getFriendInfo() {
        // Friend status decides where peer data comes from. A friend is read from the local friend
        // table right away; otherwise the user-info request runs in the background, and
        // getFriendDeviceId is called once its data is in the database.
        isFriend = isFriend(myChatMsgItem);
        if(isFriend) {
            MyLog.d(this, "DB存在该用户信息 - 读DB");
            getFriendDeviceId();
        } else {
            MyLog.d(this, "DB不存在该用户信息 - 接口获取");
            getFriendInfo(myChatMsgItem);
        }
    }

    /**
     * 获取存在DB的设备ID、是否屏蔽、头像
     */
    private void getFriendDeviceId() {
        MyFirendUserDbInfo myFirendUserDbInfo = new MyFirendUserDbInfo(mContext);
        // Reads the peer's device id, block flag and picture stored under the peer and self ids.
        // Any non-zero mIntIsBlock counts as blocked, and isBlock is copied onto every message
        // item loaded afterwards.
        myFirendUserDbInfo.myGetUserInfo(myChatMsgItem.mStrFromUserId, mStrUserId);
        mStrDeviceId = myFirendUserDbInfo.mStrDeviceId;
        isBlock = myFirendUserDbInfo.mIntIsBlock == 0 ? false : true;
        mStrOtherIcon = myFirendUserDbInfo.mStrPic;
        MyLog.d(this, "获取DB的mStrDeviceId ＝ " + mStrDeviceId);
    }

    /**
     * 是否为好友
     * @param myChatMsgItem 用户信息
     * @return  是:true
     *          否:false
     */
    private boolean isFriend(MyChatMsgItem myChatMsgItem) {
        // Any database error leaves the result false, so the peer is then treated as a stranger.
        boolean isFriend = false;
        MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
        myDBAdapter.open();
        try {
            isFriend = myDBAdapter.isFriend(myChatMsgItem.mStrFromUserId, mStrUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myDBAdapter.close();
        return isFriend;
    }

    @Override
    protected void myGetData() {
        // A full reload always restarts at page one, which clears the list first.
        myLoadMessage(1);
    }

    /**
     * 加载消息记录
     * @param page  显示的页数（第1次刷新为第1页，以此类推）
     */
    private void myLoadMessage(int page) {
        // The offset is (page - 1) × 20: page 1 reads rows 0 to 19, and page 3 starts at row 40.
        mIntLastPage = page;
        int from = (mIntLastPage - 1) * mIntPageCount;

        //加载消息记录
        MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
        try {
            myDBAdapter.open();
            MyLog.d(TAG, "开始加载更多记录：mIntLastPage = " + mIntLastPage + "from = " + from);
            // Only page one clears the list; later pages add older rows in front of what is
            // already shown.
            if (mIntLastPage == 1) {
                mArraylistMessage.clear();
            }
            // Rows come newest first, and each is inserted at index 0, so the list ends up oldest
            // first. For example, page one returns timestamps 30 down to 11, which end up as 11 to
            // 30; page two returns 10 down to 1, which go in front of 11. The column indexes below
            // follow the select order.
            Cursor cursor = myDBAdapter.search("select message_IsReceive, message_IsSend, message_Type, message_TimesTamp, message_Text, " +
                                                    "message_HeadPicUrl, message_LocalUri, message_LocalVideoUri, message_IsRead, " +
                                                    "message_Address, message_Longitude, message_Latitude, " +
                                                    "message_ImageHeight, message_ImageWidth, " +
                                                    "message_tempStr1, message_tempStr2, message_tempStr3, " +
                                                    "message_tempStr4, " +
                                                    "message_tempStr5, " +
                                                    "message_tempStr6, " +
                                                    "message_tempStr7, " +
                                                    "message_tempStr8, " +
                                                    "message_tempStr9, " +
                                                    "message_VoiceDuration, " +
                                                    "message_tempStr10, " +
                                                    "message_sex " +
                                            "from MESSAGE where mySelf_Id=? AND message_MsgUserId=? order by message_TimesTamp desc limit 20 offset " + from,
                                            new String[]{mStrUserId, myChatMsgItem.mStrFromUserId});
            MyLog.d(TAG, "cursor.toString():" + cursor.toString());
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {//遍历
                    MyChatMsgItem mi = new MyChatMsgItem();
                    mi.mStrNickHeadIcon = cursor.getString(5);
                    // Rows arrive newest first, so an empty avatar takes the one from the nearest
                    // newer row read so far; mStrUserIcon keeps that value across pages and
                    // reloads.
                    if (!MyString.isEmptyStr(mi.mStrNickHeadIcon)) {//头像，为空时沿用上一条的头像
                        mStrUserIcon = mi.mStrNickHeadIcon;
                    } else {
                        mi.mStrNickHeadIcon = mStrUserIcon;
                    }
                    mi.mStrText = cursor.getString(4);//Text

                    Date curDate = new Date(cursor.getLong(3));
                    mi.mStrCreateTime = formatter.format(curDate);
                    mi.mLongMsgTime = cursor.getLong(3);
                    mi.myIntMsgType = cursor.getInt(2);//类型
                    mi.status = cursor.getInt(1);
                    mi.kind = cursor.getInt(0);
                    // message_IsRead of 1 means read; any other value counts as unread.
                    mi.isRead = cursor.getInt(8) == 1 ? true : false;
                    mi.mStrAddress = cursor.getString(9);
                    mi.mStrLongitude = cursor.getString(10);
                    mi.mStrLatitude = cursor.getString(11);
                    mi.mStrImageHeight = cursor.getString(12);
                    mi.mStrImageWidth = cursor.getString(13);
                    mi.mStrShopId = cursor.getString(14);
                    mi.mStrShopName = cursor.getString(15);
                    mi.mIntShopServiceId = cursor.getInt(16);
                    mi.mStrShopServiceType = cursor.getString(17);
                    mi.mStrTitle = cursor.getString(18);
                    mi.mStrUrl = cursor.getString(19);
                    mi.mStrLivePic = cursor.getString(20);
                    mi.mStrLiveName = cursor.getString(21);
                    mi.mStrShareUrl = cursor.getString(22);
                    mi.mStrVoiceDuration = cursor.getString(23);

                    // message_tempStr10 holds the voice-read flag as text, where 1 means read; an
                    // empty value leaves isVoiceRead at its default.
                    if(!MyString.isEmptyStr(cursor.getString(24))) {
                        mi.isVoiceRead = Integer.parseInt(cursor.getString(24)) == 1 ? true : false;
                    }

                    mi.mIntSex = cursor.getInt(25);

                    mi.isBlock = isBlock;
                    if(cursor.getString(6) != null) {//图片地址
                        mi.mStrLocalUri = cursor.getString(6);
                    } else {
                        mi.mStrLocalUri = null;
                    }
                    if (cursor.getString(7) != null) {//视频地址
                        mi.mStrSignVideo = cursor.getString(7);
                    } else {
                        mi.mStrSignVideo = null;
                    }
                    mi.mStrFromUserId = myChatMsgItem.mStrFromUserId;
                    MyLog.d(TAG, "从数据库中读取的视频地址：" + mi.mStrLocalUri);
                    mArraylistMessage.add(0, mi);
                    // MyAppTime.chuLiShiJian runs over the whole list after every inserted row,
                    // and its return value becomes mArraylistMessage.
                    mArraylistMessage = MyAppTime.chuLiShiJian(mArraylistMessage);
                    cursor.moveToNext();
                }
            }
            cursor.close();

            MyLog.d(TAG, "加载完成：" + mArraylistMessage.size());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        myDBAdapter.close();

        // After loading, the adapter refresh goes through myHandler, and every message with this
        // peer is marked read, including those on pages not loaded yet.
        myHandler.sendEmptyMessage(ADAPTER_NOTIFY);
        markReadForAllMessage();
    }


    /**
     * 将所有信息都变成已读消息
     */
    private void markReadForAllMessage() {
        MyLog.d(this, "markReadForAllMessage() : mStrUserId = " + mStrUserId);
        MyLog.d(this, "markReadForAllMessage() : myChatMsgItem.mStrFromUserId = " + myChatMsgItem.mStrFromUserId);
        // Falls back to the stored user record when the id is still empty.
        if (MyString.isEmptyStr(mStrUserId)) {
            mStrUserId = myUserDbInfo.mStrUserId;
        }

        MyDBAdapter sd = new MyDBAdapter(this);
        try {
            sd.open();
            // Sets message_IsRead to 1 on every MESSAGE row for this self and peer pair; mySelf_Id
            // is written with the same value it is filtered on. The ids are quoted with
            // DatabaseUtils.sqlEscapeString because the where clause is built as a string.
            ContentValues args = new ContentValues();
            args.put("message_IsRead", 1);
            args.put("mySelf_Id", mStrUserId);
            sd.update("MESSAGE", args, "mySelf_Id=" + DatabaseUtils.sqlEscapeString(mStrUserId) + " AND " + "message_MsgUserId" + "=" + DatabaseUtils.sqlEscapeString(myChatMsgItem.mStrFromUserId));//更改与该用户所有消息的isRead状态

            args.clear();
            // Then marks as read the PUSHMSG rows of type 1005 for the same pair.
            args.put("pushMsg_IsRead", 1);
            args.put("mySelf_Id", mStrUserId);
            args.put("pushMsg_MsgUserId", myChatMsgItem.mStrFromUserId);
            sd.update("PUSHMSG", args, "mySelf_Id=" + DatabaseUtils.sqlEscapeString(mStrUserId) + " AND " + "pushMsg_MsgUserId" + "=" + DatabaseUtils.sqlEscapeString(myChatMsgItem.mStrFromUserId) + " AND pushMsg_Type=1005");//更改该用户推送消息的isRead状态
            args.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sd.close();
    }

    @Override
    protected void mySetData() {

    }

    /**
     * 返回键捕获
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to chatInput.keyBack, whose return value decides whether the key is
        // consumed; before chatInput exists, the screen simply finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chatInput == null) {
                finish();
                return true;
            } else {
                return chatInput.keyBack();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 接口 - 获取用户信息
     * @param myChatMsgItem 用户信息
     */
    private void getFriendInfo(final MyChatMsgItem myChatMsgItem) {
        // Fetches the peer's profile, with the peer id as URL parameter and the own userId in the
        // request map. myResult parses the code, but no case acts on it; only bad JSON shows a
        // toast.
        new GetUserInfoAtGet(mContext, false, myChatMsgItem.mStrFromUserId) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(myChatMsgItem.mStrFromUserId);
                return arrayList;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }


            @Override
            public void myResult(String result) {
                if (!MyString.isEmptyStr(result)) {
                    int resultCode = -1;// 返回码
                    try {
                        JSONObject reJson = new JSONObject(result);
                        if (reJson.has("code")) {
                            resultCode = reJson.getInt("code");
                        }

                        switch (resultCode) {
                            default:
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToast.showToast(ChatActivity.this.mContext, "服务器数据异常！");//服务器数据异常
                    }
                }

            }

            // Once the base class reports the data stored, the device id, block flag and picture
            // are read again from the friend table.
            @Override
            protected void dataToDBOk() {
                MyLog.d(this, "接口获取用户信息完成");
                ChatActivity.this.getFriendDeviceId();
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String,Object> map=new HashMap<>();//提交上传
                map.put("userId", ChatActivity.this.mStrUserId);
                return map;
            }
        }.execute("");
    }

    /**
     * 拉黑对方
     * @param friendId  被拉黑用户Id
     */
    private void myUserAddBlack(final String friendId) {
        // Block request: the URL parameters are the own id, the fixed word black and the peer id,
        // in that order; the reply is only checked for valid JSON.
        new UserAddBlackAtPost(mContext, false) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(ChatActivity.this.mStrUserId);
                arrayList.add("black");
                arrayList.add(friendId);
                return arrayList;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String,Object> map = new HashMap<>();//提交上传
                map.put("userId", ChatActivity.this.mStrUserId);
                return map;
            }

            @Override
            public void myResult(String result) {
                if (!MyString.isEmptyStr(result)) {
                    int resultCode = -1;// 返回码
                    try {
                        JSONObject reJson = new JSONObject(result);
                        if (reJson.has("code")) {
                            resultCode = reJson.getInt("code");
                        }

                        switch (resultCode) {
                            default:
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToast.showToast(ChatActivity.this.mContext, "服务器数据异常！");//服务器数据异常
                    }
                }
            }
        }.execute("");
    }

    //感应器监听 - 声音播放切换
    SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Proximity sensors commonly report far as their maximum range. At or beyond it, audio
            // runs in normal mode; anything closer switches to in-call mode, which routes playback
            // to the earpiece.
            float distance = event.values[0];
            if (distance >= mSensor.getMaximumRange()) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * handler处理
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // ADAPTER_NOTIFY refresh: redraws the list, hides the paging progress bar and checks
            // friend status again, so the stranger bar follows changes such as an accepted
            // request. It then sets the list position after layout through post.
            switch (msg.what) {
                case ADAPTER_NOTIFY:
                    chatAdapter.notifyDataSetChanged();

                    MyLog.d(TAG, "刷新页面：mIntLastPage = " + mIntLastPage);

                    mProgressBar.setVisibility(View.GONE);

                    isFriend = isFriend(myChatMsgItem);
                    if (isFriend) {
                        mStrangeLayout.setVisibility(View.GONE);
                    } else {
                        mStrangeLayout.setVisibility(View.VISIBLE);
                    }

                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Page one jumps to the newest message at the bottom. For later pages
                            // the selection is the size minus the rows of earlier pages, which is
                            // the first item of the old page: with 40 items after page two, index
                            // 40 − 20 = 20 keeps the previous top message in place.
                            if (mIntLastPage == 1) {
                                mListView.setSelection(mArraylistMessage.size() - 1);
                            } else {
                                MyLog.d(TAG, "刷新页面：setSelection = " + (mArraylistMessage.size() - (mIntLastPage - 1) * mIntPageCount));
                                mListView.setSelection(mArraylistMessage.size() - (mIntLastPage - 1) * mIntPageCount);
                            }
                        }
                    });
                    break;
            }
        }
    };

}
