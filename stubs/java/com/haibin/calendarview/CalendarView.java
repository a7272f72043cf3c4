// Stand-in for haibin CalendarView: a drawn month grid (weekday header + 6 week rows, Sunday first) with its listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The view is 7 columns by 7 rows of equal size (row 0 is the weekday header). Day d of the shown month sits at
 * index = (weekday of the 1st, Sunday = 0) + d - 1, column index % 7, row index / 7 + 1.
 * A tap on a day selects it; a horizontal swipe wider than a quarter of the view shows the next or previous month.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ACCENT = 0xFF3D8BFF;

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int showYear;
    private int showMonth;
    private int selectedDay;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;
    private float downX = Float.NaN;
    private float downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        selectedDay = curDay;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : schemeDates;
        invalidate();
    }

    public void scrollToCurrent() {
        select(curYear, curMonth, curDay, false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(dayOf(year, month, day));
            }
            return;
        }
        select(year, month, day, false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        boolean monthChanged = year != showYear || month != showMonth;
        if (year != showYear && yearListener != null) {
            yearListener.onYearChange(year);
        }
        showYear = year;
        showMonth = month;
        selectedDay = day;
        if (monthChanged && monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(dayOf(year, month, day), isClick);
        }
        invalidate();
    }

    private void changeMonth(int delta) {
        int index = showYear * 12 + showMonth - 1 + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        select(year, month, year == curYear && month == curMonth ? curDay : 1, false);
    }

    private Calendar dayOf(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (7 * px(TypedValue.COMPLEX_UNIT_DIP, 46)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        float numberSize = px(TypedValue.COMPLEX_UNIT_SP, 15);
        float schemeSize = px(TypedValue.COMPLEX_UNIT_SP, 9);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 13));
        paint.setColor(0xFF999999);
        for (int col = 0; col < 7; col++) {
            canvas.drawText(WEEK[col], (col + 0.5f) * cellW, cellH / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
        int offset = firstWeekday();
        int days = daysInMonth();
        float radius = Math.min(cellW, cellH) * 0.45f;
        // Only days of the shown month are drawn and can be tapped, while haibin CalendarView by
        // default also shows greyed days of the months around it.
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float cx = (index % 7 + 0.5f) * cellW;
            float cy = (index / 7 + 1.5f) * cellH;
            boolean selected = day == selectedDay;
            boolean today = showYear == curYear && showMonth == curMonth && day == curDay;
            if (selected || today) {
                paint.setColor(ACCENT);
                paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setStrokeWidth(px(TypedValue.COMPLEX_UNIT_DIP, 1.5f));
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            Calendar scheme = dayOf(showYear, showMonth, day);
            boolean marked = scheme.getScheme() != null;
            paint.setTextSize(numberSize);
            paint.setColor(selected ? 0xFFFFFFFF : today ? ACCENT : 0xFF333333);
            float numberY = marked ? cy - numberSize * 0.2f : cy - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(day), cx, numberY, paint);
            if (marked) {
                paint.setTextSize(schemeSize);
                paint.setColor(selected ? 0xFFFFFFFF : scheme.getSchemeColor());
                canvas.drawText(scheme.getScheme(), cx, numberY + schemeSize * 1.4f, paint);
            }
        }
    }

    private int dayAt(float x, float y) {
        int col = (int) (x * 7 / getWidth());
        int row = (int) (y * 7 / getHeight());
        if (x < 0 || y < 0 || col > 6 || row < 1 || row > 6) {
            return 0;
        }
        int day = (row - 1) * 7 + col - firstWeekday() + 1;
        return day >= 1 && day <= daysInMonth() ? day : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = Float.isNaN(downX) ? 0 : event.getX() - downX;
                float dy = Float.isNaN(downX) ? 0 : event.getY() - downY;
                downX = Float.NaN;
                if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(dy)) {
                    changeMonth(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    int day = dayAt(event.getX(), event.getY());
                    if (day > 0) {
                        select(showYear, showMonth, day, true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = Float.NaN;
                break;
            default:
                break;
        }
        return true;
    }
}
