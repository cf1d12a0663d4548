package com.fr.hxim.widget.paydialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** A full-width dialog holding a given view (the pay-password keypad of PayPasswordView). */
public class DialogWidget extends Dialog {
    public DialogWidget(Activity activity, View view) {
        super(activity);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }
}
