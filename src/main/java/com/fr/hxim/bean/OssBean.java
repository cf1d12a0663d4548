/*
 * Storage access settings. SerializedName maps the four capitalized keys to lower-camel fields,
 * while domain, endpoint and bucket match their own names.
 */
package com.fr.hxim.bean;

import com.google.gson.annotations.SerializedName;

public class OssBean {
    @SerializedName("AccessKeyId")
    public String accessKeyId;
    //    密钥
    @SerializedName("AccessKeySecret")
    public String accessKeySecret;
    //    视频有效期时间，视频限时使用可根据这个来判断
    @SerializedName("Expiration")
    public String expiration;
    //    这个加密可能每次都会变动，可不缓存
    @SerializedName("SecurityToken")
    public String securityToken;
    //    域名
    public String domain;
    //    基地址
    public String endpoint;
    //    存储区域
    public String bucket;
}
