/*
 * Chat row for a group system notice whose text holds %doUser and %acceptUserStr placeholders. The
 * static format parses the doUser and acceptUserStr JSON attributes, swaps in display names and
 * collects the names to colour. onSetUpView then shows or hides the row based on the toSee
 * attribute, and colours each collected name with the theme colour. format must run first, because
 * the colouring loop reads the list it fills.
 */
package com.fr.hxim.ui.main.contact.chatrow;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.hxim.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.UserModel;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChatRowGroupSysAck extends EaseChatRow {

    private TextView mTvMessage;
    private LinearLayout ll_msg;

    public ChatRowGroupSysAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /**
     * The field is static so that format, a static method, can use it; all rows share one Gson
     * instance.
     */
    private static final Gson gson = new Gson();
    @Override
    protected void onInflateView() {

        // The attribute defaults to "0", so only an explicit "1" inflates the notice layout.
        String is_group_sys_msg = message.getStringAttribute("is_group_sys_msg","0");
        if (is_group_sys_msg.equals("1")){
            inflater.inflate(R.layout.em_row_group_leave_ack_message, this);
        }
    }

    @Override
    protected void onFindViewById() {
        mTvMessage = findViewById(R.id.ease_tv_money_msg);
        ll_msg = findViewById(R.id.ll_msg);
    }

    /**
     * The notice's text as its row shows it: %doUser and %acceptUserStr swapped for the users' names
     * ("你" for the current user). Adds to list the display names to colour later.
     */
    public static String format(EMMessage message, List<String> list) {

        // The cast assumes a text body; any other body type throws ClassCastException here.
        EMTextMessageBody emTextMessageBody = (EMTextMessageBody) message.getBody();
        String sms = emTextMessageBody.getMessage();
        // Both attributes default to empty strings, which skip their replacement blocks below.
        String userModelStr = message.getStringAttribute("doUser","");
        String opModelStr = message.getStringAttribute("acceptUserStr","");

        //格式化消息
        UserModel user;
        EaseUser conversation;
        String sms_at = sms;
        // The current user's "你" is never added to list, so it is not coloured.
        // Both the placeholder and the JSON are needed. If either is missing, "%doUser" stays in
        // the text as it is.
        if(sms_at.contains("%doUser") && userModelStr.length() > 0){
             // doUser holds one JSON object mapped to UserModel; its imname decides whether the
             // actor is the current user.
             user = gson.fromJson(userModelStr, UserModel.class);
            //判断是否是自己
            String myName = "";
            if (EMClient.getInstance().getCurrentUser().equals(user.imname)) {
                myName = "你";
                user.nickname = "你";
            } else {
                //群昵称
                conversation = DemoHelper.getInstance().getUserInfo(user.imname);
                // A non-empty remark name wins over the JSON nickname. For example, remark "Ann"
                // with nickname "A1" puts "Ann" into both the text and list.
                if (conversation.getRemarkName() != null && conversation.getRemarkName().length() > 0) {
                    myName = conversation.getRemarkName();
                    list.add(conversation.getRemarkName());
                }else {
                    myName = user.nickname;
                    list.add(user.nickname);
                }
            }
            // String.replace swaps every occurrence of the placeholder, not just the first.
            sms_at = sms_at.replace("%doUser", myName);
        }

        if(sms_at.contains("%acceptUserStr") && opModelStr.length()>0){
            String nickNameStr = "";
            EaseUser conversation_op;
            // acceptUserStr is a JSON array, so a TypeToken supplies the generic List<UserModel>
            // type Gson needs.
            Type type = new TypeToken<List<UserModel>>() {}.getType();
            List<UserModel> list1 = gson.fromJson(opModelStr, type);
            for (UserModel model : list1) {
                conversation_op = DemoHelper.getInstance().getUserInfo(model.imname);
                // Names are joined with a comma and no space: accepted users A and B give "A,B",
                // and the current user adds "你".
                if (nickNameStr.length() > 0) nickNameStr = nickNameStr + ",";
                //判断是否是自己
                if (EMClient.getInstance().getCurrentUser().equals(model.imname)) {
                    model.nickname = "你";
                    nickNameStr = nickNameStr + "你";
                } else {
                    //群昵称
                    if (conversation_op.getRemarkName() != null && conversation_op.getRemarkName().length() > 0) {
                        nickNameStr = nickNameStr + conversation_op.getRemarkName();
                        list.add(conversation_op.getRemarkName());
                    }else{
                        nickNameStr = nickNameStr + model.nickname;
                        list.add(model.nickname);
                    }
                }
            }
            sms_at = sms_at.replace("%acceptUserStr", nickNameStr);
        }
        // If an attribute was empty, its placeholder is left in the returned text.
        return sms_at;
    }

    @Override
    protected void onSetUpView() {

        // 可见该消息的用户，为空时所有人可见
        String param = message.getStringAttribute("toSee","");
        // Collects the display names to colour later.
        List<String>list = new ArrayList<>();
        String sms_at = format(message, list);

        // An empty toSee means everyone sees it. Otherwise visibility depends on the current user's
        // name appearing as a whole name within the toSee text.
        if(param.length()>0){
            // Pattern.quote makes the user name match literally, and the lookarounds reject
            // neighbouring letters, digits, _, . and -. With user "bob", toSee "bob,amy" matches
            // but "bobby" does not.
            if(Pattern.compile("(?<![A-Za-z0-9_.-])" + Pattern.quote(EMClient.getInstance().getCurrentUser()) + "(?![A-Za-z0-9_.-])").matcher(param).find()){
                ll_msg.setVisibility(View.VISIBLE);
            }else{
                ll_msg.setVisibility(View.GONE);
            }
        }else {
            ll_msg.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(sms_at);

        for (String str:list) {
            // indexOf finds only the first occurrence, so each name is coloured once. For example,
            // "Ann" in "Anna joined, Ann left" colours the start of "Anna".
            int start = sms_at.indexOf(str);
            int end = start + str.length();
            // start is -1 when the name is not in the text, and then no span is set.
            if (start > -1) {
                ForegroundColorSpan fgSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.hx_theme));
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name
                // uncoloured.
                builder.setSpan(fgSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mTvMessage.setText(builder);

    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }


}
