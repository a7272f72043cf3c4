// Stand-in for the QWeather SDK: each call answers from JSON files under the folder named by the system property qweather.data (default stubs/qweather).
package com.qweather.sdk.view;

import android.content.Context;

import com.google.gson.Gson;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.indices.IndicesBean;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.warning.WarningListBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class QWeather {

    public interface OnResultListener<T> {
        void onError(Throwable e);

        void onSuccess(T bean);
    }

    public interface OnResultWeatherNowListener extends OnResultListener<WeatherNowBean> {
    }

    public interface OnResultWeatherDailyListener extends OnResultListener<WeatherDailyBean> {
    }

    public interface OnResultWeatherHourlyListener extends OnResultListener<WeatherHourlyBean> {
    }

    public interface OnResultAirNowListener extends OnResultListener<AirNowBean> {
    }

    public interface OnResultAirDailyListener extends OnResultListener<AirDailyBean> {
    }

    public interface OnResultIndicesListener extends OnResultListener<IndicesBean> {
    }

    public interface OnResultWarningListener extends OnResultListener<WarningBean> {
    }

    public interface OnResultWarningListListener extends OnResultListener<WarningListBean> {
    }

    public interface OnResultGeoListener extends OnResultListener<GeoBean> {
    }

    /**
     * Context, lang and unit are ignored, and the same JSON file is read whatever language or unit
     * is asked for. The real SDK sends lang and unit with its network request, so its reply comes
     * in the chosen language and units.
     */
    public static void getWeatherNow(Context context, String location, Lang lang, Unit unit, OnResultWeatherNowListener listener) {
        reply(location + "/now.json", WeatherNowBean.class, listener, null);
    }

    public static void getWeather3D(Context context, String location, Lang lang, Unit unit, OnResultWeatherDailyListener listener) {
        reply(location + "/daily.json", WeatherDailyBean.class, listener, b -> limit(b.getDaily(), 3));
    }

    public static void getWeather10D(Context context, String location, Lang lang, Unit unit, OnResultWeatherDailyListener listener) {
        reply(location + "/daily.json", WeatherDailyBean.class, listener, b -> limit(b.getDaily(), 10));
    }

    public static void getWeather24Hourly(Context context, String location, Lang lang, Unit unit, OnResultWeatherHourlyListener listener) {
        reply(location + "/hourly.json", WeatherHourlyBean.class, listener, b -> limit(b.getHourly(), 24));
    }

    public static void getAirNow(Context context, String location, Lang lang, OnResultAirNowListener listener) {
        reply(location + "/air_now.json", AirNowBean.class, listener, null);
    }

    public static void getAir5D(Context context, String location, Lang lang, OnResultAirDailyListener listener) {
        reply(location + "/air_daily.json", AirDailyBean.class, listener, b -> limit(b.getAirDaily(), 5));
    }

    public static void getIndices1D(Context context, String location, Lang lang, List<IndicesType> types, OnResultIndicesListener listener) {
        List<String> codes = new ArrayList<>();
        for (IndicesType type : types) {
            codes.add(type.getCode());
        }
        reply(location + "/indices.json", IndicesBean.class, listener, b -> b.getDailyList().removeIf(d -> !codes.contains(d.getType())));
    }

    public static void getWarning(Context context, String location, Lang lang, OnResultWarningListener listener) {
        reply(location + "/warning.json", WarningBean.class, listener, null);
    }

    public static void getWarningList(Context context, Range range, OnResultWarningListListener listener) {
        reply("warning_list.json", WarningListBean.class, listener, null);
    }

    public static void getGeoTopCity(Context context, int number, Range range, Lang lang, OnResultGeoListener listener) {
        reply("cities.json", GeoBean.class, listener, b -> limit(b.getLocationBean(), number));
    }

    public static void getGeoCityLookup(Context context, String location, Range range, int number, Lang lang, OnResultGeoListener listener) {
        reply("cities.json", GeoBean.class, listener, b -> {
            b.getLocationBean().removeIf(city -> city.getName() == null || !city.getName().contains(location));
            if (b.getLocationBean().isEmpty()) {
                throw new IllegalArgumentException("no city named like " + location);
            }
            limit(b.getLocationBean(), number);
        });
    }

    private static void limit(List<?> list, int number) {
        if (list.size() > number) {
            list.subList(number, list.size()).clear();
        }
    }

    // Reads and trims the reply first, so that an exception thrown by the caller's onSuccess is not turned into onError.
    private static <T> void reply(String file, Class<T> type, OnResultListener<T> listener, Consumer<T> trim) {
        T bean;
        File source = new File(System.getProperty("qweather.data", "stubs/qweather"), file);
        try (Reader in = new InputStreamReader(new FileInputStream(source), StandardCharsets.UTF_8)) {
            bean = new Gson().fromJson(in, type);
            if (bean == null) {
                throw new FileNotFoundException("empty reply " + source);
            }
            if (trim != null) {
                trim.accept(bean);
            }
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        // onError or onSuccess runs on the caller's thread before the get call returns. The real
        // SDK answers later, once its network request completes.
        listener.onSuccess(bean);
    }
}
