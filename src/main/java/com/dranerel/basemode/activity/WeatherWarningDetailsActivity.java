/*
 * Shows the details of one weather warning passed in the launching intent. showDataView reads the
 * warning and then sets the level and type icons, the title, the body, the publish time, the type
 * label and the city in the bar. It also marks the warning's level on a row of five indicators. If
 * the intent carries no warning, every view keeps its layout default and the back button is never
 * wired.
 */
package com.dranerel.basemode.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirenor.mclibrary.utils.currency.DateUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.entity.WeatherWarningEntity;
import com.dranerel.basemode.utils.WeatherStatusIconUtils;

public class WeatherWarningDetailsActivity extends BaseActivity {

    private TextView tv_warning_title, tv_warning_content, tv_warning_date, tv_warning_type, tv_warning_type_tips, bar_text;

    /**
     * The five select images mark the levels white, blue, yellow, orange and red in that order, as
     * setSelectWarningLevel maps them.
     */
    private ImageView
            im_warning_log,
            im_warning_log_bg,
            im_warning_select_1,
            im_warning_select_2,
            im_warning_select_3,
            im_warning_select_4,
            im_warning_select_5;

    /**
     * Set in showDataView, not in initView.
     */
    private WeatherWarningEntity weatherWarningEntity;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_weather_warning_details;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .reset()
                .fullScreen(true)
                .init();
        // A second reset-and-init asks for dark status-bar icons.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
        im_warning_log = findViewById(R.id.im_warning_log);
        im_warning_log_bg = findViewById(R.id.im_warning_log_bg);

        tv_warning_title = findViewById(R.id.tv_warning_title);
        tv_warning_content = findViewById(R.id.tv_warning_content);
        tv_warning_date = findViewById(R.id.tv_warning_date);
        tv_warning_type = findViewById(R.id.tv_warning_type);
        tv_warning_type_tips = findViewById(R.id.tv_warning_type_tips);

        im_warning_select_1 = findViewById(R.id.im_warning_select_1);
        im_warning_select_2 = findViewById(R.id.im_warning_select_2);
        im_warning_select_3 = findViewById(R.id.im_warning_select_3);
        im_warning_select_4 = findViewById(R.id.im_warning_select_4);
        im_warning_select_5 = findViewById(R.id.im_warning_select_5);
        bar_text = findViewById(R.id.public_bar_text);
    }

    @Override
    public void getData() {

    }

    @Override
    public void showDataView() {
        Intent intent = getIntent();
        if (intent != null) {
            weatherWarningEntity = intent.getParcelableExtra("weather_warning_entity");
        }
        // Returning here also skips the back-button listener set further down.
        if (weatherWarningEntity == null) return;
        setImWarningLog();
        // The title joins the type name, the level text and a fixed suffix, with no separators
        // between them.
        tv_warning_title.setText(weatherWarningEntity.typeName + weatherWarningEntity.level + "预警");
        tv_warning_content.setText(weatherWarningEntity.text);
        // pubTime is shown exactly as received, after a fixed label.
        tv_warning_date.setText("发布时间：" + weatherWarningEntity.pubTime);

        tv_warning_type.setText(weatherWarningEntity.typeName + "预警");
        // The type tips view is hidden whenever a warning is shown.
        tv_warning_type_tips.setVisibility(View.GONE);
        setSelectWarningLevel();
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        bar_text.setText(weatherWarningEntity.city);
    }

    /**
     * Stores the warning under the key that showDataView reads. A null warning still launches the
     * screen, which then shows only layout defaults.
     */
    public static void startWeatherWarningDetailsActivity(Activity activity, WeatherWarningEntity weatherWarningEntity) {
        Intent intent = new Intent(activity, WeatherWarningDetailsActivity.class);
        intent.putExtra("weather_warning_entity", weatherWarningEntity);
        activity.startActivity(intent);
    }

    /**
     * WeatherStatusIconUtils picks the background icon from the level and the foreground icon from
     * the type.
     */
    private void setImWarningLog() {
        WeatherStatusIconUtils.setWeatherWarningIcon(im_warning_log_bg, weatherWarningEntity.level);
        WeatherStatusIconUtils.setWeatherWarningDetails(im_warning_log, weatherWarningEntity.type);
    }

    /**
     * For each of the five known level names, exactly one marker is shown: "黄色" makes marker 3
     * visible and hides the other four. INVISIBLE rather than GONE keeps each hidden marker's
     * space, so the row does not shift. An empty level, or one outside the five names, leaves
     * every marker as the layout set it.
     */
    private void setSelectWarningLevel() {
        if (TextUtils.isEmpty(weatherWarningEntity.level)) return;
        switch (weatherWarningEntity.level) {
            case "白色":
                im_warning_select_1.setVisibility(View.VISIBLE);
                im_warning_select_2.setVisibility(View.INVISIBLE);
                im_warning_select_3.setVisibility(View.INVISIBLE);
                im_warning_select_4.setVisibility(View.INVISIBLE);
                im_warning_select_5.setVisibility(View.INVISIBLE);
                break;
            case "蓝色":
                im_warning_select_1.setVisibility(View.INVISIBLE);
                im_warning_select_2.setVisibility(View.VISIBLE);
                im_warning_select_3.setVisibility(View.INVISIBLE);
                im_warning_select_4.setVisibility(View.INVISIBLE);
                im_warning_select_5.setVisibility(View.INVISIBLE);
                break;
            case "黄色":
                im_warning_select_1.setVisibility(View.INVISIBLE);
                im_warning_select_2.setVisibility(View.INVISIBLE);
                im_warning_select_3.setVisibility(View.VISIBLE);
                im_warning_select_4.setVisibility(View.INVISIBLE);
                im_warning_select_5.setVisibility(View.INVISIBLE);
                break;
            case "橙色":
                im_warning_select_1.setVisibility(View.INVISIBLE);
                im_warning_select_2.setVisibility(View.INVISIBLE);
                im_warning_select_3.setVisibility(View.INVISIBLE);
                im_warning_select_4.setVisibility(View.VISIBLE);
                im_warning_select_5.setVisibility(View.INVISIBLE);
                break;
            case "红色":
                im_warning_select_1.setVisibility(View.INVISIBLE);
                im_warning_select_2.setVisibility(View.INVISIBLE);
                im_warning_select_3.setVisibility(View.INVISIBLE);
                im_warning_select_4.setVisibility(View.INVISIBLE);
                im_warning_select_5.setVisibility(View.VISIBLE);
                break;
        }
    }
}
