package com.fr.hxim.bean;

/**
 * The sample's code key has no field, so only msg and rate are read.
 */
public class RateBean {
    /**
     * code : 1
     * msg : 您还剩余88.61元
     * rate : 1
     */

    public String msg;
    public String rate;
}
