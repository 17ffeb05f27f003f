/*
 * Holds the date range and the current selection as plain ints and builds its dialog in code each
 * time show is called. show first clamps the selection into the range. makeView then creates three
 * NumberPickers whose bounds come from firstMonth, lastMonth, firstDay and lastDay, all of which
 * read the current selection. That is why each wheel handler updates the selection and clamps it
 * before refilling the wheels below it. The views read the range, selection and look settings only
 * when show builds them, except setTitleText, which also updates a title that is already showing.
 */
package com.brarelor.guoyunhuidata.view.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A year/month/day wheel dialog shown at the bottom of the screen: three wheels kept inside the
 * range, a title and 取消/确定. The picked values are given as text, month and day with two digits.
 */
public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    /**
     * The default range runs from 1 January 1900 to 31 December 2100; months and days are 1-based
     * throughout.
     */
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private boolean canceledOnTouchOutside = true;
    private boolean useWeight = true;
    private boolean resetWhileWheel = true;
    private int padding;
    private int topLineColor = 0xFFDDDDDD;
    private String titleText = "";
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private Dialog dialog;
    private TextView titleView;
    private NumberPicker yearView, monthView, dayView;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        // Calendar counts months from 0, so 1 is added to store the 1-based month used everywhere
        // here.
        selectedMonth = c.get(Calendar.MONTH) + 1;
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** Space on the left and right of the wheels, in dp. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    /**
     * Takes effect at the next show, which moves the selection into the new range.
     */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /**
     * The getters return these values as given until show clamps them; e.g. 31 February 2023
     * becomes 28 February 2023.
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /** Whether wheeling the year (or month) puts the wheels after it back to their first value. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public void setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        // Always two digits, e.g. month 3 gives 03.
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    public void show() {
        // Clamping first makes the fields agree with what the wheels will show.
        clampSelection();
        // A new Dialog is built on each show, so the view fields always belong to the most recent
        // one.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(makeView());
        Window window = dialog.getWindow();
        if (window != null) {
            // Pinned to the bottom of the screen and stretched across its width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private View makeView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = makeText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Kept in a field so that setTitleText can change a title that is already showing.
        titleView = makeText(titleText);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = makeText("确定");
        submit.setTextColor(0xFFFF6505);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the values that the wheel handlers stored last.
                dismiss();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });
        top.addView(cancel);
        // Width 0 with weight 1 gives the title all the space between the two buttons.
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top);

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        // A divider one pixel high, not one dp, in topLineColor.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        int side = dp(padding);
        wheels.setPadding(side, 0, side, 0);
        yearView = new NumberPicker(activity);
        monthView = new NumberPicker(activity);
        dayView = new NumberPicker(activity);
        for (NumberPicker p : new NumberPicker[]{yearView, monthView, dayView}) {
            // Blocks focus on the text field inside each wheel, so tapping it does not open a
            // keyboard.
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setWrapSelectorWheel(false);
            // With weights, the three wheels share the width equally; without them, each takes its
            // natural width and the row centres them.
            wheels.addView(p, useWeight
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        yearView.setMinValue(startYear);
        yearView.setMaxValue(endYear);
        yearView.setValue(selectedYear);
        // Months are filled before days because lastDay reads selectedMonth, which show has
        // already clamped.
        fillMonths();
        fillDays();
        yearView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = newVal;
                if (resetWhileWheel) {
                    // For example, with a range from 15 March 2020 to 10 August 2024, moving to
                    // 2020 selects 15 March and moving to 2022 selects 1 January.
                    selectedMonth = firstMonth();
                    selectedDay = firstDay();
                }
                // Without reset, the old month and day are kept but clamped; e.g. 31 December 2023
                // moved to 2024 becomes 10 August 2024, the end of the range.
                clampSelection();
                fillMonths();
                fillDays();
                if (onWheelListener != null) {
                    // The index counts from the first year, e.g. 2022 in a range starting at 2020
                    // gives 2.
                    onWheelListener.onYearWheeled(newVal - startYear, getSelectedYear());
                }
            }
        });
        monthView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = newVal;
                if (resetWhileWheel) {
                    selectedDay = firstDay();
                }
                clampSelection();
                // Only the day bounds depend on the month, so the month wheel is not refilled.
                fillDays();
                if (onWheelListener != null) {
                    // The index is relative to the first month allowed in the selected year, so at
                    // the start of the range it is 0 for startMonth.
                    onWheelListener.onMonthWheeled(newVal - firstMonth(), getSelectedMonth());
                }
            }
        });
        dayView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day wheel's own bounds keep its value in range, so no clamp is needed here.
                selectedDay = newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal - firstDay(), getSelectedDay());
                }
            }
        });
        root.addView(wheels);
        return root;
    }

    private void fillMonths() {
        monthView.setMinValue(firstMonth());
        monthView.setMaxValue(lastMonth());
        monthView.setValue(selectedMonth);
    }

    private void fillDays() {
        dayView.setMinValue(firstDay());
        dayView.setMaxValue(lastDay());
        dayView.setValue(selectedDay);
    }

    private int firstMonth() {
        // Only the start year is limited to months from startMonth; every other year begins in
        // January.
        return selectedYear == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        return selectedYear == endYear ? endMonth : 12;
    }

    private int firstDay() {
        return selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
    }

    private int lastDay() {
        Calendar c = Calendar.getInstance();
        // clear() removes the current time of day, and day 1 keeps the date valid before the
        // maximum is read; e.g. February 2024 gives 29.
        c.clear();
        c.set(selectedYear, selectedMonth - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // In the end year and month, endDay caps the result, but never above the month's real
        // length.
        return selectedYear == endYear && selectedMonth == endMonth ? Math.min(endDay, days) : days;
    }

    /** Keeps the selection inside the range and inside the month's days. */
    private void clampSelection() {
        // Year, then month, then day, because each bound depends on the fields clamped before it.
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        selectedMonth = Math.max(firstMonth(), Math.min(lastMonth(), selectedMonth));
        selectedDay = Math.max(firstDay(), Math.min(lastDay(), selectedDay));
        if (AppConfig.DEBUG_ENABLE) {
            Log.d(AppConfig.DEBUG_TAG, selectedYear + "-" + selectedMonth + "-" + selectedDay);
        }
    }

    private TextView makeText(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int p = dp(12);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 12 dp at density 2.625 is 31.5, which becomes 32.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String twoDigits(int value) {
        // Locale.US keeps ASCII digits whatever the device language, e.g. 7 gives 07.
        return String.format(Locale.US, "%02d", value);
    }
}
