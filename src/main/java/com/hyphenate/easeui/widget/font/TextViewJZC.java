/*
 * Sets each new view's typeface from TextViewLight.font, which reads the app font once into a
 * static field and falls back to Typeface.DEFAULT.
 */
package com.hyphenate.easeui.widget.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the app's font (assets/fonts/app.ttf). */
public class TextViewJZC extends TextView {
    public TextViewJZC(Context context) {
        this(context, null);
    }

    public TextViewJZC(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TextViewLight.font(context));
    }
}
