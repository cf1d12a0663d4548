/* Stand-in for update_app (not served): the members this app calls, written from its callers. */
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
