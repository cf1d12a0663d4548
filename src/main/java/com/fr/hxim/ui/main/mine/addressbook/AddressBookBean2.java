package com.fr.hxim.ui.main.mine.addressbook;

/**
 * One contact of the phone's address book (AddressBookActivity): the name and number the phone keeps.
 */
public class AddressBookBean2 {
    public String name;
    public String mobile;

    public AddressBookBean2(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }
}
