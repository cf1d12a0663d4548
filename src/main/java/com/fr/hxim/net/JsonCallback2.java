package com.fr.hxim.net;

/** A {@link JsonCallback} that shows no progress dialog. */
public class JsonCallback2<T> extends JsonCallback<T> {
    public JsonCallback2() {
        super();
    }
}
