/*
 * Builds the conversation list from the chat SDK's stored conversations and rebuilds it when it
 * may be stale: at setup, on resume, when the fragment is shown again and when a message arrives.
 * The message listener is added in processLogic and removed in onDestroyView. refresh does nothing
 * until processLogic has bound list.
 */
package com.fr.hxim.ui.main.message;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseFragment;
import com.fr.hxim.ui.main.SearchMessageActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.widget.MyEaseConversationList;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list (page 0 of the message tab): the signed-in user's conversations that
 * have messages, newest first, with their last message and unread count. A row opens its chat;
 * the search bar opens SearchMessageActivity. It follows incoming messages.
 */
public class MessageFragment extends BaseFragment {
    private MyEaseConversationList list;
    private final EMMessageListener listener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // refresh touches views, so it is posted to the UI thread. getActivity is null once
            // the fragment is detached, and the message is then ignored.
            if (getActivity() != null) getActivity().runOnUiThread(MessageFragment.this::refresh);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }
    };

    @Override
    protected View getLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_message, null);
    }

    @Override
    protected void processLogic() {
        list = getView().findViewById(R.id.conversation_list);
        list.setEmptyView(getView().findViewById(R.id.tv_empty));
        list.setOnItemClickListener((parent, view, position, id) -> {
            EMConversation c = list.getItem(position);
            Intent intent = new Intent(getActivity(), ChatActivity.class).putExtra("userId", c.conversationId());
            // chatType is 3 for a chat room and 2 for any other group conversation. A one-to-one
            // chat sends no chatType.
            if (c.isGroup()) intent.putExtra("chatType", c.getType() == EMConversation.EMConversationType.ChatRoom ? 3 : 2);
            startActivity(intent);
        });
        getView().findViewById(R.id.tv_search).setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchMessageActivity.class)));
        EMClient.getInstance().chatManager().addMessageListener(listener);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    @Override
    public void onDestroyView() {
        // Removing the listener before the views go keeps incoming messages from refreshing a list
        // that is being torn down.
        EMClient.getInstance().chatManager().removeMessageListener(listener);
        super.onDestroyView();
    }

    /** Re-reads the conversations: those with messages, by last message time, newest first. */
    public void refresh() {
        // Guards calls from onResume, onHiddenChanged or the listener that come before list is
        // bound.
        if (list == null) return;
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Dropping conversations that have no last message also keeps the comparator below
            // from meeting a null.
            if (c.getLastMessage() != null) conversations.add(c);
        }
        // The order is descending: a conversation last active at time 2000 sorts before one at
        // 1000.
        conversations.sort((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        list.init(conversations);
    }
}
