package com.hyphenate.chatuidemo.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * The help robot the "mine" screen opens a chat with; DemoHelper keeps it apart from contacts.
 */
public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username);
    }
}
