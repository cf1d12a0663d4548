/*
 * Holds the WeChat prepay fields that Gson parses from the back end's answer. It has only getters,
 * so the values come from that parsing alone.
 */
package com.fr.hxim.bean;

import com.google.gson.annotations.SerializedName;

/** WeChat prepay payload from the back end; its fields go unchanged into the PayReq. */
public class WXBean {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so the JSON key "package" is mapped onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
