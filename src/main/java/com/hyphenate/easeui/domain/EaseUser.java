package com.hyphenate.easeui.domain;

import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.io.Serializable;

/**
 * A contact or group member as the lists show it, keyed by IM user name.
 */
public class EaseUser implements Serializable {
    private final String username;
    private String name;
    private String nickname;
    private String avatar;
    private String remarkName;
    private String initialLetter;
    private boolean ischecked;
    private String user_id;
    /** The nickname before a remark replaced it. */
    public String real_nickname;
    public String logo;
    public String levels;
    public String user_last_login_time;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Falls back to the user name, so lists can always sort and filter by it. */
    public String getNickname() {
        return nickname == null ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /** Worked out from the nickname when nobody set it. */
    public String getInitialLetter() {
        if (initialLetter == null) EaseCommonUtils.setUserInitialLetter(this);
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EaseUser && String.valueOf(username).equals(String.valueOf(((EaseUser) o).username));
    }

    @Override
    public int hashCode() {
        return String.valueOf(username).hashCode();
    }

    @Override
    public String toString() {
        return nickname == null ? String.valueOf(username) : nickname;
    }
}
