package com.fr.hxim.bean;

/**
 * Prices and number arrive as strings, such as out_price "25.00", so parse them before any
 * arithmetic.
 */
public class BoxItemBean {

    /**
     * id : 5
     * into_price : 3
     * out_price : 25.00
     * number : 25
     * is_selected : false
     */

    public String id;
    public String into_price;
    public String out_price;
    public String number;
    public boolean is_selected;

}
