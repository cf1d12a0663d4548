/*
 * Two callbacks each view implements: onEmpty for no data, onError for failures.
 */
package com.fr.hxim.base;

/**
 * View的根接口
 */

public interface BaseView {
    void onEmpty();

    void onError();
}
