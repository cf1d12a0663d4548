/*
 * Drives the circle page of the find tab as Alice. It checks the seed classes and their items,
 * collecting one item, and a search whose keyword is kept in a history list for each page and can
 * be cleared. A second test expects an empty search to be refused with a toast and no screen
 * started.
 */
package com.fr.hxim.ui.main.circle;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.friendcircle.MomentsTestBase;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import java.util.Arrays;

/** The circles of the discover tab: classes and their items, collect, search with history. */
public class CircleTest extends MomentsTestBase {

    @Test
    public void pickClassCollectSearchWithHistoryAndClearIt() {
        MainActivity main = signIn(ALICE);
        click(main, R.id.tv_tab_find);
        click(main, R.id.tv_sub_find_circle);
        CircleCircleFragment circle = (CircleCircleFragment) main.getSupportFragmentManager().findFragmentByTag(CircleCircleFragment.class.getName());
        // The circle fragment's first child fragment holds the page with the class menu on the
        // left and the chosen class's items on the right.
        View page = circle.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView classes = page.findViewById(R.id.left_menu_recycle), items = page.findViewById(R.id.right_info_recycle);
        waitUntil("first class shown", () -> texts(classes, R.id.tv_class_name).equals(Arrays.asList("美食", "旅游"))
                && texts(items, R.id.info_name).equals(Arrays.asList("火锅", "烧烤", "甜品")));

        rows(classes).get(1).performClick();
        waitUntil("second class shown", () -> texts(items, R.id.info_name).equals(Arrays.asList("海边", "古镇")));
        // Collecting the second item must flip only its interest flag to "1"; the first item's
        // stays "0".
        rows(items).get(1).findViewById(R.id.collect_img).performClick();
        waitUntil("collected", () -> "1".equals(((CircleInfo2Adapter) items.getAdapter()).getData().get(1).getInterest()));
        assertEquals("0", ((CircleInfo2Adapter) items.getAdapter()).getData().get(0).getInterest());

        circle.getView().findViewById(R.id.iv_to_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search_info);
        box.setText("锅");
        // The IME search action, not a button, submits the keyword and starts the result screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchQuanInfoActivity found = next(search, SearchQuanInfoActivity.class);
        RecyclerView results = found.findViewById(R.id.more_info_recycle);
        waitUntil("search result", () -> texts(results, R.id.info_name).equals(Arrays.asList("火锅")));

        circle.getView().findViewById(R.id.iv_to_search).performClick();
        SearchActivity again = next(main, SearchActivity.class);
        TagFlowLayout history = again.findViewById(R.id.flowLayout_history);
        // Reopening search shows the one keyword used before; allText of the tag layout yields
        // "锅|" for it.
        waitUntil("history kept", () -> history.getChildCount() == 1 && allText(history).equals("锅|"));
        circle.getView().findViewById(R.id.btn_handy_service).performClick(); // the second page searches with a history of its own
        // settle lets the page switch and its loads finish before search is opened from the second
        // page.
        settle();
        circle.getView().findViewById(R.id.iv_to_search).performClick();
        SearchActivity other = next(main, SearchActivity.class);
        settle();
        // The second page's search starts with no history, even though "锅" is kept for the first
        // page.
        assertEquals(0, ((TagFlowLayout) other.findViewById(R.id.flowLayout_history)).getChildCount());
        // The earlier search screen is still alive, so its delete button clears the first page's
        // history and its tag layout empties.
        click(again, R.id.iv_delete);
        waitUntil("history cleared", () -> history.getChildCount() == 0);
    }

    @Test
    public void emptySearchIsRefusedBeforeSending() {
        MainActivity main = signIn(BOB);
        click(main, R.id.tv_tab_find);
        click(main, R.id.tv_sub_find_circle);
        CircleCircleFragment circle = (CircleCircleFragment) main.getSupportFragmentManager().findFragmentByTag(CircleCircleFragment.class.getName());
        circle.getView().findViewById(R.id.iv_to_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_info)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", lastToast());
        // Nothing was started: the empty keyword never reaches the result screen.
        assertNull(org.robolectric.Shadows.shadowOf(search).getNextStartedActivity());
    }
}
