/*
 * Two String bounds, min_limit_money and max_limit_money, kept as text rather than numbers.
 */
package com.fr.hxim.ui.main.contact.bean;

public class GiftLimitBean {
    public String min_limit_money;
    public String max_limit_money;
}
