package com.fr.hxim.ui.main.mine.setting.black;

import java.io.Serializable;

/**
 * One blacklist entry. The public fields are filled from the blackList response.
 */
public class BlackBean implements Serializable {


    public String id;// 用户id

    public String name;// 用户账号, 移出黑名单时提交

    public String logo;// 头像

    public String alias;// 别名

    public String nickname;// 昵称

}
