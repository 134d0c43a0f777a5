// Replacement of Easemob's message: id (a number, as Easemob's are), time, sender (the user logged in when it is made), receiver, text body and attributes.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

	/**
	 * Only text here; Easemob's Type also has image, voice, video, location, file and command.
	 */
	public enum Type {
		TXT
	}

	/**
	 * Only one-to-one chat here; Easemob's ChatType also has group chat.
	 */
	public enum ChatType {
		Chat
	}

	private static final AtomicLong sLastMsgId = new AtomicLong(System.currentTimeMillis() * 1000);

	private final Type mType;
	private final String mMsgId = String.valueOf(sLastMsgId.incrementAndGet());
	private final long mMsgTime = System.currentTimeMillis();
	private final String mFrom;
	private String mTo = null;
	private ChatType mChatType = ChatType.Chat;
	private TextMessageBody mBody = null;
	private final Map<String, Object> mAttributes = new HashMap<String, Object>();

	EMMessage(Type type, String from) {
		mType = type;
		mFrom = from;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, EMChatManager.getInstance().myGetCurrentUser());
	}

	public void setChatType(ChatType chatType) {
		mChatType = chatType;
	}

	public void addBody(TextMessageBody body) {
		mBody = body;
	}

	public synchronized void setAttribute(String key, String value) {
		mAttributes.put(key, value);
	}

	public synchronized void setAttribute(String key, int value) {
		mAttributes.put(key, value);
	}

	public void setReceipt(String to) {
		mTo = to;
	}

	/** A missing attribute gives null. */
	public synchronized String getStringAttribute(String key) {
		Object value = mAttributes.get(key);
		return value instanceof String ? (String) value : null;
	}

	public synchronized String getStringAttribute(String key, String defaultValue) {
		Object value = mAttributes.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	public synchronized int getIntAttribute(String key) throws EaseMobException {
		Object value = mAttributes.get(key);
		if (!(value instanceof Integer)) {
			throw new EaseMobException("no int attribute " + key);
		}
		return (Integer) value;
	}

	public synchronized int getIntAttribute(String key, int defaultValue) {
		Object value = mAttributes.get(key);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	public Type getType() {
		return mType;
	}

	public String getMsgId() {
		return mMsgId;
	}

	public long getMsgTime() {
		return mMsgTime;
	}

	public String getFrom() {
		return mFrom;
	}

	public String getTo() {
		return mTo;
	}
}
