/*
 * Shows the app version and two links that open the service agreement and privacy policy pages
 * through ACTION_VIEW intents, leaving it to the system to pick an app to view them.
 */
package com.dranerel.basemode.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.utils.SystemUtil;

public class AboutActivity extends BaseActivity {

    private TextView tvVersionName;
    private TextView barText;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // The first call resets the bar to full screen; the second adds dark status bar text on
        // top of that setup.
        ImmersionBar.with(this).reset().fullScreen(true).init();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        tvVersionName = findView(R.id.tv_version_name);
        barText = findView(R.id.public_bar_text);
    }

    @Override
    public void getData() {
    }

    @Override
    public void showDataView() {
        tvVersionName.setText("V" + SystemUtil.getVerName(AboutActivity.this));
        barText.setText("关于我们");
        findView(R.id.im_back).setOnClickListener(view -> finish());
        findView(R.id.tv_user_privacy).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://agreement.example/weather/service.html"));
            startActivity(intent);
        });
        findView(R.id.tv_user_yinsi).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://agreement.example/weather/privacy.html"));
            startActivity(intent);
        });
    }

    /**
     * Opens this screen from any Activity without extras.
     */
    public static void startAboutActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
