package com.hyphenate.easeui.widget.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the app's font (assets/fonts/app.ttf). */
public class TextViewLight extends TextView {
    public TextViewLight(Context context) {
        this(context, null);
    }

    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TextViewLight.font(context));
    }

    private static Typeface font;

    /** The app's font, read once; the default typeface when the file can't be read. */
    static Typeface font(Context context) {
        if (font == null) {
            try {
                font = Typeface.createFromAsset(context.getAssets(), "fonts/app.ttf");
            } catch (RuntimeException e) {
                font = Typeface.DEFAULT;
            }
        }
        return font;
    }
}
