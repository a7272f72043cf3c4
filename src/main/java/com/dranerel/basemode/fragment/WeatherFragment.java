/*
 * Shows one city's weather page: current conditions, today and tomorrow, an hourly chart, a daily
 * trend chart, life indices and a nationwide list of warnings. The first time the page becomes
 * visible it reads the city name and location id from its arguments and starts six weather SDK
 * requests; a pull-to-refresh runs the same six again. Two requests start a follow-up request from
 * their callbacks: current air starts the hourly forecast, and the multi-day air forecast starts
 * the three-day weather. Each success callback posts its work to the main looper, which copies SDK
 * beans into app entities, fills the shared lists and views, and clears or rebuilds the dialogs
 * built from them. The today result also writes the city's summary back into the saved city list
 * and posts a widget update event.
 */
package com.dranerel.basemode.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.indices.IndicesBean;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.warning.WarningListBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranerel.basemode.R;
import com.dranerel.basemode.WeatherHomeFragment;
import com.dranerel.basemode.activity.AirQualityDetailsActivity;
import com.dranerel.basemode.activity.WeatherWarningDetailsActivity;
import com.dranerel.basemode.adapter.weather.LifeIndexAdapter;
import com.dranerel.basemode.adapter.weather.WeatherWarningAdapter;
import com.dranerel.basemode.base.BaseLazyFragment;
import com.dranerel.basemode.dialog.DateWeatherDialog;
import com.dranerel.basemode.dialog.DayWeatherDetailDialog;
import com.dranerel.basemode.dialog.LifeIndexDetailsDialog;
import com.dranerel.basemode.dialog.LiveWeatherDialog;
import com.dranerel.basemode.entity.CityManagerEntity;
import com.dranerel.basemode.entity.DayWeatherModel;
import com.dranerel.basemode.entity.LifeIndexEntity;
import com.dranerel.basemode.entity.WeatherActuallyEntity;
import com.dranerel.basemode.entity.WeatherAirNowEntity;
import com.dranerel.basemode.entity.WeatherEntity;
import com.dranerel.basemode.entity.WeatherModel;
import com.dranerel.basemode.entity.WeatherWarningEntity;
import com.dranerel.basemode.event.UpDataWidgetWeatherEvent;
import com.dranerel.basemode.manager.CityDataManager;
import com.dranerel.basemode.utils.SystemUtil;
import com.dranerel.basemode.utils.WeatherStatusIconUtils;
import com.dranerel.basemode.views.weatherview.DayWeatherItemView;
import com.dranerel.basemode.views.weatherview.DayWeatherView;
import com.dranerel.basemode.views.weatherview.WeatherItemView;
import com.dranerel.basemode.views.weatherview.ZzWeatherView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeatherFragment extends BaseLazyFragment {
    private final static String TAG = "WeatherFragment";
    /**
     * 是否第一次初始化
     */
    private boolean isFirstTime = true;
    /**
     * Location id read from the arguments on first visibility; every location-based request uses
     * it, and saveCitySummary matches saved cities by it.
     */
    private String cityLocationId;
    /**
     * Replaced with a fresh instance each time getAirFiveDay runs, then filled in two steps: the
     * air level from the air forecast, then temperatures, icon and text from the three-day
     * forecast.
     */
    private WeatherEntity todayWeatherEntity;
    private WeatherEntity tomorrowWeatherEntity;
    /**
     * Static, so it is one animator for the whole class; onDestroyView cancels whatever it holds
     * and sets it back to null.
     */
    private static AnimatorSet animatorSetZoom;
    /**
     * Set by the current-weather callback; with weatherAirNowEntity it is the input to the live
     * weather dialog, which is not shown until both are present.
     */
    private WeatherActuallyEntity weatherActuallyEntity;
    /**
     * Set by the current-air callback and read by the hourly models, the saved city summary, the
     * live dialog and the air quality screen; any of these may run while it is still null.
     */
    private WeatherAirNowEntity weatherAirNowEntity;
    private LifeIndexAdapter lifeIndexAdapter;
    private WeatherWarningAdapter warningAdapter;
    /**
     * The adapter is built on this list, so each load clears and refills it in place and then
     * notifies the adapter.
     */
    private List<LifeIndexEntity> lifeIndexEntities = new ArrayList<>();
    /**
     * Cleared once per warning load, then each per-location warning response appends to it, so
     * entries arrive in response order rather than list order.
     */
    private final List<WeatherWarningEntity> weatherWarningEntities = new ArrayList<>();
    /**
     * Rebuilt on each daily trend load and passed to weatherView15; dayWeatherModelList below
     * plays the same role for weatherView24.
     */
    private final List<WeatherModel> weatherModels = new ArrayList<>();
    private final List<DayWeatherModel> dayWeatherModelList = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private NestedScrollView nestedScrollView;
    private TextView weather24HoursTitle;
    private DayWeatherView weatherView24;
    private TextView weather15DayTitle;
    private ZzWeatherView weatherView15;
    private TextView weatherLifeIndexTitle;
    private RecyclerView recyLifeIndexList;
    private TextView weatherWarningTitle;
    private RecyclerView recyWarningList;
    private RelativeLayout llyTopDiv;
    private LinearLayout llyWeatherBottomDiv;
    private RelativeLayout ad_container;
    private RelativeLayout ad_weather_content;

    /**
     * The live dialog is cached and reused; the other three dialogs are rebuilt for each tap so
     * they always show the tapped item.
     */
    private LiveWeatherDialog liveWeatherDialog;
    private DayWeatherDetailDialog dayWeatherDetailDialog;
    private DateWeatherDialog dateWeatherDialog;
    private LifeIndexDetailsDialog lifeIndexDetailsDialog;

    // 上半部分天气预报
    private TextView tvWindDirScale;
    private TextView tvHumidity;
    private TextView tvAirQuality;

    private TextView tvMainTemperature;
    private ImageView imWeatherStateIcon;

    private TextView tvTodayDate;
    private TextView tvTodayTemp;
    private ImageView imTodayIcon;
    private TextView tvTodayText;
    private TextView tvYundu;
    private ImageView imTodayAirQualityIcon;

    private TextView tvTomorrowDate;
    private ImageView imTomorrowAirQualityIcon;
    private TextView tvTomorrowTemp;
    private ImageView imTomorrowIcon;
    private TextView tvTomorrowText;
    // 是否第一次是模糊界面
    private boolean isVague = false;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_wrather_view;
    }

    private String cityName;

    /**
     * Weak reference to the host activity, taken when the views are bound.
     */
    private WeakReference<FragmentActivity> mRef;

    @Override
    public void initView() {
        // All views are looked up in layoutView, so it must be inflated before this runs.
        mRef = new WeakReference<>(getActivity());
        smartRefreshLayout = findView(R.id.smartRefreshLayout, layoutView);
        nestedScrollView = findView(R.id.nested_scroll_view, layoutView);
        /*底部布局*/
        llyWeatherBottomDiv = findView(R.id.lly_weather_bottom_div, layoutView);
        /*顶部布局*/
        llyTopDiv = findView(R.id.lly_top_div, layoutView);
        //24小时天气预报
        weather24HoursTitle = findView(R.id.weather_24_hours_title, layoutView);
        weatherView24 = findView(R.id.weather_24_hours_list, layoutView);
        //15天天气预报
        weather15DayTitle = findView(R.id.weather_15_day_title, layoutView);
        weatherView15 = findView(R.id.weather_15_day_list, layoutView);
        //生活指数
        weatherLifeIndexTitle = findView(R.id.weather_life_index_title, layoutView);
        recyLifeIndexList = findView(R.id.recy_life_index_list, layoutView);
        //气象预警
        weatherWarningTitle = findView(R.id.weather_warning_title, layoutView);
        recyWarningList = findView(R.id.recy_warning_list, layoutView);
        //上半部分天气预报详情
        /*第一个组*/
        tvMainTemperature = findView(R.id.tv_main_temperature, layoutView);
        imWeatherStateIcon = findView(R.id.im_weather_state_icon, layoutView);
        tvWindDirScale = findView(R.id.tv_wind_dir_scale, layoutView);
        tvHumidity = findView(R.id.tv_humidity, layoutView);
        tvAirQuality = findView(R.id.tv_air_quality, layoutView);
        /*今天天气*/
        tvTodayDate = findView(R.id.tv_today_date, layoutView);
        tvTodayTemp = findView(R.id.tv_today_temp, layoutView);
        imTodayIcon = findView(R.id.im_today_icon, layoutView);
        tvTodayText = findView(R.id.tv_today_text, layoutView);
        tvYundu = findView(R.id.tv_yundu, layoutView);
        imTodayAirQualityIcon = findView(R.id.im_today_air_quality_icon, layoutView);
        /*明天天气*/
        tvTomorrowDate = findView(R.id.tv_tomorrow_date, layoutView);
        imTomorrowAirQualityIcon = findView(R.id.im_tomorrow_air_quality_icon, layoutView);
        tvTomorrowTemp = findView(R.id.tv_tomorrow_temp, layoutView);
        imTomorrowIcon = findView(R.id.im_tomorrow_icon, layoutView);
        tvTomorrowText = findView(R.id.tv_tomorrow_text, layoutView);
        ad_container = findView(R.id.rel_weather_ad_container, layoutView);
        ad_weather_content = findView(R.id.ad_weather_layout_content, layoutView);

        // Only pull-to-refresh is used; loading more at the bottom is switched off, along with the
        // header pushing the content and overscroll bounce or drag.
        smartRefreshLayout.setEnableLoadMore(false);
        //1.下拉时内容是否跟随Header移动
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        //2.是否启用越界回弹
        smartRefreshLayout.setEnableOverScrollBounce(false);
        //3.是否启用越界拖动（仿苹果效果）
        smartRefreshLayout.setEnableOverScrollDrag(false);
        // Must run after llyTopDiv and llyWeatherBottomDiv are found, because it resizes the first
        // and moves the second into it.
        addWeatherBottomView();
    }

    @Override
    public void getData() {
        // The listener only starts work when the user pulls; the first load is started from
        // onVisible instead.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh indicator 5000 ms from now at the latest; a successful life
                // index response ends it sooner by calling finishRefresh itself.
                smartRefreshLayout.finishRefresh(5000);
                // Same six requests in the same order as the first load in onVisible, so the two
                // lists must be kept in step.
                getWeatherActually();
                getWeatherAirNow();
                getAirFiveDay();
                getWeather15Days();
                getWeatherWarning();
                getWeatherLiving();
            }
        });
    }

    @Override
    public void showDataView() {
        // Adapters and chart listeners are created here, after the views exist; callbacks that
        // arrive earlier fill the lists, and the adapters show them once attached.
        setOnclickListener();
        setLifeIndexData();
        setWarningData();
        set24HoursData();
        set15DayWeatherData();
        loadAdOne();
    }


    /**
     * Sets up the nationwide warning list; tapping a row opens the warning details screen for that
     * entry.
     */
    private void setWarningData() {
        warningAdapter = new WeatherWarningAdapter(weatherWarningEntities);
        weatherWarningTitle.setText("全国气象预警");
        // Vertical scrolling is turned off so the list lays out all rows and the outer
        // NestedScrollView does the scrolling.
        recyWarningList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                //屏蔽滑动
                return false;
            }
        });
        recyWarningList.setHasFixedSize(true);//如果Item的改变不会影响RecyclerView的宽高，可以设置为true让RecyclerView避免重新计算大小
        recyWarningList.setAdapter(warningAdapter);
        warningAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item comes from the adapter's data, which is the same weatherWarningEntities
                // list filled by getWeatherWarning.
                WeatherWarningEntity item = (WeatherWarningEntity) adapter.getItem(position);
                WeatherWarningDetailsActivity.startWeatherWarningDetailsActivity(getActivity(), item);
            }
        });
    }

    private void setLifeIndexData() {
        lifeIndexAdapter = new LifeIndexAdapter(lifeIndexEntities);
        weatherLifeIndexTitle.setText("生活指数");
        // Four columns with scrolling off; if all twelve requested index types come back they fill
        // three rows of four.
        recyLifeIndexList.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                //屏蔽滑动
                return false;
            }
        });
        recyLifeIndexList.setHasFixedSize(true);//如果Item的改变不会影响RecyclerView的宽高，可以设置为true让RecyclerView避免重新计算大小
        recyLifeIndexList.setAdapter(lifeIndexAdapter);
        // A tapped index opens its own details dialog, replacing any that is already open.
        lifeIndexAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LifeIndexEntity lifeIndex = (LifeIndexEntity) adapter.getItem(position);
                    showLifeIndexDetailsDialog(lifeIndex);

            }
        });
    }

    /**
     * Configures the daily trend chart; its data arrives later through getWeather15Days.
     */
    private void set15DayWeatherData() {
        weather15DayTitle.setText("15日天气趋势");
        weatherView15.setLineType(1);
        weatherView15.setLineWidth(3);
        // The first colour is for the day line, which plots each day's maximum, and the second for
        // the night line, which plots the minimum.
        weatherView15.setDayAndNightLineColor(Color.parseColor("#FA9E42"), Color.parseColor("#3A5DDD"));
        weatherView15.setOnWeatherItemClickListener(new ZzWeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(WeatherItemView view, int index, WeatherModel model) {
                showDayWeatherDetailDialog(model);
            }
        });
    }

    /**
     * Configures the hourly chart; its data arrives later through getWeather24Hours.
     */
    private void set24HoursData() {
        if (weatherView24 == null) return;
        weather24HoursTitle.setText("24小时天气预报");
        weatherView24.setLineType(1);
        weatherView24.setLineWidth(3);
        weatherView24 .setDayLineColor(Color.parseColor("#3A5DDD"));
        weatherView24.setOnWeatherItemClickListener(new DayWeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(DayWeatherItemView view, int index, DayWeatherModel model) {
                // 处理点击事件
                if (isFastClick()) {
                    return;
                }
                // A tap on a point with no model opens nothing.
                if (model == null) return;
                showDateWeatherDialog(model);
            }
        });
    }

    /**
     * Opens the current-conditions dialog, which needs both the weather and the air entity; while
     * either request has not succeeded, a tap does nothing.
     */
    private void showLiveWeatherDialog() {
        if (weatherActuallyEntity == null) {
            return;
        }
        if (weatherAirNowEntity == null) {
            return;
        }
        // Built with the entities present at the first show, then reused until new current
        // weather or air arrives.
        if (liveWeatherDialog == null) {
            liveWeatherDialog = new LiveWeatherDialog(getContext(), weatherActuallyEntity, weatherAirNowEntity);
        }
        liveWeatherDialog.show();
    }

    /**
     * Dismisses and drops any earlier day dialog before building a new one, so at most one is open
     * and it shows the tapped day.
     */
    private void showDayWeatherDetailDialog(WeatherModel model) {
        if (model == null) {
            return;
        }
        if (dayWeatherDetailDialog != null) {
            dayWeatherDetailDialog.dismiss();
            dayWeatherDetailDialog = null;
        }
        dayWeatherDetailDialog = new DayWeatherDetailDialog(getContext(), model);
        dayWeatherDetailDialog.show();
    }

    /**
     * Same replace-then-show pattern as the day dialog, for a tapped hour of the hourly chart.
     */
    private void showDateWeatherDialog(DayWeatherModel model) {
        if (model == null) {
            return;
        }
        if (dateWeatherDialog != null) {
            dateWeatherDialog.dismiss();
            dateWeatherDialog = null;
        }
        dateWeatherDialog = new DateWeatherDialog(getContext(), model);
        dateWeatherDialog.show();
    }

    /**
     * Same replace-then-show pattern for a tapped life index; a null entry is ignored.
     */
    private void showLifeIndexDetailsDialog(LifeIndexEntity entity) {
        if (entity == null) return;
        if (lifeIndexDetailsDialog != null) {
            lifeIndexDetailsDialog.dismiss();
            lifeIndexDetailsDialog = null;
        }
        lifeIndexDetailsDialog = new LifeIndexDetailsDialog(getContext(), entity);
        lifeIndexDetailsDialog.show();
    }

    @Override
    protected void onVisible() {
        // The flag makes this a one-time load: later visibility changes do nothing, and fresh data
        // then comes only from pull-to-refresh.
        if (isFirstTime) {
            isFirstTime = false;
            // 初始化参数
            Bundle arguments = getArguments();
            // Without arguments both the city name and the location id stay null, and every
            // request is sent with a null location.
            if (arguments != null) {
                cityName = arguments.getString("city_name");
                cityLocationId = arguments.getString("city_location_id");
            }
            // getWeatherAirNow and getAirFiveDay also start the hourly and three-day requests from
            // their own callbacks, so eight requests run in total.
            getWeatherActually();
            getWeatherAirNow();
            getAirFiveDay();
            getWeather15Days();
            getWeatherWarning();
            getWeatherLiving();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取天气实况数据
     */
    private void getWeatherActually() {
        // Requests current conditions in simplified Chinese and metric units; a failure is
        // dropped, leaving the top section as it was.
        QWeather.getWeatherNow(requireContext(), this.cityLocationId, Lang.ZH_HANS, Unit.METRIC,
                new QWeather.OnResultWeatherNowListener() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(WeatherNowBean weatherBean) {
                        // The result is handled on the main looper so views and fields are only
                        // touched on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (weatherBean != null) {
                                    WeatherNowBean.NowBaseBean now = weatherBean.getNow();
                                    if (now != null) {
                                        // Dropping the cached dialog makes the next tap build a
                                        // new one with this fresh entity.
                                        liveWeatherDialog = null;
                                        weatherActuallyEntity = new WeatherActuallyEntity();
                                        weatherActuallyEntity.windDir = now.getWindDir();
                                        weatherActuallyEntity.windScale = now.getWindScale();
                                        weatherActuallyEntity.cloud = now.getCloud();
                                        weatherActuallyEntity.feelsLike = now.getFeelsLike();
                                        weatherActuallyEntity.humidity = now.getHumidity();
                                        weatherActuallyEntity.icon = now.getIcon();
                                        weatherActuallyEntity.temp = now.getTemp();
                                        weatherActuallyEntity.pressure = now.getPressure();
                                        weatherActuallyEntity.text = now.getText();
                                        weatherActuallyEntity.vis = now.getVis();
                                        if (tvMainTemperature != null) {
                                            tvMainTemperature.setText(weatherActuallyEntity.temp);
                                        }
                                        // Picks the icon from the condition code; the icon view is
                                        // handed over without a null check, unlike the text views.
                                        WeatherStatusIconUtils.setWeatherStatusIcon(imWeatherStateIcon, weatherActuallyEntity.icon);
                                        if (tvWindDirScale != null) {
                                            // Direction text followed by the scale and the 级
                                            // suffix; a scale of "3" after the direction gives the
                                            // direction text plus "3级".
                                            tvWindDirScale.setText(weatherActuallyEntity.windDir + weatherActuallyEntity.windScale + "级");
                                        }
                                        if (tvHumidity != null) {
                                            // A humidity of "65" shows as 湿度65%.
                                            tvHumidity.setText("湿度" + weatherActuallyEntity.humidity + "%");
                                        }
                                    }
                                }
                            }
                        });

                    }
                });
    }

    /**
     * 获取空气质量实况
     */
    private void getWeatherAirNow() {
        // Fetches current air quality; success or failure, the hourly forecast is requested
        // afterwards, so the hourly chart loads even when air data is missing.
        QWeather.getAirNow(requireContext(), this.cityLocationId, Lang.ZH_HANS, new QWeather.OnResultAirNowListener() {
            @Override
            public void onError(Throwable e) {
                // On failure the hourly models are built without air level or category, unless an
                // earlier load set weatherAirNowEntity.
                getWeather24Hours();
            }

            @Override
            public void onSuccess(AirNowBean airNowBean) {

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (airNowBean != null) {
                            AirNowBean.NowBean now = airNowBean.getNow();
                            if (now != null) {
                                liveWeatherDialog = null;
                                weatherAirNowEntity = new WeatherAirNowEntity();
                                weatherAirNowEntity.aqi = now.getAqi();
                                weatherAirNowEntity.category = now.getCategory();
                                weatherAirNowEntity.co = now.getCo();
                                weatherAirNowEntity.level = now.getLevel();
                                weatherAirNowEntity.no2 = now.getNo2();
                                weatherAirNowEntity.o3 = now.getO3();
                                weatherAirNowEntity.pm2p5 = now.getPm2p5();
                                weatherAirNowEntity.pm10 = now.getPm10();
                                weatherAirNowEntity.primary = now.getPrimary();
                                weatherAirNowEntity.so2 = now.getSo2();
                                weatherAirNowEntity.pubTime = now.getPubTime();
                                if (tvAirQuality != null) {
                                    tvAirQuality.setText(weatherAirNowEntity.category);
                                }
                            }
                        }
                    }
                });
                // The hourly request starts here in the callback, right after the post; the hourly
                // models carry this result's air data only if the posted block has set
                // weatherAirNowEntity by the time the hourly result is handled.
                getWeather24Hours();
            }
        });
    }

    /**
     * 获取五天的空气质量数据=====和天气合并接口数据
     */
    private void getAirFiveDay() {
        // Fresh entities on every load, so values from an earlier load are not mixed into this
        // one; they stay empty until the callbacks below fill them.
        todayWeatherEntity = new WeatherEntity();

        tomorrowWeatherEntity = new WeatherEntity();
        // Fetches the multi-day air forecast; success or failure, the three-day weather is
        // requested next, and that result fills the rest of the same entities.
        QWeather.getAir5D(requireContext(), this.cityLocationId, Lang.ZH_HANS, new QWeather.OnResultAirDailyListener() {

            @Override
            public void onError(Throwable e) {
                getWeatherTodayTomorrow();
            }

            @Override
            public void onSuccess(AirDailyBean airDailyBean) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (airDailyBean != null) {
                            List<AirDailyBean.DailyBean> airDaily = airDailyBean.getAirDaily();
                            if (airDaily != null && !airDaily.isEmpty()) {
                                // Air levels are copied only when at least three days come back;
                                // with one or two days both levels stay unset.
                                if (airDaily.size() > 2) {
                                    AirDailyBean.DailyBean todayAirBean = airDaily.get(0);
                                    AirDailyBean.DailyBean tomorrowAirBean = airDaily.get(1);
                                    todayWeatherEntity.level = todayAirBean.getLevel();
                                    tomorrowWeatherEntity.level = tomorrowAirBean.getLevel();
                                }
                            }
                        }
                    }
                });
                // As with the hourly chain, the next request starts right after the post, so the
                // air levels may or may not be set when the three-day result is drawn.
                getWeatherTodayTomorrow();
            }
        });
    }

    /**
     * 获取今天明天的天气
     */
    private void getWeatherTodayTomorrow() {
        // Chained from the air callback, which can arrive after this page has gone.
        if (!isAdded()) return;
        QWeather.getWeather3D(requireContext(), this.cityLocationId, Lang.ZH_HANS, Unit.METRIC, new QWeather.OnResultWeatherDailyListener() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(WeatherDailyBean weatherDailyBean) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean, a null list or an empty list leaves the today and tomorrow
                        // views unchanged and posts no widget event.
                        if (weatherDailyBean == null) return;
                        List<WeatherDailyBean.DailyBean> daily = weatherDailyBean.getDaily();
                        if (daily == null) return;
                        if (daily.isEmpty()) return;
                        // 通知小部件更新天气
                        EventBus.getDefault().post(new UpDataWidgetWeatherEvent());
                        // Index 0 is today and 1 is tomorrow; the section is filled only when
                        // three or more days are returned.
                        if (daily.size() > 2) {
                            WeatherDailyBean.DailyBean dailyBean = daily.get(0);
                            todayWeatherEntity.tempMin = dailyBean.getTempMin();
                            todayWeatherEntity.iconDay = dailyBean.getIconDay();
                            todayWeatherEntity.tempMax = dailyBean.getTempMax();
                            todayWeatherEntity.textDay = dailyBean.getTextDay();
                            WeatherDailyBean.DailyBean tomorrowBean = daily.get(1);
                            tomorrowWeatherEntity.tempMin = tomorrowBean.getTempMin();
                            tomorrowWeatherEntity.iconDay = tomorrowBean.getIconDay();
                            tomorrowWeatherEntity.tempMax = tomorrowBean.getTempMax();
                            tomorrowWeatherEntity.textDay = tomorrowBean.getTextDay();
                            // Saved before the views are set, so the city list holds today's
                            // values even if a view below is missing.
                            saveCitySummary();

                            if (tvTodayDate != null) tvTodayDate.setText("今天");
                            // Shown as maximum/minimum with a degree suffix; a maximum of "28" and
                            // a minimum of "19" give 28/19℃.
                            if (tvTodayTemp != null)
                                tvTodayTemp.setText(todayWeatherEntity.tempMax + "/" + todayWeatherEntity.tempMin + "℃");
                            if (tvTodayText != null)
                                tvTodayText.setText(todayWeatherEntity.textDay);
                            WeatherStatusIconUtils.setWeatherStatusIcon(imTodayIcon, todayWeatherEntity.iconDay);
                            // The air icon uses the level from the air forecast, which stays unset
                            // if that request failed or returned fewer than three days.
                            WeatherStatusIconUtils.setWeatherAirIcon(imTodayAirQualityIcon, todayWeatherEntity.level);

                            if (tvTomorrowDate != null) tvTomorrowDate.setText("明天");
                            if (tvTomorrowTemp != null)
                                tvTomorrowTemp.setText(tomorrowWeatherEntity.tempMax + "/" + tomorrowWeatherEntity.tempMin + "℃");
                            if (tvTomorrowText != null)
                                tvTomorrowText.setText(tomorrowWeatherEntity.textDay);
                            WeatherStatusIconUtils.setWeatherStatusIcon(imTomorrowIcon, tomorrowWeatherEntity.iconDay);
                            WeatherStatusIconUtils.setWeatherAirIcon(imTomorrowAirQualityIcon, tomorrowWeatherEntity.level);
                        }

                    }
                });
            }
        });
    }

    /**
     * Keeps today's summary of this city in the saved city list, where the city manager's rows
     * read it.
     */
    private void saveCitySummary() {
        // Reads the saved selection, changes the matching entries in place and writes the whole
        // list back.
        List<CityManagerEntity> cities = CityDataManager.getInstance().getSelectCity();
        for (CityManagerEntity city : cities) {
            // TextUtils.equals treats two nulls as equal, so with a null location id any saved
            // city that also has a null id is updated.
            if (TextUtils.equals(city.locationId, cityLocationId)) {
                city.tempMax = todayWeatherEntity.tempMax;
                city.tempMin = todayWeatherEntity.tempMin;
                // The saved weather level is the day icon code, not an air level.
                city.weatherLevel = todayWeatherEntity.iconDay;
                city.airLevel = todayWeatherEntity.level;
                // The air category comes from the current-air request and is saved as null if that
                // has not succeeded yet.
                city.airCategory = weatherAirNowEntity == null ? null : weatherAirNowEntity.category;
            }
        }
        // Written back even when no city matched, which saves the list unchanged.
        CityDataManager.getInstance().setSelectCity(cities);
    }

    /**
     * 获取24小时的天气
     */
    private void getWeather24Hours() {
        // Chained from the air callback, which can arrive after this page has gone.
        if (!isAdded()) return;
        QWeather.getWeather24Hourly(requireContext(), this.cityLocationId, Lang.ZH_HANS, Unit.METRIC, new QWeather.OnResultWeatherHourlyListener() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(WeatherHourlyBean weatherHourlyBean) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (weatherHourlyBean == null) return;
                        List<WeatherHourlyBean.HourlyBean> hourlyList = weatherHourlyBean.getHourly();
                        if (hourlyList != null && !hourlyList.isEmpty()) {
                            // The shared list is cleared only once a non-empty result is in hand,
                            // so a failed or empty response keeps the previous chart.
                            dayWeatherModelList.clear();
                            for (WeatherHourlyBean.HourlyBean hourlyBean : hourlyList) {
                                DayWeatherModel dayWeatherModel = new DayWeatherModel();
                                // Each hour carries the current air reading, not a per-hour one,
                                // so all points show the same level and category.
                                if(weatherAirNowEntity != null){
                                    dayWeatherModel.setLevel(weatherAirNowEntity.level);
                                    dayWeatherModel.setAirQuality(weatherAirNowEntity.category);
                                }
                                // Takes characters 11 to 15 of a yyyy-MM-ddTHH:mm… timestamp,
                                // which is the HH:mm part; a timestamp shorter than 16 characters
                                // leaves the date unset.
                                if (!TextUtils.isEmpty(hourlyBean.getFxTime()) && hourlyBean.getFxTime().length() >= 16) {
                                    dayWeatherModel.setDate(hourlyBean.getFxTime().substring(11, 16));
                                }
                                dayWeatherModel.setDayPic(hourlyBean.getIcon());
                                // The chart takes integer temperatures, so the temperature string
                                // must parse as a whole number.
                                dayWeatherModel.setDayTemp(Integer.parseInt(hourlyBean.getTemp()));
                                dayWeatherModel.setDayWeather(hourlyBean.getText());
                                dayWeatherModel.setWindLevel(hourlyBean.getWindScale());
                                dayWeatherModel.setWindOrientation(hourlyBean.getWindDir());
                                dayWeatherModelList.add(dayWeatherModel);
                            }
                            // The chart gets the shared list each time; the same list object is
                            // cleared and refilled on every load.
                            if (weatherView24 != null) {
                                weatherView24.setData(dayWeatherModelList);
                                // 延迟后重绘
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        weatherView24.invalidate();
                                    }
                                }, 10);

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取未来10天的天气
     */
    private void getWeather15Days() {
        QWeather.getWeather10D(requireContext(), this.cityLocationId, Lang.ZH_HANS, Unit.METRIC, new QWeather.OnResultWeatherDailyListener() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(WeatherDailyBean weatherDailyBean) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (weatherDailyBean == null) return;
                        List<WeatherDailyBean.DailyBean> dailyList = weatherDailyBean.getDaily();
                        if (dailyList == null) return;
                        if (dailyList.isEmpty()) return;
                        // The trend list is cleared only after a non-empty result arrives, so a
                        // failed refresh keeps the old trend.
                        weatherModels.clear();
                        for (WeatherDailyBean.DailyBean dailyBean : dailyList) {
                            WeatherModel weatherModel = new WeatherModel();
                            weatherModel.setDate(dailyBean.getFxDate());
                            weatherModel.setDayPic(dailyBean.getIconDay());
                            // The day value plots the daily maximum and the night value the daily
                            // minimum; both strings must parse as whole numbers.
                            weatherModel.setDayTemp(Integer.parseInt(dailyBean.getTempMax()));
                            weatherModel.setDayWeather(dailyBean.getTextDay());
                            weatherModel.setNightPic(dailyBean.getIconNight());
                            weatherModel.setNightTemp(Integer.parseInt(dailyBean.getTempMin()));
                            weatherModel.setNightWeather(dailyBean.getTextNight());
                            // Wind level and direction use the daytime values; the night wind
                            // fields are not copied.
                            weatherModel.setWindLevel(dailyBean.getWindScaleDay());
                            weatherModel.setWindOrientation(dailyBean.getWindDirDay());
                            weatherModel.setHumidity(dailyBean.getHumidity());
                            weatherModel.setPrecip(dailyBean.getPrecip());
                            weatherModel.setUvIndex(dailyBean.getUvIndex());
                            weatherModels.add(weatherModel);
                        }
                        if (weatherView15 != null) {
                            // Sets the data, then invalidates again 10 ms later from a delayed
                            // post on the main looper.
                            weatherView15.setData(weatherModels);
                            // 延迟后重绘
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    weatherView15.invalidate();
                                }
                            }, 10);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取全国预警
     */
    private void getWeatherWarning() {
        // Fetches the list of locations that have warnings across China, then requests each
        // location's warnings one by one.
        QWeather.getWarningList(requireContext(), Range.CN, new QWeather.OnResultWarningListListener() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(WarningListBean warningListBean) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                      public void run() {
                        // The nested warning requests call requireContext, which throws once the
                        // fragment is detached, so a late result is dropped here.
                        if (warningListBean == null || !isAdded()) return;
                        List<WarningListBean.WarningListBeanBase> warningListBeanBases = warningListBean.getWarningBean();
                        if (warningListBeanBases == null) return;
                        if (warningListBeanBases.isEmpty()) return;
                        // Cleared once here; the per-location callbacks below append to the list
                        // after this block has finished.
                        weatherWarningEntities.clear();
                        // Stops at ten locations; the size check below ends the loop early if ten
                        // entries are already in the list when it runs.
                        for (int i = 0; i < warningListBeanBases.size(); i++) {
                            //todo===只获取前10条数据
                            if(i == 10) return;
                            // A null entry ends the loop, so locations after it are not requested.
                            WarningListBean.WarningListBeanBase listBeanBase = warningListBeanBases.get(i);
                            if (listBeanBase == null) return;
                            if (weatherWarningEntities.size() == 10) return;
                            // One request per location; each success adds that location's warnings
                            // and refreshes the adapter, so the list grows as responses come in.
                            QWeather.getWarning(requireContext(), listBeanBase.getLocationId(), Lang.ZH_HANS, new QWeather.OnResultWarningListener() {
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onSuccess(WarningBean warningBean) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (warningBean == null) return;
                                            List<WarningBean.WarningBeanBase> warningList = warningBean.getWarningList();
                                            if (warningList == null) return;
                                            if (warningList.isEmpty()) return;
                                            // A location can return several warnings, and each one
                                            // becomes its own entity.
                                            for (WarningBean.WarningBeanBase warningBeanBase : warningList) {
                                                WeatherWarningEntity weatherWarningEntity = new WeatherWarningEntity();
                                                String text = warningBeanBase.getText();
                                                if (!text.isEmpty()) {
                                                    // The city field gets the first three characters of
                                                    // the warning text, and only when the text is longer
                                                    // than three characters; otherwise it stays unset.
                                                    if (text.length() > 3) {
                                                        weatherWarningEntity.city = text.substring(0, 3);
                                                    }
                                                }
                                                String pubTime = warningBeanBase.getPubTime();
                                                if (!TextUtils.isEmpty(pubTime)) {
                                                    // Keeps the date and HH:mm parts joined by a space:
                                                    // characters 0–9, then characters 11–15, dropping
                                                    // the separator and everything after the minutes.
                                                    if (pubTime.length() >= 16) {
                                                        weatherWarningEntity.pubTime = pubTime.substring(0, 10) + " " + pubTime.substring(11, 16);
                                                    }
                                                }
                                                weatherWarningEntity.id = warningBeanBase.getId();
                                                weatherWarningEntity.level = warningBeanBase.getLevel();
                                                weatherWarningEntity.text = warningBeanBase.getText();
                                                weatherWarningEntity.title = warningBeanBase.getTitle();
                                                weatherWarningEntity.type = warningBeanBase.getType();
                                                weatherWarningEntity.typeName = warningBeanBase.getTypeName();
                                                weatherWarningEntities.add(weatherWarningEntity);
                                            }
                                            // The adapter is null only if a response arrives
                                            // before showDataView has built it; the list is filled
                                            // either way.
                                            if (warningAdapter != null) {
                                                warningAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取生活指数
     */
    private void getWeatherLiving() {
        // The twelve index types for the grid; their order here is the order they are requested
        // in.
        List<IndicesType> indicesTypeList = new ArrayList<>();
        indicesTypeList.add(IndicesType.SPT);
        indicesTypeList.add(IndicesType.CW);
        indicesTypeList.add(IndicesType.DRSG);
        indicesTypeList.add(IndicesType.FIS);
        indicesTypeList.add(IndicesType.UV);
        indicesTypeList.add(IndicesType.TRAV);
        indicesTypeList.add(IndicesType.AG);
        indicesTypeList.add(IndicesType.COMF);
        indicesTypeList.add(IndicesType.FLU);
        indicesTypeList.add(IndicesType.AP);
        indicesTypeList.add(IndicesType.AC);
        indicesTypeList.add(IndicesType.GL);

        // Fetches today's life indices for the city; a success also ends the pull-to-refresh
        // indicator.
        QWeather.getIndices1D(requireContext(), this.cityLocationId, Lang.ZH_HANS, indicesTypeList, new QWeather.OnResultIndicesListener() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(IndicesBean indicesBean) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (indicesBean == null) return;
                        List<IndicesBean.DailyBean> dailyList = indicesBean.getDailyList();
                        if (dailyList == null) return;
                        if (dailyList.isEmpty()) return;
                        // The old entries are cleared only after a non-empty result arrives, so a
                        // failed refresh keeps the current grid.
                        lifeIndexEntities.clear();
                        for (IndicesBean.DailyBean dailyBean : dailyList) {
                            LifeIndexEntity lifeIndex = new LifeIndexEntity();
                            lifeIndex.type = dailyBean.getType();
                            lifeIndex.category = dailyBean.getCategory();
                            lifeIndex.name = dailyBean.getName();
                            lifeIndex.text = dailyBean.getText();
                            lifeIndexEntities.add(lifeIndex);
                        }
                        // The adapter must already exist, that is showDataView must have run,
                        // before this posted block executes.
                        lifeIndexAdapter.notifyDataSetChanged();
                        // Ends the refresh as soon as the indices are shown; the other requests
                        // may still be loading.
                        smartRefreshLayout.finishRefresh();
                    }
                });

            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still held so none stays on screen after the fragment is gone.
        if (liveWeatherDialog != null) {
            liveWeatherDialog.dismiss();
        }
        if (dayWeatherDetailDialog != null) {
            dayWeatherDetailDialog.dismiss();
        }
        if (dateWeatherDialog != null) {
            dateWeatherDialog.dismiss();
        }
        if (lifeIndexDetailsDialog != null) {
            lifeIndexDetailsDialog.dismiss();
        }
    }

    private void addWeatherBottomView() {
        // The top section must exist, because its height is set and the bottom section is moved
        // into it.
        if (llyTopDiv == null){
            return;
        }
        // Any exception while resizing or moving is swallowed and the layout stays as inflated.
        try {
            // The cast needs llyTopDiv to sit inside a LinearLayout; if it does not, the
            // ClassCastException is caught below.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) llyTopDiv.getLayoutParams();
            // The top section fills the screen height minus the home page's top bar, so on first
            // view only the current conditions show and the forecasts start below the fold.
            linearLayoutParams.height = SystemUtil.getDisplayHeight(getActivity()) - WeatherHomeFragment.topBarHeight;
            llyTopDiv.setLayoutParams(linearLayoutParams);
            // Posting waits until llyTopDiv has been attached and laid out with its new height
            // before the bottom section is added.
            llyTopDiv.post(new Runnable() {
                @Override
                public void run() {
                    // The bottom section is 156 dp tall, as wide as the parent, and pinned to the
                    // bottom of the top section.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(getContext(), 156));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (llyWeatherBottomDiv != null) {
                        // A view can have only one parent, and addView throws if it still has one,
                        // so it is detached from where it was inflated first.
                        ViewGroup parent = (ViewGroup) llyWeatherBottomDiv.getParent();
                        if (parent != null) {
                            parent.removeView(llyWeatherBottomDiv);
                        }
                        // Adds the bottom section as the last child of the top section, so it lies
                        // on top of the earlier children where they overlap.
                        llyTopDiv.addView(llyWeatherBottomDiv, layoutParams);
                    }
                }
            });

        } catch (Exception ignored) {
        }
    }

    private void setOnclickListener() {
        /*天气详情*/
        findView(R.id.rel_temperature_div, layoutView).setOnClickListener(v -> showLiveWeatherDialog());
        // Five views in the current-conditions area all open the live weather dialog, which shows
        // nothing until both current requests have succeeded.
        findView(R.id.im_weather_state_icon, layoutView).setOnClickListener(v -> showLiveWeatherDialog());
        findView(R.id.lly_fengli_div, layoutView).setOnClickListener(v -> showLiveWeatherDialog());
        findView(R.id.im_tv_humidity, layoutView).setOnClickListener(v -> showLiveWeatherDialog());
        findView(R.id.tv_humidity, layoutView).setOnClickListener(v -> showLiveWeatherDialog());
        /*今日空气质量*/
        findView(R.id.im_air_quality, layoutView).setOnClickListener(v -> {
            // 处理点击事件
            if (isFastClick()) {
                return;
            }
            // Opens the air quality screen with the current air entity, which may still be null,
            // plus the city id and name; the fast-click check stops a double tap from opening it
            // twice.
            AirQualityDetailsActivity.startAirQualityDetailsActivity(getActivity(), weatherAirNowEntity, cityLocationId, cityName);
        });
        findView(R.id.tv_air_quality, layoutView).setOnClickListener(v -> {
            // 处理点击事件
            if (isFastClick()) {
                return;
            }
            AirQualityDetailsActivity.startAirQualityDetailsActivity(getActivity(), weatherAirNowEntity, cityLocationId, cityName);
        });
        findView(R.id.im_air_quality_arr, layoutView).setOnClickListener(v -> {
            // 处理点击事件
            if (isFastClick()) {
                return;
            }
            AirQualityDetailsActivity.startAirQualityDetailsActivity(getActivity(), weatherAirNowEntity, cityLocationId, cityName);
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the animator is static, this cancels whatever animation was last started from
        // any instance of the class.
        if (animatorSetZoom != null) {
            animatorSetZoom.cancel();
            animatorSetZoom = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 循环往复的缩放动画
    private static void startZoom(View needAnimView, float maxX, float maxY) {
        // Replaces the shared animator without cancelling the one it held before.
        animatorSetZoom = new AnimatorSet();
        ObjectAnimator zoomX = ObjectAnimator.ofFloat(needAnimView, "scaleX", 1, maxX);
        ObjectAnimator zoomY = ObjectAnimator.ofFloat(needAnimView, "scaleY", 1, maxY);
        // Both axes repeat forever and reverse each time, so the view grows from scale 1 to the
        // maximum and back again; with maxX 1.1 it swings between 1.0 and 1.1.
        zoomX.setRepeatCount(ObjectAnimator.INFINITE);
        zoomX.setRepeatMode(ObjectAnimator.REVERSE);
        zoomY.setRepeatCount(ObjectAnimator.INFINITE);
        zoomY.setRepeatMode(ObjectAnimator.REVERSE);
        // Each pass in one direction takes 500 ms, so a full grow-and-shrink cycle takes 1000 ms.
        animatorSetZoom.setDuration(500);
        animatorSetZoom.play(zoomX).with(zoomY);
        animatorSetZoom.start();
    }

    private void loadAdOne() {

    }

    private void loadAdTwo() {

    }

}
