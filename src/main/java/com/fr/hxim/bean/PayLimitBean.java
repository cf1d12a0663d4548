/*
 * Status, count and amount limits for charge, transfer, gift and withdrawal, plus leftover gift
 * and transfer amounts. All are strings, e.g. transfer_limit "200.00", so callers must parse them
 * before comparing.
 */
package com.fr.hxim.bean;

public class PayLimitBean {
    /**
     * charge_status : 1
     * charge_count : 20
     * transfer_status : 2
     * transfer_limit : 200.00
     * transfer_count : 20
     * transfer_day : 200.00
     * gitf_status : 1
     * gift_limit : 200.00
     * gitf_count : 20
     * gift_day : 200.00
     * withdrawal_status : 2
     * withdrawal_count : 20
     * beleftover_gift : 50.00
     * beleftover_transfer : 100.00
     */

    public String charge_status;
    public String charge_count;
    public String transfer_status;
    public String transfer_limit;
    public String transfer_count;
    public String transfer_day;
    /**
     * gitf_status and gitf_count keep this spelling; with no annotations, a field is matched by
     * its exact name.
     */
    public String gitf_status;
    public String gift_limit;
    public String gitf_count;
    public String gift_day;
    public String withdrawal_status;
    public String withdrawal_count;
    public String beleftover_gift;
    public String beleftover_transfer;

}
