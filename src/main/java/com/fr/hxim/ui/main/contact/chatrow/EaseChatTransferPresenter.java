/*
 * Chat row presenter whose onCreateChatRow builds and returns a new ChatRowTransferAck from the
 * context, message, list position and adapter it receives, one row per call.
 */
package com.fr.hxim.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class EaseChatTransferPresenter extends EaseChatRowPresenter {
	@Override
	protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
		return new ChatRowTransferAck(cxt, message, position, adapter);
	}
}
