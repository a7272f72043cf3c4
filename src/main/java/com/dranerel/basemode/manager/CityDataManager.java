/*
 * Stores a list of CityManagerEntity in MMKV under one key and reads it back by parsing the stored
 * string with Gson as a JSON list. One shared instance serves all callers. deleteCity and addCity
 * read the current list, edit it in memory, remove the key, write the whole list again, and then
 * return a fresh read, so the caller sees what storage now holds.
 */
package com.dranerel.basemode.manager;

import android.text.TextUtils;

import com.bcs.mmkv.SpMmkv;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranerel.basemode.entity.CityManagerEntity;

import java.util.ArrayList;
import java.util.List;

public class CityDataManager {

    private static CityDataManager mInstance;

    private CityDataManager() {
    }

    /**
     * The instance is created lazily on the first call. The lock and the second null check keep
     * two first callers from each building one.
     */
    public static CityDataManager getInstance() {
        if (mInstance == null) {
            synchronized (CityDataManager.class) {
                if (mInstance == null) {
                    mInstance = new CityDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns a new mutable list on each call. A null or empty stored string gives an empty list.
     */
    public List<CityManagerEntity> getSelectCity() {
        List<CityManagerEntity> dataList = new ArrayList<>();
        String selectCityList = SpMmkv.getString("mmkv_select_city_list_content");
        if (!TextUtils.isEmpty(selectCityList)) {
            dataList.addAll(new Gson().fromJson(selectCityList, new TypeToken<List<CityManagerEntity>>() {
            }.getType()));
        }
        return dataList;
    }

    /**
     * A null or empty list returns without writing, so this method cannot clear the stored list.
     */
    public void setSelectCity(List<CityManagerEntity> dataList) {
        if (dataList == null) {
            return;
        }
        if (dataList.isEmpty()) {
            return;
        }
        try {
            SpMmkv.remove("mmkv_select_city_list_content");
            SpMmkv.put("mmkv_select_city_list_content", dataList);
        } catch (Exception e) {
        }
    }

    public List<CityManagerEntity> deleteCity(CityManagerEntity dataBean) {
        if (dataBean == null) {
            return new ArrayList<>();
        }
        List<CityManagerEntity> dataList = getSelectCity();
        if (dataList.isEmpty()) {
            return new ArrayList<>();
        }
        // Entries match on locationId. Only the first match is removed, and the break ends the
        // loop right after the removal.
        for (CityManagerEntity data : dataList) {
            if (data.locationId.equals(dataBean.locationId)) {
                dataList.remove(data);
                break;
            }
        }
        try {
            SpMmkv.remove("mmkv_select_city_list_content");
            SpMmkv.put("mmkv_select_city_list_content", dataList);
        } catch (Exception e) {
        }
        return getSelectCity();
    }

    public List<CityManagerEntity> addCity(CityManagerEntity dataBean) {
        if (dataBean == null) {
            return getSelectCity();
        }
        List<CityManagerEntity> dataList = getSelectCity();
        // If a stored city already has this locationId, nothing is added or written, and the
        // stored list is returned as it is.
        for (CityManagerEntity entity : dataList) {
            if (dataBean.locationId.equals(entity.locationId)) {
                return getSelectCity();
            }
        }
        dataList.add(dataBean);
        try {
            SpMmkv.remove("mmkv_select_city_list_content");
            SpMmkv.put("mmkv_select_city_list_content", dataList);
        } catch (Exception e) {
        }
        return getSelectCity();
    }
}
