package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;

import java.nio.charset.Charset;

public class EaseCommonUtils {
    /**
     * GB2312 sorts its first-level characters (0xB0A1-0xD7F9) by pinyin: the code of the first
     * character whose pinyin starts with each letter of PINYIN_LETTERS (啊芭擦搭蛾发噶哈击喀垃妈拿哦
     * 啪期然撒塌挖昔压匝).
     */
    private static final int[] PINYIN_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static boolean isNetWorkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 1 single chat, 2 group, anything else a chat room (the chat screen's chatType extra). */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) return EMConversation.EMConversationType.Chat;
        if (chatType == 2) return EMConversation.EMConversationType.GroupChat;
        return EMConversation.EMConversationType.ChatRoom;
    }

    /**
     * Sets the index letter the contact lists group by: the nickname's first letter, upper case,
     * or for a common (GB2312 first-level) Chinese character the first letter of its pinyin; "#"
     * for anything else.
     */
    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getNickname();
        String letter = "#";
        if (name != null && !name.trim().isEmpty()) {
            char c = name.trim().charAt(0);
            if (c < 128) {
                if (Character.isLetter(c)) letter = String.valueOf(Character.toUpperCase(c));
            } else {
                byte[] b = String.valueOf(c).getBytes(Charset.forName("GBK"));
                int code = b.length == 2 ? ((b[0] & 0xff) << 8) | (b[1] & 0xff) : -1;
                for (int i = PINYIN_BOUNDS.length - 1; code <= 0xD7F9 && i >= 0; i--) {
                    if (code >= PINYIN_BOUNDS[i]) {
                        letter = String.valueOf(PINYIN_LETTERS.charAt(i));
                        break;
                    }
                }
            }
        }
        user.setInitialLetter(letter);
    }
}
