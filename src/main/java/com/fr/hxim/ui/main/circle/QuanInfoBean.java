package com.fr.hxim.ui.main.circle;

/** One circle item: its page (url), picture, and whether the user collected it (interest "1"/"0"). */
public class QuanInfoBean {
    private String id, name, img_file, url;
    private String interest = "0";

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImg_file() { return img_file; }
    public String getUrl() { return url; }
    public String getInterest() { return interest == null ? "0" : interest; }
}
