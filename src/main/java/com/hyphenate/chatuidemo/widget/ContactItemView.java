package com.hyphenate.chatuidemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An entry of the contacts list's header (new friends, groups, black list...): its label (the
 * android:text it is given in the layout) and an unread count shown when above 0.
 */
public class ContactItemView extends LinearLayout {
    private final TextView label;
    private final TextView unread;

    public ContactItemView(Context context) {
        this(context, null);
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        unread = new TextView(context);
        unread.setVisibility(GONE);
        if (attrs != null) {
            int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            label.setText(res != 0 ? context.getText(res) : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(unread, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setUnreadCount(int count) {
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
