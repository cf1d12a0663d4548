/*
 * Pairs an order id with its price, both held as strings.
 */
package com.fr.hxim.ui.main.find;

public class ProOrderBean {
    public String order_id;
    public String price;
}
