/*
 * Holds request and result codes for activity results and refresh events, MMKV cache keys,
 * third-party app ids and a few shared values. Several int codes share the same number, so a code
 * only means something together with the screen or request that checks it.
 */
package com.fr.hxim.util;

/**
 * 常量类
 */

public class Constants {
    /**
     * 选择地址或者我的名片地址
     */
    public static final int select_address_request_code = 0x0001;
    /**
     * 0x0001 and 0x0002 are also the values of RERESH_GROUOP_INFO and RERESH_GROUOP_NAME.
     */
    public static final int select_address_result_code = 0x0002;

    /**
     * 点击聊天底部附件跳转事件。需要选择类型的返回
     */
    public static final int select_chooseType = 0x0003;
    public static final int select_chooseTypeSuccess = 0x0004;//选择类型成功之后需要在返回上一个界面

    public static final int REFRESH_ADMIN_LIST = 0x0005;//刷新群管理list

    /**
     * Same value, 0x0004, as select_chooseTypeSuccess.
     */
    public static final int ADDED_GROUOP_ACCEPT = 0x0004;//收到同意入群的回调


    /**
     * 1.刷新群的信息，主要为备注(MyGroupInfoActivity需要)
     * 2.刷新群的信息，主要为群昵称(ChangeGroupNameActivity需要)
     * 3.刷新群列表。主要为了刷新群的头像(MyGroupListActivity需要)
     */
    public static final int RERESH_GROUOP_INFO = 0x0001;
    public static final int RERESH_GROUOP_NAME = 0x0002;
    /**
     * 0x0003 also equals select_chooseType.
     */
    public static final int RERESH_GROUOP_IMG = 0x0003;

    public static final int ADD_CANCEL_TOBLACK = 0x0006;//加入拉黑
    public static final int REMOVE_CANCEL_TOBLACK = 0x0007;//移除拉黑


    public static final int DELETE_FRIEND = 0x0008;//删除好友
    public static final int SET_REMARK_NAME_REQUESTCODE = 0x0009;//设置备注名
    /**
     * Written in hex, 0x0010 is 16, not 10; the codes that follow switch to decimal.
     */
    public static final int SET_REMARK_NAME_RESULTCODE = 0x0010;//设置备注名

    public static final int CHECK_USER_RECEIVE_REQUESTCODE = 21;//判断是否能进行转账或者收款
    public static final int CHECK_USER_RECEIVE_RESULTCODE = 22;//判断是否能进行转账或者收款


    public static final int GROUP_UPDATE_NAME = 23;//群名修改
    public static final int GROUP_UPDATE_NOTICE = 24;//群公告

    public static final int CHOOSE_RED_PACK_TYPE = 25;//选择红包种类
    public static final int CLEAR_GROUP = 37;//清空聊天记录
    public static final int DISBAND_GROUP = 36;//解散群

    /**
     * Mutable global flag rather than a constant; any class can change it at run time.
     */
    public static boolean IS_PAY = false;

    /**
     * 2 and 8 also match select_address_result_code (0x0002) and DELETE_FRIEND (0x0008).
     */
    public static final int CHOOSE_IMG = 2;//选择图片
    public static final int CHOOSE_REQUEST_VIDEO = 8;//选择视频

    /**
     * QQ
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * 微信
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";



    /**
     * 动画表情
     */
    public static final String MyEmojiconCach = "MyEmojiconCach";
    /**
     * USERINFO holds the user JSON read and written by AccountUtils; MyEmojiconCach above holds
     * the array read by MyEmojiconUtil.
     */
    public static final String USERINFO = "USERINFO";


    /**
     * Read by CollectEmojiconUtil as a single JSON object, unlike MyEmojiconCach, which holds an
     * array.
     */
    public static final String MyCollectEmojiconCach = "MyCollectEmojiconCach";

    public static final String USERREMARKNAMEINFO = "USERREMARKNAMEINFO";
    public static final String USERCONNECTINFOGROUP = "USERCONNECTINFOGROUP";

    public static final String CACHGROUPNAME = "CACHGROUPNAME";
    public static final String CACHGROUPAVATAR = "CACHGROUPAVATAR";
    public static final String CANTRINGGROUP = "CANTRINGGROUP";


    public static final int PAYSUCESS = 17;//支付成功隐藏键盘
    public static final int PUB_DYNAMIC_SUCCESS = 18;//发布动态成功
    public static final int SEND_RED_PACKET = 20;//点击聊天底部附件跳事件。进入发送红包界面
    public static final int SEND_RED_PAK_PAY_SUCCESS = 32;//发红包支付成功

    public static final int CHAGE_CIRCLE_IMG = 19;//更换图片
    public static final int SEND_TRANSFER = 33;//发送转账
    public static final int SEND_TRANSFER_PAY_SUCCESS = 34;//转账支付成功
    public static final int GET_TRANSFER_SUCCESS = 35;//收款成功


    /**
     * These are key names, not credential values.
     */
    public static final String ACCESS_KEY_ID = "AccessKeyId";
    public static final String ACCESS_KEY_SECRET = "AccessKeySecret";
    public static final String SECURITY_TOKEN = "SecurityToken";

    public static final int COUNT_SIZE = 10;

}
