/*
 * Plain holder for a chat contact's name, nickname and IM account name.
 */
package com.hyphenate.easeui.model;

/**
 * 环信好友
 */

public class UserModel {
    public String name;
    public String nickname;
    public String imname;
}
