package com.fr.hxim.ui.main.redpacket.bean;

/** One share of a red packet as get_gift_money lists it: who took it (gift_name) and how much (gift_money). */
public class RedPackPriceBean {
    private String gift_name;
    private String gift_money;

    public String getGift_name() { return gift_name; }
    public String getGift_money() { return gift_money; }
}
