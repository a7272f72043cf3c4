/*
 * Process-wide tap debounce: canClick allows a tap only when at least 500 ms have passed since the
 * previous call.
 */
package com.dranerel.basemode.utils;

public class ClickManager {

    private static ClickManager sInstance;

    private long lastCurrentTimeMillis;

    private ClickManager() {
        super();
    }

    public static ClickManager getInstance() {
        synchronized (ClickManager.class) {
            if (sInstance == null) {
                sInstance = new ClickManager();
            }
            return sInstance;
        }
    }

    public boolean canClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastCurrentTimeMillis >= 500) {
            lastCurrentTimeMillis = currentTimeMillis;
            return true;
        }

        // Refused calls also move the mark, so taps 300 ms apart keep being refused until a gap of
        // 500 ms occurs.
        lastCurrentTimeMillis = currentTimeMillis;
        return false;
    }
}
