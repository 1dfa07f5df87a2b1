// Stand-in for ImageViewer (com.liyi.viewer): a full-screen overlay paging through the given images; back closes it.
package com.liyi.viewer.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.liyi.viewer.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageViewer extends FrameLayout {
    private final ViewPager pager;
    private final TextView index;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader loader;

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        index = new TextView(context);
        index.setTextColor(Color.WHITE);
        addView(index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + images.size());
            }
        });
        setVisibility(GONE);
    }

    public ImageViewer imageLoader(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public ImageViewer imageData(List<?> data) {
        images.clear();
        images.addAll(data);
        return this;
    }

    /** Shows the overlay at the given image; a tap on an image closes it. */
    @SuppressWarnings("unchecked")
    public void watch(int position) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView, so pages here cannot be zoomed; the library shows each image
                // in a zoomable view.
                ImageView iv = new ImageView(getContext());
                loader.displayImage(position, images.get(position), iv);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) {
                container.removeView((View) o);
            }
        });
        pager.setCurrentItem(position, false);
        index.setText((position + 1) + "/" + images.size());
        // The overlay appears and closes at once here, without the library's open and close
        // animations.
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void close() {
        setVisibility(GONE);
        pager.setAdapter(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE) {
            close();
            return true;
        }
        return false;
    }
}
