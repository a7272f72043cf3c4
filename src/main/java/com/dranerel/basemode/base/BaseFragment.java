/*
 * Base for fragments. It inflates the layout into layoutView, then calls initView, getData and
 * showDataView in that order. layoutView is set first, so subclasses can use findView(id,
 * layoutView) in initView.
 */
package com.dranerel.basemode.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dranerel.basemode.utils.ClickManager;

public abstract class BaseFragment extends Fragment {

    protected View layoutView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        layoutView = inflater.inflate(getLayoutResource(), container, false);
        initView();
        getData();
        showDataView();
        return layoutView;
    }

    public abstract int getLayoutResource();

    public abstract void initView();

    public abstract void getData();

    public abstract void showDataView();

    public <T extends View> T findView(int id, View view) {
        return view.findViewById(id);
    }

    public boolean isFastClick() {
        return !ClickManager.getInstance().canClick();
    }
}
