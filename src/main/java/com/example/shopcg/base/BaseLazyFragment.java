package com.example.shopcg.base;

/**
 * A fragment in a ViewPager that loads its data only once it is the visible page: subclasses
 * set their own isPrepared in onCreateView and check both flags in lazyLoad().
 */
public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) lazyLoad();
    }

    protected abstract void lazyLoad();
}
