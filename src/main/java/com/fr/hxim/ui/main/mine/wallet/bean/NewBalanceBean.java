/*
 * Holds a single user_balance string.
 */
package com.fr.hxim.ui.main.mine.wallet.bean;

public class NewBalanceBean {

    public String user_balance;
}
