/* Stand-in for OkGo 3.x (com.lzy.okgo, not served): the members this app calls, written from its callers. */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

/** Hands the response body to onSuccess as a String. */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return new StringConvert().convertResponse(response);
    }
}
