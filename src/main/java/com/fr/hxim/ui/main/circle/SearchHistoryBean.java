/*
 * Holds the search history and the suggested searches as lists of strings.
 */
package com.fr.hxim.ui.main.circle;

import java.util.ArrayList;
import java.util.List;

/** The user's past searches (newest first) and the suggested ones. */
public class SearchHistoryBean {
    private List<String> search_history = new ArrayList<>();
    private List<String> recommend_search = new ArrayList<>();

    /**
     * A null field yields a new empty list that is not stored, so adding to the returned list
     * changes nothing.
     */
    public List<String> getSearch_history() { return search_history == null ? new ArrayList<>() : search_history; }
    public List<String> getRecommend_search() { return recommend_search == null ? new ArrayList<>() : recommend_search; }
}
