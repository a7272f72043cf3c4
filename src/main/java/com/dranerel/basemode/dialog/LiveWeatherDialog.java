/*
 * Presents current conditions as a three-column grid of tiles in a full-screen dialog. It combines
 * two sources passed to the constructor: WeatherActuallyEntity for wind, humidity, pressure,
 * visibility, feels-like temperature and cloud, and WeatherAirNowEntity for air quality. onCreate
 * sets up the window, and initView sets the title and finds the RecyclerView. setRecyclerViewData
 * then builds the adapter, attaches it and hands it the finished list of LiveWeatherEntity tiles.
 */
package com.dranerel.basemode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerel.basemode.R;
import com.dranerel.basemode.adapter.dialog.ListLiveWeatherAdapter;
import com.dranerel.basemode.entity.LiveWeatherEntity;
import com.dranerel.basemode.entity.WeatherActuallyEntity;
import com.dranerel.basemode.entity.WeatherAirNowEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveWeatherDialog extends Dialog {

    private static final String TAG = "LiveWeatherDialog";
    private Context mContext;
    private WeatherActuallyEntity weatherActuallyEntity;
    private WeatherAirNowEntity weatherAirNowEntity;


    private RecyclerView mListLiveWeather;
    private ListLiveWeatherAdapter adapter;

    public LiveWeatherDialog(Context context, WeatherActuallyEntity weatherActuallyEntity, WeatherAirNowEntity weatherAirNowEntity) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.weatherActuallyEntity = weatherActuallyEntity;
        this.weatherAirNowEntity = weatherAirNowEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_weather_dialog);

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
        findViewById(R.id.lly_live_weather_div).setOnClickListener(view -> dismiss());//点击区域外关闭
        TextView tvLiveWeatherTitle = findViewById(R.id.tv_live_weather_title);
        mListLiveWeather = findViewById(R.id.recycler_list_live_weather);
        tvLiveWeatherTitle.setText("实况天气");
        setRecyclerViewData();

    }

    /**
     * The adapter starts with null data and is attached before the list is built. setNewData at
     * the end supplies every tile in one call.
     */
    private void setRecyclerViewData() {
        List<LiveWeatherEntity> liveWeatherEntities = new ArrayList<>();
        adapter = new ListLiveWeatherAdapter(null);
        // Three spans per row, so the seven tiles lay out as rows of 3, 3 and 1. setHasFixedSize
        // tells RecyclerView that adapter changes do not alter its own size.
        mListLiveWeather.setLayoutManager(new GridLayoutManager(mContext, 3));
        mListLiveWeather.setHasFixedSize(true);
        mListLiveWeather.setAdapter(adapter);

        // Each tile takes a numeric id, a value text built by string concatenation, a caption and
        // an icon. For wind, the direction and scale are joined with no separator, so scale 3
        // shows as the direction followed by 3级.
        liveWeatherEntities.add(new LiveWeatherEntity(1, weatherActuallyEntity.windDir + weatherActuallyEntity.windScale + "级", "风力风向", R.drawable.ic_live_weather_fengli));
        liveWeatherEntities.add(new LiveWeatherEntity(2, weatherActuallyEntity.humidity + "%", "湿度", R.drawable.ic_live_weather_yushui));
        // The category text comes before the AQI number, with no separator between them.
        liveWeatherEntities.add(new LiveWeatherEntity(3, weatherAirNowEntity.category + weatherAirNowEntity.aqi, "空气质量", R.drawable.ic_live_weather_kongqi));

        // Units are appended as plain suffixes (hPa, Km, ℃, %), so the entity fields are shown as
        // they are, without conversion or rounding.
        liveWeatherEntities.add(new LiveWeatherEntity(5, weatherActuallyEntity.pressure + "hPa", "实时气压", R.drawable.ic_live_weather_qiya));
        liveWeatherEntities.add(new LiveWeatherEntity(6, weatherActuallyEntity.vis + "Km", "能见度", R.drawable.ic_live_weather_nengjiandu));
        liveWeatherEntities.add(new LiveWeatherEntity(7, weatherActuallyEntity.feelsLike + "℃", "体感温度", R.drawable.ic_live_weather_wendu));
        liveWeatherEntities.add(new LiveWeatherEntity(8, weatherActuallyEntity.cloud + "%", "云度", R.drawable.ic_live_weather_yundu));


        adapter.setNewData(liveWeatherEntities);
    }
}
