/*
 * Builds a vertical layout in code from a title, a digits-only password field capped at six
 * characters and a cancel label, and exposes the root view for a dialog to host. Results go only
 * through the listener given at creation, and the object keeps no other state.
 */
package com.fr.hxim.widget.paydialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A 6-digit pay-password entry: the title (the amount), a number field, and a cancel button. The listener gets the
 * password as soon as the sixth digit is typed.
 */
public class PayPasswordView {
    public interface OnPayListener {
        void onSurePay(String password);

        void onCancelPay();
    }

    private final View view;

    private PayPasswordView(String title, Context context, final OnPayListener listener) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        final EditText pwd = new EditText(context);
        pwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps the text at six or fewer, so pasting 8 digits keeps the first 6
        // and the watcher sees length 6 exactly when the entry is complete.
        pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        pwd.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // Fires each time the text reaches six, so deleting a digit and typing it again
                // reports again; the field is not cleared here, and the listener must not be null.
                if (s.length() == 6) listener.onSurePay(s.toString());
            }
        });
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> listener.onCancelPay());
        root.addView(tvTitle);
        root.addView(pwd);
        root.addView(cancel);
        view = root;
    }

    /**
     * Each call builds a new view; no instance is shared.
     */
    public static PayPasswordView getInstance(String title, Context context, OnPayListener listener) {
        return new PayPasswordView(title, context, listener);
    }

    public View getView() {
        return view;
    }
}
