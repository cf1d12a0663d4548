/*
 * An immutable value whose three fields are fixed by the constructor; Serializable lets it be
 * passed as an Intent extra.
 */
package com.fr.hxim.ui.main.redpacket.bean;

import java.io.Serializable;

/** A member picked to receive an exclusive red packet (PickRecieveUserActivity → SendRedpackActivity). */
public class CanRecieveUserInfo implements Serializable {
    private final String userId, avatar, userNickname;

    public CanRecieveUserInfo(String userId, String avatar, String userNickname) {
        this.userId = userId;
        this.avatar = avatar;
        this.userNickname = userNickname;
    }

    public String getUserId() { return userId; }
    public String getAvatar() { return avatar; }
    public String getUserNickname() { return userNickname; }
}
