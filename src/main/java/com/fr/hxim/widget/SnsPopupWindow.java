/*
 * Builds a popup of two text items in a dark horizontal bar and reports taps to one listener by
 * item index. Each tap closes the popup before the listener runs. Because the popup is focusable
 * and touchable outside, with a background set, a touch outside or the back key closes it.
 * showPopupWindow toggles, so a second call while the popup is showing closes it.
 */
package com.fr.hxim.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The like / comment menu of a moment row, shown beside its button: item 0 like (or cancel), 1 comment. */
public class SnsPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final TextView like, comment;
    private OnItemClickListener listener;

    public SnsPopupWindow(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setBackgroundColor(0xFF4C4C4C);
        like = item(context, box, "赞", 0);
        comment = item(context, box, "评论", 1);
        setContentView(box);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private TextView item(Context context, LinearLayout box, String text, int position) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setPadding(30, 15, 30, 15);
        tv.setOnClickListener(v -> {
            dismiss();
            // position is the index fixed when the item was made (0 like, 1 comment); setLiked
            // changes only the label.
            if (listener != null) listener.onItemClick(position);
        });
        box.addView(tv);
        return tv;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** "取消" instead of "赞" when the user already likes it. */
    public void setLiked(boolean liked) {
        like.setText(liked ? "取消" : "赞");
    }

    public void showPopupWindow(View anchor) {
        if (isShowing()) dismiss();
        else {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // The content has not been laid out before its first show, so it is measured with no
            // limits to learn its width.
            getContentView().measure(unspecified, unspecified);
            // A drop-down sits below the anchor, left edges aligned; these offsets move the
            // popup's right edge to the anchor's left and its top to the anchor's top.
            showAsDropDown(anchor, -getContentView().getMeasuredWidth(), -anchor.getHeight());
        }
    }
}
