// Stand-in for Easemob's text body of a message.
package com.easemob.chat;

public class TextMessageBody {

	private final String mMessage;

	public TextMessageBody(String message) {
		mMessage = message;
	}
}
