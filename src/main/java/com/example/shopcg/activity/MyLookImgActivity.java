/*
 * Shows a set of image URLs or paths in a full-screen swipeable pager with a fade transition on
 * entry and exit. The caller supplies the list under the "images" extra and the starting index
 * under "position". A page listener keeps a 1-based "current/total" counter in step with the
 * visible page.
 */
package com.example.shopcg.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.transition.Fade;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.adapter.MyImageAdapter;
import com.example.shopcg.base.BaseActivity;

import java.util.ArrayList;

public class MyLookImgActivity extends BaseActivity {

    private ViewPager vpImg;
    private MyImageAdapter imageAdapter;
    private TextView tvImgCount;
    private int currentPosition;
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Fade().setDuration(300));
        getWindow().setExitTransition(new Fade().setDuration(300));
        setContentView(R.layout.activity_look_img);
        init();
    }

    private void init() {
        setSwipeBackEnable(false);
        // The "images" extra must be present: its size is read right away for the counter.
        images = getIntent().getStringArrayListExtra("images");
        currentPosition = getIntent().getIntExtra("position", 0);
        vpImg = findViewById(R.id.vp_look_img);
        tvImgCount = findViewById(R.id.tv_img_count);
        // The counter is 1-based, so opening at position 0 of 5 images shows "1/5".
        tvImgCount.setText((currentPosition+1) + "/" + images.size());
        imageAdapter = new MyImageAdapter(images,mContext,this);
        vpImg.setAdapter(imageAdapter);
        // Passing false jumps straight to the requested page with no scroll animation from page 0.
        vpImg.setCurrentItem(currentPosition, false);
        vpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the stored index in step with the page the user has swiped to, so the
                // counter matches it.
                currentPosition = position;
                tvImgCount.setText((currentPosition+1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAfterTransition();
    }

}
