/*
 * Carries surplusAmount as an unparsed decimal string such as "10.00".
 */
package com.fr.hxim.bean;

public class TransferLimitBean {

    /**
     * surplusAmount : 10.00
     */

    public String surplusAmount;
}
