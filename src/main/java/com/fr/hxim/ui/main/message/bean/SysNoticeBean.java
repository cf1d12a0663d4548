/*
 * Public-field holder for one system notice's id, title, content and time.
 */
package com.fr.hxim.ui.main.message.bean;

public class SysNoticeBean {
    public String id;
    public String title;
    public String content;
    public String add_time;
}
