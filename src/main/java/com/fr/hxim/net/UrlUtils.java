/*
 * Holds the server endpoint addresses used across the app as string constants, plus one helper
 * that turns plain text into clickable styled text. Most endpoints append a path to a single base
 * address, while a few store pages are full literal addresses. formatUrlString copies its input
 * into a SpannableStringBuilder and scans it twice: once for web addresses, then once for
 * phone-like digit runs. Each match gets a SpannableClickable whose click handler opens a viewer
 * or dialer activity. There is no mutable state: the constants are fixed when the class is
 * initialised, and the helper builds a new result on every call.
 */
package com.fr.hxim.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.fr.hxim.ui.main.find.friendcircle.spannable.SpannableClickable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts only as a holder of static members and is never instantiated in the shown code; callers
 * read the constants directly and call formatUrlString statically.
 */
public class UrlUtils {

    /**
     * Base address for every constant below that starts with APIHTTP. All of these are
     * compile-time constant expressions, so javac inlines their values into each class that reads
     * them; changing this base means recompiling those callers too, not just this class.
     */
    public static final String APIHTTP = "https://api.example";
    /**
     * Emoticon endpoints share the /Api/user_api/ path family. The text after APIHTTP must match
     * the server route exactly, including case, because it is concatenated verbatim.
     */
    public static final String addEmoticon = APIHTTP + "/Api/user_api/addEmoticon";//添加表情
    public static final String emoticonList = APIHTTP + "/Api/user_api/emoticonList";//获取表情列表
    public static final String myAddedEmojiion = APIHTTP + "/Api/user_api/myEmoticonList";//获取我的表情列表
    public static final String collectEmjion = APIHTTP + "/Api/user_api/collectionEmoticon";//收藏表情
    public static final String myCollectedEmjion = APIHTTP + "/Api/user_api/myCollectionEmoticon";//获取我收藏地表情
    public static final String emoticonDetails = APIHTTP + "/Api/user_api/emoticonDetails";//表情表详情
    /**
     * Sits under /Api/public_api/ rather than /Api/user_api/, so it belongs to a different route
     * group on the server even though the surrounding constants are user features.
     */
    public static final String findPwdSave = APIHTTP + "/Api/public_api/findPwdSave";//忘记密码
    public static final String inviteMobile = APIHTTP + "/Api/user_api/inviteMobile";//邀请短信
    public static final String getRealName = APIHTTP + "/Api/pay_link/getRealName";//姓名显示

    /**
     * Resolves to /Api/user_api/faceMatch, which is a different address from getCertifyID further
     * down (/user/faceMatch); the two are not interchangeable.
     */
    public static final String faceMatch = APIHTTP + "/Api/user_api/faceMatch";//人脸识别

    /**
     * From here the group management calls use the /im/group/ prefix, while some neighbours such
     * as blockedGroupNotifications use /Api/Group/. Check the prefix, not just the final word,
     * before reusing a constant.
     */
    public static final String groupTransfer = APIHTTP + "/im/group/transfer";//群主转让
    public static final String blockedNotifications = APIHTTP + "/im/group/blockedNotifications";//屏蔽群聊消息
    public static final String blockedGroupNotifications = APIHTTP + "/Api/Group/blockedGroupNotifications";//屏蔽群聊消息通知
    public static final String groupAuditMember = APIHTTP + "/Api/Group/auditMember";//群成员审核
    public static final String forbiddenSay = APIHTTP + "/im/group/forbiddenSay";//设置禁言
    public static final String dissolution = APIHTTP + "/im/group/dissolution";//  解散群聊
    public static final String quitGroup = APIHTTP + "/im/group/quitGroup";//退出群聊
    public static final String addBlackList = APIHTTP + "/im/group/addBlackList";//拉黑群聊
    public static final String delBlackList = APIHTTP + "/im/group/delBlackList";//移出群聊黑名单
    public static final String delMember = APIHTTP + "/im/group/delMember";//踢出群人员
    public static final String delaudit = APIHTTP + "/im/group/delaudit";//删除审核成员
    public static final String blackList = APIHTTP + "/im/group/blackList";//群设置 黑名单管理
    public static final String applylist = APIHTTP + "/im/group/applylist";//申请方成员列表
    public static final String searchUser = APIHTTP + "/im/user/searchUser";//用户搜索
    public static final String applyGroup = APIHTTP + "/im/group/applyGroup";//申请加入群
    public static final String doHandleApply = APIHTTP + "/im/user/doHandleApply";//  处理用户申请
    public static final String levelUp = APIHTTP + "/im/group/levelUp";//   转移管理员
    public static final String exitNickName = APIHTTP + "/im/group/exitNickName";//修改我的群名片
    /**
     * Holds the same address as getGroupMembersList below (/im/group/memberList), so either name
     * reaches the same route.
     */
    public static final String memberList = APIHTTP + "/im/group/memberList";// 群人员列表
    public static final String applyintoGroup = APIHTTP + "/im/group/applyintoGroup";// 根据id申请加入群
    public static final String myGroups = APIHTTP + "/im/group/myGroups";//   我的群聊列表
    public static final String newGroup = APIHTTP + "/im/group/addNew";//     创建 群
    public static final String noMsgGroup = APIHTTP + "/im/group/noMsgGroup";//  设置群消息免打扰
    public static final String addDelManager = APIHTTP + "/im/group/addDelManager";// 设置管理员
    public static final String groupLeaderExamineNew = APIHTTP + "/im/group/groupLeaderExamineNew";// 群主审核
    /**
     * auditMemberNew and auditMemberList both end in /im/group/auditMemberNew and therefore hit
     * the same route.
     */
    public static final String auditMemberNew = APIHTTP + "/im/group/auditMemberNew";// 群主审核
    public static final String auditMemberList = APIHTTP + "/im/group/auditMemberNew";// 群主审核
    public static final String groupExamineList = APIHTTP + "/im/group/groupExamineList";// 群主审核列表
    /**
     * inviteGroupMemberNew and inviteFriends both resolve to /im/group/inviteGroupMemberNew.
     */
    public static final String inviteGroupMemberNew = APIHTTP + "/im/group/inviteGroupMemberNew";// 邀请入群
    public static final String inviteFriends = APIHTTP + "/im/group/inviteGroupMemberNew";// 邀请入群
    public static final String noMsgMember = APIHTTP + "/im/group/noMsgMember";//    设置单个群成员消息免打扰
    public static final String groupInfo = APIHTTP + "/im/group/info";//    群信息
    public static final String groupUpInfo = APIHTTP + "/im/group/upInfo";//    修改群信息
    public static final String getGroupMembersList = APIHTTP + "/im/group/memberList";//  获取成员列表
    /**
     * Despite the name, the path is /Api/Group/group_list; what the call returns is decided by
     * that path, not by the constant's name.
     */
    public static final String getGroupBlackList = APIHTTP + "/Api/Group/group_list";//  群列表
    public static final String seePrice = APIHTTP + "/Api/gift_api/get_gift_money";//  查看红包金额
    /**
     * Transfer and red-packet detail calls here use the short /pay/ prefix directly after the
     * base, without an /Api/ segment.
     */
    public static final String transferInfo= APIHTTP + "/pay/transferInfo";//  个人查看转账信息
    public static final String giftInfo = APIHTTP + "/pay/giftInfo";//  红包详情（个人）
    public static final String giftInfoAll = APIHTTP + "/pay/giftInfoAll";//  红包详情（全部）

    /**
     * The _1_1 suffix is part of the route itself, not a version added by the client, so it has to
     * stay in the literal.
     */
    public static final String get_community_list_1_1 = APIHTTP + "/Api/Community/get_community_list_1_1";//朋友圈列表

    public static final String getUspost_apply_friendrInfo = APIHTTP + "/im/user/submitApply";//  提交申请添加好友
    public static final String get_user_friend_list = APIHTTP + "/im/user/friendList";//  好友列表
    public static final String get_money_good = APIHTTP + "/Api/Goods/get_money_good";//  获取金额商品

    /**
     * /user/logout differs from exitLogon further down (/Api/user_api/logout); the two constants
     * send requests to separate routes.
     */
    public static final String logout = APIHTTP + "/user/logout";
    public static final String getAmountList = APIHTTP + "/Api/pay_link/getAmountList";
    public static final String getCover = APIHTTP + "/Admin/Redenvelopes/show_all";
    public static final String giftTakeEnd = APIHTTP + "/Api/Ext/gift_take_end";// 到期退回
    /**
     * The path starts with lowercase /api/ while getCurrentRate on the next line uses /Api/; each
     * literal is kept with its own casing.
     */
    public static final String alipayWithdraw = APIHTTP + "/api/TransferAccounts/transfer_accounts";// 支付宝提现
    public static final String getCurrentRate = APIHTTP + "/Api/TransferAccounts/get_current_rate";// 支提现费率

    //注销
    public static final String exitLogon = APIHTTP + "/Api/user_api/logout";
    /**
     * The literal ends in delAccoount with a doubled o; that spelling is what gets sent, so
     * renaming the constant is harmless but editing the string changes the target.
     */
    public static final String delAccount = APIHTTP + "/Api/user_api/delAccoount";//用户注销
    //用户必读地址
    public static final String user_agreement = APIHTTP + "/home/index/register";
    public static final String privacy_policy = APIHTTP + "/home/index/privacy";

    //我的地址
    public static final String myWalletInfo = APIHTTP + "/Api/user_api/myWallet";// 获取我的钱包信息

    //商品地址
    public static final String order_list_url = "http://store.example/#/pages/users/order_list/index?status=-1";//全部
    public static final String order_list_url0 = "http://store.example/#/pages/users/order_list/index?status=0";//待付款
    public static final String order_list_url1 = "http://store.example/#/pages/users/order_list/index?status=1";//拼团中
    public static final String order_list_url2 = "http://store.example/#/pages/users/order_list/index?status=2";//待收货
    public static final String order_list_url3 = "http://store.example/#/pages/users/order_list/index?status=3";//已完成
    public static final String refund_url = "http://store.example/#/pages/users/refund/list";//退货
    public static final String charge_url = "http://store.example/#/pages/index/toPay";//充值
    /**
     * Each literal's target is given by its path segment: articleInfoURl ends in /privacy and
     * privacyURl ends in /articleInfo.
     */
    public static final String articleInfoURl = "http://store.example/#/pages/index/privacy";//用户协议
    public static final String privacyURl = "http://store.example/#/pages/index/articleInfo";//隐私政策

    //------------------------------------------------------
    public static final String getOtherMsgCode = APIHTTP + "/Api/public_api/smsCode";// 登陆短信验证码
    /**
     * The money lock pair shares the /Api/money_lock/ prefix: one path reads the setting, the
     * other changes it.
     */
    public static final String selectMoneyLock = APIHTTP + "/Api/money_lock/selectMoneyLock";// 群主查询是否开启金额锁
    public static final String setMoneyLock = APIHTTP + "/Api/money_lock/setMoneyLock";// 群主开启/关闭金额锁
    //-------------------------------
    public static final String setGroupForbidden = APIHTTP + "/Api/Group/forbidden_say";// 群聊禁言
    public static final String setGroupAnonymous = APIHTTP + "/Api/Group/set_anonymous";// 群聊匿名
    public static final String groupNoMsg = APIHTTP + "/Api/Group/noMsg";// 群聊消息免打
    public static final String getGroupMemberList = APIHTTP + "/Api/Group/getGroupMemberList";// 获取群成员
    public static final String copyGroup = APIHTTP + "/Api/Group/copyGroup";// 复制群id
    public static final String isReadGroupFile = APIHTTP + "/Api/Group/isReadGroupFile";// 红包 转账等 阅读群文件


    /**
     * The literal ends in get_limt_money, spelled as shown, while its setter partner
     * groupGiftLimit uses /max_min_money.
     */
    public static final String setGroupBlackList = APIHTTP + "/Api/Group/set_group_black_list";// 群拉黑
    public static final String getGroupGiftLimit = APIHTTP + "/Api/Group/get_limt_money";//获取群里红包最大 最小金额
    public static final String groupGiftLimit = APIHTTP + "/Api/Group/max_min_money";//设置群红包 红包最大 最小金额
    public static final String selectRedBag = APIHTTP + "/Api/friends_api/selectRedBag";// 免打扰开关 查询
    public static final String groupMemberList = APIHTTP + "/Api/Group/groupMemberList";// 群成员
    /**
     * The constant name and the path differ; the request goes to
     * /Api/Group/haveNewApplyGroupRecord.
     */
    public static final String isShowContactDot = APIHTTP + "/Api/Group/haveNewApplyGroupRecord";
    public static final String setRedGroup = APIHTTP + "/Api/friends_api/setRedGroup";
    public static final String selectFriendVerfication = APIHTTP + "/Api/friends_api/selectFriendVerfication";//好友查询开关
    public static final String makeFriendWay = APIHTTP + "/Api/friends_api/makeFriendWay";//好友设置
    /**
     * Handles friend requests through /Api/friends_api/doHandleApply, a separate route from
     * doHandleApply near the top (/im/user/doHandleApply).
     */
    public static final String reviewed_friends = APIHTTP + "/Api/friends_api/doHandleApply";// 审核好友请求
    public static final String searchByMobileList = APIHTTP + "/Api/user_api/searchByMobileList";// 通讯录

    //-----------
    public static final String getUserinfo = APIHTTP + "/Api/user_api/getUserinfo";
    //---------------------
    public static final String addCollection = APIHTTP + "/Api/user_api/addCollection";// 添加收藏

    /**
     * The blind-box calls all share the /blind/ prefix, except payBlindbox, which lives under
     * /pay/blindbox.
     */
    public static final String selorder = APIHTTP + "/blind/selorder";
    public static final String blindCount = APIHTTP + "/blind/count";
    public static final String blindGetPrice = APIHTTP + "/blind/getPrice";
    public static final String blindGet = APIHTTP + "/blind/get";
    public static final String blindSelbox = APIHTTP + "/blind/selbox";
    public static final String blindDelimages = APIHTTP + "/blind/delimages";
    public static final String blindAddimages = APIHTTP + "/blind/addimages";
    public static final String paybox = APIHTTP + "/blind/paybox";
    public static final String blindInto = APIHTTP + "/blind/into";
    public static final String blindSelect = APIHTTP + "/blind/select";
    public static final String probox = APIHTTP + "/blind/probox";
    public static final String payBlindbox = APIHTTP + "/pay/blindbox";
    //---------------------
    public static final String bindCard = APIHTTP + "/pay/bindCard";
    public static final String bindConfirm = APIHTTP + "/pay/bindConfirm";
    public static final String unbound = APIHTTP + "/pay/unbound";
    public static final String localAmount = APIHTTP + "/pay/localAmount";
    public static final String vipGoodst = APIHTTP + "/pay/vipGoods";
    public static final String vipCharge = APIHTTP + "/pay/vipCharge";
    public static final String giftEnd = APIHTTP + "/pay/giftEnd";
    public static final String createPay = APIHTTP + "/pay/createPay";
    public static final String myCard = APIHTTP + "/pay/myCard";
    /**
     * The constant's name does not match its path, which is /pay/accoountList with a doubled o.
     */
    public static final String getBalanceList = APIHTTP + "/pay/accoountList";
    public static final String chargeRate = APIHTTP + "/pay/chargeRate";
    public static final String chargeOrder = APIHTTP + "/pay/chargeOrder";
    public static final String chargeSure = APIHTTP + "/pay/chargeSure";
    public static final String payLimit = APIHTTP + "/pay/payLimit";
    public static final String payGiftCover = APIHTTP + "/pay/giftCover";
    public static final String giftCoverList = APIHTTP + "/giftcover/list";
    public static final String giftCoverEdit = APIHTTP + "/giftcover/edit";
    public static final String withdrawalRate = APIHTTP + "/pay/withdrawalRate";
    public static final String withdrawalOrder = APIHTTP + "/pay/withdrawalOrder";
    public static final String transferBack = APIHTTP + "/pay/transferBack";
    public static final String transferRestrictions = APIHTTP + "/Api/User_Api/transferRestrictions";

    //-----------------

    public static final String giftClick = APIHTTP + "/pay/giftClick";// 点击领取红包
    public static final String transferClick = APIHTTP + "/pay/transferClick";// 点击领取转账

    public static final String giftGive = APIHTTP + "/pay/giftGive";//通知红包是否领取
    public static final String transferGive = APIHTTP + "/pay/transferGive";//通知转账是否领取
    /**
     * The interest circle calls share the /Api/Circle/ prefix; getTicketList points at
     * /Api/Circle/lottery.
     */
    public static final String getClassicList = APIHTTP + "/Api/Circle/classifyList";//兴趣圈分类列表
    public static final String getClassInfosList = APIHTTP + "/Api/Circle/detailedList";//分类下等 详细子列表
    public static final String myCircle = APIHTTP + "/Api/Circle/myInterest";//我兴趣圈
    public static final String myMoreCircle = APIHTTP + "/Api/Circle/myMore";//我兴趣圈更多
    public static final String operateColloect = APIHTTP + "/Api/Circle/interest";//关注
    public static final String getSearchHistory = APIHTTP + "/Api/Circle/getSearchHistory";//搜索记录
    public static final String getTicketList = APIHTTP + "/Api/Circle/lottery";//彩票列表
    public static final String delSearchHistory = APIHTTP + "/Api/Circle/delSearchHistory";//删除搜索记录
    public static final String userAddBlackList = APIHTTP + "/im/user/addBlackList";//拉入黑名单
    public static final String userRemoveBlackList = APIHTTP + "/im/user/removeBlackList";//移除黑名单
    public static final String userBlackList = APIHTTP + "/im/user/blackList";//黑名单列表
    public static final String delFriend = APIHTTP + "/im/user/delHandle";//删除好友
    public static final String setFriendsRemarks = APIHTTP + "/im/user/setFriendsRemarks";//设置好友备注
    /**
     * WeChat and Alipay payment calls here use /Api/Wxpay/ and /Api/Alipay/; the newer variants
     * payByWxNew and payByAlipayNew use other paths further down.
     */
    public static final String dopay = APIHTTP + "/Api/Wxpay/dopay";//微信支付
    public static final String doalipay = APIHTTP + "/Api/Alipay/doalipay";//支付宝支付

    public static final String smsCode = APIHTTP + "/user/smsCode";//获取验证码
    /**
     * The route ends in smsCodelogin with a lowercase l, which differs from the constant's camel
     * case.
     */
    public static final String smsCodeLogin = APIHTTP + "/user/smsCodelogin";//用户免密登录
    public static final String getcode = APIHTTP + "/user/smsNoCode";//获取验证码
    public static final String login = APIHTTP + "/user/login";//用户登陆
    public static final String setPassword = APIHTTP + "/user/setPassword";//用户设置登陆密码
    public static final String upPassword = APIHTTP + "/user/upPassword";//用户修改登陆密码
    public static final String getAmount = APIHTTP + "/Api/pay_link/getAmount";//获取红包金额
    //---------获取表格的
    public static final String ticketDetail = APIHTTP + "/index.php/Table/Table/table";//获取表格
    public static final String quanInfoSearch = APIHTTP + "/Api/Circle/search";//朋友圈发布搜索
    public static final String bank_list = APIHTTP + "/Api/user_api/bank_list";// 银行
    public static final String get_history_withdraw = APIHTTP + "/Api/Ext/get_history_accounts";// 历史账号
    /**
     * The literal uses accoount_withdraw with a doubled o, as in other account paths in this
     * class.
     */
    public static final String account_withdraw = APIHTTP + "/Api/user_api/accoount_withdraw";//  参数id
    public static final String bill_cash = APIHTTP + "/Api/user_api/withdrawCash";//提现
    public static final String cancelAccount = APIHTTP + "/Api/user_api/AccCancell";//注销账号
    public static final String setUserStatus = APIHTTP + "/Api/User_Api/setUserStatus";//设置用户状态
    /**
     * /system/checkVersionUp is separate from checkUpdate further down
     * (/Api/public_api/checkVersionUp).
     */
    public static final String checkVersionUp = APIHTTP + "/system/checkVersionUp";//版本检测更新
    public static final String feedback = APIHTTP + "/system/feedback";//用户反馈
    public static final String articleInfo = APIHTTP + "/system/articleInfo";//文章详情
    public static final String isOpen = APIHTTP + "/system/isOpen";//是否开启论坛
    public static final String check_sms_code = APIHTTP + "/Api/public_api/checkPhoneNumber";//手机号验证 合法性
    public static final String check_phone_is_ext = APIHTTP + "/Api/public_api/checkPhoneIsExt";//手机号验证 是否存在
    public static final String setRedBag = APIHTTP + "/user/setRedBag";//用户红包封面
    public static final String setDevice = APIHTTP + "/user/setDevice";//设置设备锁
    public static final String getDevice = APIHTTP + "/user/getDevice";//获取设备锁状态
    public static final String deviceLock = APIHTTP + "/user/deviceLock";//设备锁
    public static final String userPassList = APIHTTP + "/Api/Group/userPassList";//用户禁言列表
    /**
     * The SMS sending calls use the /Api/send_sms/ prefix, and the lookup of existing verification
     * uses /Api/real_name_authentication/.
     */
    public static final String setPasswordSms = APIHTTP + "/Api/send_sms/set_password_sms";//找回密码：登录密码
    public static final String authenticationSms = APIHTTP + "/Api/send_sms/real_name_authentication_sms";//认证实名：手机号认证
    public static final String realVerifyInfo = APIHTTP + "/Api/real_name_authentication/select_has_auth";//获取实名认证信息

    /**
     * Together with getCertifyID, this targets the /user/ family rather than the /Api/user_api/
     * family used by faceMatch.
     */
    public static final String idCardAuth = APIHTTP + "/user/idCardAuth";//认证实名
    public static final String getCertifyID = APIHTTP + "/user/faceMatch";//获取ID
    public static final String editUserInfo = APIHTTP + "/user/editUserInfo";//修改用户信息
    public static final String setOssFile = APIHTTP + "/system/setOssFile";//上传文件记录

    //-----------------
    public static final String addAccount = APIHTTP + "/Api/user_api/editUserAccoount";//添加支付宝账号信息
    public static final String myAccountList = APIHTTP + "/Api/user_api/getUserAccoount";//获取账号列表

    public static final String interactiveNews = APIHTTP + "/Api/Community/interactiveNews";//朋友圈通知
    public static final String notice = APIHTTP + "/Api/Community/notice";//获取最新通知
    /**
     * Lowercase /api/setting_ext/ prefix; the route is used exactly as written.
     */
    public static final String realVerify = APIHTTP + "/api/setting_ext/authentication";//实名制
    public static final String getCommunityStatus = APIHTTP + "/Api/Community/get_community_status";//朋友圈开启权限
    public static final String setCommunityStatus = APIHTTP + "/Api/Community/set_community_status";//设置朋友圈开启权限
    public static final String setCircleQulity = APIHTTP + "/Api/Community/communityPermissionSet";//朋友圈权限设置
    public static final String delNotice = APIHTTP + "/Api/Community/delNotice";//删除邀请提示
    public static final String getNeatbyCommunityList = APIHTTP + "/Api/Community/getNeatbyCommunityList";//附近的朋友圈动态

    /**
     * The path mixes cases as /Api/user_Api/, unlike the /Api/user_api/ used elsewhere.
     */
    public static final String editLoginPwd = APIHTTP + "/Api/user_Api/editLoginPwd";//修改用户注册密码
    public static final String setPayPwd = APIHTTP + "/Api/Ext/set_pay_password";//设置用户支付密码

    public static final String getRedRecords = APIHTTP + "/Api/gift_api/myGift";//红包记录及状态
    public static final String give_gift = APIHTTP + "/Api/gift_api/give_gift";//发红包
    public static final String click_gift = APIHTTP + "/Api/gift_api/click_gift";//领取红包
    public static final String getIsShowNear = APIHTTP + "/Api/Group/closeNearby";//是否开启位置
    /**
     * getNearby1 goes to /Api/Group/getNearby and getNearby goes to /Api/user_api/getNearby; the
     * two names reach different routes.
     */
    public static final String getNearby1 = APIHTTP + "/Api/Group/getNearby";//获取附近在线用户
    public static final String getNearby = APIHTTP + "/Api/user_api/getNearby";//获取附近在线用户

    public static final String setShowNearby = APIHTTP + "/Api/user_api/show_nearby";//设置是否开启位置
    public static final String getShowNearby = APIHTTP + "/Api/user_api/select_nearby_status";//查询是否开启位置
    public static final String group = APIHTTP + "/Api/Group/myGroups";//获取群列表
    public static final String commonGroups = APIHTTP + "/Api/Group/commonGroups";//共同群聊
    public static final String isAgreement = APIHTTP + "/Api/user_api/isagreement";
    public static final String doTransferAccounts = APIHTTP + "/Api/pay_link/doTransferAccounts";//真实提现

    public static final String searchGroupNew = APIHTTP + "/Api/Group/select_group_info";//查询群聊并申请
    public static final String getInfoPro = APIHTTP + "/im/user/getInfoPro";//获取用户详细资料
    public static final String editGroupStatue = APIHTTP + "/Api/User_Api/editGroupStatue";//修改用户自动分组标记
    /**
     * Points at a PHP script path under the base rather than an /Api/ route.
     */
    public static final String chongzhi = APIHTTP + "/Quansdkpay/index.php";//充值

    public static final String isAgreeOpenPay = APIHTTP + "/Api/pay_link/is_agree_open_pay";//是否用户协议转账
    public static final String getAuthInfo = APIHTTP + "/Api/user_api/alipayAuthCodeRequest";//获取支付宝授权码
    public static final String bindAlipay = APIHTTP + "/Api/user_api/bindAlipayAccoount";//绑定支付宝授权码
    public static final String payByAlipayNew = APIHTTP + "/api/pay/alipay";//新支付宝支付
    public static final String payByWxNew = APIHTTP + "/Api/WxappPay/wxpay";//微信支付
    /**
     * Every constant here is static final and inlined, so a prefix returned by this call cannot
     * change them at run time; code that uses such a prefix has to build its own strings.
     */
    public static final String getApiUrl = APIHTTP + "/api/public_api/get_Api_Url";//获取api前缀
    public static final String accountBack = APIHTTP + "/Api/pay_link/accountBack";//提现到账
    public static final String agreePay = APIHTTP + "/Api/pay_link/agree_pay";//同意收款
    public static final String getRobot = APIHTTP + "/system/getRobot";//机器人聊天
    public static final String unBindAlipay = APIHTTP + "/Api/user_api/removeBindAlipayAccoount";//解绑支付宝
    public static final String loginByWx = APIHTTP + "/Api/public_api/WxLogin";//微信登录
    public static final String register = APIHTTP + "/Api/public_api/register";//注册
    public static final String noticSystem = APIHTTP + "/Api/Public_Api/noticSystem";//系统通知

    /**
     * The post_* paths contain doubled letters such as post_deelete, post_uppdate and
     * community_liike. These spellings are part of the addresses, so keep the literals as they
     * are.
     */
    public static final String post_delete = APIHTTP + "/Api/Group/post_deelete";//删除帖子
    public static final String post_delete_dongtai = APIHTTP + "/Api/Community/post_deelete";//删除动态
    public static final String post_update = APIHTTP + "/Api/Group/post_uppdate";//修改帖子
    public static final String post_update1 = APIHTTP + "/Api/Community/post_uppdate";//发布动态
    public static final String post_update_group = APIHTTP + "/Api/Group/post_uppdate_group";//分享圈子
    public static final String post_delete_pinglun = APIHTTP + "/Api/community_comment/post_deelete";//删除评论
    public static final String post_update_pinglun = APIHTTP + "/Api/community_comment/post_uppdate";//发布评论
    public static final String post_update_zan = APIHTTP + "/Api/community_liike/post_uppdate";//点赞

    /**
     * The group blacklist has several routes: select_black_list here, set_group_black_list and
     * blackList (/im/group/blackList) elsewhere.
     */
    public static final String selectBlackList = APIHTTP + "/Api/Group/select_black_list";//查询群聊黑名单列表
    public static final String searchUserInfo = APIHTTP + "/im/user/searchUserInfo";//搜索用户
    /**
     * The path /user/delUser sits in the /user/ family.
     */
    public static final String delUser = APIHTTP + "/user/delUser";//设置不可搜索
    public static final String getImtoken = APIHTTP + "/user/getImtoken";//获取IMtoken
    public static final String getUserInfo = APIHTTP + "/user/getUserInfo";//获取用户信息含聊天密码

    public static final String delCollection = APIHTTP + "/Api/user_api/delCollection";// 删除收藏
    public static final String collectionList = APIHTTP + "/Api/user_api/collectionList";// 收藏列表
    public static final String get_group_info = APIHTTP + "/Api/Group/get_group_info";// 获取群信息
    public static final String articleDetail = APIHTTP + "/Api/Community/articleDetails";//  文章详情


    /**
     * Shares the checkVersionUp name with the /system/ endpoint above but lives under
     * /Api/public_api/.
     */
    public static final String checkUpdate = APIHTTP + "/Api/public_api/checkVersionUp";//版本号检测新版
    public static final String photoAlbum = APIHTTP + "/Api/user_api/photoAlbum";//相册
    public static final String report = APIHTTP + "/Api/user_api/report";//举报
    public static final String resetIdCard = APIHTTP + "/Api/user_api/resetIdCard";//重置实名认证
    /**
     * Department settings use /im/group/ paths whose final segments, isDepartmentGroup and
     * ddGroup, differ from the constant names.
     */
    public static final String setDepartment = APIHTTP + "/im/group/isDepartmentGroup";//设置部门群
    public static final String setDepartmentBoss = APIHTTP + "/im/group/ddGroup";//设置部门负责人
    public static final String examineApplyToUser = APIHTTP + "/im/user/examineApplyToUser";//审核好友申请

    /***
     * 截取文本中的URL地址和电话号码并处理点击
     */
    public static SpannableStringBuilder formatUrlString(String str) {
        // Stays unassigned until one of the two branches fills it, so each path returns a non-null
        // builder.
        SpannableStringBuilder spannableBuilder;
        // TextUtils.isEmpty is true for both null and "", so either input skips scanning and
        // yields an empty builder instead of failing.
        if (!TextUtils.isEmpty(str)) {
            // The builder holds an unchanged copy of str, so indices found by matching str also
            // apply to the builder when setting spans.
            spannableBuilder = new SpannableStringBuilder(str);
            // The try covers only pattern compilation, matching and span setup. onClick runs
            // later, on a tap, outside this block, so anything it throws is not caught here.
            try {
                Pattern urlTatle = Pattern.compile("(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");
                Matcher matcherTatle = urlTatle.matcher(str);
                // find resumes after the previous match, so separate addresses each get their own
                // span and none overlaps another URL span.
                while (matcherTatle.find()) {
                    // Held in a final local so the anonymous click handler can capture the matched
                    // text; each handler keeps its own address.
                    final String tempUrl = matcherTatle.group();
                    // The pattern needs at least the scheme and ://, so a successful match is
                    // never empty; this check only skips a zero-length match.
                    if (!TextUtils.isEmpty(tempUrl)) {
                        // SpannableClickable is treated here as a clickable span whose onClick
                        // receives the tapped view; the widget's context is used to launch the
                        // viewer.
                        spannableBuilder.setSpan(new SpannableClickable() {
                            @Override
                            public void onClick(View widget) {
                                Uri uri = Uri.parse(tempUrl);
                                Context context = widget.getContext();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Passes the app's package name as the browser application id
                                // extra, which a browser can use to associate the pages it opens
                                // with this app.
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                                context.startActivity(intent);
                            }
                        }, matcherTatle.start(), matcherTatle.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                //匹配电话号码
                Pattern phonePatter = Pattern.compile("[1][34578][0-9]{9}");
                // The phone scan runs over the original string independently of the URL scan, so
                // digits inside an address can also receive a dial span that overlaps the URL
                // span.
                Matcher phoneMatcher = phonePatter.matcher(str);
                while (phoneMatcher.find()) {
                    final String phone = phoneMatcher.group();
                    // The pattern always consumes 11 characters, so this test is always true for a
                    // found match.
                    if (!TextUtils.isEmpty(phone)) {
                        spannableBuilder.setSpan(new SpannableClickable() {
                            @Override
                            public void onClick(View widget) {
                                Context context = widget.getContext();
                                // ACTION_DIAL with a tel: URI opens the dialer with the number
                                // filled in and does not place the call, so no call permission is
                                // needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the
                                // view's context is not an Activity, for example an application
                                // context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }, phoneMatcher.start(), phoneMatcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }


            } catch (Exception e) {
                // On failure the stack trace is printed and the builder is still returned, keeping
                // any spans added before the exception, so callers get styled text that may be
                // partly linked.
                e.printStackTrace();
            }
        } else {
            // Null or empty input yields an empty builder with no spans, so callers can show the
            // result without a null check.
            spannableBuilder = new SpannableStringBuilder();
        }
        // The result is created fresh on each call and not cached; the two patterns are also
        // compiled again on every call.
        return spannableBuilder;
    }
}
