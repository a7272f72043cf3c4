/*
 * A ViewPager whose swiping can be switched off. While noScroll is set, it neither intercepts nor
 * handles touch events, so swipes never change the page. noScroll starts false, so paging works by
 * default.
 */
package com.mirenor.mclibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CanScrollViewPager extends ViewPager {

    private boolean noScroll;

    public CanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
