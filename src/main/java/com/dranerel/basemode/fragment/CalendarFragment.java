/*
 * Shows a month calendar with an almanac panel for the selected day, built from the lunar calendar
 * library. showDataView wires the listeners and records today's date, then fills the panel through
 * getCalendarTime and marks the current month through onMonthChange. It uses the views that
 * initView binds, so initView must run first. Picking a day in the view or through the picker
 * dialog rebuilds calendarTimeEntity and the panel. Switching months rebuilds the festival and
 * solar-term markers. Tapping the almanac area opens CalendarDetailsActivity with the stored date
 * and entity.
 */
package com.dranerel.basemode.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dranerel.basemode.R;
import com.dranerel.basemode.activity.calendar.CalendarDetailsActivity;
import com.dranerel.basemode.base.BaseFragment;
import com.dranerel.basemode.dialog.calendar.SelectCalendarDateDialog;
import com.dranerel.basemode.entity.CalendarTimeEntity;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.SolarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarFragment extends BaseFragment implements CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    private final static String TAG = "CalendarFragment";
    private CalendarView mCalendarView;
    private TextView mTextMonthDay;
    private TextView mTextCurrentDay;

    private TextView mTvLunarCalendar;  //阴历
    private TextView mTvFestivalName;   //节日名称
    private TextView mTvJieqi;  //节气
    private TextView mTvGenerateEightCharacters;  //生辰八字
    private TextView mTvSuitable;   //适宜
    private TextView mTvTaboo;  //禁忌

    /**
     * Replaced on every getCalendarTime call and handed to CalendarDetailsActivity when the
     * almanac area is tapped; it is null until showDataView runs getCalendarTime.
     */
    private CalendarTimeEntity calendarTimeEntity;

    /**
     * Kept as a field so onDestroyView can dismiss a dialog that is still open.
     */
    private SelectCalendarDateDialog mDialog;


    /**
     * The selected date, seeded with today in showDataView and updated by onCalendarSelect; these
     * values go to the details screen.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_calendar_view;
    }

    @Override
    public void getData() {
    }

    @Override
    public void initView() {
        mCalendarView = findView(R.id.calendarView, layoutView);
        mTextMonthDay = findView(R.id.tv_year_month, layoutView);
        mTextCurrentDay = findView(R.id.tv_current_day, layoutView);

        //黄历表部分
        mTvLunarCalendar = findView(R.id.tv_lunar_calendar, layoutView);
        mTvFestivalName = findView(R.id.tv_festival_name, layoutView);
        mTvJieqi = findView(R.id.tv_jieqi, layoutView);
        mTvGenerateEightCharacters = findView(R.id.tv_generate_eight_characters, layoutView);
        mTvSuitable = findView(R.id.tv_suitable, layoutView);
        mTvTaboo = findView(R.id.tv_taboo, layoutView);

    }

    @Override
    public void showDataView() {

        // Tapping the year-month header opens the date picker dialog.
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInDialog();

            }
        });

        //设置日期点击事件
        mCalendarView.setOnCalendarSelectListener(this);
        //设置年份变化事件
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        // Seeds the selected date with today before any selection has happened.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();

        // The header is the year and the month joined with the 年 and 月 characters; the month has
        // no zero padding, so March shows as 3.
        mTextMonthDay.setText(mCalendarView.getCurYear() + "年" +
                mCalendarView.getCurMonth() + "月");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        // Scrolls the calendar back to today's date.
        findView(R.id.fl_current,layoutView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        // The date string is built without zero padding, for example month 3 and day 7 give
        // year-3-7.
        getCalendarTime(mYear + "-" + mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay());

        //黄历页面跳转
        findView(R.id.lunar_constraint, layoutView).setOnClickListener(v -> {
                    CalendarDetailsActivity.startCalendarDetailsActivity(getActivity(),
                            mYear + "", mMonth + "", mDay + "", calendarTimeEntity);

                }
        );

        // Called directly so that the current month's markers are set at start-up, before the user
        // changes month.
        onMonthChange(mYear, mCalendarView.getCurMonth());
    }


    /**
     * 构造临时事件数据
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // color is an ARGB int and text is the scheme label the calendar view shows for that day.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }


    @Override
    public void onYearChange(int year) {
        // Shows only the year, replacing the year-month header text.
        mTextMonthDay.setText(String.valueOf(year));
    }

    /**
     * Out-of-range selections are ignored.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // isClick is not checked, so every selection, clicked or not, updates the header, the
        // stored date and the almanac panel.
        mTextMonthDay.setText(calendar.getYear() + "年" +
                calendar.getMonth() + "月");
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        getCalendarTime(mYear + "-" + mMonth + "-" + mDay);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Passes year-month, which getCalendarFestivals splits back into numbers.
        getCalendarFestivals(year + "-" + month);
    }

    /**
     * Marks the festivals (red) and solar terms (green) of the month given as "year-month".
     */
    private void getCalendarFestivals(String yearMonthText) {
        // Expects exactly year-month with numeric parts; anything else makes parseInt throw
        // NumberFormatException.
        String[] yearMonth = yearMonthText.split("-");
        int year = Integer.parseInt(yearMonth[0]);
        int month = Integer.parseInt(yearMonth[1]);
        Map<String, Calendar> schemes = new HashMap<>();
        // The day count comes from SolarUtil, so February gets 28 or 29 days depending on the
        // year.
        for (int day = 1; day <= SolarUtil.getDaysOfMonth(year, month); day++) {
            Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
            // Copies the solar festivals into a new list so addAll does not change the list the
            // library returned; solar festivals come before lunar ones.
            List<String> festivals = new ArrayList<>(lunar.getSolar().getFestivals());
            festivals.addAll(lunar.getFestivals());
            Calendar calendar = null;
            // A festival takes priority over a solar term, and only the first festival's name is
            // shown; days that have neither get no marker.
            if (!festivals.isEmpty()) {
                calendar = getSchemeCalendar(year, month, day, 0xFFE53935, festivals.get(0));
            } else if (!TextUtils.isEmpty(lunar.getJieQi())) {
                calendar = getSchemeCalendar(year, month, day, 0xFF43A047, lunar.getJieQi());
            }
            if (calendar != null) {
                // Keyed by the calendar's string form, and each day is added at most once.
                schemes.put(calendar.toString(), calendar);
            }
        }
        // The map holds only this month's days.
        mCalendarView.setSchemeDate(schemes);
    }

    /**
     * Fills calendarTimeEntity and the almanac summary for the day given as "year-month-day".
     */
    private void getCalendarTime(String date) {
        // The Lunar object is kept so the solar term can be read from it directly.
        Lunar lunar = CalendarTimeEntity.lunarOf(date);
        calendarTimeEntity = new CalendarTimeEntity(lunar);
        mTvLunarCalendar.setText(calendarTimeEntity.lunarmonth + calendarTimeEntity.lunarday);
        // trim removes the joining space when one of the two festival strings is empty.
        mTvFestivalName.setText((calendarTimeEntity.festival + " " + calendarTimeEntity.lunar_festival).trim());
        mTvJieqi.setText(lunar.getJieQi());
        // Shows the year, month and day stem-branch pairs separated by single spaces.
        mTvGenerateEightCharacters.setText(calendarTimeEntity.tiangandizhiyear + " "
                + calendarTimeEntity.tiangandizhimonth + " " + calendarTimeEntity.tiangandizhiday);
        mTvSuitable.setText(calendarTimeEntity.fitness);
        mTvTaboo.setText(calendarTimeEntity.taboo);
    }


    private void showInDialog() {
        // A new dialog is created on each tap and kept in mDialog.
        mDialog = new SelectCalendarDateDialog(getContext());
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            // The dialog can be closed with back or by tapping outside it.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            mDialog.initCalendar();
            mDialog.setDateSelectListen(new SelectCalendarDateDialog.DateSelectListen() {
                @Override
                public void getDateListen(String year, String month, String day) {

                    // Updates the panel first, then scrolls the main calendar to the chosen day;
                    // parseInt throws if the dialog gives non-numeric text.
                    getCalendarTime(year + "-" + month + "-" + day);


                    mCalendarView.scrollToCalendar(Integer.parseInt(year),
                            Integer.parseInt(month), Integer.parseInt(day));

                    // Sets the header directly to the year and month the dialog gave.
                    mTextMonthDay.setText(year + "年" + month + "月");
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog when the fragment's view is destroyed, so the dialog's window does
        // not outlive that view.
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
