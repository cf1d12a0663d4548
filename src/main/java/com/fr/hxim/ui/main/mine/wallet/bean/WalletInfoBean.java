package com.fr.hxim.ui.main.mine.wallet.bean;

/** The wallet summary of myWallet: the balance and the withdrawal notes. */
public class WalletInfoBean {
    private String user_balance;
    private String describe;

    public String getUser_balance() { return user_balance; }
    public String getDescribe() { return describe; }
}
