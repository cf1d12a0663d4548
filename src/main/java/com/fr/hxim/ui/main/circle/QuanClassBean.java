package com.fr.hxim.ui.main.circle;

/** One class of circle items, in the left menu; is_checked marks the one shown. */
public class QuanClassBean {
    private String id, name;
    private boolean is_checked;

    public String getId() { return id; }
    public String getName() { return name; }
    public boolean isIs_checked() { return is_checked; }
    public void setIs_checked(boolean is_checked) { this.is_checked = is_checked; }
}
