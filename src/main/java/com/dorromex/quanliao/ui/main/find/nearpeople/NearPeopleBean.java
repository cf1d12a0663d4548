package com.dorromex.quanliao.ui.main.find.nearpeople;

/**
 * A user near the signed-in one. gender is "1" male, "2" female, anything else unknown.
 */
public class NearPeopleBean {
    private String user_id;
    private String nickname;
    private String distance;
    private String user_logo;
    private String gender = "0";

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDistance() {
        return distance;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getGender() {
        return gender;
    }
}
