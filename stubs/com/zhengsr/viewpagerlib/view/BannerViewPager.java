// Stand-in for ViewPagerHelper (com.zhengsr.viewpagerlib): a pager whose pages are inflated from a layout and filled by the caller, cycling.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;

import java.util.List;

public class BannerViewPager extends ViewPager {
    private static final int DELAY = 3000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int n = getAdapter() == null ? 0 : getAdapter().getCount();
            if (n > 1) setCurrentItem((getCurrentItem() + 1) % n);
            postDelayed(this, DELAY);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public <T> void setPageListener(PageBean bean, final int layoutId, final PageHelperListener<T> listener) {
        final List<T> datas = (List<T>) bean.datas;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is the real number of pages, so cycling jumps from the last page back
                // to the first; the library's banner pages on endlessly.
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
                listener.getItemView(v, datas.get(position));
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) {
                container.removeView((View) o);
            }
        });
        if (bean.indicator != null) bean.indicator.addPagerData(datas.size(), this);
        removeCallbacks(next);
        postDelayed(next, DELAY);
    }

    /** Stops the cycling; onReusme or the next setPageListener starts it again. */
    public void onPause() {
        removeCallbacks(next);
    }

    /** Starts the cycling again after onPause. */
    public void onReusme() {
        removeCallbacks(next);
        postDelayed(next, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
