/*
 * Chat row for a card message flagged with action_contact_mingpian. It picks a receive or send
 * layout by message direction, then fills a name text and a rounded head image from the message's
 * name and headuri attributes, loading the image with Glide. onViewUpdate does nothing.
 */
package com.fr.hxim.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fr.hxim.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatRowMingpianAck extends EaseChatRow {

    private TextView tv_name;
    private RoundedImageView iv_head;

    public ChatRowMingpianAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The flag defaults to false, so messages without it inflate no layout here.
        boolean isLuckyMoney = message.getBooleanAttribute("action_contact_mingpian", false);
        if (isLuckyMoney) {
            // RECEIVE gets chat_row_charge_mingpian; any other direction, SEND included, gets
            // chat_row_sent_mingpian.
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.chat_row_charge_mingpian : R.layout.chat_row_sent_mingpian, this);
        }
    }


    @Override
    protected void onFindViewById() {
        tv_name = findViewById(com.furao.taowoshop.R.id.tv_name);
        iv_head = findViewById(com.furao.taowoshop.R.id.iv_head);
    }

    @Override
    protected void onSetUpView() {
        // The name attribute defaults to "", so a missing name shows empty text.
        String name = message.getStringAttribute("name", "");
        tv_name.setText(name+"");
        String imgUrl = message.getStringAttribute("headuri", "");
        RequestOptions options = new RequestOptions();
        // A missing headuri makes Glide load an empty string; the RequestOptions passed in carry
        // no settings.
        Glide.with(context).load("" + imgUrl).apply(options).into(iv_head);

    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
