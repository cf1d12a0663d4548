/* Stand-in for CircleDialog 2.x (not served): the members this app calls, written from its callers. */
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A title/text dialog with a negative and a positive button, shown as an AlertDialog. */
public final class CircleDialog {
    private CircleDialog() {
    }

    public static class Builder {
        private final FragmentActivity activity;
        private String title;
        private String text;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private float width;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /** The dialog's width as a fraction of the screen's (0 keeps the default). */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /** Shows the dialog; a button closes it, then runs its listener with the button view. */
        public AlertDialog show() {
            // The library draws its own round-cornered dialog hosted in a DialogFragment. This
            // builds a plain platform AlertDialog, so none of that styling appears, and nothing
            // restores the dialog when the activity is recreated.
            AlertDialog.Builder b = new AlertDialog.Builder(activity).setCancelable(cancelable);
            if (title != null) b.setTitle(title);
            if (text != null) b.setMessage(text);
            if (negativeText != null) b.setNegativeButton(negativeText, relay(negativeListener));
            if (positiveText != null) b.setPositiveButton(positiveText, relay(positiveListener));
            AlertDialog dialog = b.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            Window window = dialog.getWindow();
            if (width > 0 && window != null) {
                int px = Math.round(width * activity.getResources().getDisplayMetrics().widthPixels);
                window.setLayout(px, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private static DialogInterface.OnClickListener relay(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            };
        }
    }
}
