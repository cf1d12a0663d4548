/* Stand-in for OkGo 3.x (com.lzy.okgo, not served): the members this app calls, written from its callers. */
package com.lzy.okgo.model;

/** Download progress: fraction done (0..1) and the total size in bytes (-1 when unknown). */
public class Progress {
    public float fraction;
    public long totalSize;
}
