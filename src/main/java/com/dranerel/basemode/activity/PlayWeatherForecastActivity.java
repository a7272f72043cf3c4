/*
 * Plays the day's weather forecast video in a WebView. initView titles the bar with today's date,
 * getData sets up the WebView, and showDataView builds the video address from today's date and
 * loads it. The activity passes pause and resume on to the WebView. On destroy it tears the
 * WebView down and nulls the field, so later lifecycle calls skip it.
 */
package com.dranerel.basemode.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirenor.mclibrary.utils.currency.DateUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.base.BaseActivity;

/**
 * 播放每日天气预报
 */
public class PlayWeatherForecastActivity extends BaseActivity {

    private WebView webView;
    private LinearLayout llyWebDiv;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_play_weather_forecast;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .reset()
                .fullScreen(true)
                .init();
        webView = findViewById(R.id.web_view);
        llyWebDiv = findViewById(R.id.lly_web_div);
        TextView barText = findViewById(R.id.weather_forecast_bar_text);
        // The bar title is the formatted current date followed by a fixed suffix.
        barText.setText(DateUtils.dateToYearsMonthDay(DateUtils.getTodayDate()) + "央视天气预报");
    }

    @Override
    public void getData() {
        getWeatherVideo();
        // This must run before loadUrl in showDataView so that JavaScript and autoplay are already
        // on when the page loads.
        initWebView();
    }

    @Override
    public void showDataView() {
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        // Dashes are removed from the date so that it forms a single path segment naming the day's
        // video.
        String todayDate = DateUtils.getTodayDate().replace("-", "");
        String url = "https://cdn.2345tianqi.cn/tianqiimg/video/" + todayDate + "/video.mp4";
        webView.loadUrl(url);
    }

    public static void startPlayWeatherForecastActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PlayWeatherForecastActivity.class));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Zoom is turned off, together with both kinds of zoom controls.
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        //设置支持file域
        settings.setAllowFileAccess(true);
        //支持自动播放
        settings.setMediaPlaybackRequiresUserGesture(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
            // process, not only this one.
            webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Undoes onPause in the reverse order.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    public void destroyWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            // A blank page replaces the video page before the view is detached and destroyed.
            webView.loadUrl("about:blank");
            webView.freeMemory();
            // Timers are shared by every WebView in the process, so they are given back here.
            webView.resumeTimers();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // The view is removed from its parent first, so the layout no longer holds it when
            // destroy() runs.
            webView.destroy();
            // Nulled so that onPause, onResume and any repeat call of destroyWebView skip the
            // released view.
            webView = null;
        }
    }

    private void getWeatherVideo() {
    }
}
