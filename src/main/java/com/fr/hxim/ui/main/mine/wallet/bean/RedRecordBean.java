/*
 * Plain field holder for one gift record: sender nickname, gift type and id, time and amount.
 */
package com.fr.hxim.ui.main.mine.wallet.bean;

public class RedRecordBean {
    public String nickname;
    public Integer gift_type;
    public String gift_id;
    public String add_time;
    public String gift_money;

}
