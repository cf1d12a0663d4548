package com.fr.hxim.bean;

public class RealVerifyBean {

    /**
     * id : 14
     * u_id : 85
     * name : 啊啊啊
     * mobile : 13800000004
     * idcard : 12345678912345678X
     * is_authentication : 1
     * create_time : 2020-3-16 15:17:05
     */

    public String id;
    public String u_id;
    public String name;
    public String mobile;
    public String idcard;
    public String is_authentication;
    /**
     * create_time can be unpadded, as in 2020-3-16 15:17:05.
     */
    public String create_time;
}
