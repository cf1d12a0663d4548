package com.fr.hxim.ui.main.mine.wallet.bean;

/** accoount_withdraw: what can be withdrawn now. */
public class WithdrawalBean {
    public String money;

    public String getMoney() { return money; }
}
