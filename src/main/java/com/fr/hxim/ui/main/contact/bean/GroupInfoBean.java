/*
 * Group detail record with public fields and a full member list. getFamily scans that list for the
 * logged-in IM user and returns that member's type string. Both classes are Serializable, so a
 * group and its members serialize together.
 */
package com.fr.hxim.ui.main.contact.bean;

import com.hyphenate.chat.EMClient;

import java.io.Serializable;
import java.util.List;

public class GroupInfoBean implements Serializable{
    public String group_about;
    public String group_create_user_id;
    public String group_name;
    public String group_logo;
    public String group_number;
    public String group_user_limit;
    public String group_emchat_id;
    public String group_qr_code;

    public String group_leader_state;


    public int is_anonymous;
    public int forbidden_say;

    public List<GroupMemberBean> group_member;

    public String state;
    public String is_protect;
    public int is_department; //是否是部门群

    public boolean isin;
    public String is_auther;

    public String levels;
    public int type;
    public int reminder;

    public int noReadMsgNum;

    // 当前用户在群成员中的类型，找不到时为 "0"
    public String getFamily() {
        String family = "0";
        // A null member list skips the loop, so the result is "0".
        if (group_member != null) {
            for (GroupMemberBean groupMemberBean : group_member) {
                // Compares the logged-in IM user name with each member's imname. The first match
                // wins, and any later duplicate is ignored.
                if (EMClient.getInstance().getCurrentUser().equals(groupMemberBean.imname)) {
                    // A matching member whose type is null makes the method return null, not "0".
                    family = groupMemberBean.type;
                    break;
                }
            }
        }
        return family;
    }


    public static class GroupMemberBean implements Serializable {

        public String logo;
        public String group_nickname;
        public String type;
        public String imname;
        public String nickname;
        public String name;
        public boolean isChecked;
        public String reminder;
        public int is_dd;
        public String is_read;
        public String is_msg;
        // 群成员列表 黑名单状态
        public String is_black;
    }

}
