// Stand-in for SmartRefreshLayout 1.x: its pull-to-refresh calls, handed on to androidx SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final Runnable finishRunnable = () -> setRefreshing(false);

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Fully qualified: the simple name would be SwipeRefreshLayout's inherited OnRefreshListener.
    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : () -> listener.onRefresh(this));
        return this;
    }

    // SwipeRefreshLayout has no load-more, header translation or over-scroll to switch: these keep the chain going.
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    /**
     * This ends the refresh at once, unlike SmartRefreshLayout, which keeps the header shown until
     * 300 ms after refreshing began.
     */
    @Override
    public RefreshLayout finishRefresh() {
        removeCallbacks(finishRunnable);
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(finishRunnable);
        postDelayed(finishRunnable, delayed);
        return this;
    }
}
