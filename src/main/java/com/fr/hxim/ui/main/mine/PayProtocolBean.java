/*
 * Holds three strings named privacy, service and open_pay_agree.
 */
package com.fr.hxim.ui.main.mine;

public class PayProtocolBean {
    public String privacy;
    public String service;
    public String open_pay_agree;
}
