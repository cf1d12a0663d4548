/* Stand-in for SmartRefreshLayout 1.0.x (not served for android.support): the members this app calls, written from its callers. */
package com.scwang.smartrefresh.layout.api;

/** What a refresh listener gets: a layout whose refresh or load-more it ends. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
