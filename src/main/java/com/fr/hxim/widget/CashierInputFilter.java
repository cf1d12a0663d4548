package com.fr.hxim.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one point, at most 2 decimals, no leading zeros ("05"), a value of at
 * most MAX. An edit that would break these is refused (the text stays as it was).
 */
public class CashierInputFilter implements InputFilter {
    static final double MAX = 999999.99;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        boolean deleting = start == end;
        if (result.isEmpty()) return null;
        if (!result.matches("(0|[1-9]\\d*)?(\\.\\d{0,2})?")) return dest.subSequence(dstart, dend);
        if (result.equals(".")) return deleting ? null : "0.";
        return Double.parseDouble(result) <= MAX ? null : dest.subSequence(dstart, dend);
    }
}
