// Replacement of Easemob's chat service, in process: login and logout, conversations kept per user, sendMessage stores in both users' conversations and hands the message to the listeners when its receiver is the user logged in on this device; else the message waits (per app server, like Easemob's app key) and is handed over at the receiver's next login (offline messages). push is the app server's way in (server.Push).
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatManager {

	private static final int ERROR_LOGIN = 1;
	private static final int ERROR_SEND = 2;

	private static EMChatManager sInstance = null;

	/** A name's first login sets its password. */
	private final Map<String, String> mPasswords = new HashMap<String, String>();
	/** user -> other user -> conversation */
	private final Map<String, Map<String, EMConversation>> mConversations = new HashMap<String, Map<String, EMConversation>>();
	/** Every user logged in and not yet logged out; the last login is the current user. */
	private final Set<String> mLoginUsers = new HashSet<String>();
	private final List<EMMessageListener> mListeners = new ArrayList<EMMessageListener>();
	/** app key + receiver -> messages not yet handed to the receiver's device */
	private final Map<String, List<EMMessage>> mOffline = new HashMap<String, List<EMMessage>>();
	private String mCurrentUser = null;

	public static synchronized EMChatManager getInstance() {
		if (sInstance == null) {
			sInstance = new EMChatManager();
		}
		return sInstance;
	}

	/**
	 * Easemob answers on its own threads and refuses a name not registered on its server; here any
	 * new name succeeds, and the callback and then the offline messages run on the caller's thread
	 * before login returns.
	 */
	public void login(String userName, String password, EMCallBack callback) {
		String strErr = null;
		List<EMMessage> offline = null;
		synchronized (this) {
			if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
				strErr = "用户名或密码为空";
			} else if (mPasswords.containsKey(userName) && !mPasswords.get(userName).equals(password)) {
				strErr = "密码错误";
			} else {
				mPasswords.put(userName, password);
				mLoginUsers.add(userName);
				mCurrentUser = userName;
				offline = mOffline.remove(myAppKey() + userName);
			}
		}
		if (callback != null) {
			if (strErr == null) {
				callback.onSuccess();
			} else {
				callback.onError(ERROR_LOGIN, strErr);
			}
		}
		if (offline != null) {
			for (EMMessage message : offline) {
				myDeliver(message);
			}
		}
	}

	/** Easemob keeps users per app key, one per app server: the server the app is pointed at (app.server). */
	private static String myAppKey() {
		return System.getProperty("app.server", "") + " ";
	}

	private void myDeliver(EMMessage message) {
		List<EMMessageListener> listeners;
		synchronized (this) {
			listeners = new ArrayList<EMMessageListener>(mListeners);
		}
		for (EMMessageListener listener : listeners) {
			listener.onMessage(message);
		}
	}

	/** Logs the current user out. */
	public void logout(EMCallBack callback) {
		synchronized (this) {
			mLoginUsers.remove(mCurrentUser);
			mCurrentUser = null;
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * True while a user is logged in here; Easemob's reports its live link to the server.
	 */
	public synchronized boolean isConnected() {
		return mCurrentUser != null;
	}

	synchronized String myGetCurrentUser() {
		return mCurrentUser;
	}

	/** Nicknames are not kept: nothing reads them back. */
	public synchronized boolean updateCurrentUserNick(String nickName) {
		return mCurrentUser != null;
	}

	public synchronized void addMessageListener(EMMessageListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	/** The current user's conversation with the given user (before any login: the conversations of "" ). */
	public synchronized EMConversation getConversation(String userName) {
		return myGetConversation(mCurrentUser == null ? "" : mCurrentUser, userName);
	}

	private EMConversation myGetConversation(String owner, String other) {
		Map<String, EMConversation> map = mConversations.get(owner);
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			mConversations.put(owner, map);
		}
		EMConversation conversation = map.get(other);
		if (conversation == null) {
			conversation = new EMConversation();
			map.put(other, conversation);
		}
		return conversation;
	}

	/**
	 * The app server's push (it sends through the chat service from its own account, logged in nowhere): a text
	 * message with the given attributes (String or Integer values), handed over as any message is, kept in no
	 * conversation.
	 */
	public void push(String from, String to, Map<String, Object> attributes) {
		EMMessage message = new EMMessage(EMMessage.Type.TXT, from);
		message.setReceipt(to);
		for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
			if (attribute.getValue() instanceof Integer) {
				message.setAttribute(attribute.getKey(), (Integer) attribute.getValue());
			} else {
				message.setAttribute(attribute.getKey(), String.valueOf(attribute.getValue()));
			}
		}
		boolean isDeliver;
		synchronized (this) {
			isDeliver = to.equals(mCurrentUser);
			if (!isDeliver) {
				List<EMMessage> offline = mOffline.get(myAppKey() + to);
				if (offline == null) {
					offline = new ArrayList<EMMessage>();
					mOffline.put(myAppKey() + to, offline);
				}
				offline.add(message);
			}
		}
		if (isDeliver) {
			myDeliver(message);
		}
	}

	/** The sender must be logged in and the message must name a receiver (setReceipt). */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String from = message.getFrom();
		String to = message.getTo();
		String strErr = null;
		boolean isDeliver = false;
		synchronized (this) {
			if (from == null || !mLoginUsers.contains(from)) {
				strErr = "未登录";
			} else if (to == null || to.length() == 0) {
				strErr = "没有接收者";
			} else {
				myGetConversation(from, to).addMessage(message);
				myGetConversation(to, from).myReceive(message);
				if (to.equals(mCurrentUser)) {
					isDeliver = true;
				} else {
					List<EMMessage> offline = mOffline.get(myAppKey() + to);
					if (offline == null) {
						offline = new ArrayList<EMMessage>();
						mOffline.put(myAppKey() + to, offline);
					}
					offline.add(message);
				}
			}
		}
		if (callback != null) {
			if (strErr == null) {
				callback.onSuccess();
			} else {
				callback.onError(ERROR_SEND, strErr);
			}
		}
		if (isDeliver) {
			myDeliver(message);
		}
	}
}
