/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a date picker with day,
 * month and year wheels. Written from the project's callers; not the real library.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, DAY_MONTH_IN_SHORT_YEAR
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(View v, Date date);

        void onCancel(View v);
    }

    private final NumberPicker day;
    private final NumberPicker month;
    private final NumberPicker year;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        day = addWheel();
        month = addWheel();
        year = addWheel();
        day.setMinValue(1);
        day.setMaxValue(31);
        month.setMinValue(1);
        month.setMaxValue(12);
        year.setMinValue(1900);
        year.setMaxValue(2100);
        setTime(new Date());
        btnSubmit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimeSelect(v, getTime());
            }
            dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(v);
            }
            dismiss();
        });
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The chosen date at midnight; a day past the month's end rolls into the next month.
     */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        calendar.add(Calendar.DAY_OF_MONTH, day.getValue() - 1);
        return calendar.getTime();
    }

    /**
     * Limits the year wheel to these years, inclusive.
     */
    public void setRange(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
    }

    public void setCyclic(boolean cyclic) {
        day.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        year.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }
}
