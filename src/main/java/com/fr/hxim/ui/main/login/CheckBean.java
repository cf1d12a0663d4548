/*
 * Plain holder for a numeric status and a message string.
 */
package com.fr.hxim.ui.main.login;

public class CheckBean {
    public int status;
    public String msg;
}
