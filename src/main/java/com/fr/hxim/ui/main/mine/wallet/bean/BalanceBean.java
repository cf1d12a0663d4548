/*
 * Plain field holder for one balance entry: amounts and balances as strings, integer type and
 * is_add flags, and several user names.
 */
package com.fr.hxim.ui.main.mine.wallet.bean;

public class BalanceBean {

     public String describe;
     public String balance;
     public String original;
     public String ext;
     public String amount;
     public Integer type;
     public Integer is_add;
     public String admin_user;
     public String name;
     public String nickname;
     public String imname;

}
