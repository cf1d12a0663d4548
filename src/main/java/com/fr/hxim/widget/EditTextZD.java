package com.fr.hxim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The app's plain text field (search and greeting inputs). */
public class EditTextZD extends EditText {
    public EditTextZD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
