/*
 * Chat row for a group system notice. It inflates em_row_group_leave_ack_message, then always
 * hides its ll_msg container in onSetUpView, so no notice content shows. onViewUpdate does
 * nothing.
 */
package com.fr.hxim.ui.main.contact.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.hxim.R;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatRowEmptAck extends EaseChatRow {

    private TextView mTvMessage;
    private LinearLayout ll_msg;

    public ChatRowEmptAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    private final Gson gson = new Gson();
    @Override
    protected void onInflateView() {

        // The attribute defaults to "0" when missing, so only an explicit "1" inflates the layout;
        // otherwise the row gets no child views.
        String is_group_sys_msg = message.getStringAttribute("is_group_sys_msg","0");
        if (is_group_sys_msg.equals("1")){
            inflater.inflate(R.layout.em_row_group_leave_ack_message, this);
        }
    }

    @Override
    protected void onFindViewById() {
        // Both ids are looked up in the layout inflated above.
        mTvMessage = findViewById(R.id.ease_tv_money_msg);
        ll_msg = findViewById(R.id.ll_msg);
    }

    @Override
    protected void onSetUpView() {
        ll_msg.setVisibility(View.GONE);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }


}
