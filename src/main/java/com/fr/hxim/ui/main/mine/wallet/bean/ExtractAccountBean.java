/*
 * A saved withdrawal account whose fields can only be read here; being Serializable, it can be put
 * into an Intent or a Bundle.
 */
package com.fr.hxim.ui.main.mine.wallet.bean;

import java.io.Serializable;

/** A saved withdrawal account (account_type "1" Alipay, "2" bank card), as getUserAccoount lists it. */
public class ExtractAccountBean implements Serializable {
    private String id;
    private String account_type;
    private String account;
    private String name;
    private String bank_name;
    private String logo;
    /**
     * The only mutable field, and the only one with a setter.
     */
    private boolean checked;

    public String getId() { return id; }
    public String getAccount_type() { return account_type; }
    public String getAccount() { return account; }
    public String getName() { return name; }
    public String getBank_name() { return bank_name; }
    public String getLogo() { return logo; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
