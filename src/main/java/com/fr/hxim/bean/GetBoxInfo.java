package com.fr.hxim.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so it can travel between screens. images holds URL strings, and sex or nickname
 * may arrive empty.
 */
public class GetBoxInfo implements Serializable {

    /**
     * name : 小明
     * birthdate : 2001年05月02日
     * age : 19
     * city : 重庆乌江
     * id : 4
     * msg : Hey,你现主在在？
     * sex :
     * logo : http://avatar.example/uploads/avatar/user/4/66910305180321.png
     * imname : IM1000400004
     * nickname :
     * images : ["http://files.example/20180215_104543_4279.jpg","http://files.example/20180215_104330_8978.jpg","http://files.example/20180215_104417_4454.jpg","http://files.example/20180215_104433_8080.jpg","http://files.example/20180215_104455_3063.jpg"]
     */

    public String name;
    public String birthdate;
    /**
     * age and birthdate are separate strings, such as "19" and a formatted date. Neither is
     * derived from the other here.
     */
    public String age;
    public String city;
    public String id;
    public String msg;
    public String sex;
    public String logo;
    public String imname;
    public String nickname;
    public List<String> images;
}
