/*
 * The chosen day is always held as a Solar, which is the one source of truth. refresh rebuilds all
 * three pickers from it in the current mode. onValueChange reads the picker indexes back and
 * builds a new Solar from them. It clamps that day to the supported range and refreshes again, so
 * the month and day lists always match the day shown.
 */
package com.dranerel.basemode.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.nlf.calendar.I18n;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import com.nlf.calendar.util.SolarUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Year / month / day pickers over one chosen day, shown either as a Gregorian date or as a lunar date
 * (lunar months include leap months).
 */
public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Picker values are indexes: year index 0 is 1901.
     */
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    private static final Solar FIRST = Solar.fromYmd(MIN_YEAR, 2, 19); // lunar 1901, first day
    private static final Solar LAST = Solar.fromYmd(MAX_YEAR, 12, 31);

    static {
        I18n.init(); // fills the library's name tables (LunarUtil.MONTH, DAY) with their Chinese names
    }

    private final NumberPicker yearPicker, monthPicker, dayPicker;
    private Solar solar = Solar.fromCalendar(Calendar.getInstance());
    private boolean lunarMode;
    /**
     * Months of the lunar year on screen, in month picker order; negative months are leap months.
     * Only refresh sets it, and only in lunar mode.
     */
    private List<LunarMonth> lunarMonths;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker();
        monthPicker = addPicker();
        dayPicker = addPicker();
        refresh();
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        // Width 0 with weight 1 splits the row equally among the three pickers.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void init() {
        solar = Solar.fromCalendar(Calendar.getInstance());
        refresh();
    }

    public void toGregorianMode() {
        lunarMode = false;
        refresh();
    }

    public void toLunarMode() {
        lunarMode = true;
        refresh();
    }

    public CalendarData getCalendarData() {
        return new CalendarData(solar);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Year index 123 means 2024. The month stays a 0-based index, and the day index is turned
        // into a 1-based day.
        int year = MIN_YEAR + yearPicker.getValue(), month = monthPicker.getValue(), day = dayPicker.getValue() + 1;
        Solar chosen;
        if (lunarMode) {
            // lunarMonths still belongs to the year shown before this change, so the month index
            // is read from the old year's list.
            int lunarMonth = lunarMonths.get(month).getMonth();
            // another year may have no such leap month: take the plain month of that number
            if (picker == yearPicker) lunarMonth = Math.abs(lunarMonth);
            // The day is capped at the month's length, so day 30 in a 29-day month becomes 29.
            int days = LunarMonth.fromYm(year, lunarMonth).getDayCount();
            chosen = Lunar.fromYmd(year, lunarMonth, Math.min(day, days)).getSolar();
        } else {
            // For example, January 31 moved to February 2023 becomes min(31, 28) = 28.
            chosen = Solar.fromYmd(year, month + 1, Math.min(day, SolarUtil.getDaysOfMonth(year, month + 1)));
        }
        // A lunar date before the first day of lunar 1901 snaps to 1901-02-19.
        solar = chosen.isBefore(FIRST) ? FIRST : chosen.isAfter(LAST) ? LAST : chosen;
        refresh();
    }

    private void refresh() {
        String[] years = new String[MAX_YEAR - MIN_YEAR + 1];
        for (int i = 0; i < years.length; i++) years[i] = (MIN_YEAR + i) + "年";
        if (lunarMode) {
            Lunar lunar = solar.getLunar();
            lunarMonths = LunarYear.fromYear(lunar.getYear()).getMonthsInYear();
            String[] months = new String[lunarMonths.size()];
            int index = 0;
            for (int i = 0; i < months.length; i++) {
                int month = lunarMonths.get(i).getMonth();
                months[i] = (month < 0 ? "闰" : "") + LunarUtil.MONTH[Math.abs(month)] + "月";
                // The sign is compared too, so a leap month only matches its own leap entry. index
                // stays 0 if nothing matches.
                if (month == lunar.getMonth()) index = i;
            }
            String[] days = new String[lunarMonths.get(index).getDayCount()];
            for (int i = 0; i < days.length; i++) days[i] = LunarUtil.DAY[i + 1];
            // The lunar year can differ from the Gregorian year; a January day before the lunar
            // new year belongs to the previous lunar year.
            show(yearPicker, years, lunar.getYear() - MIN_YEAR);
            show(monthPicker, months, index);
            show(dayPicker, days, lunar.getDay() - 1);
        } else {
            String[] months = new String[12];
            for (int i = 0; i < months.length; i++) months[i] = (i + 1) + "月";
            String[] days = new String[SolarUtil.getDaysOfMonth(solar.getYear(), solar.getMonth())];
            for (int i = 0; i < days.length; i++) days[i] = (i + 1) + "日";
            show(yearPicker, years, solar.getYear() - MIN_YEAR);
            show(monthPicker, months, solar.getMonth() - 1);
            show(dayPicker, days, solar.getDay() - 1);
        }
    }

    private static void show(NumberPicker picker, String[] names, int index) {
        // Displayed values are cleared before the range changes, so the old array never has to fit
        // a new maximum. The new names and the value are set after the range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(index);
    }

    public static class CalendarData {
        private final Calendar calendar = Calendar.getInstance();

        CalendarData(Solar solar) {
            // clear zeroes the time fields, so the Calendar holds midnight of that day. The month
            // is reduced by 1 because Calendar months start at 0.
            calendar.clear();
            calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
