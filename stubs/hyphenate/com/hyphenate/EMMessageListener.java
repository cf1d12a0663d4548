/* Stand-in for the Hyphenate IM SDK (not served): the members this app calls, written from its callers. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Told of messages that reach the signed-in user (EMChatManager.addMessageListener), on the
 * thread that sent them (a worker or the back-end stand-in's thread, as with the real service).
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);
}
