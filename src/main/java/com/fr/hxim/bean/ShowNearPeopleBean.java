package com.fr.hxim.bean;

/**
 * Background images for each display mode. isSelected drives the check mark.
 */
public class ShowNearPeopleBean {

//    下面为中间显示
    public String background_open;
//    下面为中间不显示
    public String background_close;

//    空为都显示,1为中间显示
    public String d;
//    是否显示的介绍描述
    public String describe;

//    背景图
    public String background;
//    标签图
    public String icon;

//    设置是否显示对勾
    public boolean isSelected;
}
