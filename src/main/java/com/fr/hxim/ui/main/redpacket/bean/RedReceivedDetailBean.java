/*
 * Holds the detail of one red packet as it reaches SendRedPackPresenter.getRedPackDetail and is
 * passed on to the view's showRedDetail. Almost every value, amounts and flags included, is kept
 * as a String, so callers must parse a value before doing arithmetic or comparisons on it. Only
 * yes_get_gift and each child's best_luck are ints. The child list carries one ChildBean per
 * entry, each with its own user, amount, time and avatar.
 */
package com.fr.hxim.ui.main.redpacket.bean;

import java.util.List;

public class RedReceivedDetailBean {

    private String id;
    private String user_id;
    private String type;
    private String gift_title;
    private String gift_type;
    private String gift_quantity;
    /**
     * Amounts such as this, my_money and left_money are Strings; convert them to a decimal type
     * before summing or comparing them.
     */
    private String gift_money;
    private String add_time;
    /**
     * A String, not a boolean, like is_show, so testing it means comparing against the exact text
     * the reply carries.
     */
    private String is_over;
    private String my_money;
    private String is_show;
    private String get_nick_name;
    private String user_logo_thumb;
    private String user_nick_name;
    private String no_get_gift;
    /**
     * Unlike no_get_gift this is an int, so it reads as 0 when never set, while the String fields
     * read as null.
     */
    private int yes_get_gift;
    private String left_money;
    /**
     * Public and without accessors, unlike the other fields, so it is read and written directly.
     */
    public String take_gift_end_time;
    /**
     * Stays null until setChild is called; getChild returns this same list object, so changes made
     * through it change this bean.
     */
    private List<ChildBean> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGift_title() {
        return gift_title;
    }

    public void setGift_title(String gift_title) {
        this.gift_title = gift_title;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public String getGift_quantity() {
        return gift_quantity;
    }

    public void setGift_quantity(String gift_quantity) {
        this.gift_quantity = gift_quantity;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGet_nick_name() {
        return get_nick_name;
    }

    public void setGet_nick_name(String get_nick_name) {
        this.get_nick_name = get_nick_name;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getMy_money() {
        return my_money;
    }

    public void setMy_money(String my_money) {
        this.my_money = my_money;
    }

    public String getLeft_money() {
        return left_money;
    }

    public void setLeft_money(String left_money) {
        this.left_money = left_money;
    }

    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public String getNo_get_gift() {
        return no_get_gift;
    }

    public void setNo_get_gift(String no_get_gift) {
        this.no_get_gift = no_get_gift;
    }

    public int getYes_get_gift() {
        return yes_get_gift;
    }

    public void setYes_get_gift(int yes_get_gift) {
        this.yes_get_gift = yes_get_gift;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * One entry of the child list; like the outer bean, its amount and time are Strings, and
     * best_luck is its only int.
     */
    public static class ChildBean {

        private String get_user_id;
        private String gift_money;
        private String add_time;
        private String user_nick_name;
        private String user_logo_thumb;
        /**
         * Defaults to 0 when never set; this class gives no meaning to other values, so readers
         * decide how to test it.
         */
        private int best_luck;


        public String getGet_user_id() {
            return get_user_id;
        }

        public void setGet_user_id(String get_user_id) {
            this.get_user_id = get_user_id;
        }

        public String getGift_money() {
            return gift_money;
        }

        public void setGift_money(String gift_money) {
            this.gift_money = gift_money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public void setUser_nick_name(String user_nick_name) {
            this.user_nick_name = user_nick_name;
        }

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }

        public void setUser_logo_thumb(String user_logo_thumb) {
            this.user_logo_thumb = user_logo_thumb;
        }

        public int getBest_luck() {
            return best_luck;
        }

        public void setBest_luck(int best_luck) {
            this.best_luck = best_luck;
        }
    }
}
