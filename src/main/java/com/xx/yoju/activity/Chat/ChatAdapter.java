/*
 * Binds a list of MyChatMsgItem messages to chat rows. For each message it picks the Send or
 * JieShou side by the message's kind, then fills that side according to the message type: text,
 * picture or video, voice, location, account push, service confirmation and others. myInitItem
 * creates or reuses a MyChatItem holder, stores it in the static msgViewMap by position, resets
 * every voice icon, and then calls mySetView followed by mySetOnClick. The listeners look their
 * message up again through getItem when the event fires. They open other activities, copy or
 * delete messages, or play voice clips through MyVoiceUtil. voiceClick and myInitItem share
 * mIntCurrentPosition, playAudioAnimation and msgViewMap so that only one clip and one animation
 * run at a time.
 */
package com.xx.yoju.activity.Chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.BDMapActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.PersonalData.PersonalDataActivity;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.activity.Video.MyVideoPlayerActivity;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Chat.Emoji.FaceConversionUtil;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DES.DES;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Image.ImageDownLoader;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Linkmovement.MySpanForLink;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyTextView.MyTextViewSetSpan;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Url.MyUrlCode;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 类名:        ChatAdapter
 功能:        聊天适配器
 ******************************************************************************/

public abstract class ChatAdapter extends MyBaseAdapter{
	/**
	 * Tag passed to every MyLog call in this adapter.
	 */
	private String PAGETAG = "ChatAdapter";
	/**
	 * Holder for the row bound most recently. myInitItem overwrites it on every call, so it never
	 * stays tied to one position.
	 */
	private MyChatItem myChatItem = null;
	/**
	 * Used only by myShowHeadIcon, which first looks in its cache and downloads only on a miss.
	 */
	private ImageDownLoader mImageDownLoader;

	/**消息内容列表**/
	private ArrayList<MyChatMsgItem> mArrayListMessage = new ArrayList<MyChatMsgItem>();
	/**屏幕宽度**/
	private int mIntScreenWidth = 0;
	/**当前播放音频的位置**/
	private  int mIntCurrentPosition = 999;
	/**音频动画**/
	private AnimationDrawable playAudioAnimation = null;
	/**消息聊天的用户id**/
	private String mStrMsgUserId = "";
	/**本人的用户接头像地址**/
	private String mStrSelfIcon = "";
	/**对方的用户接头像地址**/
	private String mStrOtherIcon = "";
	/**用户身份id**/
    private String mStrUserId = "";
    /**本人用户信息**/
    private MyUserDbInfo myUserDbInfo;

    /**
     * Puts the spannable message text into the content views; used for both the Send and JieShou
     * text bubbles.
     */
    private MySpanForLink mySpanForLink = null;

    
	/**
	 * 构造函数
	 */
	public ChatAdapter(Context context,Activity activity, String strMsgUserId,String strUserId, ArrayList<MyChatMsgItem> arrayListMessage, MyUserDbInfo myUserDbInfo) {
		// Must run first, because getScreenWidth reads mActivity, which is assigned by the base
		// class.
		super(context, activity);
		this.mStrMsgUserId = strMsgUserId;
		this.mStrUserId = strUserId;
		// Keeps the caller's list itself. Later add or remove calls on it, including the deletes
		// in the long-press dialog, change what the caller sees too.
		this.mArrayListMessage = arrayListMessage;
		this.myUserDbInfo = myUserDbInfo;
		mImageDownLoader = new ImageDownLoader(context);

		mySpanForLink = new MySpanForLink(context);

		// Runs once only, so mIntScreenWidth keeps its construction-time value if the window width
		// changes later.
		getScreenWidth();
	}

    /**
     * 函数名 	      ：      getScreenWidth
     * 简述	      ：        获取屏幕宽度
     */
    private void getScreenWidth(){
    	DisplayMetrics  dm = new DisplayMetrics();
    	// Width in pixels of the default display. mySetView later uses it to derive the fallback
    	// width for voice bubbles.
    	mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	mIntScreenWidth = dm.widthPixels;
    }

	/**
	 * 函数名 	      ：      setPic
	 * 简述	      ：       设置用户头像
	 */
	public void setPic(String strSelfIcon,String strOtherIcon){
		// Takes effect at the next bind only. An empty path makes mySetView fall back to a
		// built-in head drawable chosen by sex.
		this.mStrSelfIcon = strSelfIcon;
		this.mStrOtherIcon = strOtherIcon;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so an adapter built with null shows an empty list.
		int itemSize = 0;
		if(mArrayListMessage != null ){
			itemSize = mArrayListMessage.size();
		}
		return itemSize;
	}
	@Override
	public Object getItem(int position) {
		Object object = null;
		// Only the upper bound is checked, so a position at or past the end yields null. Most
		// listeners test for that null before using the result.
		if(mArrayListMessage.size() > position){
			object = mArrayListMessage.get(position);
		}
		return object;
	}
	/**
	 * 方法名 	执行状态      ：       mySetList
	 * 简述	      ：      设置列表
	 */
	public void mySetList(ArrayList<MyChatMsgItem> arrayListMessage){	
		// Swaps in the new list reference and asks the list view to redraw all rows from it.
		this.mArrayListMessage = arrayListMessage;
		super.notifyDataSetChanged();
	}
	/*
	 * 初始化Item
	 */
	@Override
	protected View myInitItem(final int position, View convertView) {
		// Recycled rows must carry their MyChatItem as the view tag, or the cast in the else
		// branch fails. myFormatView resets the reused holder before data is bound.
		if(convertView == null){
			myChatItem = new MyChatItem(this.mContext);
			convertView = myChatItem.myFindView(position, convertView);
		}else{
			myChatItem = (MyChatItem) convertView.getTag();
			myChatItem.myFormatView();
		}
		// The map is static, so every ChatAdapter instance shares it. Because entries are never
		// removed here, one holder can sit under several positions once its row has been recycled.
		msgViewMap.put(position, myChatItem);
		// Any bind stops the running voice animation and puts every known voice icon back on its
		// idle frame. Scrolling while a clip plays therefore freezes the animation, but the
		// playback itself is not stopped here.
		if(playAudioAnimation != null){
			playAudioAnimation.stop();
		}
		Iterator<Integer> iter = msgViewMap.keySet().iterator(); 
		  
        while (iter.hasNext()) { 
            Integer key = (Integer) iter.next();
            MyChatItem itemj = (MyChatItem) msgViewMap.get(key);
            itemj.mIvSendYuYin.setBackgroundResource(R.drawable.speech_oneself_3);
            itemj.mIvJieShouYuYin.setBackgroundResource(R.drawable.speech_others_3);
        }
		// Views are filled before listeners are attached, and both use the same position, so the
		// listeners act on the message that was just drawn.
		mySetView(position, myChatItem);
		mySetOnClick(position, myChatItem);
		return convertView;
	}
	/**
	 * 方法名 	执行状态      ：       myYuJiaZai
	 * 简述	      ：      下拉加载
	 */
	private void myYuJiaZai(int position){
		// Fires only when row 5 is bound. For example, with 45 messages loaded it calls
		// myAddListData(45 / 20 + 1), which is myAddListData(3) by integer division.
		if(position == 5){//到达预加载位置
			myAddListData(mArrayListMessage.size()/20+1);
		}
	}
	/*
	 * 设置控件的样式，位置，状态，数据等
	 */
	@Override
	protected void mySetView(int position) {
		
	}
	/**
	 * 方法名 	执行状态      ：       mySetView
	 * 简述	      ：      自定义的设置控件样式
	 */
	private void mySetView(final int position,final MyChatItem mMyChatItem){
		// The preload check runs before the item is read, so it fires even when getItem returns
		// null for this position.
		myYuJiaZai(position);
		final MyChatMsgItem myMessageInfo = (MyChatMsgItem)getItem(position);
		if(myMessageInfo!=null){
			// isHide removes the timestamp line. Otherwise the time is formatted from
			// mLongMsgTime.
			if(myMessageInfo.isHide){
				mMyChatItem.mTvMessageTime.setVisibility(View.GONE);
			}else{
				mMyChatItem.mTvMessageTime.setText(MyAppTime.getMsgChatTime(myMessageInfo.mLongMsgTime, "yyyy-MM-dd HH:mm:ss"));
				mMyChatItem.mTvMessageTime.setVisibility(View.VISIBLE);
			}
			//重置
			LayoutParams rlParamsSend = (LayoutParams) mMyChatItem.mTvSendMsgContent.getLayoutParams();
			LayoutParams rlParamsJieShou = (LayoutParams) mMyChatItem.mTvJieShouMsgContent.getLayoutParams();
			LayoutParams rlParamsSendPhoto = (LayoutParams) mMyChatItem.mRlSendPhoto.getLayoutParams();
			rlParamsSendPhoto.height = 0;
			LayoutParams rlParamsSendPhotoImg = (LayoutParams) mMyChatItem.mIvSendPhoto.getLayoutParams();
			rlParamsSendPhotoImg.height = 0;
			LayoutParams rlParamsReceivePhoto = (LayoutParams) mMyChatItem.mRlJieShouPhoto.getLayoutParams();
			rlParamsReceivePhoto.height = 0;
			LayoutParams rlParamsReceivePhotoImg = (LayoutParams) mMyChatItem. mIvJieShouPhoto.getLayoutParams();
			rlParamsReceivePhotoImg.height = 0;
			// Only used as the fallback voice bubble width. On a 1080-pixel-wide screen it is 830,
			// and the fallback becomes 830 / 3 = 276 by integer division.
			int DpPX = mIntScreenWidth-250;
			//大小
			rlParamsSend.width = LayoutParams.WRAP_CONTENT;//大小
			rlParamsSend.height = LayoutParams.WRAP_CONTENT;
			mMyChatItem.mTvSendMsgContent.setLayoutParams(rlParamsSend);
			rlParamsJieShou.width = LayoutParams.MATCH_PARENT;//大小
			rlParamsJieShou.height = LayoutParams.WRAP_CONTENT;
			mMyChatItem.mTvJieShouMsgContent.setLayoutParams(rlParamsJieShou);
			//重置完成
			if(myMessageInfo.kind==1){//发送方
				resetViews(mMyChatItem,1);
				mMyChatItem.mRlSend.setVisibility(View.VISIBLE);
				rlParamsSend.width = LayoutParams.WRAP_CONTENT;//大小
				mMyChatItem.mTvSendMsgContent.setLayoutParams(rlParamsSend);
				mMyChatItem.mRlJieShou.setVisibility(View.GONE);
				if(!MyString.isEmptyStr(mStrSelfIcon)){//发送者头像
					myShowHeadIcon(mStrSelfIcon, mMyChatItem.mIvSendTouXiang);
				}else{
					Drawable drawable=null;
					// Reads the static MyUserDbInfo.USER_SEX rather than a field of the message. A
					// value of 0 picks the women head drawable; any other value picks the man head
					// drawable.
					if(MyUserDbInfo.USER_SEX == 0){
						drawable= mActivity.getResources().getDrawable(R.drawable.the_women_head);
					}else{
						drawable= mActivity.getResources().getDrawable(R.drawable.the_man_head);
					}
					mMyChatItem.mIvSendTouXiang.setImageDrawable(drawable);
				}
				//发送状态
				switch (myMessageInfo.status) {
				case -1://发送失败
					mMyChatItem.mSendBar.setVisibility(View.GONE);
					if(myMessageInfo.myIntMsgType == 2002||
							myMessageInfo.myIntMsgType == 2005){
						mMyChatItem.mIvPicError.setVisibility(View.VISIBLE);
						mMyChatItem.mIvError.setVisibility(View.GONE);
					}else{
						mMyChatItem.mIvPicError.setVisibility(View.GONE);
						mMyChatItem.mIvError.setVisibility(View.VISIBLE);
					}
					if(myMessageInfo.myIntMsgType == 2004){
						mMyChatItem.mIvSendSPError.setVisibility(View.VISIBLE);
					}else{
						mMyChatItem.mIvSendSPError.setVisibility(View.GONE);
					}
					break;
				case 0:
				case 2:
					mMyChatItem.mSendBar.setVisibility(View.GONE);
					mMyChatItem.mIvError.setVisibility(View.GONE);
					mMyChatItem.mIvPicError.setVisibility(View.GONE);
					mMyChatItem.mIvSendSPError.setVisibility(View.GONE);
					break;
				case 1:
					mMyChatItem.mSendBar.setVisibility(View.GONE);
					mMyChatItem.mIvError.setVisibility(View.GONE);
					mMyChatItem.mIvPicError.setVisibility(View.GONE);
					mMyChatItem.mIvSendSPError.setVisibility(View.GONE);
					break;
				default:
					mMyChatItem.mSendBar.setVisibility(View.GONE);
					mMyChatItem.mIvError.setVisibility(View.GONE);
					mMyChatItem.mIvPicError.setVisibility(View.GONE);
					mMyChatItem.mIvSendSPError.setVisibility(View.GONE);
					break;
				}
				//发送消息内容
				switch (myMessageInfo.myIntMsgType) {
				case 2001://文字
					MyLog.d(PAGETAG, "发送文字信息：message.message = "+myMessageInfo.mStrText);
					mMyChatItem.mTvSendMsgContent.setVisibility(View.VISIBLE);
					// The stored text goes through DES.Decrypt before emoji conversion. The copy
					// action in the long-press menu decrypts 2001 text in the same way.
					SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mContext, 
		                    new DES().Decrypt(myMessageInfo.mStrText));
					mySpanForLink.setSpanForView(mMyChatItem.mTvSendMsgContent, spannableString);
					break;
				case 2002://图片或视频
					MyLog.d(PAGETAG, "发送图片信息：message.localUri = "+myMessageInfo.mStrLocalUri);
					// An empty mStrSignVideo means a picture; otherwise the row shows a video
					// thumbnail decoded from mStrLocalUri.
					if(MyString.isEmptyStr(myMessageInfo.mStrSignVideo)){
						// Height is scaled to a 130 width, keeping the aspect ratio. For a
						// 200-high, 100-wide image, tempHeight is 130 * 200 / 100 = 260.
						// parseDouble throws on a null or non-numeric dimension, and nothing here
						// catches that.
						double heightValue = Double.parseDouble(myMessageInfo.mStrImageHeight);
						double widthValue = Double.parseDouble(myMessageInfo.mStrImageWidth);				
						double tempHeight = 130.0 * heightValue / widthValue;
						rlParamsSendPhoto.height = MyAppLication.getMyDp(tempHeight);
						rlParamsSendPhotoImg.height = MyAppLication.getMyDp(tempHeight);
						rlParamsSendPhotoImg.width = MyAppLication.getMyDp(130.0);
						mMyChatItem.mRlSendPhoto.setVisibility(View.VISIBLE);
						mMyChatItem.mIvSendPhoto.setVisibility(View.VISIBLE);
						// Status 2 or -1 decodes the local file directly. Any other status loads
						// the path through myShowHeadIcon, which uses the cache or downloads.
						if(myMessageInfo.status == 2 || myMessageInfo.status == -1){
							Bitmap photo = BitmapFactory.decodeFile(myMessageInfo.mStrLocalUri);
							mMyChatItem.mIvSendPhoto.setImageBitmap(photo);
						}else{
							if(!MyString.isEmptyStr(myMessageInfo.mStrLocalUri)){
								myShowHeadIcon(myMessageInfo.mStrLocalUri, mMyChatItem.mIvSendPhoto);
							}
						}
					}else{
						MyLog.d(PAGETAG, "发送视频信息：message.mStrLocalUri = "+myMessageInfo.mStrLocalUri);
						Bitmap photo = BitmapFactory.decodeFile(myMessageInfo.mStrLocalUri);
						mMyChatItem.mIvSendSPPic.setImageBitmap(photo);
						mMyChatItem.mRlSendSP.setVisibility(View.VISIBLE);
					}
					break;
				case 2003://语音
					MyLog.d(PAGETAG, "发送语音信息：message.localUri = "+myMessageInfo.mStrLocalUri);
					mMyChatItem.mTvSendMsgContent.setText("");
					mMyChatItem.mTvSendMsgContent.setVisibility(View.VISIBLE);
					mMyChatItem.mIvSendYuYin.setVisibility(View.VISIBLE);
					if(myMessageInfo.isVoiceRead){
						mMyChatItem.mIvSendYuYinVoicePoint.setVisibility(View.GONE);
					}else{
						mMyChatItem.mIvSendYuYinVoicePoint.setVisibility(View.VISIBLE);
					}
					// Without an SD card the time label stays hidden by resetViews and the bubble
					// keeps WRAP_CONTENT width.
					if(MySDCard.isSDCardExist()){
						// The seconds label comes from the audio file itself, but the bubble width
						// comes from mStrVoiceDuration. An unparsable duration falls back to DpPX
						// / 3.
						int intVoiceTime  = MyVoiceUtil.getAudioLength(new File(myMessageInfo.mStrLocalUri));
						mMyChatItem.mTvSendYuYinTime.setVisibility(View.VISIBLE);
						mMyChatItem.mTvSendYuYinTime.setText(intVoiceTime+"\"");
						float fAudioLength = 0;
						try {
							fAudioLength = Float.parseFloat(myMessageInfo.mStrVoiceDuration);
						} catch (Exception e) {
							fAudioLength = DpPX/3;
						}
						rlParamsSend.width = MyAppLication.getMyDp(fAudioLength);
					}
					break;
				case 2005://位置
					MyLog.d(PAGETAG, "发送位置信息：message.mStrAddress = "+myMessageInfo.mStrAddress);
					mMyChatItem.mRlSendPhoto.setVisibility(View.VISIBLE);
					// Only the frame gets a height of 120. The photo image stays at height 0, so
					// just the address text shows inside the frame.
					rlParamsSendPhoto.height = MyAppLication.getMyDp(120.0);
					mMyChatItem.mTvSendLocation.setVisibility(View.VISIBLE);
					mMyChatItem.mTvSendLocation.setText(myMessageInfo.mStrAddress);
					break;
				case 2006://礼物
					// Nothing is made visible for this type, so after resetViews the send side
					// shows only the avatar and status icons.
					MyLog.d(PAGETAG, "发送礼物信息：message.message = "+myMessageInfo.mStrText);
					break;
				default:
					MyLog.d(PAGETAG, "未知信息：message.message = "+myMessageInfo.mStrText);
					mMyChatItem.mTvSendMsgContent.setVisibility(View.VISIBLE);
					mMyChatItem.mTvSendMsgContent.setText("未知信息，请及时更新软件版本！");
					break;
				}
			}else if(myMessageInfo.kind==0){//接收方
				resetViews(mMyChatItem, 0);
				mMyChatItem.mRlJieShou.setVisibility(View.VISIBLE);
				rlParamsJieShou.width = LayoutParams.WRAP_CONTENT;//大小
				mMyChatItem.mTvJieShouMsgContent.setLayoutParams(rlParamsJieShou);
				mMyChatItem.mRlSend.setVisibility(View.GONE);
				
				MyLog.d(PAGETAG, "接收的用户头像："+mStrOtherIcon);
				// A blocked sender always gets the user_illegal image, whether or not
				// mStrOtherIcon is set. Without a block or an icon, the sender's own mIntSex picks
				// the default drawable.
				if(myMessageInfo.isBlock){
					mMyChatItem.mIvJieShouTouXiang.setImageResource(R.drawable.user_illegal);
				}else if(!MyString.isEmptyStr(mStrOtherIcon)){
					myShowHeadIcon(mStrOtherIcon, mMyChatItem.mIvJieShouTouXiang);
				}else{
					Drawable drawable=null;
					if(myMessageInfo.mIntSex == 0){ 
						drawable= mActivity.getResources().getDrawable(R.drawable.the_women_head);
					}else{
						drawable= mActivity.getResources().getDrawable(R.drawable.the_man_head);
					}
					mMyChatItem.mIvJieShouTouXiang.setImageDrawable(drawable);
				}
				//服务的信息布局
				if(myMessageInfo.myIntMsgType == 2008){//服务确认消息显示服务信息，其他只显示文字信息
					mMyChatItem.mRlJieShouTextLayout.setVisibility(View.GONE);
					mMyChatItem.mRlJieShouServiceLayout.setVisibility(View.VISIBLE);
				}else{
					mMyChatItem.mRlJieShouTextLayout.setVisibility(View.VISIBLE);
					mMyChatItem.mRlJieShouServiceLayout.setVisibility(View.GONE);
				}
				//帐号信息布局
				if(myMessageInfo.myIntMsgType == 1260 ){
					mMyChatItem.mRlJieShouTextLayout.setVisibility(View.GONE);
					mMyChatItem.mRlShopAccount.setVisibility(View.VISIBLE);
				}else{
					mMyChatItem.mRlJieShouTextLayout.setVisibility(View.VISIBLE);
					mMyChatItem.mRlShopAccount.setVisibility(View.GONE);
				}
				//接收消息内容
				switch (myMessageInfo.myIntMsgType) {
				// 1005 and 2001 are decrypted before display, while 1006 below is shown as stored.
				// Empty text leaves the content view hidden in both cases.
				case 1005:
				case 2001:
					MyLog.d(PAGETAG, "接收文字信息：message.message = "+myMessageInfo.mStrText);
					if(!MyString.isEmptyStr(myMessageInfo.mStrText)){
						mMyChatItem.mTvJieShouMsgContent.setVisibility(View.VISIBLE);
						SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mContext, 
			                    new DES().Decrypt(myMessageInfo.mStrText));
						mySpanForLink.setSpanForView(mMyChatItem.mTvJieShouMsgContent, spannableString);
					}
					break;
				case 1006:
					MyLog.d(PAGETAG, "接收文字信息：message.message = "+myMessageInfo.mStrText);
					if(!MyString.isEmptyStr(myMessageInfo.mStrText)){
						SpannableString str = FaceConversionUtil.getInstace().getExpressionString(mContext, 
			                   myMessageInfo.mStrText);
						mySpanForLink.setSpanForView(mMyChatItem.mTvJieShouMsgContent, str);
						mMyChatItem.mTvJieShouMsgContent.setVisibility(View.VISIBLE);
						// For 1006 the avatar's background is also set, on top of whichever image
						// the avatar logic above chose.
						mMyChatItem.mIvJieShouTouXiang.setBackgroundResource(R.drawable.icon_xiaoer);
					}
					break;
				case 1260://商户绑定帐号
					MyLog.d(PAGETAG, "商户绑定帐号的推送：message.message = "+myMessageInfo.mStrText);
					if(!MyString.isEmptyStr(myMessageInfo.mStrText)){
						// The live name is appended and then coloured from its first index to the
						// end. For example, "Bound " plus "Shop" gives "Bound Shop", and
						// characters 6 to 10 get 0xff969696.
						String accInfo = myMessageInfo.mStrText+myMessageInfo.mStrLiveName;
						mMyChatItem.mTvShopAccInfo.setText(accInfo);
						new MyTextViewSetSpan(mMyChatItem.mTvShopAccInfo,accInfo)
						.setForegroundColorSpan(accInfo.indexOf(myMessageInfo.mStrLiveName), accInfo.length(), 0xff969696).show();
						mMyChatItem.mTvShopAccHint.setText(myMessageInfo.mStrTitle);
						MyLog.d(PAGETAG, "商户绑定帐号的推送：message.mStrLivePic = "+myMessageInfo.mStrLivePic);
						// The picture is hidden whenever MyString.isEmptyStrAndOne is true for
						// mStrLivePic; otherwise MyImageDownLoader loads it.
						if(MyString.isEmptyStrAndOne(myMessageInfo.mStrLivePic)){
							mMyChatItem.mIvShopAccPic.setVisibility(View.GONE);
						}else{
							mMyChatItem.mIvShopAccPic.setVisibility(View.VISIBLE);
							MyImageDownLoader.displayImage(myMessageInfo.mStrLivePic, mMyChatItem.mIvShopAccPic,0, false,"");
						}
					}
					break;
				case 2002:
					// Same 130-width scaling as the send side. This side also sets the frame width
					// to 130, while the send side leaves the frame width unchanged.
					if(MyString.isEmptyStr(myMessageInfo.mStrSignVideo)){
						MyLog.d(PAGETAG, "接收图片信息：message.localUri = "+myMessageInfo.mStrLocalUri);
						
						double heightValue = Double.parseDouble(myMessageInfo.mStrImageHeight);
						double widthValue = Double.parseDouble(myMessageInfo.mStrImageWidth);				
						double tempHeight = 130.0 * heightValue / widthValue;
						rlParamsReceivePhoto.width = MyAppLication.getMyDp(130.0);
						rlParamsReceivePhoto.height = MyAppLication.getMyDp(tempHeight);
						rlParamsReceivePhotoImg.height = MyAppLication.getMyDp(tempHeight);
						rlParamsReceivePhotoImg.width = MyAppLication.getMyDp(130.0);
						mMyChatItem.mIvJieShouPhoto.setVisibility(View.VISIBLE);
						mMyChatItem.mRlJieShouPhoto.setVisibility(View.VISIBLE);
						if(!MyString.isEmptyStr(myMessageInfo.mStrLocalUri)){
							myShowHeadIcon(myMessageInfo.mStrLocalUri, mMyChatItem.mIvJieShouPhoto);
						}
					}else{
						MyLog.d(PAGETAG, "接收视频信息：message.message = 视频压缩图片又拍云地址："+myMessageInfo.mStrLocalUri+"  视频又拍云地址："+myMessageInfo.mStrSignVideo);
						// For received video, mStrLocalUri is treated as an image address and
						// loaded by MyImageDownLoader instead of being decoded from a file.
						MyImageDownLoader.displayImage(myMessageInfo.mStrLocalUri,mMyChatItem.mIvJieShouSPPic,0,false,"");
						mMyChatItem.mRlJieShouSP.setVisibility(View.VISIBLE);
					}
					break;
				case 2003:
					MyLog.d(PAGETAG, "接收语音信息：message.localUri = "+myMessageInfo.mStrLocalUri);
					mMyChatItem.mTvJieShouMsgContent.setText("");
					mMyChatItem.mTvJieShouMsgContent.setVisibility(View.VISIBLE);
					mMyChatItem.mIvJieShouYuYin.setVisibility(View.VISIBLE);
					if(myMessageInfo.isVoiceRead){
						mMyChatItem.mIvJieShouYuYinVoicePoint.setVisibility(View.GONE);
					}else{
						mMyChatItem.mIvJieShouYuYinVoicePoint.setVisibility(View.VISIBLE);
					}
					// Unlike the send side, this side also requires a non-empty local path before
					// reading the audio length.
					if(MySDCard.isSDCardExist() && !MyString.isEmptyStr(myMessageInfo.mStrLocalUri)){
						int intVoiceTime  = MyVoiceUtil.getAudioLength(new File(myMessageInfo.mStrLocalUri));
						mMyChatItem.mTvJieShouYuYinTime.setVisibility(View.VISIBLE);
						mMyChatItem.mTvJieShouYuYinTime.setText(intVoiceTime+"\"");
						float fAudioLength = 0;
						try {
							fAudioLength = Float.parseFloat(myMessageInfo.mStrVoiceDuration);
						} catch (Exception e) {
							fAudioLength = DpPX/3;
						}
						rlParamsJieShou.width = MyAppLication.getMyDp(fAudioLength);
					}
					break;
				case 2005:
					MyLog.d(PAGETAG, "接收位置信息：message.mStrAddress = "+myMessageInfo.mStrAddress);
					mMyChatItem.mRlJieShouPhoto.setVisibility(View.VISIBLE);
					rlParamsReceivePhoto.height = MyAppLication.getMyDp(120.0);
					rlParamsReceivePhoto.width = LayoutParams.WRAP_CONTENT;
					mMyChatItem.mTvJieShouLocation.setVisibility(View.VISIBLE);
					mMyChatItem.mTvJieShouLocation.setText(myMessageInfo.mStrAddress);
					break;
				case 2006:
					MyLog.d(PAGETAG, "接收礼物信息：message.message = "+myMessageInfo.mStrText);
					break;
				case 2007://缘分配对
					MyLog.d(PAGETAG, "接收缘分配对");
					// Fixed 210 by 100 size for both frame and image, filled from a bundled
					// drawable rather than from message data.
					rlParamsReceivePhoto.height = MyAppLication.getMyDp(100.0);
					rlParamsReceivePhoto.width = MyAppLication.getMyDp(210.0);
					rlParamsReceivePhotoImg.height =  MyAppLication.getMyDp(100.0);
					rlParamsReceivePhotoImg.width = MyAppLication.getMyDp(210.0);
					mMyChatItem.mIvJieShouPhoto.setVisibility(View.VISIBLE);
					mMyChatItem.mRlJieShouPhoto.setVisibility(View.VISIBLE);
					mMyChatItem.mIvJieShouPhoto.setImageResource(R.drawable.yqyfpd);
					break;
				case 2008:
					// Fills the service layout made visible above with the service type and the
					// shop name.
					mMyChatItem.mTvJieShouServiceType.setText("确认了你的"+myMessageInfo.mStrShopServiceType+"请求，请等待");
					mMyChatItem.mTvJieShouServiceShop.setText(myMessageInfo.mStrShopName);
					break;
				default:
					// Any unlisted type shows a fixed notice in the text bubble instead of its
					// content.
					MyLog.d(PAGETAG, "未知信息：message.message = "+myMessageInfo.mStrText);
					mMyChatItem.mTvJieShouMsgContent.setVisibility(View.VISIBLE);
					mMyChatItem.mTvJieShouMsgContent.setText("未知信息，请及时更新软件版本！");
					break;
				}
			}
		}
	}
	/*
	 * 设置控件的监听，包括屏幕单击，长按等
	 */
	@Override
	protected void mySetOnClick(int position) {
	
	}
	/**
	 * 方法名 	执行状态      ：       mySetOnClick
	 * 简述	      ：      自定义的设置监听器
	 */
	private void mySetOnClick(final int position,MyChatItem mMyChatItem){
		//重新发送
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The item is fetched at click time, so the retry uses whatever now sits at this
				// position. mySendAgain is implemented by the subclass.
				MyChatMsgItem myMessageInfo = (MyChatMsgItem)getItem(position);
				if(myMessageInfo!=null){
					mySendAgain(position, myMessageInfo);
				}
			}
		};
		// One retry listener is shared by all three error icons, so every failed type resends the
		// same way.
		mMyChatItem.mIvPicError.setOnClickListener(onClickListener);
		mMyChatItem.mIvError.setOnClickListener(onClickListener);
		mMyChatItem.mIvSendSPError.setOnClickListener(onClickListener);
		//个人主页
		mMyChatItem.mIvJieShouTouXiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyKeyboardUtil.hideKeyboard(mActivity);
				MyChatMsgItem myMessageInfo = (MyChatMsgItem)getItem(position);
				if(myMessageInfo!=null){
					// Sender fields are packed under the keys that
					// ToPersonalOtherOrMain.toActivity reads. The charm, info, name and pic
					// entries come from the message's Gift fields.
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("id", myMessageInfo.mStrFromUserId);
					data.put("charm", myMessageInfo.mIntGiftAddCharm);
					data.put("info", myMessageInfo.mStrGiftInfo);
					data.put("name", myMessageInfo.mStrGiftName);
					data.put("sex", myMessageInfo.mIntSex);
					data.put("birthday", myMessageInfo.mStrBirthday);
					data.put("isVip", myMessageInfo.mIntIsVip);
					data.put("pic", myMessageInfo.mStrGiftPic);
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, data);
				}
			}
		});
		// The own avatar always opens PersonalDataActivity and reads no message data.
		mMyChatItem.mIvSendTouXiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyKeyboardUtil.hideKeyboard(mActivity);
				mActivity.startActivity(new Intent(mContext, PersonalDataActivity.class));
			}
		});
		//圈子信息
		mMyChatItem.mRlJieShouServiceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyKeyboardUtil.hideKeyboard(mActivity);
				MyChatMsgItem myMessageInfo = (MyChatMsgItem)getItem(position);
				if(myMessageInfo!=null){
					Intent intent = new Intent(mContext,CircleSiteNewTabActivity.class);
					// The shop id is added only when present, so CircleSiteNewTabActivity can be
					// opened with no id extra at all.
					if(!MyString.isEmptyStr(myMessageInfo.mStrShopId)){
						intent.putExtra("id", myMessageInfo.mStrShopId);
					}
					mActivity.startActivity(intent);
				}
			}
		});
		//视频
		OnClickListener videoListener  = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyChatMsgItem myMessageInfo = (MyChatMsgItem)getItem(position);
				// The player starts only when an SD card exists and both the thumbnail path and
				// the video path are non-empty.
				if(!MySDCard.isSDCardExist()){
					MyToast.showToast("未检测到SD卡");
				}else{
					MyLog.d(PAGETAG, "点击的当前视频压缩图片地址："+myMessageInfo.mStrLocalUri+"  视频地址："+myMessageInfo.mStrSignVideo);
					if(!MyString.isEmptyStr(myMessageInfo.mStrLocalUri)
							&&!MyString.isEmptyStr(myMessageInfo.mStrSignVideo)){
						Intent intent = new Intent(mContext,MyVideoPlayerActivity.class);
						intent.putExtra("video_path", myMessageInfo.mStrSignVideo);
						intent.putExtra("pic_path", myMessageInfo.mStrLocalUri);
						mActivity.startActivity(intent);
					}
				}
			}
		};
		mMyChatItem.mIvJieShouSPPic.setOnClickListener(videoListener);
		mMyChatItem.mIvSendSPPic.setOnClickListener(videoListener);
		mMyChatItem.mIvJieShouSPIcon.setOnClickListener(videoListener);
		mMyChatItem.mIvSendSPIcon.setOnClickListener(videoListener);
		//商户帐号
		OnClickListener mShopAccClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyKeyboardUtil.hideKeyboard(mActivity);
				MyChatMsgItem myMessageInfo = (MyChatMsgItem)getItem(position);
				if(myMessageInfo!=null){
					Intent intent = new Intent();
					// A non-empty mStrUrl (as judged by isEmptyStrAndOne) opens the web view,
					// using the official URL when parameter filling returns empty. Otherwise the
					// whole message goes to MyShareActivity as "info".
					if(!MyString.isEmptyStrAndOne(myMessageInfo.mStrUrl)){//跳网页
						intent.setClass(mContext, MyWebViewActivity.class);
						String url = MyUrlCode.getMySkipUrlParam(myMessageInfo.mStrUrl, myUserDbInfo);
						if(MyString.isEmptyStr(url)){
							url =MyServletUrls.OfficialUrl;
						}
						intent.putExtra("url", url);
					}else{//跳到分享
						intent.setClass(mContext, MyShareActivity.class);
						intent.putExtra("info", myMessageInfo);
					}
					mActivity.startActivity(intent);
				}
			}
		};
		mMyChatItem.mTvShopAccInfo.setOnClickListener(mShopAccClickListener);
		mMyChatItem.mRlShopAccount.setOnClickListener(mShopAccClickListener);
		//文字语音
		OnClickListener onTextViewClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				MyKeyboardUtil.hideKeyboard(mActivity);
				MyChatMsgItem myMessageInfo = (MyChatMsgItem)getItem(position);
				if(myMessageInfo!=null){
					MyLog.d(this, "myMessageInfo.myIntMsgType = "+myMessageInfo.myIntMsgType);
					// Only voice messages react to a tap on the content bubble. Text taps fall
					// through, leaving link handling to the spans set in mySetView.
					switch (myMessageInfo.myIntMsgType) {
					case 2003://语音
						voiceClick(position, myMessageInfo);
						break;
					default:
						break;
					}
				}
			}
		};
		mMyChatItem.mTvJieShouMsgContent.setOnClickListener(onTextViewClickListener);
		mMyChatItem.mTvSendMsgContent.setOnClickListener(onTextViewClickListener);
		//图片、位置、缘分配对
		OnClickListener onButtonClickListener = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyKeyboardUtil.hideKeyboard(mActivity);
				MyChatMsgItem myMessageInfo = (MyChatMsgItem)getItem(position);
				if(myMessageInfo!=null){
					Intent intent = new Intent();
					switch (myMessageInfo.myIntMsgType) {
					// Opens a one-item picture browser in browse mode and passes the message
					// status under CHAT_STATUS. It uses startActivityForResult with request code
					// 244, so the hosting activity receives the result.
					case 2002:
						if(!MyString.isEmptyStr(myMessageInfo.mStrLocalUri)){
							List<String> arrayListString = new ArrayList<String>();
							arrayListString.add(myMessageInfo.mStrLocalUri);
							Bundle bundle = new Bundle();
							intent.setClass(mContext, PictureBrowsingActivity.class);
							bundle.putInt(CHAT_STATUS, myMessageInfo.status);
							bundle.putBoolean(BROWS_OR_ALBUM, false);
							bundle.putSerializable(LIST_DATA,(Serializable) arrayListString);
							intent.putExtras(bundle);
							mActivity.startActivityForResult(intent, 244);
						}
						break;
					case 2005:
						intent.setClass(mContext, BDMapActivity.class);
						// Latitude and longitude extras are added only when present. parseDouble
						// throws if a stored value is present but not numeric.
						if(!MyString.isEmptyStr(myMessageInfo.mStrLatitude)){
							intent.putExtra("latitude", Double.parseDouble(myMessageInfo.mStrLatitude));
						}
						if(!MyString.isEmptyStr(myMessageInfo.mStrLongitude)){
							intent.putExtra("longitude", Double.parseDouble(myMessageInfo.mStrLongitude));
						}
						intent.putExtra("name", "位置");
						intent.putExtra("address", myMessageInfo.mStrAddress);
						mActivity.startActivity(intent);
						break;
					case 2007://缘分配对
						String strAddress = new MyDataAll(mContext).getInfo(12);
						MyLog.d(this, "mStrUrl = "+strAddress);
						// The URL is built from the stored address plus query parameters. For
						// example, base "B", uuid "U" and user "7" give
						// "B?uuid=U&userId=7&type=1".
						String mStrUrl = strAddress+"?uuid="+getSelfUuId()+"&userId="+mStrUserId+"&type="+"1";
						intent.setClass(mContext, MyWebViewActivity.class);
						intent.putExtra("url", mStrUrl);
						mActivity.startActivity(intent);
						break;
					default:
						break;
					}
				}
			}
			
		};
		// mIvSendPhoto gets no click listener of its own; taps on the sent picture are handled by
		// its mRlSendPhoto frame.
		mMyChatItem.mRlJieShouPhoto.setOnClickListener(onButtonClickListener);
		mMyChatItem.mRlSendPhoto.setOnClickListener(onButtonClickListener);
		mMyChatItem.mIvJieShouPhoto.setOnClickListener(onButtonClickListener);
		//长按监听
		OnLongClickListener onLongClickListener = new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				MyKeyboardUtil.hideKeyboard(mActivity);
				final MyChatMsgItem myMessageInfo = (MyChatMsgItem)getItem(position);
				if(myMessageInfo!=null){
					// Text types get Copy and Delete, the media types get Delete only, and any
					// other type returns false so the long press is not consumed.
					switch (myMessageInfo.myIntMsgType) {
					case 1005:
					case 1006:
					case 2001:
						final CharSequence[] items = { "复制", "删除"};
						AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
						dialog.setTitle("提示");
						dialog.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface inner, int item) {
								switch (item) {
								case 0://复制
									ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
									// Only 2001 passes through DES.Decrypt before copying; 1005
									// and 1006 are copied as stored.
									if(myMessageInfo.myIntMsgType == 2001){
										cmb.setText(new DES().Decrypt(myMessageInfo.mStrText));
									}else{
										cmb.setText(myMessageInfo.mStrText);
									}
									MyToast.showToast(mContext,"已复制");
									break;
								case 1://删除
									// The row is removed from the shared list and the view
									// refreshed before the database row is deleted. A database
									// failure therefore still leaves the message gone from the
									// screen.
									mArrayListMessage.remove(position);
									ChatAdapter.this.notifyDataSetChanged();
									deleteMsg(myMessageInfo);
									break;
								default:
									break;
								}
							}
						});
						dialog.setCancelable(true);
						AlertDialog adialog = dialog.create();
						adialog.setCancelable(true);
						adialog.setCanceledOnTouchOutside(true);
						adialog.show();
						// Returning true consumes the long press, so no click fires after the
						// dialog opens.
						return true;
					case 2002:
					case 2003:
					case 2004:
					case 2005:
					case 2007:
						final CharSequence[] delItems = {"删除"};
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
						dialogBuilder.setTitle("提示");
						dialogBuilder.setItems(delItems, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface inner, int item) {
								switch (item) {
								case 0:
									mArrayListMessage.remove(position);
									ChatAdapter.this.notifyDataSetChanged();
									deleteMsg(myMessageInfo);
									break;
								default:
									break;
								}
							}
						});
						dialogBuilder.setCancelable(true);
						AlertDialog alertDialog = dialogBuilder.create();
						alertDialog.setCancelable(true);
						alertDialog.setCanceledOnTouchOutside(true);
						alertDialog.show();
						return true;
					default:
						break;
					}
				}
				return false;
			}
		};
		//长按监听
		mMyChatItem.mTvJieShouMsgContent.setOnLongClickListener(onLongClickListener);
		mMyChatItem.mTvSendMsgContent.setOnLongClickListener(onLongClickListener);
		mMyChatItem.mRlJieShouPhoto.setOnLongClickListener(onLongClickListener);
		mMyChatItem.mRlSendPhoto.setOnLongClickListener(onLongClickListener);
		mMyChatItem.mIvJieShouPhoto.setOnLongClickListener(onLongClickListener);
		mMyChatItem.mIvJieShouSPPic.setOnLongClickListener(onLongClickListener);
		mMyChatItem.mIvSendSPPic.setOnLongClickListener(onLongClickListener);
		mMyChatItem.mIvJieShouSPIcon.setOnLongClickListener(onLongClickListener);
		mMyChatItem.mIvSendSPIcon.setOnLongClickListener(onLongClickListener);
	}
	/**
	 * 方法名 	执行状态      ：       myShowHeadIcon
	 * 简述	      ：       显示缓存头像，无缓存时下载
	 */
	private void myShowHeadIcon(final String strPic, final ImageView imageView){
	    // Resolves the display address with MyImageDownLoader.getImageUri using 1 as the second
	    // argument, then looks that address up in the cache.
	    final String uri = MyImageDownLoader.getImageUri(strPic,1);
		//缓存键去掉非单词字符
    	mImageDownLoader.showCacheBitmap(uri.replaceAll("[^\\w]", ""), new ImageDownLoader.onImageLoaderListener() {
		    @Override
			public void onImageLoader(Bitmap bitmap, String url) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}else{
					mImageDownLoader.downloadImage(uri, imageView, new ImageDownLoader.onImageLoaderListener() {
						@Override
						public void onImageLoader(Bitmap bitmap, String url) {
							// After a download the bitmap is set even when it is null, which
							// clears the view; a cache hit sets only a non-null bitmap.
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}
	/**
	 * 方法名 	执行状态      ：       deleteMsg
	 * 简述	      ：      删除消息
	 */
	private void deleteMsg(MyChatMsgItem myMessageInfo){
		// The row is matched on sender id, own user id and timestamp. Any exception from delete is
		// only printed, and close still runs because it sits after the try/catch.
		MyDBAdapter adapter = new MyDBAdapter(this.mContext);
		adapter.open();
		try {
			adapter.delete("MESSAGE","message_MsgUserId=? AND mySelf_Id=? AND message_TimesTamp=?",
					new String[]{String.valueOf(myMessageInfo.mStrFromUserId), String.valueOf(myUserDbInfo.mStrUserId), String.valueOf(myMessageInfo.mLongMsgTime)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	    adapter.close();
	}
	/**
	 * 方法名 	执行状态      ：       voiceClick
	 * 简述	      ：       播放语音，再次点击同一条则停止
	 */
	private void voiceClick(final int position,final MyChatMsgItem myMessageInfo){
		// mIntCurrentPosition holds the playing row, with 999 meaning none. Tapping a different
		// row starts that row's clip, and tapping the same row again takes the else branch and
		// stops playback.
		if(mIntCurrentPosition!=position){
			mIntCurrentPosition = position;
			MyVoiceUtil.killMediaPlayer();
            // Every remembered row goes back to its idle voice frame before the new clip's
            // animation starts.
            Iterator<Integer> iter = msgViewMap.keySet().iterator(); 
			  
            while (iter.hasNext()) { 
                Integer key = (Integer) iter.next();
                MyChatItem itemj = (MyChatItem) msgViewMap.get(key);
                itemj.mIvSendYuYin.setBackgroundResource(R.drawable.speech_oneself_3);
                itemj.mIvJieShouYuYin.setBackgroundResource(R.drawable.speech_others_3);
            }
			File toBePlay = null;
			if(MySDCard.isSDCardExist()){
				toBePlay = new File(myMessageInfo.mStrLocalUri);
			}
			// A missing SD card and a missing file end the same way: a toast, and the position
			// reset to 999 so the next tap tries again.
			if (toBePlay == null || !toBePlay.exists()) {
				MyToast.showToast(mContext,"音频文件不存在！");
				mIntCurrentPosition = 999;
				return;
			}
			// Marks the clip read in both MESSAGE and MESSAGEALL by matching chat user, voice
			// type, own id and timestamp. close runs on both the success path and the failure
			// path.
			MyDBAdapter mDbAdapter= new MyDBAdapter(mContext);
			try {
				mDbAdapter.open();
				ContentValues mContentValues = new ContentValues();
				mContentValues.put("message_IsRead", Integer.valueOf(1));
				mContentValues.put("message_tempStr10", "1");
				mDbAdapter.update("MESSAGE",mContentValues,"message_MsgUserId="+mStrMsgUserId+" AND message_Type=2003 AND mySelf_Id="+myUserDbInfo.mStrUserId+" AND message_TimesTamp="+myMessageInfo.mLongMsgTime);
				mContentValues.clear();
				mContentValues.put("messageall_IsRead", Integer.valueOf(1));
				mDbAdapter.update("MESSAGEALL",mContentValues,"messageall_MsgUserId="+mStrMsgUserId+" AND messageall_Type=2003 AND mySelf_Id="+myUserDbInfo.mStrUserId+" AND messageall_TimesTamp="+myMessageInfo.mLongMsgTime);
				mDbAdapter.close();
			} catch (Exception e) {
				mDbAdapter.close();
				e.printStackTrace();
			}
			// The in-memory flags are updated too, so a later bind hides the unread dot without
			// re-reading the database.
			myMessageInfo.isRead = true;
			myMessageInfo.isVoiceRead = true;
			// A kind of 1 animates the Send icon and any other kind animates the JieShou icon.
			// msgViewMap must hold a holder for this position, and the play drawables must be
			// animation lists for the AnimationDrawable cast to succeed.
			if(myMessageInfo.kind==1){
				msgViewMap.get(position).mIvSendYuYinVoicePoint.setVisibility(View.GONE);
				msgViewMap.get(position).mIvSendYuYin.setBackgroundResource(R.drawable.chat_voice_send_play);
				playAudioAnimation = (AnimationDrawable) msgViewMap.get(position).mIvSendYuYin.getBackground();	
			}else{
				msgViewMap.get(position).mIvJieShouYuYinVoicePoint.setVisibility(View.GONE);
				msgViewMap.get(position).mIvJieShouYuYin.setBackgroundResource(R.drawable.chat_voice_reveive_play);
				playAudioAnimation = (AnimationDrawable) msgViewMap.get(position).mIvJieShouYuYin.getBackground();
			}
			// Stopping before starting restarts the animation from its first frame, even if it was
			// already running.
			playAudioAnimation.stop();
			playAudioAnimation.start();
			MyVoiceUtil.killMediaPlayer();
			// The completion listener is attached through getAudioPlayer after playRecording has
			// been called.
			MyVoiceUtil.playRecording(toBePlay);
			MyVoiceUtil.getAudioPlayer().setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// When the clip ends, the position is reset to none and the row's icon returns
					// to its idle frame.
					mIntCurrentPosition = 999;
					playAudioAnimation.stop();
					if(myMessageInfo.kind==1){
						msgViewMap.get(position).mIvSendYuYin.setBackgroundResource(R.drawable.speech_oneself_3);
					}else{
						msgViewMap.get(position).mIvJieShouYuYin.setBackgroundResource(R.drawable.speech_others_3);
					}
				}
			});
		}else{
			// Second tap on the playing row: the player is killed and every icon returns to idle.
			// The animation object is not stopped here, but its drawables are replaced.
			mIntCurrentPosition = 999;
			MyVoiceUtil.killMediaPlayer();
			Iterator<Integer> iter = msgViewMap.keySet().iterator(); 
			  
            while (iter.hasNext()) { 
                Integer key = (Integer) iter.next();
                MyChatItem itemj = (MyChatItem) msgViewMap.get(key);
                itemj.mIvSendYuYin.setBackgroundResource(R.drawable.speech_oneself_3);
                itemj.mIvJieShouYuYin.setBackgroundResource(R.drawable.speech_others_3);
            }
		}
	}
	/**
	 * Accepts a phone match only if it contains at least 5 digits. For example, "12-34" has 4
	 * digits and is rejected, while "123-45" reaches 5 and is accepted.
	 */
	public static final Linkify.MatchFilter sPhoneNumberMatchFilter = new Linkify.MatchFilter() {
		 public final boolean acceptMatch(CharSequence s, int start, int end) {
		      int trunkingDigits = 0;
		      for(int i = start; i < end; ++i) {
		         if(Character.isDigit(s.charAt(i))) {
		            ++trunkingDigits;
		            if(trunkingDigits >= 5) return true;
		         }
		      }
		      return false;
		 }
	};
	
	public final static Linkify.MatchFilter sUrlMatchFilter = new Linkify.MatchFilter() {
		 public final boolean acceptMatch(CharSequence s, int start, int end) {
			 return start == 0 || s.charAt(start-1) != '@';
		}
	};
	/**
	 * Static map from row position to holder, filled by myInitItem and read by voiceClick. The
	 * lint warning about SparseArray is suppressed so a HashMap can be used.
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, MyChatItem> msgViewMap = new HashMap<Integer, MyChatItem>();
	
	/**
	 * Bundle keys used when opening PictureBrowsingActivity.
	 */
	private static final String CHAT_STATUS = "CHAT_STATUS";
	private static final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	private static final String LIST_DATA = "LIST_DATA";
	/**
	 * Called by the retry listener on the error icons with the current item at that position.
	 */
	protected abstract void mySendAgain(int position,MyChatMsgItem myMessageInfo);

	/**
	 * Supplies the uuid query parameter in the 2007 web link.
	 */
	protected abstract String getSelfUuId();
	
	/**
	 * 函数名 	      ：      resetViews
	 * 简述	      ：        重置view
	 */
	private void resetViews(MyChatItem myChatItem,int typeName){
		// Clears one side only: 0 for the JieShou views and 1 for the Send views. Any other value
		// does nothing. Photo views are set INVISIBLE rather than GONE, so they still take space;
		// mySetView sets their height to 0 to collapse them.
		switch (typeName) {
		case 0:
			myChatItem.mRlJieShou.setVisibility(View.GONE);
			myChatItem.mTvJieShouMsgContent.setText("");
			myChatItem.mTvJieShouMsgContent.setVisibility(View.GONE);
			myChatItem.mRlJieShouPhoto.setVisibility(View.INVISIBLE);
			myChatItem.mIvJieShouPhoto.setVisibility(View.INVISIBLE);
			myChatItem.mIvJieShouPhoto.setImageDrawable(null);
			myChatItem.mIvJieShouTouXiang.setImageDrawable(null);
			myChatItem.mTvJieShouLocation.setText("");
			myChatItem.mTvJieShouLocation.setVisibility(View.GONE);
			myChatItem.mTvJieShouYuYinTime.setText("");
			myChatItem.mTvJieShouYuYinTime.setVisibility(View.GONE);
			myChatItem.mIvJieShouYuYin.setVisibility(View.GONE);
			myChatItem.mIvJieShouYuYinVoicePoint.setVisibility(View.GONE);
			break;
		case 1:
			myChatItem.mRlSend.setVisibility(View.GONE);
			myChatItem.mTvSendMsgContent.setText("");
			myChatItem.mTvSendMsgContent.setVisibility(View.GONE);
			myChatItem.mRlSendPhoto.setVisibility(View.INVISIBLE);
			myChatItem.mIvSendPhoto.setVisibility(View.INVISIBLE);
			myChatItem.mIvSendPhoto.setImageDrawable(null);
			myChatItem.mIvSendTouXiang.setImageDrawable(null);
			myChatItem.mTvSendLocation.setText("");
			myChatItem.mTvSendLocation.setVisibility(View.GONE);
			myChatItem.mTvSendYuYinTime.setText("");
			myChatItem.mTvSendYuYinTime.setVisibility(View.GONE);
			myChatItem.mIvSendYuYin.setVisibility(View.GONE);
			myChatItem.mIvSendYuYinVoicePoint.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
