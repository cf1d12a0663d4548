/*
 * Draws 27 index labels evenly down its height and maps a touch's Y to one of them. scrollTo then
 * finds the first matching row in the ListView given to setListView. It uses the adapter's
 * SectionIndexer when there is one, else each row's initial. Any header views are added to the
 * found position.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * The A–Z index bar beside a contact list: touching a letter scrolls the list to the first row of
 * that letter (through the adapter's SectionIndexer when it has one, else by the rows' initials).
 */
public class EaseSidebar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public EaseSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF888888);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal slice, with its baseline a quarter slice above the slice's
        // bottom. Example: height 540 gives step 20, so "A" sits at y 15 and "#" at 535.
        float step = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, step * (i + 1) - step / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: height 540, y 45 gives index 2, "C". Touches above or below the view clamp
            // to "A" or "#".
            int i = (int) (event.getY() / (getHeight() / (float) LETTERS.length));
            scrollTo(LETTERS[Math.max(0, Math.min(LETTERS.length - 1, i))]);
        }
        // Consuming every event keeps the MOVE events of the gesture coming.
        return true;
    }

    /** Selects the first row of the given letter; does nothing when no row has it. */
    public void scrollTo(String letter) {
        if (listView == null || listView.getAdapter() == null) return;
        ListAdapter adapter = listView.getAdapter();
        int headers = 0;
        // Searches the wrapped adapter, then shifts by the header count to get a ListView
        // position.
        if (adapter instanceof HeaderViewListAdapter) {
            headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int position = -1;
        if (adapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            Object[] sections = indexer.getSections();
            for (int s = 0; sections != null && s < sections.length; s++) {
                // Sections are compared by their string form, so they must read like the letters
                // in LETTERS.
                if (letter.equals(String.valueOf(sections[s]))) {
                    position = indexer.getPositionForSection(s);
                    break;
                }
            }
        } else {
            // A linear scan that takes the first row with the letter, so rows must be sorted by
            // initial to land on the letter's start.
            for (int p = 0; p < adapter.getCount(); p++) {
                if (letter.equals(initial(adapter.getItem(p)))) {
                    position = p;
                    break;
                }
            }
        }
        // When nothing matches, the list stays where it is.
        if (position >= 0) listView.setSelection(position + headers);
    }

    private static String initial(Object item) {
        // An EaseUser supplies its own initial, pinyin-based for Chinese names. Any other item
        // uses the first character of its toString, upper-cased, and "#" for anything outside A–Z.
        if (item instanceof EaseUser) return ((EaseUser) item).getInitialLetter();
        String text = item == null ? "" : item.toString();
        if (text.isEmpty()) return "#";
        char c = Character.toUpperCase(text.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
