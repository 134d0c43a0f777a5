/*
 * Holds the views of one chat list row, whose layout carries a received block on the left, a sent
 * block on the right and a shared time label, so binding code can fill whichever side a message
 * needs. myFindView inflates the row, looks up every sub-view into fields, stores this holder as
 * the row's tag, then calls myFormatView. myFormatView blanks texts and drawables and hides the
 * short-video and shop-account blocks, giving each row a known starting state. Views it does not
 * touch keep whatever state binding code last gave them.
 */
package com.xx.yoju.activity.Chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class MyChatItem extends MyBaseAdapterItem
{
	protected TextView mTvMessageTime = null;// 消息时间
	protected RelativeLayout mRlSend = null;// 发送布局
	protected RoundedImageView mIvSendTouXiang = null;
	protected TextView mTvSendMsgContent = null;// 发送消息内容
	protected TextView mTvSendYuYinTime = null;// 发送消息时语音的时间
	
	protected RelativeLayout mRlSendPhoto = null;
	protected RoundedImageView mIvSendPhoto = null;
	protected TextView mTvSendLocation = null;
	
	/**
	 * Public, unlike most fields, so code outside subclasses and the package can reach the voice
	 * image.
	 */
	public ImageView mIvSendYuYin = null;// 播放语音的imageView
	protected ImageView mIvSendYuYinVoicePoint = null;
	/**
	 * The send progress bar and both error icons are not reset by myFormatView, so binding code
	 * has to set their visibility for every message.
	 */
	protected ProgressBar mSendBar = null;
	protected ImageView mIvError = null;
	protected ImageView mIvPicError = null;
	

	protected RelativeLayout mRlSendSP = null;// 发送短视频
	protected ImageView mIvSendSPPic = null;// 短视频截图
	protected ImageView mIvSendSPIcon = null;// 短视频图标

	protected ImageView mIvSendSPError = null;// 短视频错误

	protected RelativeLayout mRlJieShou = null;// 接收布局
	protected RoundedImageView mIvJieShouTouXiang = null;
	protected TextView mTvJieShouMsgContent = null;// 接收消息内容
	protected TextView mTvJieShouYuYinTime = null;// 接收消息时语音的时间
	protected RelativeLayout mRlJieShouPhoto = null;
	protected RoundedImageView mIvJieShouPhoto = null;
	protected TextView mTvJieShouLocation = null;
	/**
	 * Public for the same reason as mIvSendYuYin.
	 */
	public ImageView mIvJieShouYuYin = null;// 播放语音的imageView
	
	/**
	 * The voice red points, like mTvMessageTime, are not reset by myFormatView.
	 */
	protected ImageView mIvJieShouYuYinVoicePoint = null;
	
	protected RelativeLayout mRlJieShouSP = null;// 接收短视频
	protected ImageView mIvJieShouSPPic = null;// 短视频截图
	protected ImageView mIvJieShouSPIcon = null;// 短视频图标
	
	/**
	 * Only the two service texts are cleared in myFormatView; these layouts' visibility is left to
	 * binding code.
	 */
	protected RelativeLayout mRlJieShouTextLayout = null;
	protected RelativeLayout mRlJieShouServiceLayout = null;
	protected TextView mTvJieShouServiceType 	= null;
	protected TextView mTvJieShouServiceShop 	= null;
	
	/**
	 * Hidden by myFormatView, so binding code must show it for messages that use it.
	 */
	protected RelativeLayout mRlShopAccount = null; // 商家账号
	protected ImageView mIvShopAccPic 	= null;
	protected TextView mTvShopAccInfo 	= null;
	protected TextView mTvShopAccHint 	= null;
	
	/**
	 * Views stay null until myFindView runs; myFormatView depends on that lookup having been done.
	 */
	public MyChatItem(Context context)
	{
		super(context);
	}
	
	@Override
	public View myFindView(int position, View convertView)
	{
		// The passed convertView is replaced on every call by a freshly inflated layout, so the
		// lookups below always run on a new row.
		convertView = myGetResourceLayou(R.layout.listview_item_chat);// 获得ListView每一个Item组件视图
		// 以下是通用的
		mTvMessageTime = (TextView) convertView.findViewById(R.id.listview_item_chat_time);
		// 以下是接收方
		mRlJieShou = (RelativeLayout) convertView.findViewById(R.id.listview_item_chat_left_message_rl);
		// Received-side views use the left ids of the layout.
		mIvJieShouTouXiang = (RoundedImageView) convertView.findViewById(R.id.listview_item_chat_left_message_tou_xiang_iv);
		mTvJieShouMsgContent = (TextView) convertView.findViewById(R.id.listview_item_chat_left_message_content_textView);
		mRlJieShouPhoto = (RelativeLayout) convertView.findViewById(R.id.listview_item_chat_content_left_photo_rl);
		mIvJieShouPhoto = (RoundedImageView) convertView.findViewById(R.id.listview_item_chat_content_left_photo_imageView);
		
		mTvJieShouLocation = (TextView) convertView.findViewById(R.id.listview_item_chat_content_left_location_textView);
		mTvJieShouYuYinTime = (TextView) convertView.findViewById(R.id.listview_item_chat_left_message_content_yu_yin_time_textView);
		mIvJieShouYuYin = (ImageView) convertView.findViewById(R.id.listview_item_chat_left_message_content_yu_yin_imageView);
		mIvJieShouYuYinVoicePoint = (ImageView) convertView.findViewById(R.id.listview_item_chat_iv_voice_left_red_point);
		mRlJieShouSP = (RelativeLayout) convertView.findViewById(R.id.listview_item_chat_content_left_one_video);
		mIvJieShouSPPic = (ImageView) convertView.findViewById(R.id.listview_item_chat_content_left_one_video_pic);
		mIvJieShouSPIcon = (ImageView) convertView.findViewById(R.id.listview_item_chat_content_left_one_video_icon);
		
		mRlJieShouTextLayout = (RelativeLayout) convertView.findViewById(R.id.listview_item_chat_left_message_content_rl);
		mRlJieShouServiceLayout = (RelativeLayout) convertView.findViewById(R.id.listview_item_chat_left_message_service);
		mTvJieShouServiceType = (TextView) convertView.findViewById(R.id.listview_item_chat_left_message_tv_service_type);
		mTvJieShouServiceShop = (TextView) convertView.findViewById(R.id.listview_item_chat_left_message_service_shop);
		

		// Shop-account views exist only on the received side.
		mRlShopAccount 	= (RelativeLayout) convertView.findViewById(R.id.listview_item_chat_left_message_shop_account_rl_info);
		mIvShopAccPic 	= (ImageView) convertView.findViewById(R.id.listview_item_chat_left_message_shop_account_iv_icon);
		mTvShopAccInfo 	= (TextView) convertView.findViewById(R.id.listview_item_chat_left_message_shop_account_tv_info);
		mTvShopAccHint 	= (TextView) convertView.findViewById(R.id.listview_item_chat_left_message_shop_account_tv_show);
		
		// 以下是发送方
		mRlSend = (RelativeLayout) convertView.findViewById(R.id.listview_item_chat_right_message_rl);
		// Sent-side views use the right ids of the layout.
		mIvSendTouXiang = (RoundedImageView) convertView.findViewById(R.id.listview_item_chat_right_message_tou_xiang_iv);
		mTvSendMsgContent = (TextView) convertView.findViewById(R.id.listview_item_chat_right_message_content_textView);
		mRlSendPhoto = (RelativeLayout) convertView.findViewById(R.id.listview_item_chat_content_right_photo_rl);
		mIvSendPhoto = (RoundedImageView) convertView.findViewById(R.id.listview_item_chat_content_right_photo_imageView);
		mTvSendLocation = (TextView) convertView.findViewById(R.id.listview_item_chat_content_right_location_textView);
		mTvSendYuYinTime = (TextView) convertView.findViewById(R.id.listview_item_chat_right_message_content_yu_yin_time_textView);
		mIvSendYuYin = (ImageView) convertView.findViewById(R.id.listview_item_chat_right_message_content_yu_yin_imageView);
		mIvSendYuYinVoicePoint = (ImageView) convertView.findViewById(R.id.listview_item_chat_iv_voice_right_red_point);
		mSendBar = (ProgressBar) convertView.findViewById(R.id.listview_item_chat_right_message_content_bar);
		mIvError = (ImageView) convertView.findViewById(R.id.listview_item_chat_right_message_content_error);
		mIvPicError = (ImageView) convertView.findViewById(R.id.listview_item_chat_right_message_content_iv_error);
		mRlSendSP = (RelativeLayout) convertView.findViewById(R.id.listview_item_chat_content_right_one_video);
		mIvSendSPPic = (ImageView) convertView.findViewById(R.id.listview_item_chat_content_right_one_video_pic);
		mIvSendSPIcon = (ImageView) convertView.findViewById(R.id.listview_item_chat_content_right_one_video_icon);
		mIvSendSPError = (ImageView) convertView.findViewById(R.id.listview_item_chat_content_right_one_video_error);

		// Storing the holder as the tag lets code holding the row view get these references back
		// with getTag.
		convertView.setTag(this);
		// Run after every lookup, since myFormatView dereferences these fields and would fail on
		// any still null.
		myFormatView();
		return convertView;
	}
	
	@Override
	public void myFormatView()
	{
		// Avatars and photos are cleared through their background drawable, so a previous image
		// shown as background disappears.
		mIvJieShouTouXiang.setBackgroundDrawable(null);
		mIvJieShouPhoto.setBackgroundDrawable(null);
		mTvJieShouMsgContent.setText("");
		mTvJieShouLocation.setText("");
		mTvJieShouYuYinTime.setText("");
		
		mIvSendTouXiang.setBackgroundDrawable(null);
		mIvSendPhoto.setBackgroundDrawable(null);
		mTvSendMsgContent.setText("");
		mTvSendLocation.setText("");
		mTvSendYuYinTime.setText("");
		
		mTvJieShouServiceType.setText("");
		mTvJieShouServiceShop.setText("");
		
		// Both short-video blocks start hidden; the send and receive layouts and the photo layouts
		// keep their current visibility.
		mRlJieShouSP.setVisibility(View.GONE);
		mRlSendSP.setVisibility(View.GONE);
		
		mRlShopAccount.setVisibility(View.GONE);
		// The shop icon has both its background and its image cleared, since either one may have
		// been set.
		mIvShopAccPic.setBackgroundDrawable(null);
		mIvShopAccPic.setImageDrawable(null);
		mTvShopAccInfo.setText("");
		mTvShopAccHint.setText("");
	}

}
