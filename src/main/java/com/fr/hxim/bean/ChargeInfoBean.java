package com.fr.hxim.bean;

/**
 * limit, dayLimit and single carry unit text, as in "200元", so strip it before parsing.
 */
public class ChargeInfoBean {

    /**
     * title : 额度提示
     * content : OPPO等现代智能手机最大卖点，就应该是好WP威武霸气，领跑行业的It5ljfdj7u普通用户，由于不了解行业，往往搞的云里雾里，非常容易掉坑，很多机卖的贵不说，还让大跌眼镜，今天主要为大家过一份OPPO避坑指南，从选谷歌OPPO中Iljfd手机，OPPO五大深坑。
     * limit : 200元
     * dayLimit : 500元
     * single : 2500元
     */

    public String amount;
    public String title;
    public String content;
    public String limit;
    public String dayLimit;
    public String single;
}
