/* Stand-in for CircularProgressBar (not served): the app only declares and binds this view, so it is a plain View. */
package com.mikhaellopez.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
