/* Stand-in for the Hyphenate IM SDK (not served): the members this app calls, written from its callers. */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Messages and conversations of the signed-in user, kept by EMServer. */
public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** Sends as the signed-in user; the message's status is SUCCESS or FAIL on return. */
    public void sendMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me != null) {
            EMServer.send(me, message);
            return;
        }
        message.status = EMMessage.Status.FAIL;
        if (message.statusCallback != null) message.statusCallback.onError(201, "not logged in");
    }

    /** Null when signed out, for an empty id, or when missing and not to be created. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || id == null || id.isEmpty()) return null;
        return EMServer.conversation(me, id, type, createIfNotExists);
    }

    /** A copy of the map id -> conversation (empty when signed out). */
    public Map<String, EMConversation> getAllConversations() {
        return EMServer.getConversations(EMClient.getInstance().getCurrentUser());
    }

    /** Conversations live in memory: nothing to load. */
    public void loadAllConversations() {
    }

    /** A message of the signed-in user's conversations by id, or null. */
    public EMMessage getMessage(String msgId) {
        for (EMConversation c : getAllConversations().values()) {
            EMMessage m = c.getMessage(msgId, false);
            if (m != null) return m;
        }
        return null;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation c : getAllConversations().values()) c.markAllMessagesAsRead();
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) n += c.getUnreadMsgCount();
        return n;
    }

    /** Removes the conversation from the signed-in user's list, with its messages. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        String me = EMClient.getInstance().getCurrentUser();
        EMConversation c = me == null ? null : EMServer.conversation(me, id, null, false);
        if (c == null) return false;
        if (deleteMessages) c.clearAllMessages();
        return EMServer.deleteConversation(me, id);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    void notifyReceived(List<EMMessage> messages, List<EMMessage> cmdMessages) {
        for (EMMessageListener l : listeners) {
            if (!messages.isEmpty()) l.onMessageReceived(messages);
            if (!cmdMessages.isEmpty()) l.onCmdMessageReceived(cmdMessages);
        }
    }
}
