package com.hyphenate.chatuidemo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.chatrow.ChatRowGroupSysAck;
import com.fr.hxim.util.XImage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The conversation list: one row (ease_row_chat_history) per conversation with its name, avatar,
 * last message, time and unread count. filter keeps the conversations whose name or any message
 * text holds the query.
 */
public class MyEaseConversationList extends ListView {
    private final List<EMConversation> all = new ArrayList<>();
    private final List<EMConversation> shown = new ArrayList<>();
    private CharSequence query = "";
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() { return shown.size(); }

        @Override
        public EMConversation getItem(int position) { return shown.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
            EMConversation c = getItem(position);
            EMMessage last = c.getLastMessage();
            ((TextView) v.findViewById(R.id.name)).setText(nameOf(c));
            ((TextView) v.findViewById(R.id.message)).setText(last == null ? "" : textOf(last));
            ((TextView) v.findViewById(R.id.time)).setText(last == null ? ""
                    : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getMsgTime())));
            int unread = c.getUnreadMsgCount();
            TextView unreadView = v.findViewById(R.id.unread_msg_number);
            unreadView.setText(String.valueOf(unread));
            unreadView.setVisibility(unread > 0 ? VISIBLE : GONE);
            XImage.headImage((ImageView) v.findViewById(R.id.avatar), avatarOf(c));
            return v;
        }
    };

    public MyEaseConversationList(Context context) {
        this(context, null);
    }

    public MyEaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /** Shows these conversations (kept: refresh re-reads their state). */
    public void init(List<EMConversation> conversations) {
        all.clear();
        all.addAll(conversations);
        filter(query);
    }

    /** The conversation shown at this row. */
    public EMConversation getItem(int position) {
        return shown.get(position);
    }

    /** Shows only the conversations whose name or a message text holds the query (all when empty). */
    public void filter(CharSequence q) {
        query = q == null ? "" : q;
        String needle = query.toString().trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (EMConversation c : all) {
            if (needle.isEmpty() || matches(c, needle)) shown.add(c);
        }
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        filter(query);
    }

    private static boolean matches(EMConversation c, String needle) {
        if (nameOf(c).toLowerCase(Locale.ROOT).contains(needle)) return true;
        for (EMMessage m : c.getAllMessages()) {
            if (textOf(m).toLowerCase(Locale.ROOT).contains(needle)) return true;
        }
        return false;
    }

    /** What a message says in a list: its text (a group notice's as its chat row shows it). */
    public static String textOf(EMMessage m) {
        if ("1".equals(m.getStringAttribute("is_group_sys_msg", "0")))
            return ChatRowGroupSysAck.format(m, new ArrayList<>());
        return m.getBody() instanceof EMTextMessageBody ? String.valueOf(((EMTextMessageBody) m.getBody()).getMessage()) : "";
    }

    /**
     * A group's name (the IM group, else the saved group info, else its id); a user's remark or
     * nickname as a contact, else the nickname his last message carries, else his IM name.
     * (EaseUser.getNickname gives the user name when it has no nickname.)
     */
    public static String nameOf(EMConversation c) {
        String id = c.conversationId();
        if (c.isGroup()) {
            EMGroup g = EMClient.getInstance().groupManager().getGroup(id);
            if (g != null && !TextUtils.isEmpty(g.getGroupName())) return g.getGroupName();
            String cached = groupCache(id, "CACHGROUPNAME");
            return TextUtils.isEmpty(cached) ? id : cached;
        }
        EaseUser user = EaseUserUtils.getUserInfo(id);
        if (!TextUtils.isEmpty(user.getRemarkName())) return user.getRemarkName();
        if (!TextUtils.isEmpty(user.getNickname()) && !id.equals(user.getNickname())) return user.getNickname();
        List<EMMessage> messages = c.getAllMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            EMMessage m = messages.get(i);
            String nick = m.getStringAttribute("nickname", "");
            if (m.direct() == EMMessage.Direct.RECEIVE && !nick.isEmpty()) return nick;
        }
        return id;
    }

    private static String avatarOf(EMConversation c) {
        if (c.isGroup()) return groupCache(c.conversationId(), "CACHGROUPAVATAR");
        return EaseUserUtils.getUserInfo(c.conversationId()).getAvatar();
    }

    private static String groupCache(String groupId, String key) {
        JSONObject all = DemoHelper.getUserConnectGroupJson();
        JSONObject group = all == null ? null : all.optJSONObject(groupId);
        return group == null ? null : group.optString(key, null);
    }
}
