/*
 * Builds its whole view in code: a vertical white LinearLayout holding a hidden title row followed
 * by the rows that addItem appends. The sheet is shown at the bottom of the window at full width.
 * Rows appear in the order addItem is called.
 */
package com.fr.hxim.ui.main.find.friendcircle.pushcircle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An action sheet at the bottom of the screen: a title and one row per item; a row click runs its listener and closes the sheet. */
public class CustomAlertDialog extends Dialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout items;
    private final TextView title;

    public CustomAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        // Added first, so the title sits above the items even when setTitle is called after
        // addItem.
        title = row("");
        title.setTextColor(Color.GRAY);
        title.setVisibility(View.GONE);
        items.addView(title);
        setContentView(items);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void addItem(String text, final onSeparateItemClickListener listener) {
        TextView item = row(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, and it closes even when the listener
                // is null.
                dismiss();
                if (listener != null) listener.onClick();
            }
        });
        items.addView(item);
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        // 14 dp turned into pixels: at density 2.0 the padding is 28 px on every side.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }
}
