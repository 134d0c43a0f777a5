/*
 * Holds the data for one message. Every field is public; strings start empty rather than null and
 * numbers start at 0, so code that reads a field never filled gets a usable default. Only
 * myIntMsgType starts at -1, which marks an item whose type was never set. The static
 * isChatActivity flag belongs to the class, not to any item, so it is shared and never serialized.
 */
package com.xx.yoju.utils.Chat;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一条消息（聊天、推送、动态消息）的数据，由 ChatMessageAnalysis / PushMessageAnalysis /
 * ThingMessageAnalysis 和数据库读出填入，各消息适配器显示；在 Intent 里以 Serializable 传递。
 */
public class MyChatMsgItem implements Serializable {

	/**
	 * Fixed so that adding a field doesn't stop older serialized items from being read. Such a
	 * field reads back as null, 0 or false, not its initializer value.
	 */
	private static final long serialVersionUID = 1L;

	/** 聊天页面是否正在前台 */
	public static boolean isChatActivity = false;

	/**
	 * Values such as coordinates, image size and voice duration are stored as strings, so readers
	 * must parse them and allow for empty strings.
	 */
	public String mStrFromUserId = "";
	public String mStrNickName = "";
	public String mStrNickHeadIcon = "";
	public String mStrDeviceId = "";
	public String mStrBirthday = "";
	public String mStrCreateTime = "";
	public String mStrText = "";
	public String mStrMessageId = "";
	public String mStrLocalUri = "";
	public String mStrAddress = "";
	public String mStrLatitude = "";
	public String mStrLongitude = "";
	public String mStrImageHeight = "";
	public String mStrImageWidth = "";
	public String mStrVoiceDuration = "";
	public String mStrTitle = "";
	public String mStrUrl = "";
	public String mStrShareUrl = "";
	public String mStrLivePic = "";
	public String mStrLiveName = "";
	public String mStrShopId = "";
	public String mStrShopName = "";
	public String mStrShopServiceType = "";
	public String mStrActivityId = "";
	public String mStrActivityName = "";
	public String mStrActivityPic = "";
	public String mStrThingId = "";
	public String mStrThingCommentId = "";
	public String mStrComment = "";
	public String mStrSignInfo = "";
	public String mStrSignPic = "";
	public String mStrSignVoice = "";
	public String mStrSignVideo = "";
	public String mStrPaperTypeName = "";
	public String mStrPaperContent = "";
	public String mStrGiftInfo = "";
	public String mStrGiftName = "";
	public String mStrGiftPic = "";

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
