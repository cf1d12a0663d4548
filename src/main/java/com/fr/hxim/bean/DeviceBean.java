/*
 * Device list result: a total count plus the device entries.
 */
package com.fr.hxim.bean;

import java.util.List;

public class DeviceBean {

    /**
     * count : 2
     * list : [{"id":11,"device_name":"13800000001","state":0,"create_time":"2020-07-26 17:23:19","beizhu":"商务号"},{"id":13,"device_name":"13800000002","state":0,"create_time":"2020-07-30 15:57:28","beizhu":"私人"}]
     */

    public Integer count;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * id : 11
         * device_name : 13800000001
         * state : 0
         * create_time : 2020-07-26 17:23:19
         * beizhu : 商务号
         */

        public String id;
        public String device_name;
        /**
         * state is text even though the sample shows a number; DeviceAdapter compares it with "0",
         * "1" and "2".
         */
        public String state;
        public String create_time;
        public String beizhu;
    }
}
