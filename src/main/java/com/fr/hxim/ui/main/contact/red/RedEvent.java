package com.fr.hxim.ui.main.contact.red;

/** An event of the red-packet and transfer screens: index and code say what happened, data carries it. */
public class RedEvent {
    public int index;
    public int code;
    public Object data;

    public RedEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
