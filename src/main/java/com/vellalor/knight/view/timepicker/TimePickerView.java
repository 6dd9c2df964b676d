/*
 * Wraps a 24-hour TimePickerDialog that opens at the current hour and minute. When a time is
 * chosen, the callback sets it on a new Calendar for the current date, formats it, and passes the
 * string to the listener if there is one. show() builds a new dialog each time unless the previous
 * one is still showing; dismiss() closes only a showing dialog.
 */
package com.vellalor.knight.view.timepicker;

import android.app.TimePickerDialog;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 出发时间选择: a time dialog whose pick goes to the listener as "yyyy-MM-dd HH:mm" (today).
 */
public class TimePickerView {
    private Context mContext;
    private OnTimeSelectListener mListener;
    private TimePickerDialog mDialog;

    public TimePickerView(Context ctx, OnTimeSelectListener listener) {
        mContext = ctx;
        mListener = listener;
    }

    public void show() {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        Calendar now = Calendar.getInstance();
        mDialog = new TimePickerDialog(mContext, (view, hourOfDay, minute) -> {
            // The date comes from the moment the pick is confirmed, not from when the dialog
            // opened. Seconds stay as they are but the format does not print them.
            Calendar picked = Calendar.getInstance();
            picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
            picked.set(Calendar.MINUTE, minute);
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(picked.getTime());
            if (mListener != null) {
                mListener.onTimeSelect(date);
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String date);
    }
}
