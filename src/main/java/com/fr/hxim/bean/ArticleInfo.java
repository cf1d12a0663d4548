package com.fr.hxim.bean;

/**
 * Title plus content. The sample content uses markdown-style bold and bracket markup.
 */
public class ArticleInfo {

    /**
     * title : 手机配置周报
     * content : - **本周最值得买：**[小米Mix3本周降价400，128GB：3999 ，256GB：4447]
     - **本周历史最低价：**[红米Note7本周历史价最低7.34折，当前售价949]
     - **本周促销信息：**[本周数码产品信息较少，重点推荐的手机产品有：OPPO Find X1., 华
     */

    public String title;
    public String content;
}
