/* Stand-in for the Aliyun face verification SDK (not served; face verification is not rebuilt): the members this app calls. */
package com.aliyun.aliyunface.api;

/** The outcome of a verify call: code 1000 means the scan was completed. */
public class ZIMResponse {
    public int code;
    public String msg;
    public String reason;
}
