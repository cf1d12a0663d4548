/*
 * Gift detail: sender nickname, logo and time, gift title, money, quantity and type. child holds a
 * count and one entry per receiver.
 */
package com.fr.hxim.bean;

import java.util.List;

public class RPaDetailBean {

    /**
     * type : 1
     * nickname : 测试用户
     * name : 当然发个大红包
     * logo : http://static.example/uploads/avatar/user/12/01449681180321.jpg
     * add_time : 2018-10-22 11:13:31
     * no_click : 0
     * endTime :
     * child : {"count":4,"list":[{"name":"13800000003","logo":"http://static.example/uploads/avatar/72668255180321.jpg","add_time":"2018-10-26 09:39:06","gift_money":"0.00","luck":1,"user_id":0,"account":6,"nickname":"","gift_id":"1","get_user_id":4}]}
     * myMoney :
     * clickMoney :
     * status : 0
     * gift_id : 1
     * gift_money : 20.52
     * gift_title : 你说发啥就发啥祝你今天生意兴隆
     */

    public Integer type;
    public String nickname;
    public String name;
    public String logo;
    public String add_time;
    public Integer no_click;
    public String endTime;
    public ChildBean child;
    /**
     * myMoney and clickMoney, like endTime, can arrive as empty strings, as the sample shows, so
     * check for emptiness before parsing.
     */
    public String myMoney;
    public String clickMoney;
    public Integer status;
    public String gift_id;
    public String gift_money;
    public String gift_title;
    public Integer gift_quantity;
    public Integer gift_type;

    public static class ChildBean {
        /**
         * count : 4
         * list : [{"name":"13800000003","logo":"http://static.example/uploads/avatar/72668255180321.jpg","add_time":"2018-10-26 09:39:06","gift_money":"0.00","luck":1,"user_id":0,"account":6,"nickname":"","gift_id":"1","get_user_id":4}]
         */

        public Integer count;
        /**
         * count is separate from the list size: the sample has count 4 with one list entry, so
         * neither can be derived from the other.
         */
        public List<ListBean> list;

        public static class ListBean {
            /**
             * name : 13800000003
             * logo : http://static.example/uploads/avatar/72668255180321.jpg
             * add_time : 2018-10-26 09:39:06
             * gift_money : 0.00
             * luck : 1
             * user_id : 0
             * account : 6
             * nickname :
             * gift_id : 1
             * get_user_id : 4
             */

            public String name;
            public String logo;
            public String add_time;
            public String gift_money;
            /**
             * account is a String, although the sample value 6 is a number.
             */
            public String account;
            public String nickname;
            public String gift_id;
            public Integer luck;
            public Integer user_id;
            public Integer get_user_id;

        }
    }
}
