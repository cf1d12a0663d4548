package com.fr.hxim.net;

/**
 * The server's usual answer: {"status":1,"info":"...","data":...}. status 1 is success; info is the
 * text to show; data is the payload (may be null).
 */
public class LazyResponse<T> {
    public int status;
    public String info;
    public T data;

    public T getResult() {
        return data;
    }

    public String getInfo() {
        return info;
    }
}
