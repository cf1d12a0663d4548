/* Stand-in for the Hyphenate IM SDK (not served): the members this app calls, written from its callers. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One message: type, chat type, sender, receiver (user name or group id), one body and
 * extension attributes. EMChatManager.sendMessage (or EMServer.send) hands it to the in-memory
 * service, which sets time and status and delivers copies (direct RECEIVE, unread) to receivers.
 */
public class EMMessage {
    public enum Type { TXT, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    final Type type;
    String msgId = String.valueOf(SEQ.incrementAndGet());
    String from;
    String to;
    ChatType chatType = ChatType.Chat;
    Direct direct = Direct.SEND;
    Status status = Status.CREATE;
    long msgTime = System.currentTimeMillis();
    boolean unread;
    EMMessageBody body;
    final Map<String, Object> attributes = new LinkedHashMap<>();
    EMCallBack statusCallback;

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A new outgoing message from the signed-in user; add a body and set the receiver. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage m = createSendMessage(Type.TXT);
        m.addBody(new EMTextMessageBody(content));
        m.to = username;
        return m;
    }

    /** The copy a receiver gets: same id, time, body and attributes. */
    EMMessage copyForReceiver() {
        EMMessage m = new EMMessage(type);
        m.msgId = msgId;
        m.from = from;
        m.to = to;
        m.chatType = chatType;
        m.direct = Direct.RECEIVE;
        m.status = Status.SUCCESS;
        m.msgTime = msgTime;
        m.unread = true;
        m.body = body;
        m.attributes.putAll(attributes);
        return m;
    }

    public String getMsgId() { return msgId; }

    public Type getType() { return type; }

    public String getFrom() { return from; }

    public void setFrom(String from) { this.from = from; }

    public String getTo() { return to; }

    public void setTo(String to) { this.to = to; }

    public ChatType getChatType() { return chatType; }

    public void setChatType(ChatType chatType) { this.chatType = chatType; }

    public Direct direct() { return direct; }

    public Status status() { return status; }

    public long getMsgTime() { return msgTime; }

    public boolean isUnread() { return unread; }

    public void setUnread(boolean unread) { this.unread = unread; }

    public void addBody(EMMessageBody body) { this.body = body; }

    public EMMessageBody getBody() { return body; }

    /** Told once the service has taken (onSuccess) or refused (onError) the message. */
    public void setMessageStatusCallback(EMCallBack callback) { this.statusCallback = callback; }

    public void setAttribute(String key, String value) { attributes.put(key, value); }

    public void setAttribute(String key, int value) { attributes.put(key, value); }

    public void setAttribute(String key, boolean value) { attributes.put(key, value); }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.get(key);
        return v == null ? defaultValue : String.valueOf(v);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v == null) throw new HyphenateException(500, "attribute " + key + " not found");
        return String.valueOf(v);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object v = attributes.get(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Integer) return (Integer) v != 0;
        if ("true".equals(v) || "false".equals(v)) return Boolean.parseBoolean((String) v);
        return defaultValue;
    }

    /** The extension attributes (live: a put shows in getStringAttribute), as the SDK's ext(). */
    public Map<String, Object> ext() { return attributes; }

    public int getIntAttribute(String key, int defaultValue) {
        Object v = attributes.get(key);
        if (v instanceof Integer) return (Integer) v;
        try {
            return v instanceof String ? Integer.parseInt((String) v) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return "msg{" + msgId + " " + chatType + " " + from + "->" + to + " " + body + " " + attributes + " " + status + "}";
    }
}
