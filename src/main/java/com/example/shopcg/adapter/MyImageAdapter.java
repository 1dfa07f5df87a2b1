/*
 * Pages through image URLs, building one fit-centered ImageView per page when the pager asks for
 * it and removing the view when the page is dropped. A tap on any image ends the activity with
 * finishAfterTransition, so any enter transition plays in reverse.
 */
package com.example.shopcg.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.shopcg.utils.ImgUtils;

import java.util.ArrayList;

/**
 * Full-screen image pages; a tap on an image closes the viewer.
 */
public class MyImageAdapter extends PagerAdapter {
    private ArrayList<String> images;
    private Context mContext;
    private Activity activity;

    public MyImageAdapter(ArrayList<String> images, Context mContext, Activity activity) {
        this.images = images;
        this.mContext = mContext;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImgUtils.loader(mContext, images.get(position), iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finishAfterTransition();
            }
        });
        // The view must be added to the container here, because the pager keeps only the returned
        // object.
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
