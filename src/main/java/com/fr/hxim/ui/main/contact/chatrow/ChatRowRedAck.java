/*
 * Renders a red-packet chat row. onInflateView picks a sent or received layout and onFindViewById
 * binds its views. onSetUpView then reads the message attributes to choose the bubble image,
 * label, greeting, nickname and time. Gift type 2 swaps the default label and bubble for an
 * exclusive variant, optionally led by a highlighted recipient name. Last, handleTextMessage
 * mirrors a sent message's delivery status in the inherited progress bar and status view.
 */
package com.fr.hxim.ui.main.contact.chatrow;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.util.utilcode.TimeUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 红包消息样式
 */
public class ChatRowRedAck extends EaseChatRow {

    private TextView mTvGreeting;
    private TextView tvGotGift;
    private TextView tvMoney;
    private ImageView iv_bubble;
    private TextView tvTime;
    private TextView tvNickname;

    /**
     * Avatar entries parsed from the users_avatar attribute. The list is cleared and refilled on a
     * setup only when that attribute is non-empty, so an empty value keeps the entries from the
     * previous setup.
     */
    private final List<String> userHeads = new ArrayList<>();

    public ChatRowRedAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // A layout is inflated only when action_contact_red is true. The views looked up next
        // exist only in these layouts, so setup needs that flag.
        boolean refenence = message.getBooleanAttribute("action_contact_red", false);
        if (refenence) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                            R.layout.em_row_received_red_packet : R.layout.em_row_sent_red_packet,
                    this);
        }
    }

    @Override
    protected void onFindViewById() {
        mTvGreeting = ((TextView) findViewById(R.id.tv_money_greeting));
        tvGotGift = ((TextView) findViewById(R.id.tv_got_gift));
        // These three ids come from the com.furao.taowoshop resource class rather than this
        // module's R, so both inflated layouts must contain views with those ids.
        iv_bubble = ((ImageView) findViewById(com.furao.taowoshop.R.id.iv_bg));
        tvMoney = ((TextView) findViewById(com.furao.taowoshop.R.id.tv_money));
        tvTime = ((TextView) findViewById(com.furao.taowoshop.R.id.tv_time));
        tvNickname = ((TextView) findViewById(R.id.tv_nikename));
    }

    @Override
    protected void onSetUpView() {
        String redTitle = message.getStringAttribute("redtitel", "");
        String giftMoney = message.getStringAttribute("gift_money", "");
        String giftType = message.getStringAttribute("gift_type", "");
        String allowGet = message.getStringAttribute("allow_get_user_name", "");
        String myGiftMoney = message.getStringAttribute("my_gift_money", "");
        String nickname = message.getStringAttribute("nickname", "");
        String time = TimeUtils.date2String(new Date(message.getMsgTime()));
        boolean isOpen = message.getBooleanAttribute("action_contact_red_isopen", false);

        try {
            // The getter without a default declares HyphenateException. It is caught below, so a
            // missing attribute only prints a stack trace and setup continues.
            String avatars = message.getStringAttribute("users_avatar");
            if (!TextUtils.isEmpty(avatars)) {
                userHeads.clear();
                // Example: 'a;b;' gives two entries because String.split drops trailing empty
                // strings. A value with no separator, such as 'a', is added as one entry.
                if (avatars.contains(";")) {
                    String[] split = avatars.split(";");
                    for (int i = 0; i < split.length; i++) {
                        userHeads.add(split[i]);
                    }
                } else {
                    userHeads.add(avatars);
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // Sets the default bubble and label by direction and isOpen. For gift type 2 both are
        // overwritten further down, so this step must stay first.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (isOpen) {
                iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_open));
                tvGotGift.setText("\u5df2\u9886\u53d6");
            } else {
                iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_close));
                tvGotGift.setText("\u672a\u9886\u53d6");
            }
        } else if (message.direct() == EMMessage.Direct.SEND) {
            if (isOpen) {
                iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_open_me));
                tvGotGift.setText("\u5df2\u9886\u53d6");
            } else {
                iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_close_me));
                tvGotGift.setText("\u672a\u9886\u53d6");
            }
        }
        mTvGreeting.setText(redTitle);
        tvNickname.setText(nickname);
        tvTime.setText(time);

        // Gift type 2 forces the label visible and replaces its text. For other types the label's
        // visibility is left as it was.
        if (giftType.equals("2")) {
            tvGotGift.setVisibility(VISIBLE);
            if (allowGet != null && !allowGet.isEmpty()) {
                SpannableStringBuilder sb = new SpannableStringBuilder(allowGet + "\u7684\u4e13\u5c5e\u7ea2\u5305");
                // Only the name prefix gets the colour. With a 3-character allowGet the span
                // covers indices 0 to 3, and the fixed suffix keeps the default colour.
                ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.my_yellow));
                //专属红包同时显示可领取人的名字
                sb.setSpan(redSpan, 0, allowGet.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvGotGift.setText(sb);
            } else {
                tvGotGift.setText("\u4e13\u5c5e\u7ea2\u5305");
            }
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                if (isOpen) {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_special_open));

                } else {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_special_close));

                }
            } else if (message.direct() == EMMessage.Direct.SEND) {
                if (isOpen) {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_special_open_me));

                } else {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_special_close_me));
                }
            }
        }

        handleTextMessage();
    }

    /**
     * Left empty, so the progress bar and status view change only through handleTextMessage during
     * setup.
     */
    @Override
    protected void onViewUpdate(EMMessage msg) {

    }

    /**
     * 根据发送状态显示进度条和失败标记
     */
    protected void handleTextMessage() {
        // Received rows are skipped. CREATE and FAIL show the status mark and hide progress,
        // SUCCESS hides both, and INPROGRESS shows only progress. Any other status leaves the
        // views unchanged.
        if (message.direct() == EMMessage.Direct.SEND) {
            switch (message.status()) {
                case CREATE:
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }
}
