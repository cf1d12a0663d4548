/* Stand-in for OkGo 3.x (com.lzy.okgo, not served): the members this app calls, written from its callers. */
package com.lzy.okgo.convert;

/** Turns the raw OkHttp response into the body handed to onSuccess; runs on the request's thread. */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
