/* Stand-in for the Hyphenate IM SDK (not served): the members this app calls, written from its callers. */
package com.hyphenate;

/** Result of an IM call. The stand-in calls it on the caller's thread before the call returns. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
