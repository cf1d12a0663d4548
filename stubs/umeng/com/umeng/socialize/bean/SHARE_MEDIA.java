/* Stand-in for UMeng share (not served): the members this app calls, written from its callers. */
package com.umeng.socialize.bean;

/** Share targets, with the name shown in the share panel. */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
