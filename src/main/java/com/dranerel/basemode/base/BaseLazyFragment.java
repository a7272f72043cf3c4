package com.dranerel.basemode.base;

/**
 * onVisible/onInvisible follow what the user sees: the page's user-visible hint (set by a
 * FragmentStatePagerAdapter) while the fragment is resumed, so its views always exist.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean shown;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume dispatches it.
        if (isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always counts as hidden, whatever the hint.
        dispatchVisible(false);
    }

    private void dispatchVisible(boolean visible) {
        // Repeated states are dropped, so onVisible and onInvisible strictly alternate.
        if (shown == visible) return;
        shown = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract void onVisible();

    protected void onInvisible() {
    }
}
