/*
 * Generic wrapper pairing a List of T with an Integer count and several String fields.
 */
package com.fr.hxim.ui.main.contact.bean;

import java.util.List;

public class ListWrapBean<T> {
    public String admin;
    public String joinin;
    public String owner;
    public Integer count;
    public List<T> list;
    public String countMoney;

}
