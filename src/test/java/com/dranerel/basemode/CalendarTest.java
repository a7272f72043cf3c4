/*
 * Drives the app's calendar page under Robolectric through AppRunner and checks what the page, its
 * date dialog and the details activity show. The agreement flag is preset so that launch reaches
 * MainActivity. Helpers read views by id and turn the dialog's NumberPicker wheels so that its
 * listener fires. They also tap grid cells at computed coordinates and record the texts the grid
 * draws, with their colours. Each test first calls openCalendarPage, which sets main for tapDay
 * and grid. Most checks compare fixed almanac texts for chosen dates.
 */
package com.dranerel.basemode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bcs.mmkv.SpMmkv;
import com.dranerel.basemode.activity.calendar.CalendarDetailsActivity;
import com.dranerel.basemode.entity.CalendarTimeEntity;
import com.dranerel.basemode.widget.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * ARGB colours compared with the paint colour of grid texts; the tests expect the selected
     * day's number or mark in WHITE.
     */
    private static final int RED = 0xFFE53935;
    private static final int GREEN = 0xFF43A047;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * One runner per test instance; its constructor clears the tap guard's singleton, so each test
     * starts with no remembered last tap.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Set by openCalendarPage; tapDay and grid find the calendar views through it, so they need
     * that call first.
     */
    private Activity main;

    /**
     * The agreement is marked accepted before launch so the app goes on to MainActivity; 8 s of
     * looper time lets it settle before the rb_drink tab is tapped.
     */
    private Activity openCalendarPage() {
        SpMmkv.put("have_agreement", true);
        runner.launch();
        runner.run(8000);
        main = runner.top();
        assertEquals(MainActivity.class, main.getClass());
        ((RadioButton) main.findViewById(R.id.rb_drink)).performClick();
        runner.run(500);
        return main;
    }

    /**
     * Reads from whichever activity is on top, so the same helper serves MainActivity and
     * CalendarDetailsActivity.
     */
    private String text(int id) {
        return ((TextView) runner.top().findViewById(id)).getText().toString();
    }

    /** The almanac summary of the calendar page. */
    private String summary() {
        // Six fields joined by '|'; an empty field leaves two bars side by side, as in
        // '八月廿九|国庆节||…' where tv_jieqi is empty.
        return text(R.id.tv_lunar_calendar) + "|" + text(R.id.tv_festival_name) + "|" + text(R.id.tv_jieqi) + "|"
                + text(R.id.tv_generate_eight_characters) + "|" + text(R.id.tv_suitable) + "|" + text(R.id.tv_taboo);
    }

    /**
     * Clicks the header, runs 300 ms so the dialog can show, then takes the latest dialog
     * Robolectric recorded and fails if it is not showing.
     */
    private Dialog openDialog(int headerId) {
        runner.top().findViewById(headerId).performClick();
        runner.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The dialog's wheels are the children of calendar_view in order: 0 year, 1 month, 2 day.
     */
    private static NumberPicker picker(Dialog dialog, int index) {
        return (NumberPicker) ((ViewGroup) dialog.findViewById(R.id.calendar_view)).getChildAt(index);
    }

    private static String shown(Dialog dialog, int index) {
        NumberPicker picker = picker(dialog, index);
        return picker.getDisplayedValues()[picker.getValue()];
    }

    /** Turns a wheel to the given position, as a scroll of the wheel does (the listener is told). */
    private static void turn(Dialog dialog, int index, int value) throws Exception {
        // NumberPicker.setValue does not notify the value-change listener, so the private
        // setValueInternal is called with notify true. The dialog can then react as it would to a
        // scroll, for example by refilling the day wheel.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker(dialog, index), value, true);
    }

    /** Chooses year (1901 = 0), month position and day position on the wheels and confirms. */
    private void choose(Dialog dialog, int year, int month, int day) throws Exception {
        // Month and day are zero-based positions, not calendar numbers. For example, (2024, 9, 0)
        // picks position 123 on the year wheel, the tenth month and the first day, so the page
        // shows 2024年10月.
        turn(dialog, 0, year - 1901);
        turn(dialog, 1, month);
        turn(dialog, 2, day);
        // Confirming closes the dialog and updates the page; 300 ms of looper time lets that
        // happen before the check.
        dialog.findViewById(R.id.tv_determine).performClick();
        runner.run(300);
        assertFalse(dialog.isShowing());
    }

    /** Taps a day of the shown month on the grid (geometry: the stand-in's top comment). */
    private void tapDay(int year, int month, int day) {
        // The grid is taken as seven equal columns and seven equal rows, with day rows starting
        // from the second row.
        View grid = main.findViewById(R.id.calendarView);
        // clear() drops the time fields so set gives exactly the first of the month; month is
        // changed to Calendar's zero-based month.
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // Cell index counts from the first column of the month's first week. For example,
        // 2024-09-01 is a Sunday, so DAY_OF_WEEK is 1 and the 22nd gets index 0 + 21 = 21.
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // Centre of the cell: column index % 7, row index / 7 plus one. Index 21 gives column 0 (x
        // = 0.5·w/7) and row 4 (y = 4.5·h/7).
        float x = (index % 7 + 0.5f) * grid.getWidth() / 7, y = (index / 7 + 1.5f) * grid.getHeight() / 7;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, fed straight to the grid's own touch
        // handling.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        runner.run(300);
    }

    /** The texts the month grid draws, with their colours. */
    private Map<String, Integer> grid() {
        // The Canvas overrides only drawText(String, float, float, Paint) and records each text
        // with its paint colour instead of drawing it. Texts drawn through other overloads are not
        // seen, and a text drawn twice keeps its last colour.
        View grid = main.findViewById(R.id.calendarView);
        Map<String, Integer> drawn = new HashMap<>();
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.put(text, paint.getColor());
            }
        });
        return drawn;
    }

    @Test
    public void calendarPageShowsTodayAndTheAlmanacAndMarksOfTheMonth() throws Exception {
        openCalendarPage();
        Calendar today = Calendar.getInstance();
        // Today's header, day number and white mark follow the clock, so these checks hold on any
        // date; later checks use fixed dates.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(R.id.tv_year_month));
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(R.id.tv_current_day));
        assertEquals(WHITE, (int) grid().get(String.valueOf(today.get(Calendar.DAY_OF_MONTH))));
        // The lunar date may start with 闰 for a leap month; the eight characters are three
        // two-character pillars separated by spaces.
        assertTrue(summary(), text(R.id.tv_lunar_calendar).matches("闰?.月.+") && text(R.id.tv_suitable).length() > 0
                && text(R.id.tv_generate_eight_characters).matches("..年 ..月 ..日"));

        // Month position 9 and day position 0 select 2024-10-01, so 国庆节 is the selected day's mark
        // and is drawn white.
        choose(openDialog(R.id.tv_year_month), 2024, 9, 0);
        assertEquals("2024年10月", text(R.id.tv_year_month));
        assertEquals("八月廿九|国庆节||甲辰年 癸酉月 戊戌日|嫁娶 纳采 祭祀 解除 出行 修造 动土 开市 上梁 安床 整手足甲 扫舍 求医 治病 起基 定磉 盖屋 合脊|"
                + "造庙 行丧 安葬 伐木 作灶 造船", summary());
        Map<String, Integer> marks = grid();
        assertEquals(WHITE, (int) marks.get("国庆节"));
        assertEquals(RED, (int) marks.get("世界住房日"));
        assertEquals(RED, (int) marks.get("重阳节"));
        // Festivals and solar terms other than the selected day's are told apart by colour; 白露
        // must not be drawn on the October grid.
        assertEquals(GREEN, (int) marks.get("寒露"));
        assertEquals(GREEN, (int) marks.get("霜降"));
        assertNull(marks.get("白露"));
    }

    @Test
    public void tabs_aTooQuickSecondTapKeepsTabAndPageTogether() throws Exception {
        openCalendarPage();
        RadioButton walk = main.findViewById(R.id.rb_walk), drink = main.findViewById(R.id.rb_drink);
        Thread.sleep(600); // the tabs drop taps that come within 500 ms (wall clock) of the last
        // The walk click, 600 ms of wall time after the last tap, is taken; the drink click
        // straight after it falls inside the guard and must leave both tab and page unchanged.
        walk.performClick();
        drink.performClick();
        runner.run(500);
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.app_view_pager2)).getCurrentItem());
        assertTrue(walk.isChecked());
        assertFalse(drink.isChecked());
    }

    @Test
    public void tappingADaySelectsItAndTheTodayButtonGoesBack() throws Exception {
        openCalendarPage();
        // Saved before moving away, so the fl_current click can be checked to restore both header
        // and summary.
        String todaySummary = summary(), todayHeader = text(R.id.tv_year_month);
        choose(openDialog(R.id.tv_year_month), 2024, 8, 0);
        assertEquals("2024年9月", text(R.id.tv_year_month));

        // Cell for 2024-09-22, whose solar term 秋分 fills the third field.
        tapDay(2024, 9, 22);
        assertEquals("八月二十||秋分|甲辰年 癸酉月 己丑日", summary().substring(0, summary().indexOf("|嫁娶")));
        // The taboo field comes last, so endsWith checks that it reads 无.
        assertTrue(summary(), summary().endsWith("|无"));
        assertEquals(WHITE, (int) grid().get("22"));

        main.findViewById(R.id.fl_current).performClick();
        runner.run(300);
        assertEquals(todayHeader, text(R.id.tv_year_month));
        assertEquals(todaySummary, summary());
    }

    @Test
    public void dateDialogSwitchesGregorianAndLunarAndMovesTheCalendar() throws Exception {
        openCalendarPage();
        Calendar today = Calendar.getInstance();
        Dialog dialog = openDialog(R.id.tv_year_month);
        assertEquals(today.get(Calendar.YEAR) + "年", shown(dialog, 0));
        assertEquals((today.get(Calendar.MONTH) + 1) + "月", shown(dialog, 1));
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "日", shown(dialog, 2));

        // On the lunar wheels, year 2024 with month position 7 and day position 14 reads 八月 十五.
        // Switching back must show the same day as Gregorian 2024-09-17.
        dialog.findViewById(R.id.lunar_view).performClick();
        turn(dialog, 0, 2024 - 1901);
        turn(dialog, 1, 7);
        turn(dialog, 2, 14);
        assertEquals("八月 十五", shown(dialog, 1) + " " + shown(dialog, 2));
        dialog.findViewById(R.id.gregorian_view).performClick();
        assertEquals("2024年 9月 17日", shown(dialog, 0) + " " + shown(dialog, 1) + " " + shown(dialog, 2));
        // Switching to lunar again keeps the month. Confirming moves the page to September 2024
        // with 中秋节 selected and drawn white.
        dialog.findViewById(R.id.lunar_view).performClick();
        assertEquals("八月", shown(dialog, 1));
        dialog.findViewById(R.id.tv_determine).performClick();
        runner.run(300);
        assertFalse(dialog.isShowing());
        assertEquals("2024年9月", text(R.id.tv_year_month));
        assertTrue(summary(), summary().startsWith("八月十五|中秋节||甲辰年 癸酉月 甲申日|嫁娶 出行"));
        assertEquals(WHITE, (int) grid().get("中秋节"));

        // Cancel after turning the year must leave the page on September 2024.
        dialog = openDialog(R.id.tv_year_month);
        turn(dialog, 0, 2000 - 1901);
        dialog.findViewById(R.id.tv_cancel).performClick();
        runner.run(300);
        assertFalse(dialog.isShowing());
        assertEquals("2024年9月", text(R.id.tv_year_month));
        assertTrue(summary().startsWith("八月十五|中秋节"));
    }

    @Test
    public void almanacDetailsOfTheSelectedDayStepAcrossMonthAndYearEnds() throws Exception {
        openCalendarPage();
        // Month position 8 and day position 29 pick 2024-09-30; the lunar_constraint click then
        // opens the details activity for that day.
        choose(openDialog(R.id.tv_year_month), 2024, 8, 29);
        main.findViewById(R.id.lunar_constraint).performClick();
        runner.run(500);
        Activity details = runner.top();
        assertEquals(CalendarDetailsActivity.class, details.getClass());
        // The details screen's text in view order; a day without festivals must show neither
        // festival row.
        String screen = AppRunner.screenText(details);
        assertTrue(screen, screen.contains("2024年9月 前一天 30 后一天 八月廿八 甲辰年 癸酉月 丁酉日 宜 祭祀 出行 沐浴 扫舍 安葬 馀事勿取 "
                + "忌 动土 破土 置产 掘井 五行 山下火 覆灯火年 剑锋金月 冲煞 冲(辛卯)兔 煞东 岁煞 岁煞南 "
                + "神位 喜神正南 福神东南 财神西南 彭祖百忌 丁不剃头头必生疮 酉不会客醉坐颠狂 今日胎神 门仓库 房内北 二十八星宿 危月燕 凶"));
        assertFalse(screen, screen.contains("公历节日") || screen.contains("农历节日"));

        // Next day crosses the month end to 2024-10-01, which adds the Gregorian festival row.
        details.findViewById(R.id.tv_next_day).performClick();
        runner.run(300);
        screen = AppRunner.screenText(details);
        assertTrue(screen, screen.contains("2024年10月1日") && screen.contains("八月廿九 甲辰年 癸酉月 戊戌日")
                && screen.contains("公历节日 国庆节") && !screen.contains("农历节日"));

        // tv_current_day returns to the day the details opened with, 2024-09-30, not to today's
        // date.
        details.findViewById(R.id.tv_current_day).performClick();
        runner.run(300);
        screen = AppRunner.screenText(details);
        assertTrue(screen, screen.contains("2024年9月30日") && screen.contains("八月廿八 甲辰年 癸酉月 丁酉日"));

        // Picks 2024-12-31 in the details' own dialog, so the next day crosses into 2025.
        choose(openDialog(R.id.tv_year_month_day), 2024, 11, 30);
        screen = AppRunner.screenText(details);
        assertTrue(screen, screen.contains("2024年12月 ") && screen.contains("腊月初一 甲辰年 丙子月 己巳日"));
        details.findViewById(R.id.tv_next_day).performClick();
        runner.run(300);
        screen = AppRunner.screenText(details);
        assertTrue(screen, screen.contains("2025年1月1日") && screen.contains("腊月初二 甲辰年 丙子月 庚午日")
                && screen.contains("公历节日 元旦节"));
        // Two taps from 2025-01-01 land on 2024-12-30, one day per tap.
        details.findViewById(R.id.tv_top_day).performClick();
        details.findViewById(R.id.tv_top_day).performClick();
        runner.run(300);
        screen = AppRunner.screenText(details);
        assertTrue(screen, screen.contains("2024年12月30日") && screen.contains("冬月三十"));
    }

    @Test
    public void festivalsBeforeSolarTermsAndSolarBeforeLunarFestivals() throws Exception {
        openCalendarPage();
        // Month position 1 and day position 3 pick 2019-02-04, which is both 除夕 and 立春. The
        // summary shows both, but the grid draws the festival, and 雨水 is not drawn on the 元宵节 day
        // either.
        choose(openDialog(R.id.tv_year_month), 2019, 1, 3);
        assertTrue(summary(), summary().startsWith("腊月三十|除夕|立春|戊戌年 丙寅月 壬申日|"));
        Map<String, Integer> marks = grid();
        assertEquals(WHITE, (int) marks.get("除夕"));
        assertEquals(RED, (int) marks.get("元宵节"));
        assertNull(marks.get("立春"));
        assertNull(marks.get("雨水"));

        // 2020-10-01 is both 国庆节 and 中秋节: the summary lists the Gregorian one first, and the grid
        // draws only 国庆节.
        choose(openDialog(R.id.tv_year_month), 2020, 9, 0);
        assertTrue(summary(), summary().startsWith("八月十五|国庆节 中秋节||"));
        assertEquals(WHITE, (int) grid().get("国庆节"));
        assertNull(grid().get("中秋节"));
    }

    @Test
    public void datePickerKeepsLeapMonthsAndMonthEnds() throws Exception {
        openCalendarPage();
        Dialog dialog = openDialog(R.id.tv_year_month);
        // With day position 30 (the 31st) already set, moving the month wheel to February 2024
        // must bring the day down to 29.
        turn(dialog, 0, 2024 - 1901);
        turn(dialog, 1, 0);
        turn(dialog, 2, 30);
        turn(dialog, 1, 1);
        assertEquals("2月 29日", shown(dialog, 1) + " " + shown(dialog, 2));
        dialog.findViewById(R.id.tv_determine).performClick();
        runner.run(300);
        assertEquals("2024年2月", text(R.id.tv_year_month));
        assertTrue(summary(), summary().startsWith("正月二十|"));

        dialog = openDialog(R.id.tv_year_month);
        // In lunar 2023, month position 2 is 闰二月, and its first day falls in March 2023.
        dialog.findViewById(R.id.lunar_view).performClick();
        turn(dialog, 0, 2023 - 1901);
        turn(dialog, 1, 2);
        turn(dialog, 2, 0);
        assertEquals("闰二月", shown(dialog, 1));
        dialog.findViewById(R.id.tv_determine).performClick();
        runner.run(300);
        assertEquals("2023年3月", text(R.id.tv_year_month));
        assertTrue(summary(), summary().startsWith("闰二月初一||"));

        dialog = openDialog(R.id.tv_year_month);
        dialog.findViewById(R.id.lunar_view).performClick();
        // Position 2 in 2023 is 闰二月; after the year is turned to 2024, the month wheel must read
        // 二月.
        turn(dialog, 0, 2023 - 1901);
        turn(dialog, 1, 2);
        turn(dialog, 0, 2024 - 1901);
        assertEquals("二月", shown(dialog, 1));
        dialog.findViewById(R.id.tv_determine).performClick();
        runner.run(300);
        assertEquals("2024年3月", text(R.id.tv_year_month));
        assertTrue(summary(), summary().startsWith("二月"));
    }

    @Test
    public void detailsShowTheSameDayWhetherTheAlmanacCameInTheIntentOrNot() {
        openCalendarPage();
        // Starts details with a CalendarTimeEntity for 2024-09-17. The sent intent then goes
        // through a Parcel, so the activity reads an entity rebuilt from bytes.
        CalendarDetailsActivity.startCalendarDetailsActivity(main, "2024", "9", "17",
                new CalendarTimeEntity(CalendarTimeEntity.lunarOf("2024-9-17")));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Extras are unparcelled with this loader so that the entity's class can be found.
        received.setExtrasClassLoader(CalendarTimeEntity.class.getClassLoader());
        String passed = AppRunner.screenText(runner.start(received));
        assertTrue(passed, passed.contains("农历节日 中秋节") && passed.contains("八月十五 甲辰年 癸酉月 甲申日"));
        // Back closes the details; the same date sent without an entity must then give identical
        // screen text.
        runner.back();

        CalendarDetailsActivity.startCalendarDetailsActivity(main, "2024", "9", "17", null);
        // follow starts the activity that the call above asked for.
        runner.follow();
        assertEquals(passed, AppRunner.screenText(runner.top()));
    }
}
