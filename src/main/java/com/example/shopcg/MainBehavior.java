/*
 * Drives a collapsing header: each time the ViewPager that the FrameLayout depends on moves, it
 * recomputes how far the scroll has gone as a per-mille value, bfb. That value narrows ll_3
 * towards ll_4's width and swaps the two once ll_3 reaches it. It also sets iv_user's height,
 * shrinks iv_logo and fades tv_tianqi while toggling ll_1's background. A separate check on the
 * ViewPager's top against ll_5's height switches between the iv_gg/ll_1 pair and ll_top. Each size
 * is worked out from views whose measured sizes are not changed here (v_kuan, v_logo), so repeated
 * calls do not compound.
 */
package com.example.shopcg;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainBehavior extends CoordinatorLayout.Behavior<FrameLayout> {
    /**
     * This two-argument constructor is the form CoordinatorLayout uses when the behavior is named
     * in layout XML.
     */
    public MainBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any ViewPager among the siblings becomes a dependency, so onDependentViewChanged runs
     * whenever it moves or resizes.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return dependency instanceof ViewPager;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FrameLayout child, View dependency) {
        // Each call looks the views up again in the parent. All of these ids must exist under the
        // CoordinatorLayout, or the calls below fail on a null view.
        AppBarLayout app_bar = parent.findViewById(R.id.app_bar);
        View v_kuan = parent.findViewById(R.id.v_kuan);
        View v_logo = parent.findViewById(R.id.v_logo);
        TextView tv_tianqi = parent.findViewById(R.id.tv_tianqi);
        FrameLayout ll_1 = parent.findViewById(R.id.ll_1);
        LinearLayout ll_top = parent.findViewById(R.id.ll_top);
        LinearLayout ll_2 = parent.findViewById(R.id.ll_2);
        LinearLayout ll_3 = parent.findViewById(R.id.ll_3);
        LinearLayout ll_4 = parent.findViewById(R.id.ll_4);
        LinearLayout ll_5 = parent.findViewById(R.id.ll_5);
        ImageView iv_logo = parent.findViewById(R.id.iv_logo);
        ImageView iv_user = parent.findViewById(R.id.iv_user);
        ImageView iv_gg = parent.findViewById(R.id.iv_gg);
        int top = dependency.getTop();
        // ll_3 and ll_4 must sit at different tops; equal tops make distance 0 and the integer
        // division below throws.
        int distance = ll_3.getTop() - ll_4.getTop();
        int chushi = app_bar.getMeasuredHeight();
        int chushikuan = v_kuan.getMeasuredWidth();
        // Uses v_kuan's width rather than ll_3's own, so resizing ll_3 does not change the
        // reference width. For example, with v_kuan 1000 px and ll_4 300 px, kuandu is 700.
        int kuandu = chushikuan - ll_4.getMeasuredWidth();
        //已滚动距离占 distance 的千分比
        int bfb = (chushi - top) * 1000 / distance;
        //按比例修改宽度
        int gaibiankuan = chushikuan - bfb * kuandu / 1000;
        // Example: app_bar 600, ViewPager top 400 and distance 400 give bfb 500, so gaibiankuan =
        // 1000 - 500*700/1000 = 650. That is wider than 300, so ll_3 is shown 650 wide. At bfb
        // 1000 the width reaches 300 and ll_4 takes its place.
        if (gaibiankuan <= ll_4.getMeasuredWidth()) {
            ll_3.setVisibility(View.INVISIBLE);
            ll_4.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(gaibiankuan, ll_3.getMeasuredHeight());
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // Layout margins are in pixels, so this gap does not scale with screen density.
            lp.topMargin = 50;
            ll_3.setLayoutParams(lp);
            ll_3.setVisibility(View.VISIBLE);
            ll_4.setVisibility(View.INVISIBLE);
        }
        //按比例修改iv_user的大小
        int gaibiangao = iv_user.getMeasuredWidth() * bfb / 1000;
        if (gaibiangao <= iv_user.getMeasuredWidth()) {
            LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(iv_user.getMeasuredWidth(), gaibiangao);
            iv_user.setLayoutParams(ivlp);
        } else {
            LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(iv_user.getMeasuredWidth(), iv_user.getMeasuredWidth());
            iv_user.setLayoutParams(ivlp);
        }
        //按比例修改iv_logo的大小
        int wkuan = Math.max(0, v_logo.getMeasuredWidth() - v_logo.getMeasuredWidth() * bfb / 1000);
        int whi = Math.max(0, v_logo.getMeasuredHeight() - v_logo.getMeasuredHeight() * bfb / 1000);
        // Past bfb 1000 the size would be negative, so it is clamped to zero.
        LinearLayout.LayoutParams logolp = new LinearLayout.LayoutParams(wkuan, whi);
        iv_logo.setLayoutParams(logolp);
        // Example: bfb 500 gives disalpha 127 and alpha 128, so the text is about half faded. Once
        // disalpha exceeds 255, ll_1 turns opaque white and the text becomes fully transparent.
        int disalpha = bfb * 255 / 1000;
        int alpha = 255 - disalpha;
        if (disalpha <= 255) {
            tv_tianqi.setTextColor(Color.argb(alpha, 30, 30, 30));
            ll_1.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else {
            ll_1.setBackgroundColor(Color.argb(255, 255, 255, 255));
            tv_tianqi.setTextColor(Color.argb(0, 30, 30, 30));
        }
        // This branch is independent of bfb: it depends only on whether the ViewPager's top is at
        // or above ll_5's height. Because ll_1 is hidden here, its background colour from above
        // only shows in the else branch.
        if (top <= ll_5.getMeasuredHeight()) {
            iv_gg.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
            ll_1.setVisibility(View.GONE);
        } else {
            iv_gg.setVisibility(View.VISIBLE);
            ll_top.setVisibility(View.INVISIBLE);
            ll_1.setVisibility(View.VISIBLE);
        }
        // Returns the base result, which reports that the child's own position and size were not
        // changed by this method.
        return super.onDependentViewChanged(parent, child, dependency);
    }

}
