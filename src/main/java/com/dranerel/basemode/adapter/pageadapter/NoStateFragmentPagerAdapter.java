package com.dranerel.basemode.adapter.pageadapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager keeps its own fragment list. Fragment arguments can come from a list of bundles that
 * lines up with the fragments by index.
 */
@SuppressWarnings("deprecation")
public class NoStateFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Set by the three-argument constructor, or by the first addFragments with a bundle. While it
     * is null, getItem attaches no arguments.
     */
    private List<Bundle> bundles;
    /**
     * Only stored here. saveCurrentIndex and getSaveCurrentIndex set and read it, and the pager
     * itself never uses it.
     */
    private int position;    // 上次保存的索引位置

    public NoStateFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments.addAll(fragments);
        this.fragmentManager = fm;
    }

    /**
     * Bundle i becomes the arguments of fragment i. If there are fewer bundles than fragments, the
     * extra fragments get none.
     */
    public NoStateFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<Bundle> bundles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments.addAll(fragments);
        this.bundles = bundles;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    /**
     * An out-of-range position is caught, and the method then returns null instead of throwing.
     */
    @Override
    public Fragment getItem(int position) {
        try {
            Fragment fragment = fragments.get(position);
            // Arguments are set each time the item is requested, not only once.
            if (bundles != null && position < bundles.size()) {
                fragment.setArguments(bundles.get(position));
            }
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * Left empty, so a page that scrolls out of range is not removed from the FragmentManager by
     * this adapter.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * POSITION_NONE makes the pager recreate every page after notifyDataSetChanged. Inserting at
     * index 0 needs this, because every existing page shifts by one.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void saveCurrentIndex(int position) {
        this.position = position;
    }

    public int getSaveCurrentIndex() {
        return position;
    }


    /**
     * The new fragment becomes the first page. The shown pages are removed and the base class's
     * per-position pages and states dropped first, since every page shifts by one.
     */
    public void addFragments(Fragment fragment) {
        if (fragments != null) {
            clearPages();
            fragments.add(0, fragment);
        }
        notifyDataSetChanged();
    }

    /**
     * The bundle is inserted at index 0 as well, so bundles keep lining up with fragments by
     * index.
     */
    public void addFragments(Fragment fragment, Bundle bundle) {
        if (fragments != null) {
            clearPages();
            fragments.add(0, fragment);
            if (bundles == null) bundles = new ArrayList<>();
            bundles.add(0, bundle);
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the list from the end, so removing items never shifts an index that has not been
     * visited yet.
     */
    public void removeAllFragment() {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            fragments.remove(f);
            removeFragmentInternal(f);
        }
        notifyDataSetChanged();
    }

    private void clearPages() {
        for (Fragment f : fragments) {
            removeFragmentInternal(f);
        }
        // An empty state makes the base class forget the fragments and states it keeps by position.
        restoreState(new Bundle(), null);
    }

    /**
     * The fragment is removed synchronously, before the next fragment is handled and before
     * notifyDataSetChanged, also while the activity is stopped under another screen.
     */
    private void removeFragmentInternal(Fragment fragment) {
        FragmentTransaction localTransaction = fragmentManager.beginTransaction();
        localTransaction.remove(fragment);
        // 立即提交事务，移除 fragment
        localTransaction.commitNowAllowingStateLoss();
    }


}
