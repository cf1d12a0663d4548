/*
 * Serializable order record holding every field, including price, status and times, as a String,
 * plus a list of image strings.
 */
package com.fr.hxim.ui.main.find;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    public String id;
    public String order_id;
    public String name;
    public String descript;
    public String price;
    public String status;
    public String addr_id;
    public String create_time;
    public String update_time;
    public List<String> images;

}
