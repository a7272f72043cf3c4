/*
 * Robolectric tests that drive city management from the home screen. They cover opening the drawer
 * and its menu entries, adding cities from the hot-city grid or from search, switching home pages
 * by tapping a manager row, deleting in edit mode while one city is always kept, and keeping
 * cities across restarts. Each test calls start(), which creates a fresh AppRunner, sets the
 * consent flag and waits until MainActivity is on top. The helpers then read state back from
 * home-screen views and from CityDataManager's selected list, which stored() joins into
 * comma-separated names.
 */
package com.dranerel.basemode;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bcs.mmkv.SpMmkv;
import com.dranerel.basemode.activity.AboutActivity;
import com.dranerel.basemode.activity.FeedbackActivity;
import com.dranerel.basemode.activity.city.CityManagerActivity;
import com.dranerel.basemode.activity.city.SelectCityListActivity;
import com.dranerel.basemode.entity.CityManagerEntity;
import com.dranerel.basemode.manager.CityDataManager;
import com.dranerel.basemode.widget.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityTest {

    /**
     * Set by start(); finishAll runs after every test and reads it, so every test here calls start
     * first.
     */
    private AppRunner runner;

    @Test
    public void drawer_opensAndClosesAndItsItemsOpenTheirScreens() {
        Activity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.im_main_more).performClick();
        // The wait lets the drawer slide. The observer installed in start() calls computeScroll on
        // every frame, and that call is what moves the drawer.
        runner.run(1000);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.im_main_more).performClick();
        runner.run(1000);
        // isDrawerVisible stays true while any part of the drawer is still showing, so this proves
        // the drawer is fully closed, not just closing.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        // Parallel arrays: index i pairs a menu id with the activity class it must open, so both
        // arrays must keep the same order.
        int[] items = {R.id.action_city_manage, R.id.action_feed_back_manage, R.id.action_about_us_manage};
        Class<?>[] screens = {CityManagerActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i], drawerItem(main, items[i]).getClass());
            runner.back();
            runner.run(600);
            assertEquals(MainActivity.class, runner.top().getClass());
            // drawerItem left the drawer open, so the drawer must be closed again once
            // MainActivity is back on top.
            assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        }
    }

    @Test
    public void cityList_addFromGrid_thenRowSwitchesHomePage_rowsShowLoadedSummary() {
        Activity main = start();
        // With one saved city the indicator has no dots at all, not one. Two or more cities give
        // one dot per page.
        assertEquals(0, dots(main));
        Activity manager = drawerItem(main, R.id.action_city_manage);
        String rows = AppRunner.screenText(manager);
        // The row shows the loaded range and air quality. The "null" check catches a field printed
        // before its data arrived.
        assertTrue(rows, rows.contains("北京") && rows.contains("28/14℃") && rows.contains("良"));
        assertFalse(rows, rows.contains("null"));

        manager.findViewById(R.id.im_add_city).performClick();
        runner.run(600);
        // The grid order is 北京, 上海, 广州, 深圳, as asserted in the search test, so position 1 is 上海.
        row(runner.top(), R.id.recy_city_list, 1).performClick(); // 上海 in the hot-city grid
        runner.run(600);
        assertEquals(manager, runner.top());
        // A new city is appended after the saved ones.
        assertEquals("北京,上海", stored());
        assertTrue(AppRunner.screenText(manager).contains("上海"));
        // The same MainActivity instance gains a page and a dot without a restart.
        assertEquals(2, pager(main).getAdapter().getCount());
        assertEquals(2, dots(main));

        // Rows are tapped through tap(), because the list ignores taps that come too soon after
        // the last one.
        tap(row(manager, R.id.city_manager_list, 1));
        runner.run(3000);
        assertEquals(main, runner.top());
        // Row order matches pager order, so tapping row 1 shows page 1 and closes the manager.
        assertEquals(1, pager(main).getCurrentItem());
        assertEquals("上海", title(main));
        rows = AppRunner.screenText(drawerItem(main, R.id.action_city_manage));
        assertTrue(rows, rows.contains("上海") && !rows.contains("null"));
        runner.back();
        runner.run(600);

        // Paging by hand also updates the title, so the title follows the pager and not just row
        // taps.
        pager(main).setCurrentItem(0);
        runner.run(600);
        assertEquals("北京", title(main));
    }

    @Test
    public void edit_firstTapShowsDelete_deleteRemovesCity_lastCityIsKept() {
        List<CityManagerEntity> cities = new ArrayList<>();
        cities.add(city("101010100", "北京"));
        cities.add(city("101020100", "上海"));
        cities.add(city("101280101", "广州"));
        // Seeded before start() so the home screen builds three pages from the start.
        CityDataManager.getInstance().setSelectCity(cities);
        Activity main = start();
        assertEquals(3, pager(main).getAdapter().getCount());
        assertEquals(3, dots(main));
        Activity manager = drawerItem(main, R.id.action_city_manage);
        View delete = row(manager, R.id.city_manager_list, 1).findViewById(R.id.tv_delete_btn);
        // Delete buttons stay hidden until edit mode is switched on.
        assertEquals(View.GONE, delete.getVisibility());

        manager.findViewById(R.id.im_edit_city).performClick();
        runner.run(600);
        delete = row(manager, R.id.city_manager_list, 1).findViewById(R.id.tv_delete_btn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        runner.run(600);
        // Removing the middle city keeps the order of the others.
        assertEquals("北京,广州", stored());
        assertFalse(AppRunner.screenText(manager).contains("上海"));
        assertEquals(2, pager(main).getAdapter().getCount());
        assertEquals(2, dots(main));

        // After the deletion the rows shift up, so row 1 is now 广州.
        tap(row(manager, R.id.city_manager_list, 1).findViewById(R.id.tv_delete_btn));
        runner.run(600);
        assertEquals(1, pager(main).getAdapter().getCount());
        assertEquals("北京", title(main));
        // With one city left the indicator empties, matching the single-city start.
        assertEquals(0, dots(main));
        tap(row(manager, R.id.city_manager_list, 0).findViewById(R.id.tv_delete_btn));
        runner.run(600);
        // Deleting the last city is refused with a toast, and the stored list stays unchanged.
        assertEquals("最少需要一个城市哦！", ShadowToast.getTextOfLatestToast());
        assertEquals("北京", stored());

        // A second click on the edit button leaves edit mode, which hides the delete buttons
        // again.
        manager.findViewById(R.id.im_edit_city).performClick();
        runner.run(600);
        assertEquals(View.GONE, row(manager, R.id.city_manager_list, 0).findViewById(R.id.tv_delete_btn).getVisibility());
    }

    @Test
    public void add_searchListsColouredMatches_pickStoresAndReturnsOk() {
        Activity main = start();
        Activity manager = drawerItem(main, R.id.action_city_manage);
        manager.findViewById(R.id.im_add_city).performClick();
        runner.run(600);
        Activity select = runner.top();
        assertEquals(SelectCityListActivity.class, select.getClass());
        // screenText joins visible texts with spaces. The picker shows the current location and
        // then the hot cities in grid order.
        assertTrue(AppRunner.screenText(select).contains("当前位置 北京 国内热门城市 北京 上海 广州 深圳"));

        // Picking a city that is already saved closes the picker without adding it again, so the
        // picker has to be reopened.
        row(select, R.id.recy_city_list, 0).performClick(); // 北京, already saved: not stored twice
        runner.run(600);
        assertEquals("北京", stored());
        manager.findViewById(R.id.im_add_city).performClick();
        runner.run(600);
        select = runner.top();

        EditText search = select.findViewById(R.id.et_search);
        // An empty query is rejected with a toast before any lookup.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        runner.run(300);
        assertEquals("请输入您要查找的地区", ShadowToast.getTextOfLatestToast());
        search.setText("纽约");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        runner.run(300);
        assertEquals("没有该地区名称！", ShadowToast.getTextOfLatestToast());
        // One character matches by substring. The results replace the location header and grid,
        // and each result is shown with its province path.
        search.setText("州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        runner.run(300);
        String list = AppRunner.screenText(select);
        assertTrue(list, list.contains("广州 广东省,广州"));
        assertFalse(list, list.contains("当前位置") || list.contains("上海"));
        TextView name = row(select, R.id.recy_city_list, 0).findViewById(R.id.tv_searcher_city_name);
        Spanned text = (Spanned) name.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // 州 sits at index 1 of 广州, so exactly one coloured span is expected, starting at 1.
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(0xff33a3f1, spans[0].getForegroundColor());

        row(select, R.id.recy_city_list, 0).performClick();
        runner.run(600);
        // The picker sets RESULT_OK before it finishes; the manager then refreshes from it.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(manager, runner.top());
        assertEquals("北京,广州", stored());
        assertTrue(AppRunner.screenText(manager).contains("广州"));
        assertEquals(2, pager(main).getAdapter().getCount());
    }

    @Test
    public void firstStartStoresBeijing_savedCitiesSurviveRestart() {
        // No saved list exists before the first start, so start() goes through the first-run
        // default.
        assertNull(SpMmkv.getString("mmkv_select_city_list_content"));
        Activity main = start();
        List<CityManagerEntity> cities = CityDataManager.getInstance().getSelectCity();
        assertEquals(1, cities.size());
        assertEquals("101010100", cities.get(0).locationId);
        assertEquals("北京", title(main));

        drawerItem(main, R.id.action_city_manage).findViewById(R.id.im_add_city).performClick();
        runner.run(600);
        // Grid position 3 is 深圳.
        row(runner.top(), R.id.recy_city_list, 3).performClick(); // 深圳
        runner.run(600);
        // Finishes every screen but keeps MMKV storage, so the next start() acts as a restart with
        // a new runner.
        finishAll();

        main = start();
        assertEquals("北京,深圳", stored());
        assertEquals(2, pager(main).getAdapter().getCount());
        assertEquals(2, dots(main));
    }

    @Test
    public void noSavedCity_homeStaysUp_firstAddedCityFillsManagerAndHome() {
        // Going straight to MainActivity, unlike launch(), leaves the saved list empty, as the
        // zero page count shows. The home screen must still come up.
        Activity main = start(MainActivity.class);
        assertEquals(0, pager(main).getAdapter().getCount());
        Activity manager = drawerItem(main, R.id.action_city_manage);
        manager.findViewById(R.id.im_add_city).performClick();
        runner.run(600);
        row(runner.top(), R.id.recy_city_list, 3).performClick(); // 深圳
        runner.run(600);
        assertEquals(manager, runner.top());
        assertTrue(AppRunner.screenText(manager).contains("深圳"));
        assertEquals(1, pager(main).getAdapter().getCount());
        assertEquals("深圳", title(main));
    }

    /**
     * Finishes every activity the runner tracks and lets it process the result, so no screen
     * outlives the test. It is also called mid-test to simulate quitting the app.
     */
    @After
    public void finishAll() {
        for (Activity activity : runner.activities()) {
            activity.finish();
        }
        runner.follow();
    }

    private Activity start() {
        return start(null);
    }

    /** The launcher's way in, or straight to the given screen. */
    private Activity start(Class<? extends Activity> screen) {
        // Set on every start, since each test needs the app past the consent step.
        SpMmkv.put("have_agreement", true);
        runner = new AppRunner();
        // A frame's part for the drawer: it slides open or closed as it computes its scroll.
        runner.observer = top -> {
            View drawer = top.findViewById(R.id.drawer_layout);
            if (drawer != null) drawer.computeScroll();
        };
        if (screen == null) runner.launch();
        else runner.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        // Gives the launch up to 8000 ms. A launch that stops on any screen other than
        // MainActivity fails the assertion that follows.
        runner.run(8000);
        assertEquals(MainActivity.class, runner.top().getClass());
        return runner.top();
    }

    /**
     * Opens the drawer with the more button, fires the menu item through NavigationView's menu as
     * a tap would, and returns whatever activity is then on top. Callers check its class.
     */
    private Activity drawerItem(Activity main, int item) {
        main.findViewById(R.id.im_main_more).performClick();
        runner.run(1000);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        runner.run(1000);
        return runner.top();
    }

    /** A tap at a user's pace: the city list drops taps that come within 500 ms (wall clock) of the last. */
    private static void tap(View view) {
        try {
            // This has to be a real sleep, because the debounce uses the wall clock, which
            // advancing the looper does not move. 600 ms clears the 500 ms window with margin.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row must
     * be bound when this is called.
     */
    private static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static ViewPager pager(Activity main) {
        return main.findViewById(R.id.view_pager_main);
    }

    private static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_city_name)).getText().toString();
    }

    /**
     * One child view per dot.
     */
    private static int dots(Activity main) {
        return ((LinearLayout) main.findViewById(R.id.index_layout)).getChildCount();
    }

    private static String stored() {
        StringBuilder names = new StringBuilder();
        for (CityManagerEntity city : CityDataManager.getInstance().getSelectCity()) {
            // A separator goes only before the second and later names, so [北京, 上海] gives "北京,上海"
            // and an empty list gives "".
            names.append(names.length() > 0 ? "," : "").append(city.cityName);
        }
        return names.toString();
    }

    private static CityManagerEntity city(String id, String name) {
        // Only the id and name are set; every other field keeps its default.
        CityManagerEntity city = new CityManagerEntity();
        city.locationId = id;
        city.cityName = name;
        return city;
    }
}
