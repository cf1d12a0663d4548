/*
 * Three plain strings (bank, name and mobile), with no parsing.
 */
package com.fr.hxim.bean;

public class IdInfoBean {
    public String bank;
    public String name;
    public String mobile;
}
