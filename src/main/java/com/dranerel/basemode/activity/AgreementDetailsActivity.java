/*
 * Shows one agreement page inside a WebView, chosen by the int extra agreementType. initView reads
 * the type and configures the WebView, and showDataView sets the title and loads the page for type
 * 1 or 2. Any other value, including the default -1 when the extra is missing, leaves both the
 * title and the WebView empty.
 */
package com.dranerel.basemode.activity;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.base.BaseActivity;

/**
 * 用户协议/隐私政策详情
 */
public class AgreementDetailsActivity extends BaseActivity {

    /**
     * 1 selects the privacy page and 2 the service page; -1 when the extra is absent.
     */
    private int agreementType;
    WebView web_view;
    TextView public_bar_text;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_agreement_details;
    }

    @Override
    public void initView() {

        ImmersionBar.with(this).reset().fullScreen(true).init();
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        web_view = findViewById(R.id.web_view);
        public_bar_text = findViewById(R.id.public_bar_text);
        if (getIntent() != null) {
            // A missing extra yields -1, which the switch in showDataView ignores.
            agreementType = getIntent().getIntExtra("agreementType", -1);
        }
        initWebView();

    }

    @Override
    public void getData() {
    }

    @Override
    public void showDataView() {
        // Type 1 sets the user privacy title and loads the privacy page; type 2 sets the privacy
        // title and loads the service page.
        switch (agreementType) {
            case 1:
                //用户隐私
                public_bar_text.setText(getResources().getString(R.string.title_user_privacy));
                web_view.loadUrl("http://agreement.example/weather/privacy.html");
                break;
            case 2:
                //隐私协议
                public_bar_text.setText(getResources().getString(R.string.title_privacy));
                web_view.loadUrl("http://agreement.example/weather/service.html");
                break;
            default:
                break;
        }
    }

    private void initWebView() {
        // Returns early when the layout lacks the WebView, leaving its settings at their defaults.
        if (web_view == null) return;
        WebSettings settings = web_view.getSettings();
        //设置与Js交互
        settings.setJavaScriptEnabled(true);
        //不支持缩放
        settings.setSupportZoom(false);
        //不使用内置缩放控件
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        //开启DOM存储
        settings.setDomStorageEnabled(true);
        //允许加载网络图片
        settings.setBlockNetworkImage(false);
        //支持viewport
        settings.setUseWideViewPort(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }
}
