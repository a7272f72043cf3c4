/*
 * Shows the almanac details for one day and lets the user move to the previous or next day, go
 * back to the start day, or pick a date in a dialog. Every path sets currentDate to
 * "year-month-day". getCalendarTime then builds a CalendarTimeEntity for that date, and setData
 * copies its fields into the text views and refills the list that YellowCalendarAdapter displays.
 * showDataView uses the views and adapter that initView creates, so initView has to run first.
 */
package com.dranerel.basemode.activity.calendar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirenor.mclibrary.utils.currency.DateUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.adapter.calendar.YellowCalendarAdapter;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.dialog.calendar.SelectCalendarDateDialog;
import com.dranerel.basemode.entity.CalendarTimeEntity;
import com.dranerel.basemode.entity.YellowCalendarEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CalendarDetailsActivity extends BaseActivity {

    private static final String TAG = "CalendarDetailsActivity";

    /**
     * The start date from the intent. It stays unchanged, so the current-day button can always
     * return to it.
     */
    private String strYear;

    private String strMonth;

    private String strDay;

    private TextView tvYearMonthDay;

    private TextView tv_lunar_calendar;

    private TextView tv_generate_eight_characters;

    private TextView mTvCurrentDay;

    private TextView tv_suitable;

    private TextView tv_taboo;

    private YellowCalendarAdapter adapter;

    private RecyclerView recyLunarContent;

    /**
     * Adapter data, created once in initView. setData clears and refills this same instance, so it
     * must never be replaced by a new list.
     */
    private List<YellowCalendarEntity> list;

    /**
     * The entity being shown. It starts as the one passed in the intent, or null, and
     * getCalendarTime replaces it on every move to another day.
     */
    private CalendarTimeEntity calendarTimeEntity;

    private SelectCalendarDateDialog mDialog;

    /**
     * The date on screen as year, month and day joined by "-". The previous and next buttons step
     * from this value, not from the start date.
     */
    private String currentDate;

    @Override
    public int getLayoutResource() {
        return R.layout.activty_calendar_details;
    }

    @Override
    public void initView() {

        ImmersionBar.with( this ).reset().fullScreen( true ).init();

        tvYearMonthDay = findViewById( R.id.tv_year_month_day );
        tv_lunar_calendar = findViewById( R.id.tv_lunar_calendar );
        tv_generate_eight_characters = findViewById( R.id.tv_generate_eight_characters );
        mTvCurrentDay = findViewById( R.id.tv_current_day );
        tv_suitable = findViewById( R.id.tv_suitable );
        tv_taboo = findViewById( R.id.tv_taboo );
        recyLunarContent = findViewById( R.id.recy_lunar_content );

        // The list is created before the adapter so the adapter holds the same instance that
        // setData later refills.
        list = new ArrayList<>();
        adapter = new YellowCalendarAdapter( list );

    }

    @Override
    public void getData() {

    }

    @Override
    public void showDataView() {


        strYear = getIntent().getStringExtra( "str_year" );
        strMonth = getIntent().getStringExtra( "str_month" );
        strDay = getIntent().getStringExtra( "str_day" );
        calendarTimeEntity = getIntent().getParcelableExtra( "calendar_time_entity" );

        // On first display the header shows only year and month; the navigation handlers below
        // also append the day.
        tvYearMonthDay.setText( strYear + "年" + strMonth + "月" );
        mTvCurrentDay.setText( strDay );

        // Tapping the header opens the date picker dialog.
        tvYearMonthDay.setOnClickListener( view -> {
            showInDialog();
        } );
        currentDate = strYear + "-" + strMonth + "-" + strDay;
        // With no entity passed in, getCalendarTime loads the one of currentDate and calls setData;
        // an entity that came with the intent is shown by setData directly.
        if (calendarTimeEntity == null) {
            getCalendarTime();
        } else {
            setData();
        }

        findViewById( R.id.im_back ).setOnClickListener( view -> {
            finish();
        } );

        findViewById( R.id.tv_current_day ).setOnClickListener( view -> {
            // Returns to the start date from the intent and drops any day reached by stepping.
            currentDate = strYear + "-" + strMonth + "-" + strDay;
            getCalendarTime();
            tvYearMonthDay.setText( strYear + "年" + strMonth + "月" + strDay + "日" );
        } );

        findViewById( R.id.tv_top_day ).setOnClickListener( view -> {
            try {
                // getSpecifiedDayBefore moves currentDate back one day and splitYearMonthDay
                // splits the result into three parts. currentDate is rebuilt from those parts so
                // the next tap steps from the new day. If a date helper throws, the exception is
                // swallowed and the previous day stays on screen.
                String[] stringsDate = DateUtils.splitYearMonthDay( DateUtils.getSpecifiedDayBefore( currentDate ) );
                currentDate = stringsDate[0] + "-" + stringsDate[1] + "-" + stringsDate[2];
                getCalendarTime();
                tvYearMonthDay.setText( stringsDate[0] + "年" + stringsDate[1] + "月" + stringsDate[2] + "日" );
            } catch (Exception e) {

            }

        } );
        findViewById( R.id.tv_next_day ).setOnClickListener( view -> {
            try {
                // Same as the previous-day handler, but it moves forward one day.
                String[] stringsDate = DateUtils.splitYearMonthDay( DateUtils.getSpecifiedDayAfter( currentDate ) );
                currentDate = stringsDate[0] + "-" + stringsDate[1] + "-" + stringsDate[2];
                getCalendarTime();
                tvYearMonthDay.setText( stringsDate[0] + "年" + stringsDate[1] + "月" + stringsDate[2] + "日" );
            } catch (Exception e) {

            }
        } );
        // The adapter is attached last. The list may already have been filled by setData above,
        // and it is shown once the adapter is set.
        setRecyLunarContent();

    }

    /**
     * Writes the intent keys that showDataView reads. A null entity makes the screen compute the
     * day from the three date strings.
     */
    public static void startCalendarDetailsActivity(Activity activity, String strYear, String strMonth, String strDay, CalendarTimeEntity calendarTimeEntity) {
        Intent intent = new Intent( activity, CalendarDetailsActivity.class );
        intent.putExtra( "str_year", strYear );
        intent.putExtra( "str_month", strMonth );
        intent.putExtra( "str_day", strDay );
        intent.putExtra( "calendar_time_entity", calendarTimeEntity );
        activity.startActivity( intent );
    }

    private void setRecyLunarContent() {
        // Two-column grid; each almanac row is one cell.
        recyLunarContent.setLayoutManager( new GridLayoutManager( this, 2 ) );
        recyLunarContent.setHasFixedSize( true );
        recyLunarContent.setAdapter( adapter );
    }

    private void showInDialog() {
        mDialog = new SelectCalendarDateDialog( this );
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mDialog.setCancelable( true );
            mDialog.setCanceledOnTouchOutside( true );
            mDialog.show();
            mDialog.initCalendar();
            // A date picked here becomes currentDate, so later previous and next taps step from it
            // rather than from the start date.
            mDialog.setDateSelectListen( new SelectCalendarDateDialog.DateSelectListen() {
                @Override
                public void getDateListen(String strYear, String strMonth, String strDay) {
                    CalendarDetailsActivity.this.currentDate = strYear + "-" + strMonth + "-" + strDay;
                    getCalendarTime();
                    tvYearMonthDay.setText( strYear + "年" + strMonth + "月" );
                }
            } );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying attached to the window of a destroyed
        // activity.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void setData() {
        // Lunar month and day are joined with no separator between them.
        tv_lunar_calendar.setText( calendarTimeEntity.lunarmonth + calendarTimeEntity.lunarday );
        tv_generate_eight_characters.setText( calendarTimeEntity.tiangandizhiyear + " " + calendarTimeEntity.tiangandizhimonth + " " + calendarTimeEntity.tiangandizhiday );
        tv_suitable.setText( calendarTimeEntity.fitness );
        tv_taboo.setText( calendarTimeEntity.taboo );

        // Cleared first so rows from the previous day do not carry over.
        list.clear();
        // The five-elements row appears if any one of the three parts is present; a missing part
        // adds nothing.
        if (!TextUtils.isEmpty( calendarTimeEntity.wuxingjiazi ) || !TextUtils.isEmpty( calendarTimeEntity.wuxingnayear ) || !TextUtils.isEmpty( calendarTimeEntity.wuxingnamonth )) {
            list.add( new YellowCalendarEntity( "五行", Objects.toString( calendarTimeEntity.wuxingjiazi, "" ) + Objects.toString( calendarTimeEntity.wuxingnayear, "" ) + Objects.toString( calendarTimeEntity.wuxingnamonth, "" ) ) );
        }
        // Each remaining row is added only when its field is non-empty. The grid therefore holds
        // from zero to nine rows, always in this fixed order.
        if (!TextUtils.isEmpty( calendarTimeEntity.chongsha )) {
            list.add( new YellowCalendarEntity( "冲煞", calendarTimeEntity.chongsha ) );
        }
        if (!TextUtils.isEmpty( calendarTimeEntity.suisha )) {
            list.add( new YellowCalendarEntity( "岁煞", calendarTimeEntity.suisha ) );
        }
        if (!TextUtils.isEmpty( calendarTimeEntity.shenwei )) {
            list.add( new YellowCalendarEntity( "神位", calendarTimeEntity.shenwei ) );
        }
        if (!TextUtils.isEmpty( calendarTimeEntity.pengzu )) {
            list.add( new YellowCalendarEntity( "彭祖百忌", calendarTimeEntity.pengzu ) );
        }
        if (!TextUtils.isEmpty( calendarTimeEntity.taishen )) {
            list.add( new YellowCalendarEntity( "今日胎神", calendarTimeEntity.taishen ) );
        }
        if (!TextUtils.isEmpty( calendarTimeEntity.festival )) {
            list.add( new YellowCalendarEntity( "公历节日", calendarTimeEntity.festival ) );
        }
        if (!TextUtils.isEmpty( calendarTimeEntity.lunar_festival )) {
            list.add( new YellowCalendarEntity( "农历节日", calendarTimeEntity.lunar_festival ) );
        }
        if (!TextUtils.isEmpty( calendarTimeEntity.xingsu )) {
            list.add( new YellowCalendarEntity( "二十八星宿", calendarTimeEntity.xingsu ) );
        }

        // A full refresh is needed because rows can be both added and removed between days.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    private void getCalendarTime() {
        // lunarOf computes the day's data from currentDate. The new entity replaces any entity
        // from the intent, so every later setData call shows the navigated day.
        calendarTimeEntity = new CalendarTimeEntity( CalendarTimeEntity.lunarOf( currentDate ) );
        setData();
    }


}
