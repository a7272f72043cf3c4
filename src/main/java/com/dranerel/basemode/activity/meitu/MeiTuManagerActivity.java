/*
 * Lists the image URLs from the meitu_urls string array in a three-column grid and opens
 * LookMeiTuActivity for the tapped image. initView creates the shared adapter, getMeiTu fills it,
 * and setMeiTuListData attaches it and its click handler. getMeiTu dereferences the adapter, so
 * initView must run before getData.
 */
package com.dranerel.basemode.activity.meitu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.adapter.meitu.MeiTuAdapter;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.entity.MeiTuEntity;

import java.util.ArrayList;
import java.util.List;

public class MeiTuManagerActivity extends BaseActivity {

    private MeiTuAdapter meiTuAdapter;
    private RecyclerView meiTuList;
    private TextView tvMeiTuTitle;

    @Override
    public void getData() {
        getMeiTu();
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).reset().fullScreen(true).init();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
        // Adapter starts empty; getMeiTu fills it from the shipped picture list.
        meiTuAdapter = new MeiTuAdapter(null);
        meiTuList = findViewById(R.id.meitu_list);
        tvMeiTuTitle = findViewById(R.id.tv_meitu_manager_title);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_meitu_manager;
    }

    @Override
    public void showDataView() {
        tvMeiTuTitle.setText("美图");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        setMeiTuListData();
    }

    private void setMeiTuListData() {
        // Vertical scrolling is turned off, so the list cannot scroll to rows past its visible
        // height by itself.
        meiTuList.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Tells RecyclerView that changes to the items do not change its own size.
        meiTuList.setHasFixedSize(true);
        meiTuList.setAdapter(meiTuAdapter);
        meiTuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every item is a MeiTuEntity, as getMeiTu supplies.
                MeiTuEntity item = (MeiTuEntity) adapter.getItem(position);
                LookMeiTuActivity.startLookMeiTuActivity(MeiTuManagerActivity.this, item.url);
            }
        });
    }

    private void getMeiTu() {
        List<MeiTuEntity> list = new ArrayList<>();
        // One entity per array entry, in array order; an empty array leaves the grid empty.
        for (String url : getResources().getStringArray(R.array.meitu_urls)) {
            list.add(new MeiTuEntity(url));
        }
        // Replaces whatever the adapter held with this list.
        meiTuAdapter.setNewInstance(list);
    }

    public static void startMeiTuManagerActivity(Context context) {
        context.startActivity(new Intent(context, MeiTuManagerActivity.class));
    }
}
