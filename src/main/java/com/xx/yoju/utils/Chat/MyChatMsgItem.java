package com.xx.yoju.utils.Chat;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一条消息（聊天、推送、动态消息）的数据，由 ChatMessageAnalysis / PushMessageAnalysis /
 * ThingMessageAnalysis 和数据库读出填入，各消息适配器显示；在 Intent 里以 Serializable 传递。
 */
public class MyChatMsgItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 聊天页面是否正在前台 */
	public static boolean isChatActivity = false;

	public String mStrFromUserId = null;
	public String mStrNickName = null;
	public String mStrNickHeadIcon = null;
	public String mStrDeviceId = null;
	public String mStrBirthday = null;
	public String mStrCreateTime = null;
	public String mStrText = null;
	public String mStrMessageId = null;
	public String mStrLocalUri = null;
	public String mStrAddress = null;
	public String mStrLatitude = null;
	public String mStrLongitude = null;
	public String mStrImageHeight = null;
	public String mStrImageWidth = null;
	public String mStrVoiceDuration = null;
	public String mStrTitle = null;
	public String mStrUrl = null;
	public String mStrShareUrl = null;
	public String mStrLivePic = null;
	public String mStrLiveName = null;
	public String mStrShopId = null;
	public String mStrShopName = null;
	public String mStrShopServiceType = null;
	public String mStrActivityId = null;
	public String mStrActivityName = null;
	public String mStrActivityPic = null;
	public String mStrThingId = null;
	public String mStrThingCommentId = null;
	public String mStrComment = null;
	public String mStrSignInfo = null;
	public String mStrSignPic = null;
	public String mStrSignVoice = null;
	public String mStrSignVideo = null;
	public String mStrPaperTypeName = null;
	public String mStrPaperContent = null;
	public String mStrGiftInfo = null;
	public String mStrGiftName = null;
	public String mStrGiftPic = null;

	/** 消息类型：2001 文字，2002/2003 图片，2004 视频，2005 位置……；-1 无 */
	public int myIntMsgType = -1;
	public int myIntScenePaperType = 0;
	public int mIntSex = 0;
	public int mIntIsVip = 0;
	public int mIntIsAgree = 0;
	public int mIntShopServiceId = 0;
	public int mIntThingType = 0;
	public int mIntGiftId = 0;
	public int mIntGiftPrice = 0;
	public int mIntGiftAddCharm = 0;
	public int mIntGiftAddPoint = 0;
	/** 1 自己发出，0 收到 */
	public int kind = 0;
	/** -1 发送失败，0/1/2 发送中的各状态 */
	public int status = 0;

	public long mLongMsgTime = 0;

	public boolean isRead = false;
	public boolean isVoiceRead = false;
	public boolean isBlock = false;
	/** 聊天列表里不显示时间头 */
	public boolean isHide = false;
	public boolean isGift = false;

	/** 礼物信息；JSONObject 不可序列化，随 Intent 传递时不带 */
	public transient JSONObject mGiftJSON = null;
}
