package com.hyphenate.easeui.utils;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    /**
     * The user as the app knows him (never null): the kept contact itself, so a remark set on it
     * shows in the lists, else the robot, else a new entry with just the name.
     */
    public static EaseUser getUserInfo(String username) {
        return DemoHelper.getInstance().getUserInfo(username);
    }
}
