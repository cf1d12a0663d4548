package com.fr.hxim.bean;

import java.io.Serializable;

/**
 * levels and time are strings. VipAdapter compares levels with "1" to "4" and appends 个月 to time.
 */
public class VIPBean implements Serializable {

    /**
     * id : 2
     * nowMoney : 75.00
     * oldMoney : 125.00
     * time : 1
     * status : 1
     * levels : 2
     * groups : 20
     * people : 200
     * is_selected : false
     */

    public String id;
    public String nowMoney;
    public String oldMoney;
    public String time;
    public String status;
    public String levels;
    public String groups;
    public String people;
    public boolean is_selected;

//    封面
    public String image;
//    logo
    public String logo;
}
