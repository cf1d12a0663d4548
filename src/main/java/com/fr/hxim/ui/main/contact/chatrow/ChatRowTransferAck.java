/*
 * Renders a money-transfer chat row. Its layout, bubble image, mark icon and remark text depend on
 * the direction, whether the transfer is opened and whether it was refused. onSetUpView reads the
 * message attributes, parses the avatar list and fills the amount text. It then calls
 * handleTextMessage, which shows a sent message's delivery status in the inherited progress bar
 * and status view.
 */
package com.fr.hxim.ui.main.contact.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * 转账消息样式
 */
public class ChatRowTransferAck extends EaseChatRow {
	private ImageView iv_bubble;
	private ImageView iv_mark;
	private TextView tvMoney;
	private TextView tvRemark;
	private View bubble;
	/**
	 * Filled from users_avatar split on ';' during setup. An empty attribute leaves the entries
	 * from the previous setup.
	 */
	private final List<String> userHeads = new ArrayList<>();

	public ChatRowTransferAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		// Nothing is inflated unless action_contact_transfer is true, and the views bound next
		// exist only in these layouts, so setup needs the flag.
		boolean refenence = message.getBooleanAttribute("action_contact_transfer", false);
		if(refenence){
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.em_row_received_transfer : R.layout.em_row_sent_transfer, this);
		}
	}

	@Override
	protected void onFindViewById() {
		bubble = findViewById(R.id.bubble);
		iv_bubble = ((ImageView) findViewById(com.furao.taowoshop.R.id.iv_bg));
		iv_mark = ((ImageView) findViewById(R.id.iv_mark));
		tvMoney = ((TextView) findViewById(com.furao.taowoshop.R.id.tv_money));
		tvRemark = ((TextView) findViewById(R.id.tv_remark));
	}

	@Override
	protected void onSetUpView() {
		String greeting = message.getStringAttribute("transferTitle", "");
		boolean isRefuse = message.getBooleanAttribute("action_contact_transfer_is_refuse", false);
		String money = message.getStringAttribute("money", "");
		boolean isOpen = message.getBooleanAttribute("action_contact_transfer_isopen", false);
		try {
			// The getter without a default declares HyphenateException. It is caught, so setup
			// continues and the list keeps its previous entries.
			String avatars = message.getStringAttribute("users_avatar");
			if (!TextUtils.isEmpty(avatars)) {
				userHeads.clear();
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
		// Opened transfers show the refused or received label according to isRefuse. Unopened ones
		// show the greeting, or a fixed default when the greeting is empty.
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			//是否已领取
			if (isOpen) {
				iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_transfer_default_open));
				iv_mark.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_transfer_open));
				if (isRefuse) {
					tvRemark.setText("\u5df2\u9000\u56de");
				} else {
					tvRemark.setText("\u5df2\u6536\u6b3e");
				}
			} else {
				iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_transfer_default_close));
				iv_mark.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_transfer_close));
				if (greeting != null && !greeting.isEmpty()) {
					tvRemark.setText(greeting);
				} else {
					tvRemark.setText("\u4f60\u6536\u5230\u4e86\u4e00\u7b14\u8f6c\u8d26");
				}
			}
		} else if (message.direct() == EMMessage.Direct.SEND) {
			// The sent side follows the same label rules, but when opened it sets only the bubble
			// image, not iv_mark.
			if (isOpen) {
				iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_transfer_default_open_me));
				if (isRefuse) {
					tvRemark.setText("\u5df2\u9000\u56de");
				} else {
					tvRemark.setText("\u5df2\u6536\u6b3e");
				}
			} else {
				iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_transfer_default_close_me));
				iv_mark.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_transfer_close));
				if (greeting != null && !greeting.isEmpty()) {
					tvRemark.setText(greeting);
				} else {
					tvRemark.setText("\u4f60\u53d1\u8d77\u4e86\u4e00\u7b14\u8f6c\u8d26");
				}
			}
		}
		// Only a non-empty amount is written, with a fixed one-character suffix appended. An empty
		// amount leaves tvMoney unchanged.
		if (money != null && !money.isEmpty()) {
			tvMoney.setText(money + "\u5143");
		} else {
			if (money != null && !money.isEmpty()) {
				tvMoney.setText(money + "\u5143");
			}
		}

		handleTextMessage();
	}

	/**
	 * Left empty; the status views are set only by handleTextMessage during setup.
	 */
	@Override
	protected void onViewUpdate(EMMessage msg) {

	}

	/**
	 * 根据发送状态显示进度条和失败标记
	 */
	protected void handleTextMessage() {
		// Only sent rows change. CREATE and FAIL show the status mark, SUCCESS hides both views,
		// and INPROGRESS shows only the progress bar.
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
