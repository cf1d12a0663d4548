package com.fr.hxim.bean;

/**
 * The formats are mixed: limit "200元" carries a unit, upper_limit "500" has none, and premium
 * "0.5" differs in form from premiumJ "20%".
 */
public class WithdrawInfoBean {
    /**
     * title : 提现步骤
     * illustrate : 1.工行借贷卡五分通过快捷进行审核，建议使用其它银行卡提现；
     2.若因其它原因导致提现失败，不影响下次提现；
     3.提现后请耐心等待，若遇到网络高峰，提现消息会推迟
     * limit : 200元
     * lower_limit : 50元
     * number : 6
     * frequency : 500元
     * premium : 0.5
     * premiumJ : 20%
     * upper_limit : 500
     */

    public String title;
    public String illustrate;
    public String limit;
    public String lower_limit;
    public String number;
    public String frequency;
    public String premium;
    public String premiumJ;
    public String upper_limit;
    public String amount;
}
