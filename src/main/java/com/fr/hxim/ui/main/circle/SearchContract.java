/*
 * Defines the search-history screen's contract: the presenter deletes or loads the history for a
 * type, and the view is told after each call.
 */
package com.fr.hxim.ui.main.circle;

import com.fr.hxim.base.BaseView;

public class SearchContract {
    public interface View extends BaseView {
        void onDelSearchHistory();

        void onGetSearchHistory(SearchHistoryBean data);
    }

    public interface Presenter {
        void delSearchHistory(String type);

        void getSearchHistory(String type);

    }
}
