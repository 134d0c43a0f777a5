/*
 * Holds typed references to one post row's views and resets them between uses. The view set is
 * that of the plain post row plus mRlAllLayoutRghit, with every id carrying the
 * include_new_things_item_one prefix. myFindView must run first, because every field is null until
 * it fills them from the inherited mView. myFormatView then returns each view to a blank state,
 * after which setImageViewPath reveals each picture that has a path. A later myFormatView call
 * hides those pictures again.
 */
package com.xx.yoju.include;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.String.MyString;

/**
 * Unlike the plain post holder, this one leaves the video views at their layout visibility on
 * lookup and hides them in myFormatView instead.
 */
public class ItemMyIncludeNewThingsItemOne extends MyBaseItemMyInclude {
    /**
     * Wraps an existing row view and forwards it with the layout id to the base class.
     */
    public ItemMyIncludeNewThingsItemOne(View convertView, int layoutID) {
        super(convertView, layoutID);
    }

    /**
     * Builds the holder from an activity and layout id, both passed unchanged to the base class.
     */
    public ItemMyIncludeNewThingsItemOne(MyBaseActivity activity, int layoutID) {
        super(activity, layoutID);
    }

    public RelativeLayout mRlAllLayout = null;//整个帖子的布局
    /**
     * The one field the plain post holder lacks, and myFormatView clears its background.
     */
    public RelativeLayout mRlAllLayoutRghit = null;//整个里面的右边布局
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
    public ImageView mIvVideoPic = null;//视频图片
    public ImageView mIvVideoIcon = null;//视频按钮
    public ProgressBar mProgressBar = null;//视频进度

    /**
     * Resolves every field by id and casts it. Each id must exist in the layout with the declared
     * widget type, otherwise the cast fails, or the setImageDrawable calls below and every later
     * myFormatView call fail on a null field.
     */
    @Override
    public void myFindView() {
        mRlAllLayout = (RelativeLayout) mView.findViewById(R.id.include_new_things_item_one_ll_all);
        mRlAllLayoutRghit = (RelativeLayout) mView.findViewById(R.id.include_new_things_item_one_rl_info_all);
        mIvheadIcon = (RoundedImageView) mView.findViewById(R.id.include_new_things_item_one_iv_icon);

        mRlSendErr = (RelativeLayout) mView.findViewById(R.id.include_new_things_item_one_rl_send_err);
        mIvSendErrShow = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_send_err_show);
        mPbSendErrProgress = (ProgressBar) mView.findViewById(R.id.include_new_things_item_one_pb_send_err_progress);
        mLlSendErrShowing = (LinearLayout) mView.findViewById(R.id.include_new_things_item_one_ll_send_err_showing);
        mIvSendErrClose = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_send_err_close);
        mTvSendErrReUpload = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_send_err_reupload);
        mTvSendErrDel = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_send_err_del);

        mTvName = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_name);
        mTvTime = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_time);
        mTvAge = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_age);
        mTvContent = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_info);
        mShopIconLayout = (LinearLayout) mView.findViewById(R.id.include_new_things_item_one_ll_shop_icon);
        mLLNewThingsLayout = (LinearLayout) mView.findViewById(R.id.include_new_things_item_one_ll_newthings);
        mIvPhoto = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_pic);
        mRLVoiceLayout = (RelativeLayout) mView.findViewById(R.id.include_new_things_item_one_rl_voice);
        mTvVoiceTime = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_voice_time);
        mIvVoiceIcon = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_voice);
        mTvAddress = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_address);
        mRLActivityLayout = (RelativeLayout) mView.findViewById(R.id.include_new_things_item_one_rl_activity);
        mIvActivityIcon = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_activity_icon);
        mTvActivityName = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_activity_name);
        mTvActivityTime = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_activity_time);
        mTvPraiseCount = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_praisecount);
        mTvLeaveMsgCount = (TextView) mView.findViewById(R.id.include_new_things_item_one_tv_leavemsgcount);

        // Kept as a plain View, so any widget type under this id works without a cast.
        mLineView = mView.findViewById(R.id.include_new_things_item_one_lines);

        mLLPic1 = (LinearLayout) mView.findViewById(R.id.include_new_things_item_one_ll_pic_1);
        mIvPic1 = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_pic_1);
        mIvPic2 = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_pic_2);
        mIvPic3 = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_pic_3);
        mLLPic2 = (LinearLayout) mView.findViewById(R.id.include_new_things_item_one_ll_pic_2);
        mIvPic4 = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_pic_4);
        mIvPic5 = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_pic_5);
        mIvPic6 = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_pic_6);
        mLLPic3 = (LinearLayout) mView.findViewById(R.id.include_new_things_item_one_ll_pic_3);
        mIvPic7 = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_pic_7);
        mIvPic8 = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_pic_8);
        mIvPic9 = (ImageView) mView.findViewById(R.id.include_new_things_item_one_iv_pic_9);

        // The video views are only looked up here, and their visibility stays as the layout
        // defines it until myFormatView hides them.
        mRLVideo = (RelativeLayout) mView.findViewById(R.id.include_new_things_item_one_video);
        mIvVideoPic = (ImageView) mView.findViewById(R.id.include_new_things_item_one_video_pic);
        mIvVideoIcon = (ImageView) mView.findViewById(R.id.include_new_things_item_one_video_icon);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.include_new_things_item_one_video_bar);

        // Dropping the drawables right after lookup means a row built from an existing view starts
        // without the previous post's pictures.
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

    /**
     * Puts every view back to an empty state so nothing from a previous post shows through. Texts
     * become empty, both counters show 0, and images and backgrounds are dropped. Optional
     * sections are hidden: shop icon, activity, photo, video, voice, address, picture rows and the
     * send-failure views. There is no null check on any field, so myFindView must have run.
     */
    public void myFormatView() {
        mIvheadIcon.setImageDrawable(null);
        mIvheadIcon.setBackgroundDrawable(null);
        mRlAllLayoutRghit.setBackgroundDrawable(null);
        mShopIconLayout.setBackgroundDrawable(null);
        mShopIconLayout.setVisibility(View.GONE);
        mRLActivityLayout.setVisibility(View.GONE);
        mLLNewThingsLayout.setBackgroundDrawable(null);
        mLLNewThingsLayout.setVisibility(View.GONE);
        mTvName.setText("");
        mTvTime.setText("");
        mTvAge.setText("");
        mTvAge.setVisibility(View.GONE);
        mTvContent.setText("");
        mTvContent.setVisibility(View.GONE);
        mIvPhoto.setImageDrawable(null);
        mIvPhoto.setBackgroundDrawable(null);
        mIvPhoto.setVisibility(View.GONE);

        mRLVideo.setVisibility(View.GONE);
        mIvVideoPic.setBackgroundDrawable(null);
        mIvVideoPic.setVisibility(View.GONE);
        mIvVideoIcon.setVisibility(View.GONE);
        // Resetting progress to 0 before hiding means that if the bar is shown again, it starts
        // empty rather than at the last post's value.
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.GONE);

        // Only the voice container's visibility changes here. The time text is emptied, and
        // mIvVoiceIcon is left as it is.
        mRLVoiceLayout.setVisibility(View.GONE);
        mTvVoiceTime.setText("");
        mTvAddress.setText("");
        mTvAddress.setVisibility(View.GONE);
        mIvActivityIcon.setImageDrawable(null);
        mIvActivityIcon.setBackgroundDrawable(null);
        mIvActivityIcon.setVisibility(View.GONE);
        mTvActivityName.setText("");
        mTvActivityTime.setText("");
        // Counters reset to the text 0, not an empty string. Passing null for all four compound
        // drawables removes any icon beside the text, so a caller must set the icons again each
        // time.
        mTvPraiseCount.setText("0");
        mTvPraiseCount.setCompoundDrawables(null, null, null, null);
        mTvLeaveMsgCount.setText("0");
        mTvLeaveMsgCount.setCompoundDrawables(null, null, null, null);

        // Hiding the three row layouts collapses the grid. A caller that shows pictures must also
        // make the matching row visible, since setImageViewPath touches only the picture view.
        mLLPic1.setVisibility(View.GONE);
        mLLPic2.setVisibility(View.GONE);
        mLLPic3.setVisibility(View.GONE);

        mIvPic1.setImageDrawable(null);
        mIvPic2.setImageDrawable(null);
        mIvPic3.setImageDrawable(null);
        mIvPic4.setImageDrawable(null);
        mIvPic5.setImageDrawable(null);
        mIvPic6.setImageDrawable(null);
        mIvPic7.setImageDrawable(null);
        mIvPic8.setImageDrawable(null);
        mIvPic9.setImageDrawable(null);

        // INVISIBLE rather than GONE keeps each picture's slot inside its row. In a row with one
        // or two pictures, the shown ones keep their grid position instead of shifting.
        mIvPic1.setVisibility(View.INVISIBLE);
        mIvPic2.setVisibility(View.INVISIBLE);
        mIvPic3.setVisibility(View.INVISIBLE);
        mIvPic4.setVisibility(View.INVISIBLE);
        mIvPic5.setVisibility(View.INVISIBLE);
        mIvPic6.setVisibility(View.INVISIBLE);
        mIvPic7.setVisibility(View.INVISIBLE);
        mIvPic8.setVisibility(View.INVISIBLE);
        mIvPic9.setVisibility(View.INVISIBLE);

        // Only the strip, exclamation mark, progress bar and close/refresh group are hidden here.
        // mIvSendErrClose, mTvSendErrReUpload and mTvSendErrDel keep whatever visibility they had.
        mRlSendErr.setVisibility(View.GONE);
        mIvSendErrShow.setVisibility(View.GONE);//感叹号标志
        mPbSendErrProgress.setVisibility(View.GONE);//进度条
        mLlSendErrShowing.setVisibility(View.GONE);//关闭和刷新布局
    }

    /**
     * 设置图片的
     *
     * @param iv
     * @param filePath
     */
    public void setImageViewPath(ImageView iv, String filePath) {
        // Shows iv and loads filePath through Uri.parse and setImageURI only when
        // MyString.isEmptyStr reports the path as non-empty. For an empty path nothing changes, so
        // after myFormatView the picture stays INVISIBLE with no image.
        if (!MyString.isEmptyStr(filePath)) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageURI(Uri.parse(filePath));
        }
    }
}
