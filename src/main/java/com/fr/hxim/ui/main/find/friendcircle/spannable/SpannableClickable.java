package com.fr.hxim.ui.main.find.friendcircle.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable span drawn as a blue link without underline; subclasses say what a click does. */
public abstract class SpannableClickable extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF576B95);
        ds.setUnderlineText(false);
    }
}
