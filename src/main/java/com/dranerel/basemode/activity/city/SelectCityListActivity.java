/*
 * Lets the user pick a city to add, either from a grid of domestic top cities fetched from the
 * QWeather geo service or from the results of a typed search. Both views share one RecyclerView:
 * top cities use a four-column grid and search results a vertical list. The location and top-city
 * headers are hidden while results show and come back when the search field is cleared. Choosing
 * an item in either view adds it through CityDataManager and finishes with RESULT_OK. Geo
 * callbacks post their work to the main looper before they touch views.
 */
package com.dranerel.basemode.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mirenor.mclibrary.utils.KeyboardUtils;
import com.mirenor.mclibrary.utils.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.mirenor.mclibrary.views.MyToast;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.view.QWeather;
import com.dranerel.basemode.R;
import com.dranerel.basemode.adapter.city.HeatCityAdapter;
import com.dranerel.basemode.adapter.city.SearcherResultCityAdapter;
import com.dranerel.basemode.app.DataBasic;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.entity.CityManagerEntity;
import com.dranerel.basemode.manager.CityDataManager;

import java.util.ArrayList;
import java.util.List;

public class SelectCityListActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher {

    private EditText etSearch;

    private RecyclerView recyCityList;

    private TextView tvLocationCityTitle;

    private TextView tvLocationCityName;

    private TextView tvHeatCityTitle;

    private HeatCityAdapter heatCityAdapter;

    private SearcherResultCityAdapter searcherResultCityAdapter;

    /**
     * The fetched top cities, kept so they can be shown again when the search text is cleared.
     */
    private final List<CityManagerEntity> hotCity = new ArrayList<>();
    /**
     * Results of the latest search, cleared before each refill.
     */
    private final List<CityManagerEntity> searchCity = new ArrayList<>();

    /**
     * Read from the intent, and -1 when the extra is absent. A value of 1 makes both the back
     * button and system back refuse to leave.
     */
    private int type;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_city_list_layout;
    }

    @Override
    public void initView() {
        ImmersionBar.with( this ).reset().fullScreen( true ).init();
        ImmersionBar.with( this ).reset().statusBarDarkFont( true ).init();

        etSearch = findViewById( R.id.et_search );
        recyCityList = findViewById( R.id.recy_city_list );
        tvLocationCityTitle = findViewById( R.id.tv_location_city_title );
        tvLocationCityName = findViewById( R.id.tv_location_city_name );
        tvHeatCityTitle = findViewById( R.id.tv_heat_city_title );
        TextView publicText = findViewById( R.id.public_bar_text );
        publicText.setText( "选择城市" );


    }

    @Override
    public void getData() {
        // The activity itself handles both the keyboard search action and changes to the text.
        etSearch.setOnEditorActionListener( this );
        etSearch.addTextChangedListener( this );
        findViewById( R.id.im_back ).setOnClickListener( view -> {
            if (type == 1) {
                MyToast.showShort( SelectCityListActivity.this, "至少添加一个城市！" );
            } else {
                onBackPressed();
            }
        } );
        // Starts the top-city request; the grid appears only when the response arrives.
        domesticHotCity();
    }

    @Override
    public void showDataView() {
        Intent intent = getIntent();
        if (intent != null) {
            // This is read after getData registered the back-button listener. The listener reads
            // type only when it is clicked, so it sees the value set here.
            type = intent.getIntExtra( "type", -1 );
        }
        showHeatCityView();
        tvLocationCityName.setOnClickListener( view -> {

        } );
    }

    /**
     * 显示热门城市View
     */
    private void showHeatCityView() {
        tvLocationCityTitle.setVisibility( View.VISIBLE );
        tvLocationCityName.setVisibility( View.VISIBLE );
        tvHeatCityTitle.setVisibility( View.VISIBLE );
        tvLocationCityTitle.setText( "当前位置" );
        tvLocationCityName.setText( DataBasic.getInstance().getLocationCityName() );
        tvHeatCityTitle.setText( "国内热门城市" );
    }

    private void setHeatCityListAdapter(List<CityManagerEntity> heatCityList) {
        // Each call builds a new adapter and layout manager, which replaces any search-result list
        // currently shown.
        heatCityAdapter = new HeatCityAdapter( null );
        recyCityList.setLayoutManager( new GridLayoutManager( this, 4 ) );
        recyCityList.setAdapter( heatCityAdapter );
        recyCityList.setHasFixedSize( true );
        heatCityAdapter.setNewData( heatCityList );
        heatCityAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener's adapter is wildcard-typed, so the item is cast back to
                // CityManagerEntity.
                CityManagerEntity cityManagerEntity = (CityManagerEntity) adapter.getItem( position );
                CityDataManager.getInstance().addCity( cityManagerEntity );
                back();
            }
        } );
    }

    private void showSearcherResultCityView(List<CityManagerEntity> searcherResultCityList) {
        tvLocationCityTitle.setVisibility( View.GONE );
        tvLocationCityName.setVisibility( View.GONE );
        tvHeatCityTitle.setVisibility( View.GONE );
        setSearcherResultCityListAdapter( searcherResultCityList );
    }

    private void setSearcherResultCityListAdapter(List<CityManagerEntity> searcherResultCityList) {
        searcherResultCityAdapter = new SearcherResultCityAdapter( null );
        recyCityList.setLayoutManager( new LinearLayoutManager( this ) );
        recyCityList.setHasFixedSize( true );
        recyCityList.setAdapter( searcherResultCityAdapter );
        searcherResultCityAdapter.setNewData( searcherResultCityList );
        searcherResultCityAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CityManagerEntity cityManagerEntity = (CityManagerEntity) adapter.getItem( position );
                CityDataManager.getInstance().addCity( cityManagerEntity );
                back();
            }
        } );
        searcherResultCityAdapter.setSearcherKey( StringUtils.getText( etSearch ) );
    }

    private void back() {
        // CityManagerActivity reloads its list only on this result.
        setResult( RESULT_OK );
        finish();
    }

    @Override
    public void onBackPressed() {
        // With type 1, system back only shows a toast, so the user stays until a city is added.
        if (type == 1) {
            MyToast.showShort( SelectCityListActivity.this, "至少添加一个城市！" );
        } else {
            super.onBackPressed();
        }
    }

    public static void startSelectCityListActivity(Activity activity, int type, int requestCode) {
        Intent intent = new Intent( activity, SelectCityListActivity.class );
        intent.putExtra( "type", type );
        activity.startActivityForResult( intent, requestCode );
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchText = StringUtils.getText( etSearch );
            // Null, empty, or the literal text "null" all count as no input. Returning false
            // leaves the editor action unhandled.
            if (searchText == null || "".equals( searchText ) || "null".equals( searchText )) {
                toastMsg( "请输入您要查找的地区" );
                KeyboardUtils.hideKeyboard( v );
                return false;
            }
            searchCity( searchText );
        }
        // Every other editor action also hides the keyboard and is reported as handled.
        KeyboardUtils.hideKeyboard( v );
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field restores the hot-city headers and grid.
        if (TextUtils.isEmpty( StringUtils.getText( etSearch ) )) {
            showHeatCityView();
            setHeatCityListAdapter( hotCity );
        }
    }


    /**
     * 国内热门城市
     */
    private void domesticHotCity() {
        // Requests 16 top cities within China, with names in simplified Chinese. onError is empty,
        // so on failure the grid stays empty and hotCity keeps its earlier contents.
        QWeather.getGeoTopCity( this, 16, Range.CN, Lang.ZH_HANS, new QWeather.OnResultGeoListener() {
            @Override
            public void onSuccess(GeoBean topCityBean) {
                // Hopped to the main looper because the work below changes views.
                new Handler( Looper.getMainLooper() ).post( new Runnable() {
                    @Override
                    public void run() {
                        if (topCityBean != null) {
                            List<GeoBean.LocationBean> locations = topCityBean.getLocationBean();
                            hotCity.clear();
                            // If no locations come back, hotCity stays cleared and the grid is not
                            // rebuilt.
                            if (locations != null) {
                                // Each location's name, adm1, adm2 and id are copied into a new
                                // entity.
                                for (GeoBean.LocationBean location : locations) {
                                    CityManagerEntity cityManagerEntity = new CityManagerEntity();
                                    cityManagerEntity.cityName = location.getName();
                                    cityManagerEntity.adm1 = location.getAdm1();
                                    cityManagerEntity.adm2 = location.getAdm2();
                                    cityManagerEntity.locationId = location.getId();
                                    hotCity.add( cityManagerEntity );
                                }
                                setHeatCityListAdapter( hotCity );
                            }
                        }
                    }
                } );
            }

            @Override
            public void onError(Throwable throwable) {

            }
        } );
    }

    private void searchCity(String city) {
        // Looks up at most 20 matches within China for the typed name. Any error is reported with
        // a toast saying the area was not found.
        QWeather.getGeoCityLookup( this, city, Range.CN, 20, Lang.ZH_HANS, new QWeather.OnResultGeoListener() {
            @Override
            public void onError(Throwable e) {
                toastMsg( "没有该地区名称！" );
            }

            @Override
            public void onSuccess(GeoBean geoBean) {
                new Handler( Looper.getMainLooper() ).post( new Runnable() {
                    @Override
                    public void run() {
                        List<GeoBean.LocationBean> locations = geoBean.getLocationBean();
                        searchCity.clear();
                        // Uses the same field mapping as the top-city list.
                        if (locations != null) {
                            for (GeoBean.LocationBean location : locations) {
                                CityManagerEntity cityManagerEntity = new CityManagerEntity();
                                cityManagerEntity.cityName = location.getName();
                                cityManagerEntity.adm1 = location.getAdm1();
                                cityManagerEntity.adm2 = location.getAdm2();
                                cityManagerEntity.locationId = location.getId();
                                searchCity.add( cityManagerEntity );
                            }
                            setHeatCityListAdapter( hotCity );
                        }
                        // Runs even when locations are null, showing an empty result.
                        showSearcherResultCityView( searchCity );
                    }
                } );
            }

        } );
    }

}
