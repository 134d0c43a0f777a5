/*
 * Keeps typed references to the views of one post row, looked up by id from the inherited mView:
 * the header, text, voice, address, marketing activity, counters, a nine-picture grid and a video
 * area. Every field starts null and is filled only by myFindView, so any code that touches a field
 * must run after it. Besides the lookups, myFindView hides the whole video block and clears the
 * nine grid pictures. The row therefore shows no video and no leftover image until a caller sets
 * new content.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

/**
 * The fields are public so callers set text, images and visibility on them directly, and this
 * class adds no binding logic of its own.
 */
public class ItemMyIncludeNewThings extends MyBaseItemMyInclude {
    /**
     * Wraps an already inflated row view and passes the view and layout id straight to the base
     * class.
     */
    public ItemMyIncludeNewThings(View convertView, int layoutID) {
        super(convertView, layoutID);
    }

    /**
     * Builds the holder from an activity and a layout id instead of an existing view, and hands
     * both to the base class.
     */
    public ItemMyIncludeNewThings(MyBaseActivity activity, int layoutID) {
        super(activity, layoutID);
    }

    public RelativeLayout mRlAllLayout = null;//整个帖子的布局
    //发送失败
    public RelativeLayout mRlSendErr = null;//发送失败布局
    public ImageView mIvSendErrShow = null;//感叹号标志
    public ProgressBar mPbSendErrProgress = null;//进度条
    public LinearLayout mLlSendErrShowing = null;//关闭和刷新布局
    public ImageView mIvSendErrClose = null;//关闭
    public TextView mTvSendErrReUpload = null;//刷新
    public TextView mTvSendErrDel = null;//删除

    public RoundedImageView mIvheadIcon = null;//头像
    public TextView mTvName = null;//名字
    public TextView mTvTime = null;//留言时间
    public LinearLayout mShopIconLayout = null;//头像处店铺图标
    public TextView mTvAge = null;//商家性质
    public TextView mTvContent = null;//内容
    public LinearLayout mLLNewThingsLayout = null;//最新动态布局
    public ImageView mIvPhoto = null;//图片
    public RelativeLayout mRLVoiceLayout = null;//语音布局
    public TextView mTvVoiceTime = null;//语音时间
    public ImageView mIvVoiceIcon = null;//语音icon
    public TextView mTvAddress = null;//地址
    public RelativeLayout mRLActivityLayout = null;//营销活动布局
    public ImageView mIvActivityIcon = null;//营销活动图标
    public TextView mTvActivityName = null;//营销活动名称
    public TextView mTvActivityTime = null;//营销活动时间
    public TextView mTvPraiseCount = null;//点赞数量
    public TextView mTvLeaveMsgCount = null;//留言数量

    //图片
    public View mLineView = null;//线
    /**
     * Declared as three row layouts, each followed by three picture views (1 to 3, 4 to 6, 7 to
     * 9), which gives a grid of at most nine pictures.
     */
    public LinearLayout mLLPic1 = null;//图片布局1
    public ImageView mIvPic1 = null;//图片1
    public ImageView mIvPic2 = null;//图片2
    public ImageView mIvPic3 = null;//图片3
    public LinearLayout mLLPic2 = null;//图片布局2
    public ImageView mIvPic4 = null;//图片4
    public ImageView mIvPic5 = null;//图片5
    public ImageView mIvPic6 = null;//图片6
    public LinearLayout mLLPic3 = null;//图片布局3
    public ImageView mIvPic7 = null;//图片7
    public ImageView mIvPic8 = null;//图片8
    public ImageView mIvPic9 = null;//图片9

    //视频
    public RelativeLayout mRLVideo = null;//视频layout
    /**
     * These start hidden, because myFindView sets the container and its picture, icon and progress
     * bar to GONE right after lookup.
     */
    public ImageView mIvVideoPic = null;//视频图片
    public ImageView mIvVideoIcon = null;//视频按钮
    public ProgressBar mProgressBar = null;//视频进度

    /**
     * Resolves every field from mView by id and casts it to the declared widget type. If the
     * layout lacks one of these ids, or holds a different widget under it, the cast throws
     * ClassCastException or the later setVisibility and setImageDrawable calls throw
     * NullPointerException. All ids carry the include_new_things prefix, so this holder fits only
     * the layout that defines them.
     */
    @Override
    public void myFindView() {
        mRlAllLayout = (RelativeLayout) mView.findViewById(R.id.include_new_things_ll_all);
        mIvheadIcon = (RoundedImageView) mView.findViewById(R.id.include_new_things_iv_icon);

        mRlSendErr = (RelativeLayout) mView.findViewById(R.id.include_new_things_rl_send_err);
        mIvSendErrShow = (ImageView) mView.findViewById(R.id.include_new_things_iv_send_err_show);
        mPbSendErrProgress = (ProgressBar) mView.findViewById(R.id.include_new_things_pb_send_err_progress);
        mLlSendErrShowing = (LinearLayout) mView.findViewById(R.id.include_new_things_ll_send_err_showing);
        mIvSendErrClose = (ImageView) mView.findViewById(R.id.include_new_things_iv_send_err_close);
        mTvSendErrReUpload = (TextView) mView.findViewById(R.id.include_new_things_tv_send_err_reupload);
        mTvSendErrDel = (TextView) mView.findViewById(R.id.include_new_things_tv_send_err_del);

        mTvName = (TextView) mView.findViewById(R.id.include_new_things_tv_name);
        mTvTime = (TextView) mView.findViewById(R.id.include_new_things_tv_time);
        mTvAge = (TextView) mView.findViewById(R.id.include_new_things_tv_age);
        mTvContent = (TextView) mView.findViewById(R.id.include_new_things_tv_info);
        mShopIconLayout = (LinearLayout) mView.findViewById(R.id.include_new_things_ll_shop_icon);
        mLLNewThingsLayout = (LinearLayout) mView.findViewById(R.id.include_new_things_ll_newthings);
        mIvPhoto = (ImageView) mView.findViewById(R.id.include_new_things_iv_pic);
        mRLVoiceLayout = (RelativeLayout) mView.findViewById(R.id.include_new_things_rl_voice);
        mTvVoiceTime = (TextView) mView.findViewById(R.id.include_new_things_tv_voice_time);
        mIvVoiceIcon = (ImageView) mView.findViewById(R.id.include_new_things_iv_voice);
        mTvAddress = (TextView) mView.findViewById(R.id.include_new_things_tv_address);
        mRLActivityLayout = (RelativeLayout) mView.findViewById(R.id.include_new_things_rl_activity);
        mIvActivityIcon = (ImageView) mView.findViewById(R.id.include_new_things_iv_activity_icon);
        mTvActivityName = (TextView) mView.findViewById(R.id.include_new_things_tv_activity_name);
        mTvActivityTime = (TextView) mView.findViewById(R.id.include_new_things_tv_activity_time);
        mTvPraiseCount = (TextView) mView.findViewById(R.id.include_new_things_tv_praisecount);
        mTvLeaveMsgCount = (TextView) mView.findViewById(R.id.include_new_things_tv_leavemsgcount);

        // Kept as a plain View, so no cast is needed and any widget type under this id works.
        mLineView = mView.findViewById(R.id.include_new_things_lines);
        mRLVideo = (RelativeLayout) mView.findViewById(R.id.include_new_things_item_video);
        mIvVideoPic = (ImageView) mView.findViewById(R.id.include_new_things_item_video_pic);
        // Hiding the picture, icon and progress bar individually, as well as their container,
        // keeps them hidden even if a caller later makes only mRLVideo visible.
        mIvVideoPic.setVisibility(View.GONE);
        mIvVideoIcon = (ImageView) mView.findViewById(R.id.include_new_things_item_video_icon);
        mIvVideoIcon.setVisibility(View.GONE);
        mRLVideo.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.include_new_things_item_video_bar);
        mProgressBar.setVisibility(View.GONE);

        mLLPic1 = (LinearLayout) mView.findViewById(R.id.include_new_things_ll_pic_1);
        mIvPic1 = (ImageView) mView.findViewById(R.id.include_new_things_iv_pic_1);
        mIvPic2 = (ImageView) mView.findViewById(R.id.include_new_things_iv_pic_2);
        mIvPic3 = (ImageView) mView.findViewById(R.id.include_new_things_iv_pic_3);
        mLLPic2 = (LinearLayout) mView.findViewById(R.id.include_new_things_ll_pic_2);
        mIvPic4 = (ImageView) mView.findViewById(R.id.include_new_things_iv_pic_4);
        mIvPic5 = (ImageView) mView.findViewById(R.id.include_new_things_iv_pic_5);
        mIvPic6 = (ImageView) mView.findViewById(R.id.include_new_things_iv_pic_6);
        mLLPic3 = (LinearLayout) mView.findViewById(R.id.include_new_things_ll_pic_3);
        mIvPic7 = (ImageView) mView.findViewById(R.id.include_new_things_iv_pic_7);
        mIvPic8 = (ImageView) mView.findViewById(R.id.include_new_things_iv_pic_8);
        mIvPic9 = (ImageView) mView.findViewById(R.id.include_new_things_iv_pic_9);

        // Clearing the drawables drops any image left in these views, so a row built from an
        // existing view does not show a picture from another post before new images are set.
        mIvPic1.setImageDrawable(null);
        mIvPic2.setImageDrawable(null);
        mIvPic3.setImageDrawable(null);
        mIvPic4.setImageDrawable(null);
        mIvPic5.setImageDrawable(null);
        mIvPic6.setImageDrawable(null);
        mIvPic7.setImageDrawable(null);
        mIvPic8.setImageDrawable(null);
        mIvPic9.setImageDrawable(null);
    }
}
