/* Stand-in for SeparatedEditText (not served): the members this app calls, written from its callers. */
package com.kenny.separatededittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The pay-password box: an EditText whose content can be wiped after a wrong entry. */
public class SeparatedEditText extends EditText {

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearText() {
        setText("");
    }
}
