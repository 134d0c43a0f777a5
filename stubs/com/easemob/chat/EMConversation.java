// Replacement of Easemob's conversation: one user's messages with one other user, and which of the received ones are unread.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMConversation {

	private final List<EMMessage> mMessages = new ArrayList<EMMessage>();
	private final Set<String> mUnreadMsgIds = new LinkedHashSet<String>();

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(mMessages);
	}

	/** A message already kept (same id) is not added twice. */
	public synchronized void addMessage(EMMessage message) {
		for (EMMessage kept : mMessages) {
			if (kept.getMsgId().equals(message.getMsgId())) {
				return;
			}
		}
		mMessages.add(message);
	}

	/** 收到的消息: kept and counted unread. */
	synchronized void myReceive(EMMessage message) {
		addMessage(message);
		mUnreadMsgIds.add(message.getMsgId());
	}

	public synchronized int getUnreadMsgCount() {
		return mUnreadMsgIds.size();
	}

	public synchronized void resetUnsetMsgCount() {
		mUnreadMsgIds.clear();
	}
}
