/*
 * Lists the user's saved cities and lets them delete a city while more than one remains, add one
 * through SelectCityListActivity, or tap one to show it. The list first comes from the intent.
 * After a delete or an add, it is replaced by the list that CityDataManager returns, and an
 * UpDataWeatherEvent is posted. Tapping a city posts the event with that city's position and
 * closes the screen. The edit button toggles edit mode on the adapter, but only once the adapter
 * exists.
 */
package com.dranerel.basemode.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.adapter.city.CityManagerAdapter;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.entity.CityManagerEntity;
import com.dranerel.basemode.event.UpDataWeatherEvent;
import com.dranerel.basemode.manager.CityDataManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityManagerActivity extends BaseActivity {

    private static final String TAG = "CityManagerActivity";

    private TextView tvCityManagerTitle;

    private RecyclerView cityManagerList;

    /**
     * The cities on screen. They start as the intent's list and are later replaced by lists from
     * CityDataManager.
     */
    private List<CityManagerEntity> cityManagerEntities;

    private CityManagerAdapter cityManagerAdapter;

    /**
     * Starts false; each tap on the edit button flips it and passes it to the adapter.
     */
    private boolean isEditStatus;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_city_manager;
    }

    @Override
    public void initView() {
        ImmersionBar.with( this ).reset().fullScreen( true ).init();

        tvCityManagerTitle = findViewById( R.id.tv_city_manager_title );
        cityManagerList = findViewById( R.id.city_manager_list );
    }

    @Override
    public void getData() {
        // The list comes from the intent; if it is missing or empty, setCityManagerListData leaves
        // no adapter attached and the edit button does nothing until a city is added.
        cityManagerEntities = getIntent().getParcelableArrayListExtra( "city_manager_list_data" );
    }

    @Override
    public void showDataView() {
        tvCityManagerTitle.setText( "城市管理" );
        findViewById( R.id.im_back ).setOnClickListener( view -> {
            finish();
        } );
        findViewById( R.id.im_add_city ).setOnClickListener( view -> {
            // Type 0 lets the user leave the search screen without adding a city. Request code
            // 0x121 is the one onActivityResult checks for.
            SelectCityListActivity.startSelectCityListActivity( CityManagerActivity.this,0, 0x121 );
        } );
        findViewById( R.id.im_edit_city ).setOnClickListener( view -> {
            if (cityManagerAdapter != null) {
                isEditStatus = !isEditStatus;
                cityManagerAdapter.setEditStatus( isEditStatus );
            }
        } );
        setCityManagerListData();
    }

    private void setCityManagerListData() {
        if (cityManagerEntities == null || cityManagerEntities.isEmpty()) {
            return;
        }
        cityManagerAdapter = new CityManagerAdapter( cityManagerEntities );
        cityManagerList.setLayoutManager( new LinearLayoutManager( this ) );
        cityManagerList.setHasFixedSize( true );
        cityManagerList.setAdapter( cityManagerAdapter );
        cityManagerAdapter.setOnItemChildClickListener( new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Repeated taps that isFastClick reports are ignored.
                if (isFastClick()) {
                    return;
                }
                // Any child-view click is handled as a delete, and this count check refuses to
                // remove the last city.
                if (cityManagerAdapter.getItemCount() == 1) {
                    toastMsg( "最少需要一个城市哦！" );
                } else {
                    CityManagerEntity cityManagerEntity = cityManagerAdapter.getItem( position );
                    // deleteCity returns the updated list, which becomes both this field and the
                    // adapter's data.
                    cityManagerEntities = CityDataManager.getInstance().deleteCity( cityManagerEntity );
                    cityManagerAdapter.setNewInstance( cityManagerEntities );
                    EventBus.getDefault().post( new UpDataWeatherEvent() );
                }
            }
        } );
        cityManagerAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (isFastClick()) {
                    return;
                }
                UpDataWeatherEvent upDataWeatherEvent = new UpDataWeatherEvent();
                // Only this path puts a position in the event; the delete and add paths post it
                // without one.
                upDataWeatherEvent.setPos( position );
                EventBus.getDefault().post( upDataWeatherEvent );
                finish();
            }
        } );
    }

    public static void startCityManagerActivity(Activity activity, List<CityManagerEntity> cityManagerEntities, int requestCode) {
        Intent intent = new Intent( activity, CityManagerActivity.class );
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra( "city_manager_list_data", ((ArrayList<? extends Parcelable>) cityManagerEntities) );
        activity.startActivityForResult( intent, requestCode );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // RESULT_OK is set by the search screen's back() after a city is added.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x121) {
                // Reloads from CityDataManager, which holds the city just added on the search
                // screen.
                cityManagerEntities = CityDataManager.getInstance().getSelectCity();
                // cityManagerAdapter is only created when the list is non-empty, so a screen that
                // opened with no cities builds it now.
                if (cityManagerAdapter == null) {
                    setCityManagerListData();
                } else {
                    cityManagerAdapter.setNewInstance( cityManagerEntities );
                }
                EventBus.getDefault().post( new UpDataWeatherEvent() );
            }
        }
    }
}
