/*
 * Serializable title and VIP cover data, so it can travel in an Intent or Bundle. It mixes server
 * values with the UI-only isSelected flag.
 */
package com.fr.hxim.bean;

import java.io.Serializable;

public class CoverBean implements Serializable {
    //    这里放置四个主体色的图片
    public String background;
    //    购买金额
    public String price;
    //    头衔名称
    public String name;
    //    服务说明
    public String describe;
    //    logo图片
    public String logo;
    //    图片的居中大图
    public String big_cover;
    //    礼包金额
    public String gift_money;
    //    头衔id
    public int id;
    //    可获取用的id，用逗号隔开
    public String allow_get_user_id;

    //    是否显示达到普通vip之后的图片，1为显示，0为不显示（目前不用）
    public Integer status;
    //    字体颜色，默认为#ffffff
    public String gift_css;
    //    普通vip图片
    public String image;
    //    是否显示默认的头衔
    public Integer is_default;

    //    boolean 类型，用于界面是否选中操作
    public boolean isSelected;

    //    下面为vip购买所需的参数
    public String nowMoney;
    public String oldMoney;
    /**
     * Integer wrappers stay null when their keys are absent, so unboxing one into an int throws
     * NullPointerException; id is an int and defaults to 0.
     */
    public Integer time;
    public Integer levels;
    public Integer groups;
    public Integer people;
    //    打开面板中拆包图片
    public String gift_type;
    public String send_open_css;
    //    打开面板中拆包文字
    public String send_unopen_css;
    //    未打开包图片
    public String get_open_css;
    //    未打开包描述
    public String get_unopen_css;
    //    可获取用户名称
    public String allow_get_user_name;
}
