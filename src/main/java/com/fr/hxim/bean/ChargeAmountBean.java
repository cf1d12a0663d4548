/*
 * One selectable amount option; the constructor takes price first, then amount.
 */
package com.fr.hxim.bean;

public class ChargeAmountBean {

    public String price;

    public String amount;

    public boolean selected = false;

    public ChargeAmountBean(String price, String amount) {
        this.amount = amount;
        this.price = price;
    }
}
