package com.fr.hxim.net;

/** An answer that carries only a message to show, e.g. {"status":1,"message":"..."}. */
public class SimpleResponse {
    public String message;
}
