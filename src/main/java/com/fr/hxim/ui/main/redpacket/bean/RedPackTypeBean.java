/*
 * Holds one selectable red-packet type: an image URL, a name, an int type code and whether it is
 * selected.
 */
package com.fr.hxim.ui.main.redpacket.bean;

public class RedPackTypeBean {

    public RedPackTypeBean(String imgUrl,String name,int type,boolean isSelected ){
        this.imgUrl = imgUrl;
        this.name = name;
        this.type = type;
        this.isSelected = isSelected;
    }

    public String imgUrl;
    public String name;
    public int type;
    public boolean isSelected;


}
