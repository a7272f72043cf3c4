/*
 * Hosts a horizontal pager with one weather page per selected city, plus a side drawer menu and a
 * row of dot indicators under the city title. initView finds the views, wires the drawer, computes
 * topBarHeight and registers with EventBus; getData loads the selected cities and resets pos;
 * showDataView binds the menu button and calls initData, which rebuilds the pages, the adapter and
 * the dots. An UpDataWeatherEvent reloads the city list and reruns initData at the event's
 * position. Page callbacks keep the title and the highlighted dot in step with the visible page,
 * and onDestroyView ends the EventBus subscription.
 */
package com.dranerel.basemode;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.mirenor.mclibrary.utils.AndroidBottomSoftBar;
import com.mirenor.mclibrary.views.CanScrollViewPager;
import com.dranerel.basemode.activity.AboutActivity;
import com.dranerel.basemode.activity.FeedbackActivity;
import com.dranerel.basemode.activity.city.CityManagerActivity;
import com.dranerel.basemode.adapter.pageadapter.NoStateFragmentPagerAdapter;
import com.dranerel.basemode.app.DataBasic;
import com.dranerel.basemode.base.BaseFragment;
import com.dranerel.basemode.entity.CityManagerEntity;
import com.dranerel.basemode.event.UpDataWeatherEvent;
import com.dranerel.basemode.fragment.WeatherFragment;
import com.dranerel.basemode.manager.CityDataManager;
import com.dranerel.basemode.utils.DensityUtils;
import com.dranerel.basemode.utils.NavigationViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "MainActivity";

    /**
     * Bound to the main looper, so the delayed screen launches posted from the drawer menu run on
     * the UI thread.
     */
    private Handler handler;

    private CanScrollViewPager vp_activity_main_view;

    private NoStateFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * fragments and bundles are parallel lists: entry i of each belongs to city i in
     * cityManagerEntities, and initData clears and refills all three together.
     */
    private List<Fragment> fragments;
    private List<Bundle> bundles;
    private List<CityManagerEntity> cityManagerEntities;
    /**
     * Page shown after a rebuild: 0 on first load, otherwise the event's position, reset to 0 when
     * it is past the end of the city list.
     */
    private int pos;
    /**
     * Holds one ImageView dot per city, and only when there are at least two cities.
     */
    private LinearLayout indexLayout;

    private DrawerLayout drawer;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView navigationView;
    private TextView tvCityName; //城市名称

    /**
     * 顶部城市view高度
     */
    public static int topBarHeight;
    private ImageView imMainMore;


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_weather_home_main;
    }

    @Override
    public void initView() {
        handler = new Handler(Looper.getMainLooper());
        fragments = new ArrayList<>();
        bundles = new ArrayList<>();
        cityManagerEntities = new ArrayList<>();
        vp_activity_main_view = layoutView.findViewById(R.id.view_pager_main);
        indexLayout = layoutView.findViewById(R.id.index_layout);
        tvCityName = layoutView.findViewById(R.id.tv_city_name);

        imMainMore = layoutView.findViewById(R.id.im_main_more);

        drawer = layoutView.findViewById(R.id.drawer_layout);
        navigationView = layoutView.findViewById(R.id.navigation_view);

        // Must run after drawer and navigationView are looked up, because the toggle is built on
        // drawer and setUpNavigationView returns early when navigationView is null.
        initDrawer();

        // The soft key bar height is turned from px to dp, 64 + 75 dp is added, and the sum goes
        // back to px; with a 48 dp key bar that is the pixel size of 187 dp, and if the lookup
        // throws, 139 dp is used instead.
        try {
            int virtualKeyHeight = AndroidBottomSoftBar.getVirtualKeyHeight(requireActivity());
            int virtualKeyDp = DensityUtils.pxTodip(requireActivity(), virtualKeyHeight);

            topBarHeight = DensityUtils.dipTopx(getActivity(), virtualKeyDp + 64 + 75);
        } catch (Exception e) {
            topBarHeight = DensityUtils.dipTopx(requireActivity(), 64 + 75 );
        }

        // EventBus rejects registering the same subscriber twice, so registration is skipped when
        // this fragment is already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void getData() {
        cityManagerEntities = CityDataManager.getInstance().getSelectCity();
        // A fresh load always starts on the first city.
        pos = 0;
    }

    @Override
    public void showDataView() {
        // Tapping the menu icon toggles the drawer from the start edge.
        imMainMore.setOnClickListener(view -> {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawers();
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        initData();
    }

    @SuppressLint("RestrictedApi")
    private void initDrawer() {

        // The toggle is built without a toolbar; syncState aligns it with the drawer's current
        // open state, and adding it as a listener lets it follow later slides.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerToggle.syncState();
        drawer.addDrawerListener(mDrawerToggle);

        setUpNavigationView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle only exists once initDrawer has run, so a configuration change arriving
        // before that is ignored here.
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 初始化侧边栏
     */
    @SuppressLint("RestrictedApi")
    private void setUpNavigationView() {
        if (navigationView == null) {
            return;
        }
        NavigationViewUtil.disableScrollbar(navigationView);
        navigationView.setItemIconSize(getResources().getDimensionPixelOffset(R.dimen.dp_18));
        navigationView.setItemIconPadding(getResources().getDimensionPixelOffset(R.dimen.dp_9));

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.navigation_header, null);
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.navigation_foot, null);

        navigationView.addHeaderView(headerView);
        // A null tint list draws the menu icons in their own colors instead of one shared tint.
        navigationView.setItemIconTintList(null);

        // Recognized items post a delayed launch; every item, known or not, closes the drawer, and
        // returning true marks the item as handled.
        navigationView.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_city_manage:   // 管理城市
                    // The 200 ms delay lets the drawer start closing (closeDrawer below runs right away)
                    // before the next screen opens.
                    handler.postDelayed(() -> CityManagerActivity.startCityManagerActivity(getActivity(), CityDataManager.getInstance().getSelectCity(), 18), 200);
                    break;

                case R.id.action_feed_back_manage:
                    handler.postDelayed(() -> FeedbackActivity.startFeedBackActivity(getActivity()), 200);
                    break;

                case R.id.action_about_us_manage: // 关于我们
                    handler.postDelayed(() -> AboutActivity.startAboutActivity(getActivity()), 200);
                    break;
            }
            drawer.closeDrawer(GravityCompat.START);
            return true;
        });
    }

    /**
     * Delivered on the main thread, since initData rebuilds views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataMainFragment(UpDataWeatherEvent event) {
        if (event != null) {
            cityManagerEntities = CityDataManager.getInstance().getSelectCity();
            pos = event.getPos();
            // Example: with 3 cities and an event position of 3 (past the last index 2), pos falls
            // back to 0.
            if (cityManagerEntities.size() <= pos) pos = 0;
            initData();
        }
    }

    /**
     * Starts from empty lists and drops the old adapter after removing its fragments, so no page
     * from a previous city list survives the rebuild.
     */
    private void initData() {
        fragments.clear();
        bundles.clear();
        if (fragmentPagerAdapter != null) {
            fragmentPagerAdapter.removeAllFragment();
            fragmentPagerAdapter = null;
        }
        if (!cityManagerEntities.isEmpty()) {
            // The first selected city is recorded as the location city name.
            DataBasic.getInstance().setLocationCityName(cityManagerEntities.get(0).cityName);
        }
        for (CityManagerEntity cityManagerEntity : cityManagerEntities) {
            Bundle bundle = new Bundle();
            // Each page receives its city through arguments keyed city_name and city_location_id.
            bundle.putString("city_name", cityManagerEntity.cityName);
            bundle.putString("city_location_id", cityManagerEntity.locationId);
            bundles.add(bundle);
            fragments.add(new WeatherFragment());
        }
        fragmentPagerAdapter = new NoStateFragmentPagerAdapter(getChildFragmentManager(), fragments, bundles);
        if (vp_activity_main_view != null) {
            vp_activity_main_view.setNoScroll(false);
            // A limit equal to the page count keeps every city's page alive instead of recreating
            // it on swipe.
            vp_activity_main_view.setOffscreenPageLimit(fragments.size());
            vp_activity_main_view.setAdapter(fragmentPagerAdapter);
            vp_activity_main_view.addOnPageChangeListener(this);
            vp_activity_main_view.setCurrentItem(pos);
            // The title is set here directly, guarded so an empty or shorter city list does not
            // index past the end.
            if (tvCityName != null && cityManagerEntities.size() > pos)
                tvCityName.setText(cityManagerEntities.get(pos).cityName);
        }
        // Runs after the adapter swap, so the dots match the new city list; they all start
        // unselected until onPageScrolled marks one.
        addIndexView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page whose left edge is on screen, so while dragging from page 1 toward
        // page 2 dot 1 stays selected until page 2 is reached.
        for (int i = 0; i < cityManagerEntities.size(); i++) {
            ImageView mImage = (ImageView) indexLayout.getChildAt(i);
            // getChildAt returns null when no dot exists at i, as with a single city, and that
            // index is skipped.
            if (mImage == null) continue;
            if (i == position) {
                //选中的指示点
                mImage.setImageResource(R.drawable.ry_banner_shape_selected);
            } else {
                //未选中的指示点
                mImage.setImageResource(R.drawable.ry_banner_shape_noraml);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the city title in step with the settled page, guarded against a position past the
        // city list.
        if (tvCityName != null && cityManagerEntities.size() > position)
            tvCityName.setText(cityManagerEntities.get(position).cityName);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 添加索引
     */
    private void addIndexView() {
        if (indexLayout == null) return;
        // Old dots are removed first so a rebuild does not add a second row.
        if (indexLayout.getChildCount() > 0) {
            indexLayout.removeAllViews();
        }
        // No dots are shown for zero or one city.
        if (cityManagerEntities.size() <= 1) return;
        for (int i = 0; i < cityManagerEntities.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ry_banner_shape_noraml);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 4 left and right margins are raw pixels, not dp.
            layoutParams.setMargins(4, 0, 4, 0);
            indexLayout.addView(imageView, layoutParams);
        }

    }

    /**
     * 注销事件订阅
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so events stop reaching this fragment once its
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
