// Stand-in for PickerView 3.x TimePickerView: a dialog of date/time wheels within a range; confirm hands the date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start, end, current = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        start = builder.start != null ? builder.start : date(1900, 0, 1, 0, 0, 0);
        end = builder.end != null ? builder.end : date(2100, 11, 31, 23, 59, 59);
        titleView.setText(builder.title);
        clampCurrent();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                refresh();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                wheels[i] = addWheel(builder.labels[i]);
                wheels[i].setOnValueChangedListener(onChange);
            }
        }
        refresh();
    }

    private static Calendar date(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d, h, min, s);
        return c;
    }

    private void clampCurrent() {
        if (current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
    }

    /** Takes the shown fields from the wheels; a day past the month's end becomes its last day. */
    private void readWheels() {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = wheels[i] != null ? wheels[i].getValue() - (i == 1 ? 1 : 0) : current.get(FIELDS[i]);
        }
        Calendar c = date(v[0], v[1], 1, v[3], v[4], v[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(v[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current.setTimeInMillis(c.getTimeInMillis());
        clampCurrent();
    }

    /** Limits month and day to the range for the chosen year and month, and shows the current date. */
    private void refresh() {
        int y = current.get(Calendar.YEAR), m = current.get(Calendar.MONTH) + 1;
        int sy = start.get(Calendar.YEAR), sm = start.get(Calendar.MONTH) + 1;
        int ey = end.get(Calendar.YEAR), em = end.get(Calendar.MONTH) + 1;
        int[] min = {sy, y == sy ? sm : 1, y == sy && m == sm ? start.get(Calendar.DAY_OF_MONTH) : 1, 0, 0, 0};
        int[] max = {ey, y == ey ? em : 12, y == ey && m == em ? end.get(Calendar.DAY_OF_MONTH)
                : current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) setRange(wheels[i], min[i], max[i], current.get(FIELDS[i]) + (i == 1 ? 1 : 0), null);
        }
    }

    @Override
    protected void onConfirm() {
        readWheels();
        // The listener always gets null as its view argument here, whereas the library passes the
        // view that was given to show(View).
        if (listener != null) listener.onTimeSelect(current.getTime(), null);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar start, end;
        private String title = "";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
