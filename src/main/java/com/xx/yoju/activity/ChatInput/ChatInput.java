/*
 * Drives the chat screen's bottom input bar and the sending of every outgoing message type. The
 * constructor wires the text and emoji include, the plus-panel pager and the hold-to-talk button.
 * Each mySend* method builds an item with myNewItem and an EMMessage with myNewMessage, which also
 * loads the own user id and stamps the item with the message id and time. myShowItem then stores
 * the item and lists it with status 0. Image, video and voice upload their files first and attach
 * the URLs as attributes; mySendMsg hands the message to EMChatManager, and myUpdateItem rewrites
 * the same row as 2 or -1 and asks the subclass to reload.
 */
package com.xx.yoju.activity.ChatInput;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.upyun.api.MyImageUploader;
import com.upyun.api.UpLoadUtilResult;
import com.upyun.api.upload.UploadUtilVideo;
import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.MyChatBDMapActivity;
import com.xx.yoju.activity.SendUserGiftList.SendUserGiftListActivity;
import com.xx.yoju.activity.Video.VideoRecorderBackActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.include.ItemMyIncludeInput;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyDBPutMsgAllUtils;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DES.DES;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天底部输入栏：文字和表情（ItemMyIncludeInput）、按住说话、多功能（图片、拍照、位置、礼物、小视频）。
 * 发消息：先存库并显示（发送中），需要时上传文件，再经环信发出，按结果把状态改为已发送(2)或失败(-1)。
 */
public abstract class ChatInput {

    /** 拍照保存的文件（ChatActivity 收到 242 时读取） */
    public static File mPhotoFile = null;
    /** 打开聊天页前由调用方设置：对方是否是好友 */
    public static boolean isFriend = false;

    /** 请求码，ChatActivity.onActivityResult 按它们处理 */
    private static final int REQUEST_CODE_TAKE_PIC = 242;
    private static final int REQUEST_CODE_LOCATION = 243;
    private static final int REQUEST_CODE_VIDEO = 246;
    /** 最短录音时长（毫秒） */
    private static final long VOICE_MIN_TIME = 1000;

    /** 多功能布局 */
    public View mMoreLayout = null;
    /** 表情按钮 */
    public View mBtnFace = null;
    /** 多功能按钮 */
    public View mBtnPlus = null;

    /**
     * Context for toasts, DB access and intents; mActivity is used to start activities, to finish,
     * and to post work to the UI thread.
     */
    private Context mContext = null;
    private MyBaseActivity mActivity = null;
    /** 聊天页显示的消息列表 */
    private ArrayList<MyChatMsgItem> mArrayListMessage = null;
    /** 对方设备Id */
    private String mStrDeviceId = null;
    /** 聊天对象 */
    private MyChatMsgItem mMyChatMsgItem = null;
    /** 自己的用户Id（每次发消息时从DB读） */
    private String mStrUserId = "";

    /** 文字和表情输入 */
    private ItemMyIncludeInput mIncludeInput = null;
    /** 录音提示布局 */
    private View mVoiceInputView = null;
    /**
     * Volume image and hint text inside voiceInputView: mVoiceLevel redraws the image and the move
     * handler swaps the hint.
     */
    private ImageView mIvVoice = null;
    private TextView mTvVoiceHint = null;
    /** 开始录音的时间，0 为没在录音 */
    private long mLongVoiceStart = 0;
    /** 手指上滑，松开时不发送 */
    private boolean isVoiceCancel = false;

    private String TAG = "ChatInput";

    /**
     * Order matters: the views must be found before myInitInput and myInitMore attach listeners
     * and the adapter. mBtnFace is only assigned inside myInitInput, from the include.
     * resetInputView runs last so the emoji and plus panels both start closed.
     */
    public ChatInput(Context context, MyBaseActivity activity, View bottomView, View voiceInputView,
                     ArrayList<MyChatMsgItem> arrayListMessage, String strDeviceId, MyChatMsgItem myChatMsgItem) {
        mContext = context;
        mActivity = activity;
        mVoiceInputView = voiceInputView;
        mArrayListMessage = arrayListMessage;
        mStrDeviceId = strDeviceId;
        mMyChatMsgItem = myChatMsgItem;

        mBtnPlus = bottomView.findViewById(R.id.activity_chat_btn_plus);
        mMoreLayout = bottomView.findViewById(R.id.activity_chat_viewpager_more);
        mIvVoice = (ImageView) voiceInputView.findViewById(R.id.activity_chat_iv_voice);
        mTvVoiceHint = (TextView) voiceInputView.findViewById(R.id.activity_chat_tv_voice_hint);

        myInitInput();
        myInitMore();
        myInitVoice(bottomView.findViewById(R.id.activity_chat_btn_voice));
        resetInputView();
    }

    /**
     * 发送成功/状态改变后回调
     * @param isLoadData 是否从DB重新加载消息
     */
    public abstract void mySendMessageOK(boolean isLoadData);

    /** 多功能 - 图片 */
    protected abstract void selectImages();

    /** 文字和表情 */
    private void myInitInput() {
        // The include is subclassed so that a tap on its empty area closes the plus panel and its
        // send action goes through mySendTextMessage. The edit box is cleared right after, even
        // when the text was blank and nothing was sent.
        mIncludeInput = new ItemMyIncludeInput(mContext, mActivity, null, R.id.activity_chat_include_input) {
            @Override
            protected void myEmptyClick() {
                myHideMore();
            }

            @Override
            protected void mySend() {
                mySendTextMessage(mInputEdit.getText().toString());
                mInputEdit.setText("");
            }
        };
        mBtnFace = mIncludeInput.mFaceButton;
        //打开表情时收起多功能
        mBtnFace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press closes the plus panel; returning false leaves the event
                // unconsumed, so the include's own face-button handling still runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    myHideMore();
                }
                return false;
            }
        });

        //多功能
        mBtnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: an open panel closes; otherwise the soft keyboard and the emoji panel
                // are closed first so only one input area shows, then the panel opens with the
                // selected plus icon.
                if (mMoreLayout.getVisibility() == View.VISIBLE) {
                    myHideMore();
                } else {
                    MyKeyboardUtil.hideKeyboard(mActivity);
                    myHideFace();
                    mMoreLayout.setVisibility(View.VISIBLE);
                    mBtnPlus.setBackgroundResource(R.drawable.android_add_sel);
                }
            }
        });
    }

    /** 多功能：图片、拍照、位置共享、送礼物、小视频、敬请期待 */
    private void myInitMore() {
        ((ViewPager) mMoreLayout).setAdapter(new DuoGongNengPagerAdapter(mContext) {
            @Override
            protected int getCounts() {
                // Six pager items, matching the six actions below; the last one does nothing.
                return 6;
            }

            @Override
            protected void onClickPic() {
                selectImages();
            }

            @Override
            protected void onClickTakePic() {
                myTakePic();
            }

            @Override
            protected void onClickVideoRecorder() {
                Intent intent = new Intent(mContext, VideoRecorderBackActivity.class);
                // The flag is passed as the string "true", not as a boolean extra.
                intent.putExtra("isChatVideo", "true");
                mActivity.startActivityForResult(intent, REQUEST_CODE_VIDEO);
            }

            @Override
            protected void onClickLocation() {
                mActivity.startActivityForResult(new Intent(mContext, MyChatBDMapActivity.class), REQUEST_CODE_LOCATION);
            }

            @Override
            protected void onClickGift() {
                Intent intent = new Intent(mContext, SendUserGiftListActivity.class);
                // The gift page gets the partner's id: in this class mStrFromUserId always holds
                // the other side, also on items we send.
                intent.putExtra("userId", mMyChatMsgItem.mStrFromUserId);
                mActivity.startActivity(intent);
            }

            @Override
            protected void onClickLookForWard() {

            }
        });
    }

    /** 拍照，照片存到 mPhotoFile */
    private void myTakePic() {
        // Without external storage there is nowhere to write the photo, so the camera is never
        // launched.
        if (!MySDCard.isSDCardExist()) {
            MyToast.showToast(mContext, "SD卡不存在");
            return;
        }
        try {
            if (!MySDCard.FILE_PIC_PICTURE.exists()) {
                MySDCard.FILE_PIC_PICTURE.mkdirs();
            }
            // The name is the current time in milliseconds, so each shot gets a new file.
            // mPhotoFile is static because it is read after the camera returns to the activity.
            mPhotoFile = new File(MySDCard.FILE_PIC_PICTURE, new Date().getTime() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            mActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PIC);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** 按住说话，上滑取消，松开发送 */
    private void myInitVoice(View btnVoice) {
        btnVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN starts recording and MOVE tracks whether the finger is above the button. UP
                // sends unless cancelled, and CANCEL, where the system took the gesture, always
                // discards.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myStartVoice();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Y is relative to the button, so a negative value means the finger has
                        // left through its top edge; moving back down clears the flag again.
                        isVoiceCancel = event.getY() < 0;
                        mTvVoiceHint.setText(isVoiceCancel ? "松开手指，取消发送" : "手指上滑，取消发送");
                        break;
                    case MotionEvent.ACTION_UP:
                        myStopVoice(!isVoiceCancel);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        myStopVoice(false);
                        break;
                    default:
                        break;
                }
                // Returning true claims the whole gesture, which is what lets MOVE and UP reach
                // this listener after DOWN.
                return true;
            }
        });
    }

    private void myStartVoice() {
        // On any failure mLongVoiceStart stays 0, so the later UP or CANCEL is ignored by
        // myStopVoice.
        int result = MyVoiceUtil.beginRecording(mContext);
        if (result == MyVoiceUtil.RECORD_NO_SDCARD) {
            MyToast.showToast(mContext, "SD卡不存在");
            return;
        } else if (result != MyVoiceUtil.RECORD_OK) {
            MyToast.showToast(mContext, "录音失败");
            return;
        }
        // The start time is taken only after recording has begun, and it doubles as the
        // recording-in-progress flag.
        mLongVoiceStart = System.currentTimeMillis();
        isVoiceCancel = false;
        mTvVoiceHint.setText("手指上滑，取消发送");
        mVoiceInputView.setVisibility(View.VISIBLE);
        // Posting starts the volume loop, which reschedules itself until myStopVoice removes it.
        mIvVoice.post(mVoiceLevel);
    }

    /** 录音时每200毫秒显示一次音量 */
    private final Runnable mVoiceLevel = new Runnable() {
        @Override
        public void run() {
            // Amplitude is mapped to a decibel-like level: 1000 gives 10 × log10(1000) = 30 and
            // 32767 gives about 45. Values of 0 or 1 give 0, so log10 never sees zero.
            int amplitude = MyVoiceUtil.getYinLiang();
            MyVoiceUtil.myShowVioceL(mIvVoice, amplitude > 1 ? (int) (10 * Math.log10(amplitude)) : 0);
            mIvVoice.postDelayed(this, 200);
        }
    };

    private void myStopVoice(boolean isSend) {
        // Guards against a stop without a successful start, and against a second stop for the same
        // gesture.
        if (mLongVoiceStart == 0) {
            return;
        }
        long time = System.currentTimeMillis() - mLongVoiceStart;
        // Cleared before anything else, so a repeated call returns at the guard.
        mLongVoiceStart = 0;
        mIvVoice.removeCallbacks(mVoiceLevel);
        mVoiceInputView.setVisibility(View.GONE);
        String path = MyVoiceUtil.stopRecording();
        MyVoiceUtil.killMediaRecorder();
        // A release under VOICE_MIN_TIME is turned into a cancel: 800 ms shows a toast and deletes
        // the file, while 1000 ms is sent.
        if (isSend && time < VOICE_MIN_TIME) {
            MyToast.showToast(mContext, "录音时间太短");
            isSend = false;
        }
        if (!isSend) {
            // Cancelled or too-short recordings delete their file when stopRecording returned a
            // path.
            if (path != null) {
                new File(path).delete();
            }
            return;
        }
        // Seconds are rounded to the nearest value: 1499 ms becomes 1 and 1500 ms becomes 2.
        mySendVoice(path, Math.round(time / 1000f));
    }

    /** 收起多功能 */
    private void myHideMore() {
        mMoreLayout.setVisibility(View.GONE);
        mBtnPlus.setBackgroundResource(R.drawable.android_add_unsel);
    }

    /** 收起表情 */
    private void myHideFace() {
        // Setting mIntFaceSelect to 0 is what keyBack reads as the emoji panel being closed.
        mIncludeInput.mRLMoreLayout.setVisibility(View.GONE);
        mIncludeInput.mIntFaceSelect = 0;
        mBtnFace.setBackgroundResource(R.drawable.android_look_unsel);
    }

    /** 输入框恢复初始状态 */
    public void resetInputView() {
        myHideFace();
        myHideMore();
    }

    /**
     * 返回键：表情或多功能打开时收起，否则关闭聊天页
     * @return 已处理
     */
    public boolean keyBack() {
        // Back first closes any open panel, and only when both are closed does it finish the
        // activity. It always returns true, so the caller never needs default back handling.
        if (mMoreLayout.getVisibility() == View.VISIBLE || mIncludeInput.mIntFaceSelect != 0) {
            resetInputView();
        } else {
            mActivity.finish();
        }
        return true;
    }

    /** 文字消息（空内容不发） */
    public void mySendTextMessage(String text) {
        // The check uses the trimmed text, but the original text, spaces included, is what gets
        // encrypted and sent.
        if (text == null || MyString.isEmptyStr(text.trim())) {
            return;
        }
        MyChatMsgItem item = myNewItem(2001);
        // The text is DES-encrypted once, and the same cipher text goes into the DB row, the
        // message body and the text attribute.
        item.mStrText = new DES().Encrypt(text);
        // myNewMessage must come before myShowItem. It sets mStrUserId and the item's message id,
        // time and create time, which the DB row uses as keys.
        EMMessage message = myNewMessage(item, item.mStrText);
        message.setAttribute("text", item.mStrText);
        myShowItem(item);
        mySendMsg(message, item);
    }

    /** 图片消息：上传后发出图片地址 */
    public void mySendImageMessage(String path) {
        if (MyString.isEmptyStr(path)) {
            return;
        }
        // The item is shown as sending before the upload starts, so a failed upload leaves it in
        // the list marked -1.
        final MyChatMsgItem item = myNewItem(2002);
        item.mStrLocalUri = path;
        // Width and height are read from the local file, and because the type is 2002 they travel
        // as imageWidth and imageHeight.
        myImageSize(item, path);
        final EMMessage message = myNewMessage(item, "[图片]");
        myShowItem(item);
        new MyImageUploader(mContext, path) {
            @Override
            protected void myResultUrlOk(String result) {
                // The URL is attached only now, just before sending, so the message never goes out
                // without its image attribute.
                message.setAttribute("image", result);
                mySendMsg(message, item);
            }

            @Override
            protected void myResultUrlNo() {
                myUpdateItem(item, -1);
            }
        }.startUp("", mStrUserId, 0);
    }

    /** 位置消息 */
    public void mySendLocationMessage(String address, String latitude, String longitude) {
        // Location needs no upload, so it is shown and sent at once; address and coordinates are
        // kept as given, without checks.
        MyChatMsgItem item = myNewItem(2005);
        item.mStrAddress = address;
        item.mStrLatitude = latitude;
        item.mStrLongitude = longitude;
        EMMessage message = myNewMessage(item, "[位置]");
        message.setAttribute("address", address);
        message.setAttribute("latitude", latitude);
        message.setAttribute("longitude", longitude);
        myShowItem(item);
        mySendMsg(message, item);
    }

    /**
     * 小视频：先传封面再传视频。和收到的一样按 2002 带 video 存和发（ChatAdapter 只这样显示视频）
     * @param file  视频文件
     * @param thumb 封面图片
     */
    public void mySendVideo(final String file, String thumb) {
        if (MyString.isEmptyStr(file)) {
            return;
        }
        final MyChatMsgItem item = myNewItem(2002);
        // The video path is stored as the row's LocalVideoUri and the cover as LocalUri, so the
        // list can show the cover while sending.
        item.mStrSignVideo = file;
        item.mStrLocalUri = thumb;
        myImageSize(item, thumb);
        final EMMessage message = myNewMessage(item, "[视频]");
        myShowItem(item);
        // Two uploads run in sequence: the cover URL becomes image, then the video URL becomes
        // video. The message is sent only when both succeed; either failure marks the item -1 and
        // nothing is sent.
        new MyImageUploader(mContext, thumb) {
            @Override
            protected void myResultUrlOk(String result) {
                message.setAttribute("image", result);
                new UploadUtilVideo(new UpLoadUtilResult(file, null)) {
                    @Override
                    protected void myRresultUrl(UpLoadUtilResult upLoadUtilResult) {
                        message.setAttribute("video", upLoadUtilResult.Url);
                        mySendMsg(message, item);
                    }

                    @Override
                    protected void myRresultUrlNo() {
                        myUpdateItem(item, -1);
                    }
                }.startUp(0);
            }

            @Override
            protected void myResultUrlNo() {
                myUpdateItem(item, -1);
            }
        }.startUp("", mStrUserId, 0);
    }

    /** 语音消息：上传后发出语音地址和时长（秒） */
    public void mySendVoice(final String path, int seconds) {
        final MyChatMsgItem item = myNewItem(2003);
        item.mStrLocalUri = path;
        // Duration is stored and sent as a string of whole seconds, e.g. "3".
        item.mStrVoiceDuration = seconds + "";
        final EMMessage message = myNewMessage(item, "[语音]");
        message.setAttribute("voiceDuration", item.mStrVoiceDuration);
        myShowItem(item);
        // The upload runs on a plain background thread, so mySendMsg and myUpdateItem are called
        // from that thread; their UI work goes through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                String url = MyVoiceUtil.uploadAudio(path, 0);
                // A null URL means the upload failed: the item becomes -1 and the message is never
                // sent.
                if (url == null) {
                    myUpdateItem(item, -1);
                } else {
                    message.setAttribute("voice", url);
                    mySendMsg(message, item);
                }
            }
        }.start();
    }

    /** 图片宽高，读不出时用默认的 100x150 */
    private void myImageSize(MyChatMsgItem item, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, so no pixels are loaded; an empty path skips
        // decoding entirely.
        options.inJustDecodeBounds = true;
        if (!MyString.isEmptyStr(path)) {
            BitmapFactory.decodeFile(path, options);
        }
        // Non-positive sizes fall back to 100 x 150, so an unreadable file gives "100" and "150".
        // Both sizes are stored as strings.
        item.mStrImageWidth = (options.outWidth > 0 ? options.outWidth : 100) + "";
        item.mStrImageHeight = (options.outHeight > 0 ? options.outHeight : 150) + "";
    }

    /** 自己发给对方的一条消息，发送中 */
    private MyChatMsgItem myNewItem(int type) {
        MyChatMsgItem item = new MyChatMsgItem();
        item.myIntMsgType = type;
        // Every new item is outgoing and already read, with status 0 (sending) until myUpdateItem
        // sets 2 or -1.
        item.kind = 1;
        item.status = 0;
        item.isRead = true;
        item.isVoiceRead = true;
        item.mStrFromUserId = mMyChatMsgItem.mStrFromUserId;//消息所属的对方
        item.mStrNickName = mMyChatMsgItem.mStrNickName;
        item.mStrNickHeadIcon = mMyChatMsgItem.mStrNickHeadIcon;
        item.mIntSex = mMyChatMsgItem.mIntSex;
        // The device id given to the constructor wins; when it is empty, the partner item's device
        // id is used.
        item.mStrDeviceId = MyString.isEmptyStr(mStrDeviceId) ? mMyChatMsgItem.mStrDeviceId : mStrDeviceId;
        return item;
    }

    /** 环信消息：类型、双方Id和设备Id、自己的性别头像昵称；消息Id和时间记到 item 上 */
    private EMMessage myNewMessage(MyChatMsgItem item, String body) {
        // User info is reloaded from the DB on every send. myPutMsgToDB keys rows by mStrUserId,
        // so this method must run before any DB write for the item.
        MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();
        mStrUserId = myUserDbInfo.mStrUserId;

        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);
        message.addBody(new TextMessageBody(body));
        message.setAttribute("type", item.myIntMsgType);
        // time is the SDK-assigned message time in milliseconds, sent as a string.
        message.setAttribute("time", message.getMsgTime() + "");
        message.setAttribute("userId", myUserDbInfo.mStrUserId);
        // otherDeviceId is the partner's device, deviceId our own, and toUserId the partner's id.
        message.setAttribute("otherDeviceId", item.mStrDeviceId);
        message.setAttribute("deviceId", myUserDbInfo.mStrDeviceId);
        message.setAttribute("toUserId", item.mStrFromUserId);
        message.setAttribute("sex", myUserDbInfo.mIntSex);
        message.setAttribute("pic", myUserDbInfo.mStrPic);
        // The own name is DES-encrypted like message text; an empty name is sent as an empty
        // string rather than left out.
        if (!MyString.isEmptyStr(myUserDbInfo.mStrName)) {
            message.setAttribute("name", new DES().Encrypt(myUserDbInfo.mStrName));
        } else {
            message.setAttribute("name", "");
        }
        // Type 2002 covers both images and videos, so both carry the size attributes.
        if (item.myIntMsgType == 2002) {
            message.setAttribute("imageWidth", item.mStrImageWidth);
            message.setAttribute("imageHeight", item.mStrImageHeight);
        }
        myUserDbInfo.myHuiShou();

        // The item takes its id and time from the EMMessage. This links the DB row to the SDK
        // message, so later status updates replace the same row.
        item.mStrMessageId = message.getMsgId();
        item.mLongMsgTime = message.getMsgTime();
        item.mStrCreateTime = MyTimes.getCalendarFromMillis(item.mLongMsgTime, "yyyy-MM-dd HH:mm:ss");
        return message;
    }

    /** 存库并加到列表显示 */
    private void myShowItem(final MyChatMsgItem item) {
        // The DB write happens on the caller's thread before the list is touched. The list add,
        // time processing and callback then run together on the UI thread.
        myPutMsgToDB(item, true);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mArrayListMessage.add(item);
                MyAppTime.chuLiShiJian(mArrayListMessage);
                // false: the screen refreshes from the in-memory list without reloading from the
                // DB.
                mySendMessageOK(false);
            }
        });
    }

    /** 经环信发给对方，按结果更新状态 */
    private void mySendMsg(EMMessage message, final MyChatMsgItem item) {
        // The conversation and receipt use the chat user name derived from the partner's id, the
        // same mapping LoginUtil uses at login.
        String strHxUser = CommonUtils.myGetHxLoginUserName(item.mStrFromUserId);
        EMConversation conversation = EMChatManager.getInstance().getConversation(strHxUser);
        message.setReceipt(strHxUser);
        // The message is added to the local conversation first, then sent.
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                myUpdateItem(item, 2);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String strErr) {
                // The error is logged, shown as a toast on the UI thread, and the row marked -1;
                // the error code is not used.
                MyLog.d(TAG, "消息发送失败：" + strErr);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.showToast(mContext, "消息发送失败：" + strErr);
                    }
                });
                myUpdateItem(item, -1);
            }
        });
    }

    /** 发送状态：2 已发送，-1 失败；存库后重新加载列表 */
    private void myUpdateItem(MyChatMsgItem item, int status) {
        // The same item object is changed, so the in-memory list entry changes too. With isNew
        // false, only the MESSAGE row is rewritten and MESSAGEALL is left alone.
        item.status = status;
        myPutMsgToDB(item, false);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // true: the subclass reloads the list from the DB, which now holds the new status.
                mySendMessageOK(true);
            }
        });
    }

    /**
     * 写入 MESSAGE（同一消息Id的旧记录先删掉）；新消息同时成为 MESSAGEALL 里与对方的最后一条
     * @param isNew 是否新消息
     */
    private void myPutMsgToDB(MyChatMsgItem item, boolean isNew) {
        MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
        myDBAdapter.open();
        try {
            // Delete then insert acts as a replace keyed by message id and own user id, so a
            // status update rewrites the whole row from the item.
            myDBAdapter.delete("MESSAGE", "message_Id=? AND mySelf_Id=?", new String[]{item.mStrMessageId, mStrUserId});
            ContentValues values = new ContentValues();
            values.put("message_Id", item.mStrMessageId);
            values.put("message_MsgUserId", item.mStrFromUserId);
            values.put("message_MsgUserName", item.mStrNickName);
            values.put("message_HeadPicUrl", item.mStrNickHeadIcon);
            values.put("message_Type", item.myIntMsgType);
            values.put("message_Text", item.mStrText);
            values.put("message_TimesTamp", item.mLongMsgTime);
            values.put("message_DeviceId", item.mStrDeviceId);
            values.put("message_IsReceive", 1);//自己发出
            values.put("message_IsSend", item.status);
            values.put("message_IsRead", 1);
            values.put("message_tempStr10", "1");//语音已听
            values.put("message_sex", item.mIntSex);
            values.put("mySelf_Id", mStrUserId);
            values.put("message_Address", item.mStrAddress);
            values.put("message_Latitude", item.mStrLatitude);
            values.put("message_Longitude", item.mStrLongitude);
            values.put("message_ImageHeight", item.mStrImageHeight);
            values.put("message_ImageWidth", item.mStrImageWidth);
            values.put("message_VoiceDuration", item.mStrVoiceDuration);
            values.put("message_LocalUri", item.mStrLocalUri);
            values.put("message_LocalVideoUri", item.mStrSignVideo);
            myDBAdapter.insert("MESSAGE", values);

            if (isNew) {
                // For a new message, this partner's rows of types 1005, 1260 and above 2000 are
                // removed. One row built from this item is then inserted, marked read because we
                // sent it.
                myDBAdapter.delete("MESSAGEALL", "messageall_MsgUserId=? AND (messageall_Type=1005 OR messageall_Type=1260 OR messageall_Type>2000) AND mySelf_Id=?",
                        new String[]{item.mStrFromUserId, mStrUserId});
                ContentValues valuesAll = MyDBPutMsgAllUtils.getMsgAllCV(item, mStrUserId);
                valuesAll.put("messageall_IsRead", 1);
                myDBAdapter.insert("MESSAGEALL", valuesAll);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        myDBAdapter.close();
    }
}
