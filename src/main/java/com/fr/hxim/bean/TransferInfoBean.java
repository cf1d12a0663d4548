package com.fr.hxim.bean;

public class TransferInfoBean {

    /**
     * name : 13800000005
     * logo : http://static.example/uploads/avatar/user/20/29138835180321.jpg
     * add_time : 2018-08-23 08:41:04
     * getTime : 2018-08-23 09:16:04
     * failure_time : 2018-09-23 08:41:04
     * amount : 20.00
     * nickname : 测试用户
     * describe : 转账金额
     * status : 1
     * xs_id : 4/JL1808156/1534984864
     */

    public String name;
    public String logo;
    public String add_time;
    public String getTime;
    /**
     * In the sample, failure_time is one month after add_time.
     */
    public String failure_time;
    public String amount;
    public String nickname;
    public String describe;
    /**
     * status is a boxed Integer and may be null. All money and time fields are strings.
     */
    public Integer status;
    public String xs_id;
}
