/*
 * Shows a full-screen dialog summarising one time slot's weather from the DayWeatherModel given to
 * the constructor. onCreate inflates the layout, centres and stretches the window with a fade
 * animation, then calls initView, which copies the model into the views, so the model must be set
 * before the dialog is first shown. The time label comes from the hour in the model's date, and
 * both icons are picked by WeatherStatusIconUtils.
 */
package com.dranerel.basemode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirenor.mclibrary.utils.currency.DateUtils;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.DayWeatherModel;
import com.mirenor.mclibrary.utils.StringUtils;
import com.dranerel.basemode.utils.WeatherStatusIconUtils;

public class DateWeatherDialog extends Dialog {

    private Context mContext;
    private DayWeatherModel weatherModel;

    public DateWeatherDialog(Context context, DayWeatherModel weatherModel) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.weatherModel = weatherModel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_weather_dialog);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.anim_fade);
            WindowManager.LayoutParams params = window.getAttributes();
            // MATCH_PARENT on both axes makes the window cover the whole screen rather than wrap
            // its content.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        initView();

    }

    private void initView() {
        findViewById(R.id.lly_weather_warning_div).setOnClickListener(view -> dismiss());//点击区域外关闭

        TextView tvDayData = findViewById(R.id.tv_day_data);
        ImageView imDayWeatherStatus = findViewById(R.id.im_day_weather_status);
        ImageView imAirQuality = findViewById(R.id.im_air_quality);
        TextView tvDayWeatherTemp = findViewById(R.id.tv_day_weather_temp);
        TextView tvAirQuality = findViewById(R.id.tv_air_quality);

        String date = weatherModel.getDate();
        // The date is read as hour:minute, so "14:30" splits into ["14","30"] and 14 goes to
        // DateUtils.getStringMorningAfternoon, with 今天 put in front. Any other shape leaves the
        // label at its layout default.
        if (StringUtils.isContains(date, ":")) {
            String[] split = date.split(":");
            if (split.length == 2) {
                tvDayData.setText("今天" + DateUtils.getStringMorningAfternoon(Integer.parseInt(split[0])));
            }
        }
        WeatherStatusIconUtils.setWeatherStatusIcon(imDayWeatherStatus, weatherModel.getDayPic());
        WeatherStatusIconUtils.setWeatherAirIcon(imAirQuality, weatherModel.getLevel());
        // The unit sign is appended directly, so a day temperature of 25 shows as 25℃.
        tvDayWeatherTemp.setText(weatherModel.getDayTemp() + "℃");
        tvAirQuality.setText(weatherModel.getAirQuality());
    }

}
