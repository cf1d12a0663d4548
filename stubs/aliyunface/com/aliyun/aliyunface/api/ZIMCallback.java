/* Stand-in for the Aliyun face verification SDK (not served; face verification is not rebuilt): the members this app calls. */
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
