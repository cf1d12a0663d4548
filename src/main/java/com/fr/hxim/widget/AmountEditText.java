/*
 * Sets up an EditText for money: a numeric keyboard with a decimal point, and CashierInputFilter
 * as the only filter, which replaces any filters set from XML such as maxLength.
 */
package com.fr.hxim.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** A money field: decimal keyboard, input shaped by CashierInputFilter. */
public class AmountEditText extends EditText {
    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new CashierInputFilter()});
    }
}
