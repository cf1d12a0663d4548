/*
 * Carries the user record returned by the login requests. Some values are public fields read
 * directly, and the rest are private and reached through getter and setter pairs. Several of those
 * pairs use names that differ from the field they touch. getVipLogo turns the levels string into
 * one of five badge drawables or null.
 */
package com.fr.hxim.ui.main.login;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fr.hxim.R;

public class LoginBean {

    /**
     * Public fields are read and written directly. The accessors below cover only a few of them,
     * such as name, logo and ercode, under other names.
     */
    public String imtoken;
    public String name;
    public String logo;
    public String ercode;
    public String levels;
    public String group_invite;
    public String group_statue;
    public int isOpen;
    public String image;
    public boolean bank_number;
    public int is_authentication;
    public String isagreement;
    public String pay_lock;
    public String is_mobile_verification;

    /**
     * Private fields are reached only through the accessors below. user_last_login_time is an int,
     * while register_time is a string.
     */
    private String user_id;
    private String mobile;
    private String pay_pwd;
    private String user_account;
    private String user_logo;
    private String imname;
    private String impassword;
    private String is_enabled;
    private String weixin;
    private String nickname;
    private String user_balance;
    private String register_time;
    private String country_code;
    private String background_picture;
    private String user_signature;
    private String user_address;
    private String token;
    private String user_logo_thumb;
    private String gender;
    private int user_last_login_time;
    private String user_last_login_ip;
    private String share_url;
    private String share_title;
    private String share_content;
    /**
     * The lock values and the is_* flags are public strings with no accessors in this class.
     */
    public String lock_start;
    public String lock_end;
    public String login_lock;
    public String is_faceauth;
    public String is_number_verification;
    public String is_business_verification;
    public String is_group_verification;
    public String is_photo_verification;
    public String is_verification;
    public String is_show_time;

    /**
     * Accessor pairs from here on are plain reads and writes. Only the renamed ones noted below
     * touch a field of a different name.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPay_pwd() {
        return pay_pwd;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    /**
     * Reads and writes the public name field, so getUser_name and name always agree.
     */
    public String getUser_name() {
        return name;
    }

    public void setUser_name(String name) {
        this.name = name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getIs_enabled() {
        return is_enabled;
    }

    public void setIs_enabled(String is_enabled) {
        this.is_enabled = is_enabled;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_balance() {
        return user_balance;
    }

    public void setUser_balance(String user_balance) {
        this.user_balance = user_balance;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    /**
     * The chat name and password accessors map to imname and impassword.
     */
    public String getUser_emchat_name() {
        return imname;
    }

    public void setUser_emchat_name(String imname) {
        this.imname = imname;
    }

    public String getUser_emchat_password() {
        return impassword;
    }

    public void setUser_emchat_password(String impassword) {
        this.impassword = impassword;
    }

    /**
     * This pair uses the public logo field, not the private user_logo_thumb field that shares the
     * method's name.
     */
    public String getUser_logo_thumb() {
        return logo;
    }

    public void setUser_logo_thumb(String logo) {
        this.logo = logo;
    }

    public int getUser_last_login_time() {
        return user_last_login_time;
    }

    public void setUser_last_login_time(int user_last_login_time) {
        this.user_last_login_time = user_last_login_time;
    }

    public String getUser_last_login_ip() {
        return user_last_login_ip;
    }

    public void setUser_last_login_ip(String user_last_login_ip) {
        this.user_last_login_ip = user_last_login_ip;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The QR code accessors map to the public ercode field.
     */
    public String getQr_code() {
        return ercode;
    }

    public void setQr_code(String ercode) {
        this.ercode = ercode;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getBackground_picture() {
        return background_picture;
    }

    public void setBackground_picture(String background_picture) {
        this.background_picture = background_picture;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    /**
     * Maps levels "1" to "5" to the matching VIP badge; for example, "3" gives ic_vip3_logo. A
     * null or empty value, "0", or any other text such as "6" or " 1" yields null, so callers must
     * handle a missing badge.
     */
    public Drawable getVipLogo(Context context) {
        if (levels != null && !levels.isEmpty() && levels != "0") {
            if (levels.equals("1")) {
                return context.getResources().getDrawable(R.mipmap.ic_vip1_logo);
            } else if (levels.equals("2")) {
                return context.getResources().getDrawable(R.mipmap.ic_vip2_logo);
            } else if (levels.equals("3")) {
                return context.getResources().getDrawable(R.mipmap.ic_vip3_logo);
            } else if (levels.equals("4")) {
                return context.getResources().getDrawable(R.mipmap.ic_vip4_logo);
            } else if (levels.equals("5")) {
                return context.getResources().getDrawable(R.mipmap.ic_vip5_logo);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
