/*
 * Serializable bank record so a whole instance can travel in an Intent extra.
 */
package com.fr.hxim.ui.main.mine.wallet.bank;

import java.io.Serializable;

public class BankBean implements Serializable {

    public String name;
    public String logo;
    public String card_no_start;
    public String card_no;
    public String backColor;
    public String bank_code;
}
