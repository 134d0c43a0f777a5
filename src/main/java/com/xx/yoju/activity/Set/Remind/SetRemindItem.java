/*
 * Builds the six reminder switches (new messages, gifts, likes, sound, vibration, site activity)
 * and sends each change through SetPrivacyItem.myUpDataUserInfo with type numbers 1, 2, 3, 6, 7
 * and 8. Each switch starts from its stored preference. Only a success response runs the callback
 * that updates the switch and saves its state. The new-message setting also drives mLlAll, a
 * container that is collapsed to zero height while that setting is off and shown at its natural
 * height while it is on.
 */
package com.xx.yoju.activity.Set.Remind;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xx.yoju.R;
import com.xx.yoju.activity.Set.Privacy.SetPrivacyItem;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeTvTvBtnSwitchWhite;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Preference.MyPreference;

public class SetRemindItem {
    protected Context mContext = null;
    protected MyBaseActivity mActivity = null;
    /**
     * Looked up by id in myFindView; its height follows the new-message preference.
     */
    private LinearLayout mLlAll = null;
    protected ItemMyIncludeTvTvBtnSwitchWhite mIncludeNewMsg = null;
    protected ItemMyIncludeTvTvBtnSwitchWhite mIncludeGiftMsg = null;
    protected ItemMyIncludeTvTvBtnSwitchWhite mIncludeLiveMeMsg = null;
    protected ItemMyIncludeTvTvBtnSwitchWhite mIncludeVoiceMsg = null;
    protected ItemMyIncludeTvTvBtnSwitchWhite mIncludeVibrationMsg = null;
    protected ItemMyIncludeTvTvBtnSwitchWhite mIncludeSiteMsg = null;

    /**
     * Filled in myInit; its mStrUserId is read when a switch is clicked, so statr runs myInit
     * before myFindView.
     */
    private MyUserDbInfo myUserDbInfo = null;

    public SetRemindItem(Context context, MyBaseActivity activity) {
        mContext = context;
        mActivity = activity;
    }

    public void statr() {
        myInit();
        myFindView();
        myOnClivk();
    }

    private void myInit() {
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();

        MyLog.d(this, "消息通知 = " + MyPreference.getInstance(mContext).getSettingMsgMessage()
                + "、礼物通知  = " + MyPreference.getInstance(mContext).getSettingMsgGift()
                + "、巧遇通知  = " + MyPreference.getInstance(mContext).getSettingMsgLikeYou());
    }

    private void myFindView() {
        mLlAll = (LinearLayout) mActivity.findViewById(R.id.activity_setremind_ll_all_msg);
        // mLlAll must be found first because mySetmIsOffAllMsg dereferences it; the container is
        // sized from the stored preference before any switch is built.
        mySetmIsOffAllMsg(MyPreference.getInstance(mContext).getSettingMsgMessage());

        // 新消息提醒
        mIncludeNewMsg = new ItemMyIncludeTvTvBtnSwitchWhite(mActivity, R.id.activity_setremind_include_new_msg) {
            @Override
            protected void myIsOffClick() {
                // Type 1 sends isShowFriendMessage.
                SetPrivacyItem.myUpDataUserInfo(SetRemindItem.this.mContext, myUserDbInfo.mStrUserId, 1, new SetPrivacyItem.UpDateUserSetCallBack() {
                    @Override
                    public void onCallback() {
                        MyPreference.getInstance(SetRemindItem.this.mContext).setSettingMessage(mIncludeNewMsg.setChageView());
                        // Reads back the preference just written, so the container follows the
                        // saved value. Turning messages off collapses mLlAll to height 0.
                        mySetmIsOffAllMsg(MyPreference.getInstance(SetRemindItem.this.mContext).getSettingMsgMessage());
                    }
                });
            }
        };
        mIncludeNewMsg.mTv1.setText("消息通知");
        mIncludeNewMsg.mTv2.setText("新消息提醒");
        mIncludeNewMsg.setIfShowImage(MyPreference.getInstance(mContext).getSettingMsgMessage());

        // 礼物通知
        mIncludeGiftMsg = new ItemMyIncludeTvTvBtnSwitchWhite(mActivity, R.id.activity_setremind_include_gift_msg) {
            @Override
            protected void myIsOffClick() {
                // Type 2 sends isShowGiftMessage.
                SetPrivacyItem.myUpDataUserInfo(SetRemindItem.this.mContext, myUserDbInfo.mStrUserId, 2, new SetPrivacyItem.UpDateUserSetCallBack() {
                    @Override
                    public void onCallback() {
                        MyPreference.getInstance(SetRemindItem.this.mContext).setSettingMsgGift(mIncludeGiftMsg.setChageView());
                    }
                });
            }
        };
        mIncludeGiftMsg.mTv1.setText("礼物通知");
        mIncludeGiftMsg.mTv2.setText("ta人送礼物时提醒您");
        mIncludeGiftMsg.setIfShowImage(MyPreference.getInstance(mContext).getSettingMsgGift());

        // 喜欢通知
        mIncludeLiveMeMsg = new ItemMyIncludeTvTvBtnSwitchWhite(mActivity, R.id.activity_setremind_include_live_me_msg) {
            @Override
            protected void myIsOffClick() {
                // Type 3 sends isShowAttentionMessage.
                SetPrivacyItem.myUpDataUserInfo(SetRemindItem.this.mContext, myUserDbInfo.mStrUserId, 3, new SetPrivacyItem.UpDateUserSetCallBack() {
                    @Override
                    public void onCallback() {
                        MyPreference.getInstance(SetRemindItem.this.mContext).setSettingMsgLikeYou(mIncludeLiveMeMsg.setChageView());
                    }
                });
            }
        };
        mIncludeLiveMeMsg.mTv1.setText("喜欢通知");
        mIncludeLiveMeMsg.mTv2.setText("ta人喜欢你时提醒您");
        mIncludeLiveMeMsg.setIfShowImage(MyPreference.getInstance(mContext).getSettingMsgLikeYou());

        // 声音
        mIncludeVoiceMsg = new ItemMyIncludeTvTvBtnSwitchWhite(mActivity, R.id.activity_setremind_include_voice) {
            @Override
            protected void myIsOffClick() {
                // Type 6 sends isSound.
                SetPrivacyItem.myUpDataUserInfo(SetRemindItem.this.mContext, myUserDbInfo.mStrUserId, 6, new SetPrivacyItem.UpDateUserSetCallBack() {
                    @Override
                    public void onCallback() {
                        MyPreference.getInstance(SetRemindItem.this.mContext).setSettingMsgSound(mIncludeVoiceMsg.setChageView());
                    }
                });
            }
        };
        mIncludeVoiceMsg.mTv1.setText("声音");
        // Sound and vibration have no description line, so the second text view is removed from
        // the layout.
        mIncludeVoiceMsg.mTv2.setVisibility(View.GONE);
        mIncludeVoiceMsg.setIfShowImage(MyPreference.getInstance(mContext).getSettingMsgSound());

        // 震动
        mIncludeVibrationMsg = new ItemMyIncludeTvTvBtnSwitchWhite(mActivity, R.id.activity_setremind_include_vibration) {
            @Override
            protected void myIsOffClick() {
                // Type 7 sends isShake.
                SetPrivacyItem.myUpDataUserInfo(SetRemindItem.this.mContext, myUserDbInfo.mStrUserId, 7, new SetPrivacyItem.UpDateUserSetCallBack() {
                    @Override
                    public void onCallback() {
                        MyPreference.getInstance(SetRemindItem.this.mContext).setSettingMsgVibrate(mIncludeVibrationMsg.setChageView());
                    }
                });
            }
        };
        mIncludeVibrationMsg.mTv1.setText("震动");
        mIncludeVibrationMsg.mTv2.setVisibility(View.GONE);
        mIncludeVibrationMsg.setIfShowImage(MyPreference.getInstance(mContext).getSettingMsgVibrate());

        // 现场动态通知
        mIncludeSiteMsg = new ItemMyIncludeTvTvBtnSwitchWhite(mActivity, R.id.activity_setremind_include_site_msg) {
            @Override
            protected void myIsOffClick() {
                // Type 8 sends isReceiveSceneMessage.
                SetPrivacyItem.myUpDataUserInfo(SetRemindItem.this.mContext, myUserDbInfo.mStrUserId, 8, new SetPrivacyItem.UpDateUserSetCallBack() {
                    @Override
                    public void onCallback() {
                        MyPreference.getInstance(SetRemindItem.this.mContext).setSettingSiteMsg(mIncludeSiteMsg.setChageView());
                    }
                });
            }
        };
        mIncludeSiteMsg.mTv1.setText("现场动态通知");
        mIncludeSiteMsg.mTv2.setText("关闭后，在您签到的情况下，他人进入您签到的现场及留言将不会通知您（您的动态被评论仍会接收到通知）");
        // Lets the long description wrap onto several lines instead of being cut to one.
        mIncludeSiteMsg.mTv2.setSingleLine(false);
        mIncludeSiteMsg.setIfShowImage(MyPreference.getInstance(mContext).getSettingSiteMsg());
    }

    /**
     * false sets the height to 0 and true sets WRAP_CONTENT; setLayoutParams must be called for
     * the new height to take effect. The cast requires mLlAll's parent to be a LinearLayout,
     * otherwise a ClassCastException is thrown.
     */
    private void mySetmIsOffAllMsg(boolean isShowAllMsg){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlAll.getLayoutParams();
        if (!isShowAllMsg){
            layoutParams.height = 0;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mLlAll.setLayoutParams(layoutParams);
    }

    protected void myOnClivk() {

    }
}
