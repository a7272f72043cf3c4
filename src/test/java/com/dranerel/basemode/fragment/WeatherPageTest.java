/*
 * Checks what MainActivity's weather page shows for one city, using Robolectric and AppRunner. It
 * covers current conditions, the today and tomorrow cards, the hour and day charts with their
 * dialogs, life indices, warnings, the live-weather dialog and the air-quality screen. It also
 * covers pull-to-refresh and cities with missing data. Each test first calls open, which saves a
 * one-city list and starts MainActivity. The page reads JSON files under the folder named by the
 * qweather.data property. write copies that folder to a temporary one on first use, points the
 * property at the copy and edits files there, and reset points the property back after each test.
 * The helpers text, icon, progress, items and list read views back, and tap returns the dialog a
 * click opened.
 */
package com.dranerel.basemode.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranerel.basemode.AppRunner;
import com.dranerel.basemode.R;
import com.dranerel.basemode.activity.AirQualityDetailsActivity;
import com.dranerel.basemode.activity.WeatherWarningDetailsActivity;
import com.dranerel.basemode.entity.CityManagerEntity;
import com.dranerel.basemode.event.UpDataWeatherEvent;
import com.dranerel.basemode.manager.CityDataManager;
import com.dranerel.basemode.widget.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherPageTest {

    /**
     * Location id of the city that most tests open; it is also the folder name of that city's
     * files.
     */
    private static final String BJ = "101010100";
    /** The data folder that the run was given (README), else the shipped sample. */
    private static final String DATA = System.getProperty("qweather.data", "stubs/qweather");
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A new runner for each test instance, so no screens carry over between tests.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Set by open; every view helper reads from it, so open must run before them.
     */
    private Activity main;

    /** As a new process would: the run's data. */
    @After
    public void reset() {
        // write may have pointed the property at the temporary copy; restoring it makes the next
        // test read the original data.
        System.setProperty("qweather.data", DATA);
        // pull turns real view animations on, and this turns them off again.
        ShadowView.setUseRealViewAnimations(false);
    }

    /** The splash's way in: the saved city list, then MainActivity, whose first page is the city. */
    private void open(String id, String name) {
        CityManagerEntity city = new CityManagerEntity();
        city.locationId = id;
        city.cityName = name;
        // With only this city in the list, the page the tests read is this city's page.
        CityDataManager.getInstance().setSelectCity(Collections.singletonList(city));
        main = runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // One second of runner time lets the page's requests answer before any view is read.
        runner.run(1000);
    }

    /** Writes one file into a copy of the run's data, which the stand-in then reads. */
    private void write(String path, String json) throws IOException {
        Path root = tmp.getRoot().toPath(), sample = Paths.get(DATA);
        // The copy is made only once per test. When the property already names the temporary
        // folder, later writes reuse it, so earlier edits survive.
        if (!root.toString().equals(System.getProperty("qweather.data"))) {
            try (Stream<Path> files = Files.walk(sample)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    // relativize gives each path inside the sample, and resolving its string onto
                    // root rebuilds the same tree. Files.walk visits a directory before its
                    // entries, so each directory exists before files are copied into it.
                    Path to = root.resolve(sample.relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(to);
                    else Files.copy(p, to);
                }
            }
            System.setProperty("qweather.data", root.toString());
        }
        File file = root.resolve(path).toFile();
        // The path may name a location folder that is not in the sample yet, as the per-location
        // warning files do.
        file.getParentFile().mkdirs();
        // Passing null removes the file; the missing-data tests use this to make a request fail.
        if (json == null) file.delete();
        else Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds one daily entry with temperatures 30 and 20 and icon 100 fixed, and the date, wind
     * scale, humidity, precipitation and UV given; every value is a JSON string, as in the data
     * files.
     */
    private static String day(String date, String wind, String humidity, String precip, String uv) {
        return "{\"fxDate\":\"" + date + "\",\"tempMax\":\"30\",\"tempMin\":\"20\",\"iconDay\":\"100\",\"textDay\":\"晴\",\"iconNight\":\"100\",\"textNight\":\"晴\","
                + "\"windDirDay\":\"南风\",\"windScaleDay\":\"" + wind + "\",\"humidity\":\"" + humidity + "\",\"precip\":\"" + precip + "\",\"uvIndex\":\"" + uv + "\"}";
    }

    private static String text(Object in, int id) {
        // One reader serves screens, dialogs and rows alike; any other type fails the cast to
        // View.
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static int icon(View view) {
        ImageView image = (ImageView) view;
        // Returns the resource id that Robolectric's shadow says the drawable came from, or 0 when
        // none is set. A colour drawable also reports its colour resource this way, which the
        // warning status check relies on.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static int progress(Dialog dialog, int id) {
        return ((ProgressBar) dialog.findViewById(id)).getProgress();
    }

    /** The item views of a trend chart (DayWeatherView / ZzWeatherView). */
    private ViewGroup items(int id) {
        // The chart's first child is the row that holds one item view per hour or day.
        return (ViewGroup) ((ViewGroup) main.findViewById(id)).getChildAt(0);
    }

    private Dialog tap(View view) {
        view.performClick();
        // 300 ms of runner time lets the click post and show its dialog.
        runner.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return an older, dismissed dialog, so only one that is still showing
        // counts; null means the tap opened nothing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    /** A finger dragging the page down from its top. */
    private void pull() {
        SmartRefreshLayout layout = main.findViewById(R.id.smartRefreshLayout);
        // Real animations let the refresh header move and finish; reset switches them off.
        ShadowView.setUseRealViewAnimations(true);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves at y = 40, 255, 470, 685 and 900, at times 4, 25, 47, 68 and 90 ms after the down
        // event, so the drag covers 890 px before the up event at 100 ms.
        for (int y = 40; y <= 900; y += 215) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 900, 0));
    }

    /** Draws frames 16 ms apart: Robolectric draws none, and the spinner calls back only when its animation is drawn to its end. */
    private void frames(int count) {
        View decor = main.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the whole window is drawn each frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // Gives each frame the advanced clock as its drawing time, so the spinner's animation
            // moves on from frame to frame instead of redrawing the same instant.
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(canvas);
        }
    }

    @Test
    public void currentConditions() {
        open(BJ, "北京");
        assertEquals("27", text(main, R.id.tv_main_temperature));
        assertEquals(R.drawable.ic_wea_100, icon(main.findViewById(R.id.im_weather_state_icon)));
        assertEquals("北风3级", text(main, R.id.tv_wind_dir_scale));
        assertEquals("湿度28%", text(main, R.id.tv_humidity));
        assertEquals("良", text(main, R.id.tv_air_quality));
    }

    @Test
    public void todayAndTomorrowCards() {
        // 上海: the 5-day air data gives level 2 today and 1 tomorrow.
        open("101020100", "上海");
        assertEquals("今天", text(main, R.id.tv_today_date));
        assertEquals("24/17℃", text(main, R.id.tv_today_temp));
        assertEquals("多云", text(main, R.id.tv_today_text));
        assertEquals(R.drawable.ic_wea_101, icon(main.findViewById(R.id.im_today_icon)));
        assertEquals(R.drawable.ic_air_level2, icon(main.findViewById(R.id.im_today_air_quality_icon)));
        assertEquals("明天", text(main, R.id.tv_tomorrow_date));
        assertEquals("22/17℃", text(main, R.id.tv_tomorrow_temp));
        assertEquals("小雨", text(main, R.id.tv_tomorrow_text));
        assertEquals(R.drawable.ic_wea_305, icon(main.findViewById(R.id.im_tomorrow_icon)));
        assertEquals(R.drawable.ic_air_level1, icon(main.findViewById(R.id.im_tomorrow_air_quality_icon)));
    }

    @Test
    public void hourChartAndHourDialog() {
        open(BJ, "北京");
        ViewGroup hours = items(R.id.weather_24_hours_list);
        // One item for each of the 24 hours.
        assertEquals(24, hours.getChildCount());
        ViewGroup second = (ViewGroup) hours.getChildAt(1);
        assertEquals("16:00", ((TextView) second.getChildAt(0)).getText().toString());
        assertEquals(R.drawable.ic_wea_100, icon(second.getChildAt(1)));

        // The dialog for the tapped hour.
        Dialog dialog = tap(second);
        assertEquals("今天下午", text(dialog, R.id.tv_day_data));
        assertEquals("26℃", text(dialog, R.id.tv_day_weather_temp));
        assertEquals("良", text(dialog, R.id.tv_air_quality));
        assertEquals(R.drawable.ic_wea_100, icon(dialog.findViewById(R.id.im_day_weather_status)));
        assertEquals(R.drawable.ic_air_level2, icon(dialog.findViewById(R.id.im_air_quality)));
    }

    @Test
    public void dayTrendAndDayDialog() {
        open(BJ, "北京");
        ViewGroup days = items(R.id.weather_15_day_list);
        // Ten days in the sample, so the fifth item is index 4.
        assertEquals(10, days.getChildCount());
        // 2024-05-10: 小雨 day and night, 22/13, 北风 1-3, humidity 48, precip 6.3, UV 2.
        Dialog dialog = tap(days.getChildAt(4));
        assertEquals("周五 05/10", text(dialog, R.id.tv_weather_detail_data));
        assertEquals("22/13℃", text(dialog, R.id.tv_weather_temp));
        assertEquals("小雨", text(dialog, R.id.tv_weather_text));
        assertEquals(R.drawable.ic_wea_305, icon(dialog.findViewById(R.id.im_day_weather_status)));
        assertEquals("3级", text(dialog, R.id.tv_weather_fengli));
        assertEquals("北风", text(dialog, R.id.tv_weather_fengxiang));
        assertEquals(24, progress(dialog, R.id.progress_bar_fengli));
        assertEquals("48%", text(dialog, R.id.tv_humidity_text));
        assertEquals(48, progress(dialog, R.id.progress_bar_humidity));
        assertEquals("6.3(mm)", text(dialog, R.id.tv_precipitation_text));
        assertEquals(6, progress(dialog, R.id.progress_precipitation));
        assertEquals("很弱", text(dialog, R.id.tv_ultraviolet_text));
        // UV 2 fills 20 of the bar, and the out-of-range test shows 11 capped at 100.
        assertEquals(20, progress(dialog, R.id.progress_bar_ultraviolet));
    }

    @Test
    public void lifeIndices() {
        open(BJ, "北京");
        RecyclerView grid = list(R.id.recy_life_index_list);
        // 12 tiles in 4 columns, so index 11 is the last tile.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(R.drawable.ic_life_12, icon(grid.getChildAt(11).findViewById(R.id.im_life_index)));
        assertEquals("太阳镜指数", text(grid.getChildAt(11), R.id.tv_life_name));

        // The fifth tile opens the index's dialog.
        Dialog dialog = tap(grid.getChildAt(4));
        assertEquals("紫外线指数", text(dialog, R.id.tv_life_index_name));
        assertTrue(text(dialog, R.id.tv_life_index_content).startsWith("紫外线辐射强"));
    }

    @Test
    public void warningsAndWarningDetails() {
        open(BJ, "北京");
        RecyclerView rows = list(R.id.recy_warning_list);
        // 北京 has two warnings, 广州 two, 深圳 one: every listed location's warnings in list order.
        assertEquals(5, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("北京市气象台发布大风蓝色预警[IV级/一般]", text(first, R.id.tv_warning_title));
        assertEquals("2024-05-06 09:30", text(first, R.id.tv_warning_time));
        assertEquals(R.drawable.ic_warning_11b06, icon(first.findViewById(R.id.im_warning_status_log)));
        // The status image is a colour resource, not a drawable picture.
        assertEquals(R.color.color_2094F9, icon(first.findViewById(R.id.im_warning_status)));

        first.performClick();
        runner.run(300);
        Activity details = runner.top();
        assertEquals(WeatherWarningDetailsActivity.class, details.getClass());
        assertEquals("大风蓝色预警", text(details, R.id.tv_warning_title));
        assertTrue(text(details, R.id.tv_warning_content).startsWith("北京市气象台2024年05月06日09时30分"));
        assertEquals("发布时间：2024-05-06 09:30", text(details, R.id.tv_warning_date));
        int[] markers = {R.id.im_warning_select_1, R.id.im_warning_select_2, R.id.im_warning_select_3,
                R.id.im_warning_select_4, R.id.im_warning_select_5};
        // Only the second of the five level markers is visible for this warning.
        for (int i = 0; i < markers.length; i++) {
            assertEquals("marker " + (i + 1), i == 1 ? View.VISIBLE : View.INVISIBLE, details.findViewById(markers[i]).getVisibility());
        }
    }

    @Test
    public void liveWeatherDialog() {
        open(BJ, "北京");
        Dialog dialog = tap(main.findViewById(R.id.rel_temperature_div));
        assertEquals("实况天气", text(dialog, R.id.tv_live_weather_title));
        RecyclerView rows = dialog.findViewById(R.id.recycler_list_live_weather);
        // Seven rows, each checked below by its text.
        assertEquals(7, rows.getAdapter().getItemCount());
        String screen = AppRunner.screenText(main);
        // The text is cut from the dialog part onward, so rows on the page beneath cannot satisfy
        // the checks.
        String live = screen.substring(screen.indexOf("| dialog:"));
        for (String row : new String[]{"北风3级 风力风向", "28% 湿度", "良72 空气质量", "1006hPa 实时气压", "25Km 能见度", "26℃ 体感温度", "10% 云度"}) {
            assertTrue(live, live.contains(row));
        }
    }

    @Test
    public void airQualityDetails() {
        open(BJ, "北京");
        main.findViewById(R.id.tv_air_quality).performClick();
        runner.run(500);
        Activity air = runner.top();
        assertEquals(AirQualityDetailsActivity.class, air.getClass());
        assertEquals("72", text(air, R.id.tv_air_quality_num));
        assertEquals("良", text(air, R.id.tv_air_quality_status));
        assertEquals("北京", text(air, R.id.tv_city_name));
        assertTrue(air.findViewById(R.id.air_quality_progress_bar).isShown());
        RecyclerView tiles = air.findViewById(R.id.recy_air_quality_list);
        String screen = AppRunner.screenText(air);
        // Not all six tiles may be laid out at once; adding the text after scrolling to the last
        // one covers them all.
        tiles.scrollToPosition(5);
        runner.run(100);
        screen += AppRunner.screenText(air);
        for (String tile : new String[]{"40 PM2.5 细颗粒物", "132 O3 臭氧", "30 NO2 二氧化氮", "65 PM10 可吸入颗粒物", "5 SO2 二氧化硫", "0.7 CO 一氧化碳"}) {
            assertTrue(screen, screen.contains(tile));
        }
        assertEquals(6, tiles.getAdapter().getItemCount());
        RecyclerView forecast = air.findViewById(R.id.recy_air_quality_forecast);
        assertEquals(5, forecast.getAdapter().getItemCount());
        // Five forecast days in five columns, one row; the first two days are checked by text.
        assertEquals(5, ((GridLayoutManager) forecast.getLayoutManager()).getSpanCount());
        assertTrue(screen, screen.contains("周一 05/06 72 良 周二 05/07 85 良"));
    }

    @Test
    public void pullToRefreshRepeatsTheRequests() throws IOException {
        // Written before open, so the first load already shows this air.
        write(BJ + "/air_now.json", "{\"now\":{\"aqi\":\"30\",\"level\":\"1\",\"category\":\"优\"}}");
        open(BJ, "北京");
        assertEquals("优", text(main, R.id.tv_air_quality));
        // These files are changed after open, so only a refresh can show them.
        write(BJ + "/now.json", "{\"now\":{\"temp\":\"20\",\"icon\":\"305\",\"windDir\":\"西风\",\"windScale\":\"5\",\"humidity\":\"90\"}}");
        write(BJ + "/air_now.json", "{\"now\":{\"aqi\":\"160\",\"level\":\"4\",\"category\":\"中度污染\"}}");
        String day = day("2024-05-06", "3-4", "1", "2", "3");
        // Three days instead of the sample's ten: the chart must shrink to three items, proving it
        // is replaced and not appended to.
        write(BJ + "/daily.json", "{\"daily\":[" + day + "," + day + "," + day + "]}");
        String indices = new String(Files.readAllBytes(Paths.get(DATA, BJ, "indices.json")), StandardCharsets.UTF_8);
        // Renames one index, so the first tile's name shows whether the indices were reloaded.
        write(BJ + "/indices.json", indices.replace("运动指数", "晨练指数"));
        write(BJ + "/warning.json", "{\"warningList\":[{\"pubTime\":\"2024-05-06T11:00+08:00\",\"title\":\"暴雨蓝色预警\",\"level\":\"蓝色\",\"type\":\"1003\",\"text\":\"北京市气象台发布暴雨蓝色预警\"}]}");
        // The live dialog is shown once with the old data, so the later check covers a dialog that
        // existed before the refresh.
        tap(main.findViewById(R.id.rel_temperature_div)).dismiss();
        SmartRefreshLayout layout = main.findViewById(R.id.smartRefreshLayout);
        pull();
        // The pull must have started a refresh.
        assertTrue(layout.isRefreshing());
        // 25 frames of 16 ms is 400 ms, enough for the spinner to run to its end and finish the
        // refresh.
        frames(25);
        assertFalse(layout.isRefreshing());
        assertEquals("20", text(main, R.id.tv_main_temperature));
        tap(main.findViewById(R.id.rel_temperature_div));
        String screen = AppRunner.screenText(main);
        String live = screen.substring(screen.indexOf("| dialog:"));
        assertTrue(live, live.contains("西风5级 风力风向") && live.contains("中度污染160 空气质量"));
        assertEquals("西风5级", text(main, R.id.tv_wind_dir_scale));
        assertEquals("中度污染", text(main, R.id.tv_air_quality));
        assertEquals("30/20℃", text(main, R.id.tv_today_temp));
        assertEquals(3, items(R.id.weather_15_day_list).getChildCount());
        // The hours are rebuilt with the new air; lists are replaced, not appended to.
        Dialog hour = tap(items(R.id.weather_24_hours_list).getChildAt(0));
        assertEquals("中度污染", text(hour, R.id.tv_air_quality));
        assertEquals(24, items(R.id.weather_24_hours_list).getChildCount());
        assertEquals(12, list(R.id.recy_life_index_list).getAdapter().getItemCount());
        assertEquals("晨练指数", text(list(R.id.recy_life_index_list).getChildAt(0), R.id.tv_life_name));
        // 北京 now has one warning instead of two: the rows shown are the new list's four.
        RecyclerView rows = list(R.id.recy_warning_list);
        // getChildCount counts laid-out rows: one warning here plus the other locations' three
        // gives four.
        assertEquals(4, rows.getChildCount());
        assertEquals("暴雨蓝色预警", text(rows.getChildAt(0), R.id.tv_warning_title));
    }

    @Test
    public void pageRemovedWhileItsAnswersWait_appStaysUp() {
        open(BJ, "北京");
        SmartRefreshLayout layout = main.findViewById(R.id.smartRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        // The answers wait on the main looper while the city pages are rebuilt, which removes this page.
        EventBus.getDefault().post(new UpDataWeatherEvent());
        // A second of runner time lets the waiting answers arrive after the page was removed.
        runner.run(1000);
        assertEquals("27", text(main, R.id.tv_main_temperature));
        // The page keeps its earlier content, and nothing in the app fails.
        assertEquals(5, list(R.id.recy_warning_list).getChildCount());
    }

    @Test
    public void cityWithoutDataStaysEmpty() {
        open("101999999", "无名");
        // A city with no files keeps the placeholder text and empty lists.
        assertEquals("--", text(main, R.id.tv_main_temperature));
        assertEquals(0, items(R.id.weather_24_hours_list).getChildCount());
        assertEquals(0, items(R.id.weather_15_day_list).getChildCount());
        assertEquals(0, list(R.id.recy_life_index_list).getAdapter().getItemCount());
        // Without data, tapping the temperature area opens no dialog.
        assertNull(tap(main.findViewById(R.id.rel_temperature_div)));
        main.findViewById(R.id.tv_air_quality).performClick();
        runner.run(300);
        // The air label opens no details screen, so MainActivity stays on top.
        assertEquals(MainActivity.class, runner.top().getClass());
    }

    @Test
    public void withoutAirData_pageStillFills_andAirScreensStayShut() throws IOException {
        write(BJ + "/air_now.json", null);
        write(BJ + "/air_daily.json", null);
        open(BJ, "北京");
        // Both failed air requests still chain on to the hours and the today/tomorrow cards.
        assertEquals(24, items(R.id.weather_24_hours_list).getChildCount());
        assertEquals("28/14℃", text(main, R.id.tv_today_temp));
        // 0 means the today card has no air icon at all.
        assertEquals(0, icon(main.findViewById(R.id.im_today_air_quality_icon)));
        // The live dialog needs the current air too; air details need it as well.
        assertNull(tap(main.findViewById(R.id.rel_temperature_div)));
        main.findViewById(R.id.tv_air_quality).performClick();
        runner.run(300);
        assertEquals(MainActivity.class, runner.top().getClass());
    }

    @Test
    public void warnings_firstTenLocations_eachWithAllItsWarnings() throws IOException {
        StringBuilder listed = new StringBuilder("{\"warningBean\":[");
        // Twelve locations W0 to W11, but only the first ten are shown. i % 10 keeps the pubTime
        // minute between 10 and 19.
        for (int i = 0; i < 12; i++) {
            String id = "W" + i;
            listed.append(i == 0 ? "" : ",").append("{\"locationId\":\"").append(id).append("\"}");
            String warning = "{\"title\":\"" + id + "\",\"text\":\"" + id + "发布预警\",\"pubTime\":\"2024-05-06T08:1" + (i % 10) + "+08:00\",\"level\":\"红色\",\"type\":\"1001\"}";
            // The first location has a second warning whose time is too short to show.
            write(id + "/warning.json", "{\"warningList\":[" + warning + (i == 0 ? ",{\"title\":\"W0b\",\"text\":\"W0b\",\"pubTime\":\"2024-05\"}" : "") + "]}");
        }
        write("warning_list.json", listed.append("]}").toString());
        open(BJ, "北京");
        RecyclerView rows = list(R.id.recy_warning_list);
        // Eleven rows: W0's two warnings plus one each for W1 to W9, while W10 and W11 are left
        // out.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals("W0b", text(rows.getChildAt(1), R.id.tv_warning_title));
        // The short pubTime leaves the time text empty instead of failing the row.
        assertEquals("", text(rows.getChildAt(1), R.id.tv_warning_time));
        assertEquals("W9", text(rows.getChildAt(10), R.id.tv_warning_title));
        assertEquals("2024-05-06 08:19", text(rows.getChildAt(10), R.id.tv_warning_time));
    }

    @Test
    public void dayDialog_valuesOutOfTheBarsRange() throws IOException {
        // Wind scale 5 has no range, humidity 65.5 is not a whole number, and precipitation 1200.5
        // and UV 11 lie beyond their bars.
        write(BJ + "/daily.json", "{\"daily\":[" + day("2024-05-06", "5", "65.5", "1200.5", "11") + "]}");
        open(BJ, "北京");
        Dialog dialog = tap(items(R.id.weather_15_day_list).getChildAt(0));
        assertEquals("30/20℃", text(dialog, R.id.tv_weather_temp));
        // A wind scale without a range and a humidity that is not whole leave their rows as laid out.
        assertEquals("--", text(dialog, R.id.tv_weather_fengli));
        assertEquals("--", text(dialog, R.id.tv_humidity_text));
        // Precipitation beyond the bar is shown with a leading > and fills the bar to 100.
        assertEquals(">1200.5(mm)", text(dialog, R.id.tv_precipitation_text));
        assertEquals(100, progress(dialog, R.id.progress_precipitation));
        assertEquals("特别强", text(dialog, R.id.tv_ultraviolet_text));
        assertEquals(100, progress(dialog, R.id.progress_bar_ultraviolet));
    }

    @Test
    public void refreshWithoutLifeIndices_endsAfterFiveSeconds() throws IOException {
        // Removing the indices file means no indices answer comes back during the refresh.
        write(BJ + "/indices.json", null);
        open(BJ, "北京");
        SmartRefreshLayout layout = main.findViewById(R.id.smartRefreshLayout);
        pull();
        frames(25);
        // The life indices end a refresh; without them the 5-second cap does.
        assertTrue(layout.isRefreshing());
        // Five more seconds reach the cap, which ends the refresh.
        runner.run(5000);
        assertFalse(layout.isRefreshing());
    }
}
