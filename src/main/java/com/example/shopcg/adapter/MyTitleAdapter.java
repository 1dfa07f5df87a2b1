/*
 * Shows a fixed list of views as pager pages with tab titles, adding each view to the container
 * when its page is needed and removing it when the page is dropped.
 */
package com.example.shopcg.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Tab pages over prebuilt views; each tab's title comes from titles at the same index.
 */
public class MyTitleAdapter extends PagerAdapter {
    private ArrayList<View> views;
    private ArrayList<String> titles;

    public MyTitleAdapter(ArrayList<View> views, ArrayList<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // The view itself is the page key, so isViewFromObject compares by identity.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as views; otherwise this throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
