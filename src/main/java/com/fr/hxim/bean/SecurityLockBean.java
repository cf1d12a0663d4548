/*
 * Four lock settings held as strings; parse start_time and end_time before comparing them.
 */
package com.fr.hxim.bean;

public class SecurityLockBean {

    /**
     * is_lock : 1
     * start_time : 22
     * end_time : 8
     * is_open_auth : 0
     */

    public String is_lock;
    public String start_time;
    public String end_time;
    public String is_open_auth;
}
