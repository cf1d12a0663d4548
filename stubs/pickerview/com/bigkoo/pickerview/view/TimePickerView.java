/* Stand-in for Android-PickerView 4.x (not served): the members this app calls, written from its callers. */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Picks a date and/or a time of day with the platform dialogs: the date dialog when year, month or day is
 * picked, then the time dialog when hours or minutes are; the listener gets the result. A day the date dialog
 * does not pick is 1, a minute the time dialog does not pick is 0, seconds are 0, the rest keeps the current time.
 */
public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    private boolean picks(int i) {
        return type != null && type.length > i && type[i];
    }

    public void show() {
        final Calendar cal = Calendar.getInstance();
        if (!picks(5)) cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (picks(0) || picks(1) || picks(2)) {
            new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    cal.set(year, month, picks(2) ? day : 1);
                    if (picks(3) || picks(4)) showTime(cal);
                    else listener.onTimeSelect(cal.getTime(), null);
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            showTime(cal);
        }
    }

    private void showTime(final Calendar cal) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.MINUTE, picks(4) ? minute : 0);
                listener.onTimeSelect(cal.getTime(), null);
            }
        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
    }
}
