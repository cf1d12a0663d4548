/*
 * Lists the chat conversations that have messages, newest first, lets the user narrow them by
 * typing, and opens one in ChatActivity. setUpView wires the item-click and text-change listeners,
 * then loads the sorted conversations from the chat SDK into conversationList and hands that list
 * to the list widget's init. Every text change passes the whole current query to the widget's
 * filter.
 */
package com.fr.hxim.ui.main.message

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast

import com.fr.hxim.R
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.hyphenate.chatuidemo.widget.MyEaseConversationList
import com.hyphenate.easeui.ui.EaseBaseFragment

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class MessageSearchFragment : EaseBaseFragment() {
    /**
     * Backing list handed to the list widget; getAllConversationList only appends to it, so it
     * holds everything loaded since this fragment instance was created.
     */
    protected var conversationList: MutableList<EMConversation> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_conversation_search, container, false)
    }

    override fun initView() {}
    override fun setUpView() {
        view!!.findViewById<MyEaseConversationList>(R.id.list)!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val conversation = this@MessageSearchFragment.view!!.findViewById<MyEaseConversationList>(R.id.list)!!.getItem(position)
                val username = conversation.conversationId()
                // A conversation whose id equals the logged-in user is refused with a toast; any
                // other id is passed to ChatActivity as the userId extra.
                if (username == EMClient.getInstance().currentUser) Toast.makeText(activity, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show() else {
                    // start chat acitivity
                    val intent = Intent(activity, ChatActivity::class.java)
                    // Only group conversations get a chatType extra, 3 for chat rooms and 2 for
                    // other groups; one-to-one chats carry no chatType extra at all.
                    if (conversation.isGroup) {
                        if (conversation.type == EMConversation.EMConversationType.ChatRoom) {
                            // it's chat room
                            intent.putExtra("chatType", 3)
                        } else {
                            intent.putExtra("chatType", 2)
                        }
                    }
                    intent.putExtra("userId", username)
                    startActivity(intent)
                }
            }
        })
        (view!!.findViewById<View>(R.id.query) as EditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                view!!.findViewById<MyEaseConversationList>(R.id.list).filter(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Loading must come before init, because init receives conversationList as it stands at
        // this point.
        getAllConversationList()
        view!!.findViewById<MyEaseConversationList>(R.id.list).init(conversationList)
    }

    private fun getAllConversationList() {
        for (c in loadConversationList()) conversationList.add(c)
    }

    protected fun loadConversationList(): List<EMConversation> { // get all conversations
        var conversations = EMClient.getInstance().chatManager().allConversations
        val sortList = ArrayList<Pair<Long, EMConversation>>()
        val list = ArrayList<EMConversation>()
        // Synchronizes on the SDK's conversation map while reading and sorting, so code that locks
        // the same map cannot change it mid-iteration.
        synchronized(conversations) {
            for (conversation in conversations.values) {
                // Skips null conversations, empty ones and any without a last message; each kept
                // conversation is paired with its last message's timestamp, which is the sort key.
                if (conversation != null && conversation.allMessages.size != 0 && conversation.lastMessage != null) {
                    sortList.add(Pair(conversation.lastMessage.msgTime, conversation))
                }
            }
            // A failing sort is only logged, and the list keeps whatever order it has at that
            // point.
            try {
                sortConversationByLastChatTime(sortList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            for (sortItem in sortList) {
                list.add(sortItem.second)
            }
        }
        return list
    }

    /**
     * sort conversations according time stamp of last message
     */
    private fun sortConversationByLastChatTime(conversationList: List<Pair<Long, EMConversation>>) {
        // Orders by descending timestamp: for times 100 and 200, con2 being larger returns 1, so
        // 200 comes first; equal times return 0 and keep their relative order because
        // Collections.sort is stable.
        Collections.sort(conversationList, Comparator { con1, con2 ->
            if (con1.first == con2.first) {
                return@Comparator 0
            } else if (con2.first > con1.first) {
                return@Comparator 1
            } else {
                return@Comparator -1
            }
        })
    }
}
