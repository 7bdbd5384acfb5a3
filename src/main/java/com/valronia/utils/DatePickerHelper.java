/*
 * Drives a three-column year, month and day picker built from ListViews. The constructor fills the
 * three lists and wires one click listener per column. Each click stores that column's string in a
 * selected field and calls notifySelection. Once all three are chosen, notifySelection checks the
 * date and then either passes it to the listener as a zero-padded yyyy-MM-dd string or shows a
 * toast. While the listener is unset, a valid date goes nowhere.
 */
package com.valronia.utils;

import android.content.Context;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class DatePickerHelper {
    ListView yearView, monthView, dayView;
    LinkedList<String> yearList, monthList, dayList;
    DateListAdapter yearAdapter, monthAdapter, dayAdapter;
    /**
     * Each of these stays null until its column is first clicked, and notifySelection does nothing
     * while any of them is null.
     */
    String selectedYear, selectedMonth, selectedDay;
    Context context;
    public OnDateSelectListener listener;

    public DatePickerHelper(ListView yearView, ListView monthView, ListView dayView, Context context) {
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
        this.context = context;

        initData();
    }

    /**
     * Only dates that exist in the calendar and fall no later than today pass. Single-digit parts
     * are padded to fit parseDateTime's pattern. The day-of-month checks below are needed because
     * SimpleDateFormat parses leniently by default and accepts, for example, day 31 in a 30-day
     * month by rolling it over.
     */
    private boolean isValidDate(String year, String month, String day) {
        int iYear = Integer.valueOf(year);
        int iMonth = Integer.valueOf(month);
        int iDay = Integer.valueOf(day);

        //不晚于今天
        if (DateTimeUtils.parseDateTime(
                year + "-" + (month.length() == 1 ? ("0" + month) : month) + "-" + (day.length() == 1 ? ("0" + day) : day)
                        + " 00:00:00") <= DateTimeUtils.getTodayStartMillis()) {
            if (iMonth == 4 || iMonth == 6 || iMonth == 9 || iMonth == 11) {
                return iDay != 31;
            } else if (iMonth == 2) {
                // A century year is a leap year only if it divides by 400, and any other year only
                // if it divides by 4, so February allows 29 days in a leap year and 28 otherwise.
                if (iYear % 100 == 0) {
                    return iYear % 400 == 0 ? iDay <= 29 : iDay <= 28;
                } else {
                    return iYear % 4 == 0 ? iDay <= 29 : iDay <= 28;
                }
            } else {
                return true;
            }

        } else {
            return false;
        }

    }

    private void initData() {
        yearList = new LinkedList<>();
        monthList = new LinkedList<>();
        dayList = new LinkedList<>();

        for (int i = 1; i < 13; i++) {
            monthList.addLast(i + "");
        }

        for (int i = 1; i < 32; i++) {
            dayList.addLast(i + "");
        }

        int curYear = getCurrentYear();

        // 150 entries, newest first: the current year sits at position 0 and the last entry is 149
        // years earlier.
        for (int i = 0; i < 150; i++) {
            yearList.addLast(String.valueOf(curYear - i));
        }

        yearAdapter = new DateListAdapter(this, yearList);
        monthAdapter = new DateListAdapter(this, monthList);
        dayAdapter = new DateListAdapter(this, dayList);

        yearView.setAdapter(yearAdapter);
        monthView.setAdapter(monthAdapter);
        dayView.setAdapter(dayAdapter);

        bindListeners();
    }

    private void bindListeners() {
        yearView.setOnItemClickListener(new YearClickListener(this));
        monthView.setOnItemClickListener(new MonthClickListener(this));
        dayView.setOnItemClickListener(new DayClickListener(this));
    }

    final void notifySelection() {
        if (selectedYear != null && selectedMonth != null && selectedDay != null) {

            if (isValidDate(selectedYear, selectedMonth, selectedDay)) {

                // Padding rewrites the stored fields, so later checks see two-digit strings;
                // Integer.valueOf still reads them, for example "07" as 7.
                if (selectedMonth.length() == 1) {
                    selectedMonth = "0" + selectedMonth;
                }
                if (selectedDay.length() == 1) {
                    selectedDay = "0" + selectedDay;
                }
                if (listener != null) {
                    listener.onDateSelected(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                }
            } else {
                DialogUtils.showToast(context,"日期不合法");
            }
        }
    }

    public int getCurrentYear() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return Integer.parseInt(simpleDateFormat.format(date).substring(0, 4));
    }

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }
}
