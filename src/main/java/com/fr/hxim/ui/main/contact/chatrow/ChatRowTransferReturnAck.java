/*
 * Renders a one-line plain-text notice that a transfer was claimed or returned. onSetUpView reads
 * the UserId, fromUser, nickname and refuse-flag attributes and picks the text by direction. Sent
 * messages name the remark name or fromUser unless the transfer was refused; received ones use the
 * nickname unless it was refused.
 */
package com.fr.hxim.ui.main.contact.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.hxim.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 转账领取/退回提示样式
 */
public class ChatRowTransferReturnAck extends EaseChatRow {
	private TextView mTvMessage;
	private LinearLayout ll_msg;
	
	public ChatRowTransferReturnAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		// Both directions use the same layout, inflated only when action_contact_transfer_Return
		// is true.
		boolean refenence = message.getBooleanAttribute("action_contact_transfer_Return", false);
		if(refenence){
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.em_row_transfer_ack_message : R.layout.em_row_transfer_ack_message, this);
		}
	}

	@Override
	protected void onFindViewById() {
		mTvMessage = ((TextView) findViewById(R.id.ease_tv_money_msg));
		ll_msg = ((LinearLayout) findViewById(R.id.ll_msg));
	}

	@Override
	protected void onSetUpView() {
		String myId = EMClient.getInstance().getCurrentUser();
		String messageId = message.getStringAttribute("messageId", "");
		String fromUser = message.getStringAttribute("fromUser", "");
		String toUser = message.getStringAttribute("toUser", "");
		String userId = message.getStringAttribute("UserId", "");
		String nickname = message.getStringAttribute("nickname", "");
		boolean isRefuse = message.getBooleanAttribute("action_contact_transfer_is_refuse", false);
		// Without a stored contact, remarkName stays empty and the sent branch falls back to
		// fromUser.
		EaseUser user = DemoHelper.getInstance().getUserInfo(userId);
		String remarkName = "";
		if (user != null) {
			remarkName = user.getRemarkName();
		}
		// Never hidden in this row, unlike the red-packet notice.
		ll_msg.setVisibility(VISIBLE);
		//消息发出去人显示
		if (message.direct() == EMMessage.Direct.SEND) {
			//如果有备注，优先显示备注名
			if (isRefuse) {
				// The refuse flag is checked before the remark name, so a refused transfer always
				// gets this fixed text.
				mTvMessage.setText("\u4f60\u9000\u56de\u4e86\u8f6c\u8d26");
			} else if (!TextUtils.isEmpty(remarkName)) {
				mTvMessage.setText("\u4f60\u9886\u53d6\u4e86" + remarkName + "\u8f6c\u8d26");
			} else {
				mTvMessage.setText("\u4f60\u9886\u53d6\u4e86" + fromUser + "\u8f6c\u8d26");
			}
		} else {
			//消息接收人
			if (isRefuse) {
				mTvMessage.setText("\u4f60\u7684\u8f6c\u8d26\u88ab\u9000\u56de");
			} else if (userId.equals(myId)) {
				// Both remaining branches set the same nickname text, so a UserId that matches the
				// current user does not change the result.
				mTvMessage.setText(nickname + "\u8f6c\u8d26\u88ab\u9886\u53d6");
			} else {
				mTvMessage.setText(nickname + "\u8f6c\u8d26\u88ab\u9886\u53d6");
			}
		}
	}

	@Override
	protected void onViewUpdate(EMMessage msg) {

	}

}
