/*
 * Counts down a day, hour, minute and second value held in four fields, and adds static
 * click-debounce and duration-format helpers. startRun schedules a TimerTask that posts a message
 * to the given Handler at once and then about every second; the handler's code is expected to call
 * computeTime, which takes one second off with borrowing, and then read the zero-padded getters.
 * stop cancels the timer and task, and a later startRun builds a new Timer. The static records map
 * is shared by every caller of both isFastClick overloads.
 */
package com.mirenor.mclibrary.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时计时器
 * <p>
 * 时分秒
 * TimeUtils timeUtils = new TimeUtils(0, 0, 17);
 * <p>
 * 天时分秒
 * TimeUtils timeUtils = new TimeUtils(1, 0, 0, 10);
 */
public class TimeUtils {

    /* 计时器每秒发送的默认 Message what */
    public static final int TIMER_HANDLER_MESSAGE = 0x142;


    /* 記錄上回點擊時間 */
    private static final Map<String, Long> records = new HashMap<String, Long>();


    /**
     * Created by each constructor and again by startRun after stop, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer timer;
    /**
     * Kept so startRun can cancel the previous task before scheduling another and stop can cancel
     * it.
     */
    private TimerTask mTimerTask;

    /* 秒 */
    private long mSecond;
    /* 分 */
    private long mMin;
    /* 时 */
    private long mHour;
    /* 天数，-1 表示不计天数 */
    private long mDay = -1;


    /**
     * 时分秒
     */
    public TimeUtils(long mHour, long mMin, long mSecond) {
        // mDay stays -1 here, so the countdown ends at 00:00:00 instead of borrowing from a day
        // count.
        this.mHour = mHour;
        this.mMin = mMin;
        this.mSecond = mSecond;
        if (timer == null) {
            this.timer = new Timer();
        }
    }

    /**
     * 天时分秒
     *
     * @param mDay
     * @param mHour
     * @param mMin
     * @param mSecond
     */
    public TimeUtils(long mDay, long mHour, long mMin, long mSecond) {
        this.mDay = mDay;
        this.mHour = mHour;
        this.mMin = mMin;
        this.mSecond = mSecond;
        if (timer == null) {
            this.timer = new Timer();
        }
    }

    public void setmDay(long mDay) {
        this.mDay = mDay;
    }

    public void setmHour(long mHour) {
        this.mHour = mHour;
    }

    public void setmMin(long mMin) {
        this.mMin = mMin;
    }

    public void setmSecond(long mSecond) {
        this.mSecond = mSecond;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // Nulling the field tells startRun that a fresh Timer is needed.
            timer = null;
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }
    }

    public String getDayTv() {
        // Pads to two digits: 5 gives "05", 12 gives "12"; the other three getters pad the same
        // way.
        if (mDay >= 10)
            return mDay + "";
        else
            return "0" + mDay;
    }

    public String getHourTv() {
        if (mHour >= 10)
            return mHour + "";
        else
            return "0" + mHour;
    }

    public String getMinTv() {
        if (mMin >= 10)
            return mMin + "";
        else
            return "0" + mMin;
    }

    public String getSecondTv() {
        if (mSecond >= 10)
            return mSecond + "";
        else
            return "0" + mSecond;
    }

    public long getmDay() {
        return mDay;
    }

    public long getmMin() {
        return mMin;
    }

    public long getmHour() {
        return mHour;
    }

    public long getmSecond() {
        return mSecond;
    }

    /**
     * Each tick only posts a message; the handler is expected to call computeTime. Calling
     * startRun again cancels the task it scheduled before.
     */
    public void startRun(final Handler handler) {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            public void run() {
                Message msg = Message.obtain();
                msg.what = TIMER_HANDLER_MESSAGE;
                handler.sendMessage(msg);
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // Delay 0 fires the first tick at once; later ticks follow about 1000 ms after the
        // previous run's actual start.
        timer.schedule(mTimerTask, 0, 1000);
    }


    /**
     * Same as startRun(Handler) but with a caller-chosen what value, so several countdowns can
     * share one Handler and be told apart.
     */
    public void startRun(final Handler handler, final int handlerMessage) {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            public void run() {
                Message msg = Message.obtain();
                msg.what = handlerMessage;
                handler.sendMessage(msg);
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(mTimerTask, 0, 1000);
    }

    public void computeTime() {
        // Trace with a day count: 1, 0, 0, 0 becomes 0, 23, 59, 59; at 0, 0, 0, 0 the day drops to
        // -1 and every field is reset to 0, so further calls keep it at zero.
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    if (mDay != -1) {
                        mDay--;
                        if (mDay < 0) {
                            mHour = 0;
                            mMin = 0;
                            mSecond = 0;
                            mDay = 0;
                        }
                    } else {
                        // Without a day count the value clamps at 00:00:00 once the hour would go
                        // below zero, so calls after the end do not wrap around.
                        mHour = 0;
                        mMin = 0;
                        mSecond = 0;
                    }
                }
            }
        }
    }


    /**
     * 防快速多次点击 自定义间隔
     *
     * @param delay 毫秒
     * @return
     */
    public static boolean isFastClick(long delay) {
        if (records.size() > 1000) {    //防止极端情况下 records 过大
            records.clear();
        }
        long delta;
        // stacks[0] is this method and stacks[1] its direct caller, so each call site gets its own
        // key, such as "MainActivity.java42"; when reached through the two-argument overload,
        // stacks[1] is that overload, so all such calls share one key.
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        StackTraceElement e = stacks[1];//得到是方法的调用者，相对于这个方法来说 这个比如setOnClickListener
        String key = e.getFileName() + e.getLineNumber();
        Long lastClickTime = records.get(key);
        if (lastClickTime == null) {
            lastClickTime = 0L;
        }
        long thisClickTime = System.currentTimeMillis();
        //更新hashMap
        records.put(key, thisClickTime);
        // The time is stored even when the click counts as fast, so with delay 500, clicks at
        // 1000, 1300 and 1700 ms give false, true, true. A first call compares against 0, and a
        // repeat in the same millisecond gives delta 0; both return false.
        return (0 < (delta = (thisClickTime - lastClickTime)) && delta < (delay));
    }

    /***
     * 防快速多次点击 与上回点击的间隔在delay毫秒内则视为快速点击
     * @param delay
     * @param viewId
     * @return
     */
    public static boolean isFastClick(long delay, String viewId) {
        if (records.size() > 1000) {    //防止极端情况下 records 过大
            records.clear();
        }
        if (TextUtils.isEmpty(viewId)) {
            return isFastClick(delay);
        }
        long delta;
        // viewId keys share the map with the call-site keys of the other overload and are matched
        // exactly.
        Long lastClickTime = records.get(viewId);
        if (lastClickTime == null) {
            lastClickTime = 0L;
        }
        long thisClickTime = System.currentTimeMillis();
        //更新hashMap
        records.put(viewId, thisClickTime);
        return (0 < (delta = (thisClickTime - lastClickTime)) && delta < (delay));
    }


    /**
     * 秒转换天时分
     *
     * @param second  秒
     * @return 天时分 例：14小时58分钟
     */
    public static String secondToTime2(long second){
        // Example: 90061 s is 1 day with 3661 s left, then 1 hour with 61 s left, then 1 minute,
        // giving "1天1小时1分钟"; leftover seconds are dropped, so 3659 gives "1小时".
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600;            //转换小时
        second = second % 3600;                //剩余秒数
        long minutes = second / 60;            //转换分钟

        StringBuilder time=new StringBuilder();
        // Zero parts are skipped, so 86400 gives just "1天".
        if (days>0){
            time.append(days).append("天");
        }
        if (hours>0){
            time.append(hours).append("小时");
        }
        if (minutes>0) {
            time.append(minutes).append("分钟");
        }
        // Under one whole minute in all, "1分钟" is given, and 0 s gives "0分钟".
        if (time.length()==0){
            time.append(second>0?"1分钟":"0分钟");
        }
        return time.toString();
    }

}
