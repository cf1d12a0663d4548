/*
 * Holds gift_id and amount, both strings such as "11.14".
 */
package com.fr.hxim.bean;

public class RedPacketBean {

    /**
     * gift_id : 1
     * amount : 11.14
     */

    public String gift_id;
    public String amount;
}
