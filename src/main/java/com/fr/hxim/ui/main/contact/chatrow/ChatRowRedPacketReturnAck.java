/*
 * Renders a one-line notice that a red packet was claimed, comparing the UserId attribute with the
 * signed-in user. For sent messages it names the owner by remark name or fromUser, or shows a
 * fixed own-packet text when UserId is the current user. Received messages show the nickname
 * notice only when UserId is the current user; otherwise the whole message container is hidden.
 * Spans colour the name and the trailing word.
 */
package com.fr.hxim.ui.main.contact.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
 * 红包领取提示样式
 */
public class ChatRowRedPacketReturnAck extends EaseChatRow {
	private TextView mTvMessage;
	private LinearLayout ll_msg;
	
	public ChatRowRedPacketReturnAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		// Both directions inflate the same layout, and only when action_contact_red_Return is
		// true. The views bound next exist only in that layout.
		boolean refenence = message.getBooleanAttribute("action_contact_red_Return", false);
		if(refenence){
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.em_row_red_packet_ack_message : R.layout.em_row_red_packet_ack_message, this);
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
		// A missing contact leaves remarkName empty, which sends the sent-message branch to the
		// fromUser text.
		EaseUser user = DemoHelper.getInstance().getUserInfo(userId);
		String remarkName = "";
		if (user != null) {
			remarkName = user.getRemarkName();
		}
		// Reset to visible on every setup, so the container is hidden only by the final receive
		// branch.
		ll_msg.setVisibility(VISIBLE);
		//消息发出去人显示
		if (message.direct() == EMMessage.Direct.SEND) {
			//如果有备注，优先显示备注名
			if (!TextUtils.isEmpty(remarkName)) {
				String sb = "\u4f60\u9886\u53d6\u4e86" + remarkName + "\u7684\u7ea2\u5305";
				SpannableStringBuilder spannableString = new SpannableStringBuilder(sb);
				ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.hx_theme));
				// The fixed prefix is four characters, so the name starts at index 4. A
				// 3-character remark name gets the theme colour on indices 4 to 7, and in the
				// resulting 10-character text the last two characters get #ED3532.
				spannableString.setSpan(span1, 4, remarkName.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ED3532"));
				spannableString.setSpan(span2, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTvMessage.setText(spannableString);
			} else {
				String sb = "\u4f60\u9886\u53d6\u4e86" + fromUser + "\u7684\u7ea2\u5305";
				SpannableStringBuilder spannableString = new SpannableStringBuilder(sb);
				ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.hx_theme));
				spannableString.setSpan(span1, 4, fromUser.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ED3532"));
				spannableString.setSpan(span2, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTvMessage.setText(spannableString);
			}
			// Checked after the name branch, so it replaces that text when the claimer is the
			// current user. Its span from 4 to 5 colours only the character at index 4.
			if (userId.equals(myId)) {
				String sb = "\u4f60\u9886\u53d6\u4e86\u81ea\u5df1\u7684\u7ea2\u5305";
				SpannableStringBuilder spannableString = new SpannableStringBuilder(sb);
				ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.hx_theme));
				spannableString.setSpan(span1, 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ED3532"));
				spannableString.setSpan(span2, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTvMessage.setText(spannableString);
			}
		} else {
			//消息接收人
			if (userId.equals(myId)) {
				String sb = nickname + "\u9886\u53d6\u4e86\u4f60\u7684\u7ea2\u5305";
				SpannableStringBuilder spannableString = new SpannableStringBuilder(sb);
				ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.hx_theme));
				// The nickname starts the text, so the theme colour runs from 0 to its length. An
				// empty nickname gives an empty span.
				spannableString.setSpan(span1, 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ED3532"));
				spannableString.setSpan(span2, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTvMessage.setText(spannableString);
			} else {
				ll_msg.setVisibility(GONE);
			}
		}
	}

	@Override
	protected void onViewUpdate(EMMessage msg) {

	}

}
