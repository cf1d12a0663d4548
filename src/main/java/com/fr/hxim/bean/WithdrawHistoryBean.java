/*
 * Two strings, true_name and payee, from a past withdrawal.
 */
package com.fr.hxim.bean;

public class WithdrawHistoryBean {

    /**
     * true_name : 测试用户
     * payee : 6200000000000000
     */

    public String true_name;
    public String payee;
}
