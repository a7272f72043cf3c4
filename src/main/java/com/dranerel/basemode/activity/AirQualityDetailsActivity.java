/*
 * Shows the current air quality for one location and a five-day air forecast. initView reads the
 * air reading, the location id and the location name from the launching intent. showDataView fills
 * the gauge, the pollutant strip and the city name from that reading, while getData asks the
 * QWeather SDK for the forecast and fills the forecast grid when the result arrives. The forecast
 * adapter is created empty in initView and attached in setAirQualityForecast, so the asynchronous
 * result reaches the same adapter whether it lands before or after the grid is wired.
 */
package com.dranerel.basemode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.view.QWeather;
import com.dranerel.basemode.R;
import com.dranerel.basemode.adapter.weather.AirQualityAdapter;
import com.dranerel.basemode.adapter.weather.AirQualityForecastAdapter;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.entity.AirQualityEntity;
import com.dranerel.basemode.entity.AirQualityForecastEntity;
import com.dranerel.basemode.entity.WeatherAirNowEntity;
import com.dranerel.basemode.utils.WeatherStatusIconUtils;
import com.dranerel.basemode.views.AirQualityCustomProgressBar;

import java.util.ArrayList;
import java.util.List;

public class AirQualityDetailsActivity extends BaseActivity {

    /**
     * Air reading passed in by the caller; it is null when the extra is absent, and then the gauge
     * and the pollutant strip are left untouched.
     */
    private WeatherAirNowEntity weatherAirNowEntity;
    private AirQualityCustomProgressBar progressBar;
    private TextView tvAirQualityNum, tvAirQualityStatus, tvCityName, airQualityForecastTitle;
    private RecyclerView airQualityList, recyAirQualityForecast;
    private AirQualityAdapter airQualityAdapter;
    private AirQualityForecastAdapter forecastAdapter;
    /**
     * Reused buffer for forecast rows; each successful response clears and refills it before it is
     * handed to forecastAdapter.
     */
    private final List<AirQualityForecastEntity> airQualityForecastEntities = new ArrayList<>();
    private String locationId, locationName;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_air_quality_details;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .reset()
                .fullScreen(true)
                .init();
        // Built up front, apart from its attachment in setAirQualityForecast, so the forecast
        // callback has an adapter to fill whether or not the grid is wired yet.
        forecastAdapter = new AirQualityForecastAdapter(null);
        progressBar = findViewById(R.id.air_quality_progress_bar);
        airQualityList = findViewById(R.id.recy_air_quality_list);
        recyAirQualityForecast = findViewById(R.id.recy_air_quality_forecast);
        airQualityForecastTitle = findViewById(R.id.tv_air_quality_forecast_title);
        tvAirQualityNum = findViewById(R.id.tv_air_quality_num);
        tvAirQualityStatus = findViewById(R.id.tv_air_quality_status);
        tvCityName = findViewById(R.id.tv_city_name);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra keys must match those written by startAirQualityDetailsActivity; a mismatch
            // leaves the fields null.
            weatherAirNowEntity = intent.getParcelableExtra("weather_air_now_entity");
            locationId = intent.getStringExtra("location_id");
            locationName = intent.getStringExtra("location_name");
        }
    }

    @Override
    public void getData() {
        // getFiveAirForecast reads locationId, so the intent extras must already have been read in
        // initView.
        getFiveAirForecast();
    }

    @Override
    public void showDataView() {
        findViewById(R.id.im_main_back).setOnClickListener(v -> finish());
        setAirQualityListData();
        setAirQualityForecast();
        setAirNowData();
        tvCityName.setText(locationName);
    }

    /**
     * Fills the gauge, the number and the status text from the reading. aqi must be a decimal
     * integer string, because Integer.parseInt throws NumberFormatException otherwise.
     */
    private void setAirNowData() {
        if (weatherAirNowEntity == null) return;
        int aqi = Integer.parseInt(weatherAirNowEntity.aqi);
        // Integer division scales the index to the bar: an aqi of 150 sets progress 50, and 100
        // sets 33.
        progressBar.setProgress(aqi / 3);
        tvAirQualityNum.setText(weatherAirNowEntity.aqi);
        // The shared helper picks the status text from the reading's level and category.
        WeatherStatusIconUtils.setWeatherAirStatus(this, tvAirQualityStatus, weatherAirNowEntity.level, weatherAirNowEntity.category);
    }


    /**
     * Builds a horizontally scrolling strip of six pollutant cards, each holding a formula label,
     * the reading's value for it and a Chinese name. With no reading it returns before any adapter
     * is attached, so the strip stays empty.
     */
    private void setAirQualityListData() {
        if (weatherAirNowEntity == null) return;
        airQualityAdapter = new AirQualityAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        airQualityList.setHasFixedSize(true);
        airQualityList.setLayoutManager(manager);
        airQualityList.setAdapter(airQualityAdapter);

        List<AirQualityEntity> list = new ArrayList<>();
        list.add(new AirQualityEntity("PM2.5", weatherAirNowEntity.pm2p5, "细颗粒物"));
        list.add(new AirQualityEntity("O3", weatherAirNowEntity.o3, "臭氧"));
        list.add(new AirQualityEntity("NO2", weatherAirNowEntity.no2, "二氧化氮"));
        list.add(new AirQualityEntity("PM10", weatherAirNowEntity.pm10, "可吸入颗粒物"));
        list.add(new AirQualityEntity("SO2", weatherAirNowEntity.so2, "二氧化硫"));
        list.add(new AirQualityEntity("CO", weatherAirNowEntity.co, "一氧化碳"));
        // The adapter gets the whole list in one call, once it is fully assembled.
        airQualityAdapter.setNewData(list);
    }

    private void setAirQualityForecast() {
        airQualityForecastTitle.setText("未来五天空气预报");
        // Five columns give each forecast day one cell, so five days fill a single row and any
        // further days wrap onto a new row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyAirQualityForecast.setHasFixedSize(true);
        recyAirQualityForecast.setLayoutManager(layoutManager);
        recyAirQualityForecast.setAdapter(forecastAdapter);
    }

    /**
     * Launches the screen with the three extras that initView reads. It does nothing when the
     * reading is null, so a screen opened through this helper always has an air reading.
     */
    public static void startAirQualityDetailsActivity(Activity activity, WeatherAirNowEntity weatherAirNowEntity, String locationId, String locationName) {
        if (weatherAirNowEntity == null) return;
        Intent intent = new Intent(activity, AirQualityDetailsActivity.class);
        intent.putExtra("weather_air_now_entity", weatherAirNowEntity);
        intent.putExtra("location_id", locationId);
        intent.putExtra("location_name", locationName);
        activity.startActivity(intent);
    }

    /**
     * 5天预报空气
     */
    private void getFiveAirForecast() {
        // Requests the five-day air forecast for locationId, in simplified Chinese.
        QWeather.getAir5D(this, locationId, Lang.ZH_HANS, new QWeather.OnResultAirDailyListener() {
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onSuccess(AirDailyBean airDailyBean) {
                // The result is posted to the main looper so that the adapter and its views are
                // updated on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (airDailyBean != null) {
                            List<AirDailyBean.DailyBean> airDaily = airDailyBean.getAirDaily();
                            // A missing or empty forecast list keeps the rows that are already
                            // shown.
                            if (airDaily == null || airDaily.isEmpty()) return;
                            airQualityForecastEntities.clear();
                            for (AirDailyBean.DailyBean dailyBean : airDaily) {
                                AirQualityForecastEntity entity = new AirQualityForecastEntity();
                                entity.aqi = dailyBean.getAqi();
                                entity.category = dailyBean.getCategory();
                                entity.fxDate = dailyBean.getFxDate();
                                entity.level = dailyBean.getLevel();
                                entity.primary = dailyBean.getPrimary();
                                airQualityForecastEntities.add(entity);
                            }
                            if (forecastAdapter == null) return;
                            forecastAdapter.setNewData(airQualityForecastEntities);
                        }
                    }
                });
            }
        });
    }

}
