/*
 * Hosts a two-page home screen whose pages are switched only by a radio-button tab bar, and
 * handles a double-press-to-exit on back. initView creates the adapter and finds the pager and tab
 * group, and getData then fills that adapter, so getData must run after initView. Tab changes and
 * pager page selections both go through selectedViewPager, which sets the status bar and moves the
 * pager. lastSystemTime is the only state kept between back presses.
 */
package com.dranerel.basemode.widget;

import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.mirenor.mclibrary.app.AppManager;
import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.WeatherHomeFragment;
import com.dranerel.basemode.adapter.ViewPagerAdapter;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.fragment.CalendarFragment;

public class MainActivity extends BaseActivity {

    private ViewPagerAdapter pagerAdapter;
    private ViewPager2 mainViewPager;
    //----------------------上次点击时间--------------------------
    private long lastSystemTime = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_app_home;
    }

    @Override
    public void initView() {
        pagerAdapter = new ViewPagerAdapter(this);
        mainViewPager = findViewById(R.id.app_view_pager2);
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tap that arrives too soon after the last one is dropped before any page
                // switch, and the tab of the page shown is checked again.
                if (isFastClick()) {
                    group.check(mainViewPager.getCurrentItem() == 0 ? R.id.rb_walk : R.id.rb_drink);
                    return;
                }
                // Each tab maps to the page index given by the order fragments are added in
                // getData: rb_walk goes to 0 and rb_drink to 1, and any other id is ignored.
                switch (checkedId) {
                    case R.id.rb_walk:
                        selectedViewPager(0);
                        break;
                    case R.id.rb_drink:
                        selectedViewPager(1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void getData() {
        // The order of adding fixes the page index: the weather fragment is page 0 and the
        // calendar fragment is page 1.
        pagerAdapter.addFragment(new WeatherHomeFragment());
        pagerAdapter.addFragment(new CalendarFragment());
        // Swiping is turned off, so pages change only through the tab bar or through code.
        mainViewPager.setUserInputEnabled(false);
        mainViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mainViewPager.setAdapter(pagerAdapter);
        mainViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A page selected by the pager goes back through selectedViewPager, so both paths
                // apply the same status bar setup.
                selectedViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Opens on page 0 once the adapter is set, so the first page's status bar setup runs at
        // start.
        selectedViewPager(0);
    }

    /**
     * ViewPager页面选择
     *
     * @param position
     */
    private void selectedViewPager(int position) {
        switch (position) {
            case 0:
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(false)
                        .init();
                break;
            case 1:
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(false)
                        .init();
                break;
            default:
                break;
        }
        // Any position reaches this line, including ones other than 0 and 1, which get no status
        // bar change.
        mainViewPager.setCurrentItem(position, true);
        loadInstall();
    }

    @Override
    public void showDataView() {

    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // A first press, or one more than 2000 ms after the last, only records the time and shows
        // the toast. For example, presses at 10000 and 11500 ms differ by 1500, so the second one
        // finishes the activity. A press at 12500 after 10000 toasts again, and a gap of exactly
        // 2000 ms finishes.
        if (lastSystemTime == 0 || (currentTimeMillis - lastSystemTime) > 2000) {
            lastSystemTime = currentTimeMillis;
            toastMsg("再按一次退出应用");
        } else {
            lastSystemTime = currentTimeMillis;
            AppManager.getAppManager().finishActivity(this);
        }
    }

    private void loadInstall() {

    }

}
