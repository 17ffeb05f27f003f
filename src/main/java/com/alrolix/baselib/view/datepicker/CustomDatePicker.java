/*
 * A dialog of five NumberPicker wheels whose bounds always stay inside the begin to end range. Any
 * wheel change reads every wheel through selected(), clamps that time into range, and lets limit()
 * reset every wheel's min, max and value. Each wheel's bounds therefore depend on the wheels above
 * it: months are narrowed only in the first or last year, days only in the first or last month,
 * and so on. show() parses the text in the format matching canShowPreciseTime, so
 * setCanShowPreciseTime should come before show(). 确定 passes selected() as milliseconds to the
 * callback.
 */
package com.alrolix.baselib.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.alrolix.baselib.R;

import java.util.Calendar;

/**
 * Date picker dialog: year, month and day wheels (plus hour and minute when precise time is on)
 * limited to the range given at construction. 确定 hands the chosen time to the callback.
 */
public class CustomDatePicker {

    /**
     * The timestamp always has zero seconds and milliseconds, because selected() clears the
     * calendar first.
     */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback callback;
    /**
     * These are fixed at construction and serve as the clamp range for every selection.
     */
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker year, month, day, hour, minute;
    /**
     * The default is true, so show() expects "yyyy-MM-dd HH:mm" text until this is turned off.
     */
    private boolean canShowPreciseTime = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.callback = callback;
        begin.setTimeInMillis(beginTimestamp);
        end.setTimeInMillis(endTimestamp);
        dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.view_date_picker, null);
        dialog.setContentView(view);
        year = view.findViewById(R.id.dp_year);
        month = view.findViewById(R.id.dp_month);
        day = view.findViewById(R.id.dp_day);
        hour = view.findViewById(R.id.dp_hour);
        minute = view.findViewById(R.id.dp_minute);
        // One listener serves all wheels, so changing any wheel re-clamps the time and recomputes
        // every wheel's bounds.
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limit(selected());
            }
        };
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            p.setOnValueChangedListener(change);
        }
        view.findViewById(R.id.dp_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dp_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, then the callback gets the time read from the
                // wheels at that moment.
                CustomDatePicker.this.callback.onTimeSelected(selected().getTimeInMillis());
            }
        });
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * With this off, selected() uses 0 for the hour and the minute, whatever those hidden wheels
     * hold.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
        hour.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    public void setScrollLoop(boolean canLoop) {
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            p.setWrapSelectorWheel(canLoop);
        }
    }

    public void setCanShowAnim(boolean canShowAnim) {
        // getWindow can return null, so the animation is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
        }
    }

    /**
     * Opens at the date of the text; a text that is no date (e.g. "") opens at the range's end.
     */
    public void show(String dateStr) {
        // A text in the other format fails to parse and gives 0. For example, "2020-05-01" with
        // precise time on falls back to the range's end.
        long time = DateFormatUtils.str2Long(dateStr, canShowPreciseTime);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time == 0 ? end.getTimeInMillis() : time);
        // The wheels must be bounded and positioned before the dialog appears.
        limit(c);
        dialog.show();
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so two identical wheel states give equal
        // timestamps.
        c.clear();
        // The day is first set to 1 so the month's real length can be checked. With wheel day 31
        // in February 2021, min(31, 28) gives 28. The lenient Calendar would otherwise roll over
        // to 3 March.
        c.set(year.getValue(), month.getValue() - 1, 1, canShowPreciseTime ? hour.getValue() : 0, canShowPreciseTime ? minute.getValue() : 0);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    /**
     * Moves the time into the range and sets each wheel's bounds for the chosen year and month.
     */
    private void limit(Calendar c) {
        // Clamping first keeps every value passed to set() within the bounds computed below.
        if (c.before(begin)) c.setTimeInMillis(begin.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        // The flags cascade. With begin 2020-03-15 10:30 and c at 2020-03-20, firstYear and
        // firstMonth are true but firstDay is false. The month wheel is then 3..12, the day wheel
        // 15..31, the hour wheel 0..23, and the minute wheel 0..59.
        boolean firstYear = y == begin.get(Calendar.YEAR), lastYear = y == end.get(Calendar.YEAR);
        boolean firstMonth = firstYear && m == begin.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && m == end.get(Calendar.MONTH) + 1;
        boolean firstDay = firstMonth && d == begin.get(Calendar.DAY_OF_MONTH);
        boolean lastDay = lastMonth && d == end.get(Calendar.DAY_OF_MONTH);
        boolean firstHour = firstDay && c.get(Calendar.HOUR_OF_DAY) == begin.get(Calendar.HOUR_OF_DAY);
        boolean lastHour = lastDay && c.get(Calendar.HOUR_OF_DAY) == end.get(Calendar.HOUR_OF_DAY);
        set(year, begin.get(Calendar.YEAR), end.get(Calendar.YEAR), y);
        set(month, firstYear ? begin.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12, m);
        set(day, firstMonth ? begin.get(Calendar.DAY_OF_MONTH) : 1, lastMonth ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        set(hour, firstDay ? begin.get(Calendar.HOUR_OF_DAY) : 0, lastDay ? end.get(Calendar.HOUR_OF_DAY) : 23, c.get(Calendar.HOUR_OF_DAY));
        set(minute, firstHour ? begin.get(Calendar.MINUTE) : 0, lastHour ? end.get(Calendar.MINUTE) : 59, c.get(Calendar.MINUTE));
    }

    /**
     * Applies one wheel's bounds and then its value. The value already lies in [min, max] because
     * limit() clamped the time into the range first.
     */
    private static void set(NumberPicker p, int min, int max, int value) {
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
    }
}
