// Replacement's receive path: EMChatManager hands each message to these listeners while its receiver is logged in.
package com.easemob.chat;

public interface EMMessageListener {

	void onMessage(EMMessage message);
}
