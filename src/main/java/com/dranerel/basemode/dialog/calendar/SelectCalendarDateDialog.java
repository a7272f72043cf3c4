/*
 * Shows a full-width dialog pinned to the bottom of the screen around a
 * GregorianLunarCalendarView, with two tabs that switch the view between Gregorian and lunar
 * display. onCreate binds the views, wires the tabs, cancel and confirm, and ends by selecting
 * Gregorian mode. Confirming reads the view's Calendar and hands year, month and day as strings to
 * an optional DateSelectListen before dismissing. initCalendar forwards to the view's init and
 * relies on onCreate having bound it.
 */
package com.dranerel.basemode.dialog.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranerel.basemode.R;
import com.dranerel.basemode.calendar.GregorianLunarCalendarView;

import java.util.Calendar;

public class SelectCalendarDateDialog extends Dialog {

    private Context mContext;
    private TextView mLunar;
    private TextView mGregorian;
    private TextView mCancel;
    private TextView mDetermine;
    private GregorianLunarCalendarView mGLCView;

    public SelectCalendarDateDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_glc);
        initWindow();
        mGLCView = findViewById(R.id.calendar_view);
        mGregorian = findViewById(R.id.gregorian_view);
        mLunar = findViewById(R.id.lunar_view);
        mCancel = findViewById(R.id.tv_cancel);
        mDetermine = findViewById(R.id.tv_determine);

        mLunar.setText("农历");
        mGregorian.setText("公历");
        mCancel.setText("取消");
        mDetermine.setText("确定");

        // Both tabs share one handler that does not check which tab was tapped, so the switch
        // depends only on isGregorianShown.
        findViewById(R.id.gregorian_view).setOnClickListener(view -> {
            setLunarOrGregorian();
        });
        findViewById(R.id.lunar_view).setOnClickListener(view -> {
            setLunarOrGregorian();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.tv_determine).setOnClickListener(view -> {

            Calendar calendar = mGLCView.getCalendarData().getCalendar();

            /**时间*/
            if (dateSelectListen != null) {
                // Calendar.MONTH is zero-based, and the int sum runs before the string join, so
                // March gives 2 + 1 = 3 and then "3".
                dateSelectListen.getDateListen(calendar.get(Calendar.YEAR) + "",
                        calendar.get(Calendar.MONTH) + 1 + "",
                        calendar.get(Calendar.DAY_OF_MONTH) + "");
            }
            // Closes whether or not a listener is set.
            dismiss();
        });
        // isGregorianShown starts false, so this first call selects Gregorian mode and then sets
        // it to true.
        setLunarOrGregorian();
    }

    /**
     * True while Gregorian is shown, so the next tap switches to lunar; either tab toggles the mode.
     */
    private boolean isGregorianShown;

    /**
     * The chosen tab gets its side's background drawable and white text. The other tab loses its
     * background and takes color_f02d31 text, and the calendar view is then switched to match.
     */
    private void setLunarOrGregorian() {
        if (isGregorianShown) {
            mLunar.setBackgroundResource(R.drawable.check_select_calendar_right_bg);
            mLunar.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            mGregorian.setTextColor(mContext.getResources().getColor(R.color.color_f02d31));
            mGregorian.setBackground(null);
            isGregorianShown = false;
            toLunarMode();
        } else {
            mGregorian.setBackgroundResource(R.drawable.check_select_calendar_left_bg);
            mGregorian.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            mLunar.setTextColor(mContext.getResources().getColor(R.color.color_f02d31));
            mLunar.setBackground(null);
            toGregorianMode();
            isGregorianShown = true;
        }
    }

    /**
     * mGLCView is null until onCreate runs, so this has to be called after the dialog has been
     * created, for example after show().
     */
    public void initCalendar() {
        mGLCView.init();
    }

    private void toGregorianMode() {
        mGLCView.toGregorianMode();
    }

    private void toLunarMode() {
        mGLCView.toLunarMode();
    }

    private DateSelectListen dateSelectListen;

    public void setDateSelectListen(DateSelectListen dateSelectListen) {
        this.dateSelectListen = dateSelectListen;
    }

    public interface DateSelectListen {
        void getDateListen(String year, String month, String day);
    }

    /**
     * Runs after setContentView in onCreate; with no window it leaves the style's layout
     * untouched. Width spans the screen and height follows the content.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

}
