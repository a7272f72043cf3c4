/*
 * Displays a full-screen detail card for one forecast day held in a WeatherModel: weekday and
 * date, day/night temperature range, weather icon and text, and bars for wind force,
 * precipitation, humidity and UV index. onCreate sets up the window and then calls initView, which
 * fills each section on its own from the model's string fields. Each numeric section parses its
 * own string inside a try block and swallows failures, so a malformed field leaves only that
 * section at its layout defaults while the others still render.
 */
package com.dranerel.basemode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirenor.mclibrary.utils.currency.DateUtils;
import com.dranerel.basemode.R;
import com.dranerel.basemode.dialog.view.CustomProgressBar;
import com.dranerel.basemode.entity.WeatherModel;
import com.mirenor.mclibrary.utils.StringUtils;
import com.dranerel.basemode.utils.WeatherStatusIconUtils;

public class DayWeatherDetailDialog extends Dialog {

    private Context mContext;
    private WeatherModel mWeatherModel;

    public DayWeatherDetailDialog(Context context, WeatherModel weatherModel) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.mWeatherModel = weatherModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_day_weather_detail_dialog);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.anim_fade);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        initView();

    }

    private void initView() {
        findViewById(R.id.lly_day_weather_div).setOnClickListener(view -> dismiss());//点击区域外关闭

        CustomProgressBar customProgressBar = findViewById(R.id.progress_bargain);
        customProgressBar.setProgress(60);

        TextView tvWeatherDetailData = findViewById(R.id.tv_weather_detail_data);
        ImageView imDayWeatherStatus = findViewById(R.id.im_day_weather_status);
        TextView tvWeatherText = findViewById(R.id.tv_weather_text);
        TextView tvWeatherTemp = findViewById(R.id.tv_weather_temp);

        ProgressBar pbFengli = findViewById(R.id.progress_bar_fengli);
        TextView tvWeatherFengli = findViewById(R.id.tv_weather_fengli);
        TextView tvWeatherFengxiang = findViewById(R.id.tv_weather_fengxiang);

        ProgressBar pbUltraviolet = findViewById(R.id.progress_bar_ultraviolet);
        TextView tvUltravioletText = findViewById(R.id.tv_ultraviolet_text);
        TextView tvUltraviolet = findViewById(R.id.tv_ultraviolet);

        ProgressBar pbPrecipitation = findViewById(R.id.progress_precipitation);
        TextView tvPrecipitationText = findViewById(R.id.tv_precipitation_text);
        TextView tvPrecipitation = findViewById(R.id.tv_precipitation);

        ProgressBar pbHumidity = findViewById(R.id.progress_bar_humidity);
        TextView tvHumidityText = findViewById(R.id.tv_humidity_text);
        TextView tvHumidity = findViewById(R.id.tv_humidity);


        // The date must split on dashes into exactly three parts in year-month-day order. Parts
        // [y, 05, 17] show the weekday from DateUtils followed by 05/17.
        if (!TextUtils.isEmpty(mWeatherModel.getDate()) && StringUtils.isContains(mWeatherModel.getDate(), "-")) {
            String[] split = mWeatherModel.getDate().split("-");
            if (split.length == 3) {
                tvWeatherDetailData.setText(DateUtils.getWeekOfDate(mWeatherModel.getDate()) + " " + split[1] + "/" + split[2]);
            }
        }
        // Day and night temperatures share one unit sign, so 28 and 19 appear as 28/19℃.
        tvWeatherTemp.setText(mWeatherModel.getDayTemp() + "/" + mWeatherModel.getNightTemp() + "℃");
        // The icon and text follow the current clock, not the forecast date. When DateUtils
        // reports 晚上 the night fields are used, otherwise the day fields.
        if ("晚上".equals(DateUtils.getStringMorningAfternoon())) {
            WeatherStatusIconUtils.setWeatherStatusIcon(imDayWeatherStatus, mWeatherModel.getNightPic());
            tvWeatherText.setText(mWeatherModel.getNightWeather());
        } else {
            WeatherStatusIconUtils.setWeatherStatusIcon(imDayWeatherStatus, mWeatherModel.getDayPic());
            tvWeatherText.setText(mWeatherModel.getDayWeather());
        }

        // The wind level is a range such as "3-4", and only the upper bound is used, so the bar
        // gets 4 * 8 = 32 and the text reads 4级. A non-numeric bound throws inside the try, which
        // leaves the force and the direction unset.
        if (!TextUtils.isEmpty(mWeatherModel.getWindLevel()) && StringUtils.isContains(mWeatherModel.getWindLevel(), "-")) {
            String[] split = mWeatherModel.getWindLevel().split("-");
            if (split.length == 2) {
                try {
                    pbFengli.setProgress(Integer.parseInt(split[1]) * 8);
                    tvWeatherFengli.setText(split[1] + "级");
                    tvWeatherFengxiang.setText(mWeatherModel.getWindOrientation());
                } catch (Exception ignored) {

                }
            }
        }

        if (!TextUtils.isEmpty(mWeatherModel.getPrecip())){
            try {
                double v = Double.parseDouble(mWeatherModel.getPrecip());
                tvPrecipitation.setText("降水量");
                // Values of 1000 mm or more get a > prefix and a bar of 100. Smaller values are
                // truncated to int for the bar, so 12.7 gives progress 12 while the text keeps
                // 12.7(mm).
                if (v >= 1000) {
                    tvPrecipitationText.setText(">" + mWeatherModel.getPrecip() + "(mm)");
                    pbPrecipitation.setProgress(100);
                }else {
                    tvPrecipitationText.setText(mWeatherModel.getPrecip() + "(mm)");
                    pbPrecipitation.setProgress((int) v);
                }

            } catch (Exception ignored) {

            }
        }

        if (!TextUtils.isEmpty(mWeatherModel.getHumidity())){
            try {
                // Humidity must be an integer string. "85" sets the bar to 85 and shows 85%, while
                // "85.5" throws and leaves the section blank.
                int v = Integer.parseInt(mWeatherModel.getHumidity());
                tvHumidity.setText("湿度");
                tvHumidityText.setText(mWeatherModel.getHumidity() + "%");
                pbHumidity.setProgress(v);
            } catch (Exception ignored) {

            }
        }

        if (!TextUtils.isEmpty(mWeatherModel.getUvIndex())){
            try {
                int v = Integer.parseInt(mWeatherModel.getUvIndex());
                // The bar scales the index by ten, so index 6 gives 60 and the label 较强. Indexes
                // above 9, and negative ones, fall to the default label.
                pbUltraviolet.setProgress(v * 10);
                switch (v) {
                    case 0:
                    case 1:
                    case 2:
                        tvUltravioletText.setText("很弱");
                        break;
                    case 3:
                    case 4:
                        tvUltravioletText.setText("较弱");
                        break;
                    case 5:
                    case 6:
                        tvUltravioletText.setText("较强");
                        break;
                    case 7:
                    case 8:
                    case 9:
                        tvUltravioletText.setText("很强");
                        break;
                    default:
                        tvUltravioletText.setText("特别强");
                        break;
                }
                tvUltraviolet.setText("紫外线");
            } catch (Exception ignored) {

            }
        }
    }
}
