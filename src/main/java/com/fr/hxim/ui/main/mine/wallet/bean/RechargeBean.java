/*
 * Both id and price are Strings, so callers must parse price before doing any arithmetic.
 */
package com.fr.hxim.ui.main.mine.wallet.bean;

import java.util.List;

/** get_money_good: the preset recharge amounts. */
public class RechargeBean {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String price;
    }
}
