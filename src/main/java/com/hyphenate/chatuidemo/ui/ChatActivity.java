/*
 * Shows one IM conversation as a list, sends text and money messages into it, and keeps each money
 * row's opened state in step with the notices that answer it. processLogic resolves the
 * conversation, wires the list, input and buttons, registers for EventBus events and incoming
 * messages, and sends any forwarded message; onDestroy removes both registrations. Every outgoing
 * message goes through send(), which stamps the sender's nickname and avatar, then applyNotice and
 * refresh. Incoming messages take the same applyNotice and refresh path on the UI thread.
 * presenterFor picks a custom row from message attributes before the plain text row is used.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.bean.CoverBean;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.net.UrlUtils;
import com.fr.hxim.ui.main.contact.ContactListActivity;
import com.fr.hxim.ui.main.contact.GroupDetailActivity;
import com.fr.hxim.ui.main.contact.chatrow.EaseChatGroupSysPresenter;
import com.fr.hxim.ui.main.contact.chatrow.EaseChatMingpianPresenter;
import com.fr.hxim.ui.main.contact.chatrow.EaseChatRedPresenter;
import com.fr.hxim.ui.main.contact.chatrow.EaseChatRedRecivePresenter;
import com.fr.hxim.ui.main.contact.chatrow.EaseChatTransferPresenter;
import com.fr.hxim.ui.main.contact.chatrow.EaseChatTransferReturnPresenter;
import com.fr.hxim.ui.main.contact.red.SingleRedActivity;
import com.fr.hxim.ui.main.contact.transfer.TransferActivity;
import com.fr.hxim.ui.main.message.PickUserActivity;
import com.fr.hxim.ui.main.message.UserInfoActivity;
import com.fr.hxim.ui.main.redpacket.RedPaketDetailActivity;
import com.fr.hxim.ui.main.redpacket.SendRedpackActivity;
import com.fr.hxim.ui.main.transfer.TransferDetailActivity;
import com.fr.hxim.util.EventBusUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.widget.MyEaseConversationList;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen. Extras: userId (the peer's IM name or the IM group id), chatType (2 group,
 * 3 chat room, else one-to-one), title (optional), forward_msg_id (a message sent here on
 * opening), toDo (toCall/toVideo: calls are not part of this app's IM service).
 * Text rows and, through the chatrow presenters, the red-packet, transfer, card and notice rows.
 * EventBus: 20 red packet paid → red-packet message; 33 transfer paid → transfer message;
 * 35 transfer taken (extra "isRefuse": returned) → marks it and sends the notice row;
 * 6/8/36 (black-listed, friend deleted or group left, group dissolved) close the chat.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Set by the chat opened last and cleared only by that same instance in onDestroy. onEvent
     * ignores events in any other instance, so an older chat still in the back stack does not send
     * a second money message.
     */
    public static ChatActivity activityInstance;
    /**
     * REQUEST_DETAIL is for the group details screen, whose result can close or refresh this chat;
     * REQUEST_AT is for the @-member picker.
     */
    private static final int REQUEST_DETAIL = 13, REQUEST_AT = 15;

    /**
     * The peer's IM name or the group's IM id; send() addresses every outgoing message to it.
     */
    private String toChatUsername;
    /**
     * Normalised in processLogic to 2 (group), 3 (chat room) or 1 (one-to-one). It picks the
     * conversation type, the message chat type, and which buttons and detail screens apply.
     */
    private int chatType;
    private EMConversation conversation;
    private EditText input;
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * Gets messages for every conversation, not just this one, and the UI work is posted through
     * runOnUiThread.
     */
    private final EMMessageListener listener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(() -> {
                for (EMMessage m : messages) {
                    // Looking the id up in this conversation filters out other chats' messages.
                    // Only messages found here are checked as taken or returned notices, so a
                    // notice marks the red packet or transfer it names before the list redraws.
                    if (conversation.getMessage(m.getMsgId(), true) != null) applyNotice(m);
                }
                refresh();
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void processLogic() {
        activityInstance = this;
        toChatUsername = getIntent().getStringExtra("userId");
        int type = getIntent().getIntExtra("chatType", 1);
        // Any value other than 2 or 3, including the default 1 used when the extra is absent,
        // becomes a one-to-one chat; for example, 5 gives 1.
        chatType = type == 2 || type == 3 ? type : 1;
        // The last argument asks the client to create the conversation if none exists. If null
        // still comes back, the screen closes before any view is wired.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        if (conversation == null) {
            finish();
            return;
        }
        conversation.markAllMessagesAsRead();
        String title = getIntent().getStringExtra("title");
        setActivityTitle(TextUtils.isEmpty(title) ? MyEaseConversationList.nameOf(conversation) : title);

        ListView list = findViewById(R.id.message_list);
        list.setAdapter(adapter);
        // A tap opens a detail screen only for red packet and transfer rows; other rows do
        // nothing.
        list.setOnItemClickListener((parent, view, position, id) -> openMoney(adapter.getItem(position)));
        // A long press forwards the row by passing its message id to the contact list with type 1.
        // Returning true consumes the press, so the tap handler does not also fire.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            startActivity(new Intent(this, ContactListActivity.class)
                    .putExtra("type", 1).putExtra("forward_msg_id", adapter.getItem(position).getMsgId()));
            return true;
        });
        input = findViewById(R.id.et_sendmessage);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only in group chats, and only when exactly one character was inserted and it is
                // '@', does the member picker open; typing '@' in a one-to-one chat inserts it as
                // plain text.
                if (chatType == 2 && count == 1 && s.charAt(start) == '@') {
                    startActivityForResult(new Intent(ChatActivity.this, PickUserActivity.class)
                            .putExtra("groupId", toChatUsername).putExtra("groupNumber", toChatUsername), REQUEST_AT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(v -> sendText());
        findViewById(R.id.btn_more).setOnClickListener(v -> {
            View more = findViewById(R.id.ll_more);
            more.setVisibility(more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        findViewById(R.id.tv_red_packet).setOnClickListener(v -> openRedPacket());
        // Transfers are offered only in one-to-one chats. Red packets are offered in every chat
        // type, and openRedPacket picks the screen.
        findViewById(R.id.tv_transfer).setVisibility(chatType == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_transfer).setOnClickListener(v -> startActivity(
                new Intent(this, TransferActivity.class)
                        .putExtra("toChatUsername", toChatUsername).putExtra("name", toChatUsername)
                        .putExtra("nickName", MyEaseConversationList.nameOf(conversation))
                        .putExtra("logo", DemoHelper.getInstance().getUserInfo(toChatUsername).getAvatar())));
        findViewById(R.id.iv_right).setOnClickListener(v -> openDetails());

        // Both the EventBus registration and the message listener are undone in onDestroy.
        EventBusUtils.register(this);
        EMClient.getInstance().chatManager().addMessageListener(listener);
        String forward = getIntent().getStringExtra("forward_msg_id");
        // The forwarded message is looked up by id across all conversations; an absent extra or an
        // unknown id sends nothing.
        EMMessage source = forward == null ? null : EMClient.getInstance().chatManager().getMessage(forward);
        if (source != null) {
            // The copy is a new TXT message carrying the source's body and ext attributes, so a
            // red packet or card keeps its row type. The source sender's nickname and avatar are
            // removed because send() adds a nickname only when none is present; without the
            // removal, the copy would show the original sender.
            EMMessage copy = EMMessage.createSendMessage(EMMessage.Type.TXT);
            copy.addBody(source.getBody());
            copy.ext().putAll(source.ext());
            copy.ext().remove("nickname");
            copy.ext().remove("avatar");
            send(copy);
        }
        String toDo = getIntent().getStringExtra("toDo");
        // Call requests only show a not-supported toast; the chat still opens.
        if ("toCall".equals(toDo) || "toVideo".equals(toDo)) showToast("暂不支持通话");
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // conversation stays null when processLogic closed the screen for a missing conversation,
        // so it is checked before use.
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(listener);
        EventBusUtils.unregister(this);
        if (activityInstance == this) activityInstance = null;
        super.onDestroy();
    }

    private void refresh() {
        // The adapter's list is replaced with the conversation's loaded messages on each refresh.
        // The view then jumps to the last row, at index count minus one, which is -1 when there
        // are no messages.
        adapter.messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        ListView list = findViewById(R.id.message_list);
        list.setSelection(adapter.getCount() - 1);
    }

    /** Sends the typed text; blank text sends nothing. */
    private void sendText() {
        String text = input.getText().toString();
        // Whitespace-only text is refused with a toast. Otherwise the untrimmed text is sent and
        // the input is cleared.
        if (text.trim().isEmpty()) {
            showToast("不能发送空白消息");
            return;
        }
        send(EMMessage.createTxtSendMessage(text, toChatUsername));
        input.setText("");
    }

    /** Sends to this chat, with the sender's nickname and avatar as other users' rows show them. */
    private void send(EMMessage message) {
        // The recipient is set here for every message, so the forwarded copy from
        // createSendMessage, which gets no receiver, is addressed too. Chat type 2 maps to group,
        // 3 to chat room, and anything else to one-to-one.
        message.setTo(toChatUsername);
        message.setChatType(chatType == 2 ? EMMessage.ChatType.GroupChat
                : chatType == 3 ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat);
        EaseUser me = DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo();
        // An existing nickname attribute is kept. Otherwise the current user's nickname is used,
        // falling back to the IM username when it is empty. The avatar is set only when it is
        // non-null.
        if (!message.ext().containsKey("nickname")) message.setAttribute("nickname", TextUtils.isEmpty(me.getNickname()) ? me.getUsername() : me.getNickname());
        if (me.getAvatar() != null) message.setAttribute("avatar", me.getAvatar());
        // Only failures are reported, as a toast posted through runOnUiThread; success and
        // progress are ignored.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> showToast("发送失败: " + error));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Running applyNotice on the outgoing message means a taken or returned notice sent from
        // this side marks its red packet or transfer locally straight away.
        applyNotice(message);
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage<?> event) {
        // Every registered chat receives the event, so every instance except the newest returns at
        // once.
        if (activityInstance != this) return;
        switch (event.getCode()) {
            case 20: { // red packet paid: id, receivers' avatars, greeting, cover/amount
                // The extra object counts as cover data only when it is a CoverBean. An empty
                // greeting falls back to the default blessing, so the body becomes [红包] followed
                // by that text. Missing cover fields are stored as empty strings, except
                // gift_type, which defaults to "1".
                CoverBean bean = event.getExtraObject() instanceof CoverBean ? (CoverBean) event.getExtraObject() : null;
                String title = TextUtils.isEmpty(event.getExtra2()) ? "恭喜发财，大吉大利" : event.getExtra2();
                EMMessage m = EMMessage.createTxtSendMessage("[红包]" + title, toChatUsername);
                // presenterFor and openMoney key on this flag to draw the message as a red packet
                // and open it as one.
                m.setAttribute("action_contact_red", true);
                m.setAttribute("gift_id", String.valueOf(event.getData()));
                m.setAttribute("redtitel", title);
                m.setAttribute("users_avatar", event.getExtra() == null ? "" : event.getExtra());
                if (bean != null) {
                    m.setAttribute("gift_money", bean.gift_money == null ? "" : bean.gift_money);
                    m.setAttribute("gift_type", bean.gift_type == null ? "1" : bean.gift_type);
                    m.setAttribute("allow_get_user_name", bean.allow_get_user_name == null ? "" : bean.allow_get_user_name);
                }
                send(m);
                break;
            }
            case 33: { // transfer paid: id, avatars, remark, amount
                // Transfers follow the same pattern: the body is [转账] plus the remark, a null
                // remark becomes empty, and the amount is stored through String.valueOf of the
                // extra object.
                EMMessage m = EMMessage.createTxtSendMessage("[转账]" + (event.getExtra2() == null ? "" : event.getExtra2()), toChatUsername);
                m.setAttribute("action_contact_transfer", true);
                m.setAttribute("transferId", String.valueOf(event.getData()));
                m.setAttribute("transferTitle", event.getExtra2() == null ? "" : event.getExtra2());
                m.setAttribute("money", String.valueOf(event.getExtraObject()));
                m.setAttribute("users_avatar", event.getExtra() == null ? "" : event.getExtra());
                send(m);
                break;
            }
            case 35: { // a transfer of this chat was taken or returned
                // The event data carries the transfer's message id. If that message is not in this
                // conversation, nothing is sent.
                EMMessage transfer = conversation.getMessage(String.valueOf(event.getData()), false);
                if (transfer == null) return;
                // An extra of exactly "isRefuse" means the transfer was returned; anything else,
                // including null, counts as received.
                boolean refused = "isRefuse".equals(event.getExtra());
                EMMessage m = EMMessage.createTxtSendMessage(refused ? "[转账]已退回" : "[转账]已收款", toChatUsername);
                m.setAttribute("action_contact_transfer_Return", true);
                m.setAttribute("action_contact_transfer_is_refuse", refused);
                // messageId links the notice to its transfer, so applyNotice on either side marks
                // that transfer opened and records whether it was refused.
                m.setAttribute("messageId", transfer.getMsgId());
                m.setAttribute("fromUser", transfer.getStringAttribute("nickname", transfer.getFrom()));
                m.setAttribute("toUser", EMClient.getInstance().getCurrentUser());
                m.setAttribute("UserId", EMClient.getInstance().getCurrentUser());
                send(m);
                break;
            }
            case 6:
            case 8:
            case 36:
                finish();
                break;
            default:
                break;
        }
    }

    /** A taken/returned notice marks the red packet or transfer it names as opened (and returned). */
    private void applyNotice(EMMessage notice) {
        // A notice with no messageId, or one naming a message not in this conversation, changes
        // nothing. A transfer notice sets isopen and copies the refuse flag onto the transfer; a
        // red-packet notice sets only isopen.
        String id = notice.getStringAttribute("messageId", "");
        EMMessage target = id.isEmpty() ? null : conversation.getMessage(id, false);
        if (target == null) return;
        if (notice.getBooleanAttribute("action_contact_transfer_Return", false)) {
            target.setAttribute("action_contact_transfer_isopen", true);
            target.setAttribute("action_contact_transfer_is_refuse", notice.getBooleanAttribute("action_contact_transfer_is_refuse", false));
        } else if (notice.getBooleanAttribute("action_contact_red_Return", false)) {
            target.setAttribute("action_contact_red_isopen", true);
        }
    }

    /** Red packet and transfer rows open their detail screens. */
    private void openMoney(EMMessage m) {
        // A red packet flag is checked first, so it wins if a message carries both flags.
        if (m.getBooleanAttribute("action_contact_red", false)) {
            openRed(m);
        } else if (m.getBooleanAttribute("action_contact_transfer", false)) {
            // isSelf is "1" for a transfer this user sent and "0" for one received.
            startActivity(new Intent(this, TransferDetailActivity.class)
                    .putExtra("transferId", m.getStringAttribute("transferId", "")).putExtra("messageId", m.getMsgId())
                    .putExtra("isSelf", m.direct() == EMMessage.Direct.SEND ? "1" : "0"));
        }
    }

    /** Someone else's red packet is taken first (giftClick) and a "received" notice sent; then its detail opens. */
    private void openRed(EMMessage red) {
        // The detail Intent is built once, so both branches open the same screen with the gift id
        // and message id.
        Intent detail = new Intent(this, RedPaketDetailActivity.class)
                .putExtra("redId", red.getStringAttribute("gift_id", "")).putExtra("messageId", red.getMsgId());
        // The user's own red packets skip the claim request and open straight away.
        if (red.direct() == EMMessage.Direct.SEND) {
            startActivity(detail);
            return;
        }
        HttpParams params = new HttpParams();
        params.put("gift_id", red.getStringAttribute("gift_id", ""));
        // The claim posts gift_id. Success sends a "received" notice linked by messageId into the
        // chat, and onFinish opens the detail whether the claim succeeded or failed.
        OkGoRequest.post(UrlUtils.giftClick, this, params, new JsonCallback<LazyResponse<Object>>() {
            @Override
            public void onSuccess(Response<LazyResponse<Object>> response) {
                super.onSuccess(response);
                EMMessage notice = EMMessage.createTxtSendMessage("[红包]已领取", toChatUsername);
                notice.setAttribute("action_contact_red_Return", true);
                notice.setAttribute("messageId", red.getMsgId());
                notice.setAttribute("fromUser", red.getStringAttribute("nickname", red.getFrom()));
                notice.setAttribute("toUser", EMClient.getInstance().getCurrentUser());
                // Here UserId is the red packet's sender, whereas transfer notices put the current
                // user in it.
                notice.setAttribute("UserId", red.getFrom());
                send(notice);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                startActivity(detail);
            }
        });
    }

    private void openRedPacket() {
        Intent intent = new Intent().putExtra("toChatUsername", toChatUsername);
        // One-to-one chats use the single red packet screen with the peer's name. Groups and chat
        // rooms use the group screen with the member count, which is 0 when the group manager has
        // no such group.
        if (chatType == 1) {
            intent.setClass(this, SingleRedActivity.class)
                    .putExtra("name", toChatUsername).putExtra("nickName", MyEaseConversationList.nameOf(conversation));
        } else {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            intent.setClass(this, SendRedpackActivity.class).putExtra("chatType", chatType)
                    .putExtra("groupNum", group == null ? 0 : group.getMemberCount()).putExtra("local_group_id", toChatUsername);
        }
        startActivity(intent);
    }

    /** Group chat: the group's details; one-to-one: the peer's profile. */
    private void openDetails() {
        // One-to-one chats open the peer's profile. Otherwise group details open for a result, so
        // onActivityResult can close or refresh this chat.
        if (chatType == 1) {
            startActivity(new Intent(this, UserInfoActivity.class)
                    .putExtra("user_emchat_name", toChatUsername));
        } else {
            startActivityForResult(new Intent(this, GroupDetailActivity.class)
                    .putExtra("groupId", toChatUsername).putExtra("toChatUsername", toChatUsername)
                    .putExtra("chatType", chatType), REQUEST_DETAIL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 30 and 71 from details close the chat. For the @ picker, the member's
        // nickname, or their username when the nickname is empty, is appended after the typed '@'
        // with a trailing space.
        if (requestCode == REQUEST_DETAIL && (resultCode == 30 || resultCode == 71)) {
            finish(); // left or dissolved the group
        } else if (requestCode == REQUEST_AT && resultCode == RESULT_OK && data != null) {
            String nick = data.getStringExtra("nickname");
            input.append((TextUtils.isEmpty(nick) ? data.getStringExtra("username") : nick) + " ");
        } else if (requestCode == REQUEST_DETAIL) {
            refresh(); // the details may have cleared the messages
        }
    }

    /**
     * Checks the attributes in a fixed order and returns the first match; null means a plain text
     * row. A group system message needs is_group_sys_msg to be exactly "1".
     */
    static EaseChatRowPresenter presenterFor(EMMessage m) {
        if (m.getBooleanAttribute("action_contact_red", false)) return new EaseChatRedPresenter();
        if (m.getBooleanAttribute("action_contact_red_Return", false)) return new EaseChatRedRecivePresenter();
        if (m.getBooleanAttribute("action_contact_transfer", false)) return new EaseChatTransferPresenter();
        if (m.getBooleanAttribute("action_contact_transfer_Return", false)) return new EaseChatTransferReturnPresenter();
        if (m.getBooleanAttribute("action_contact_mingpian", false)) return new EaseChatMingpianPresenter();
        if ("1".equals(m.getStringAttribute("is_group_sys_msg", "0"))) return new EaseChatGroupSysPresenter();
        return null;
    }

    /**
     * Its items are the messages last set by refresh, and each item's id is its position.
     */
    private class MessageAdapter extends BaseAdapter {
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage m = getItem(position);
            EaseChatRowPresenter presenter = presenterFor(m);
            if (presenter != null) return presenter.createChatRow(ChatActivity.this, m, position, this);
            View row = LayoutInflater.from(ChatActivity.this).inflate(R.layout.em_row_text, parent, false);
            // The user's own messages align to the end and others to the start; own messages show
            // no sender name.
            boolean mine = m.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) row).setGravity(mine ? Gravity.END : Gravity.START);
            // In one-to-one chats the sender shown is the conversation name. In groups and rooms,
            // the local nickname is used unless it is empty or equals the IM name; then the
            // message's nickname attribute is tried, then the IM name. For example, a contact
            // whose stored nickname equals its IM name falls through to the attribute that the
            // sender's send() stamped.
            String sender = mine ? null : MyEaseConversationList.nameOf(conversation);
            if (!mine && chatType != 1) {
                EaseUser u = DemoHelper.getInstance().getUserInfo(m.getFrom());
                sender = !TextUtils.isEmpty(u.getNickname()) && !u.getNickname().equals(m.getFrom()) ? u.getNickname() : m.getStringAttribute("nickname", m.getFrom());
            }
            TextView from = row.findViewById(R.id.tv_userid);
            from.setText(sender);
            from.setVisibility(sender == null ? View.GONE : View.VISIBLE);
            ((TextView) row.findViewById(R.id.tv_chatcontent)).setText(MyEaseConversationList.textOf(m));
            // The failure marker shows only for messages whose status is FAIL.
            row.findViewById(R.id.msg_status).setVisibility(m.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
