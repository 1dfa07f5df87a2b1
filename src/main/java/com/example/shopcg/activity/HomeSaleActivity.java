/*
 * Shows two swipeable pages, a flash-sale fragment and a group-buy fragment, under a TabLayout
 * whose tabs use custom views, and recolours the page background, banner, tab icons and title to
 * match the selected tab. init builds the title list and the fragment list in the same order, so
 * index i means the same entry in the pager, the adapter and the tabs. onCreate must call init
 * before touching ll_toolbar, because that view is only looked up inside init. Pull-to-refresh and
 * load-more are both switched off, so the refresh layout never triggers a load here.
 */
package com.example.shopcg.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.fragment.SaleGroupFragment;
import com.example.shopcg.fragment.SaleSpikeFragment;
import com.example.shopcg.utils.StatusBarUtil;
import com.example.shopcg.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 今日秒杀
 * 今日团品
 */
public class HomeSaleActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    private ImageView ivBanner;
    private TabLayout tabLayout;
    private LinearLayout ll_toolbar;
    private ViewPager vp;
    private RelativeLayout rt_parent;
    private MyTitleFragmentAdapter titleAdapter;//导航 碎片适配器
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    private String[] homeTabTxts = {"今日秒杀", "今日团品"};
    private SmartRefreshLayout srl;
    private ImageView ivTab1, ivTab2;
    private int width, height;//屏幕的宽度和高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sale);
        StatusBarUtil.StatusBarLightMode(this);
        init();

        // Gives ll_toolbar full width and content height; these params replace any it had from the
        // layout file.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar content down by the status bar height. The padding comes from the
        // value getStatusBarHeight returns, cast to int.
        ll_toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        ll_toolbar.setLayoutParams(layoutParams);
    }

    private void getData() {

    }


    private void init() {
        //获取屏幕的宽度和高度
        WindowManager manager = this.getWindowManager();
        width = manager.getDefaultDisplay().getWidth();
        height = manager.getDefaultDisplay().getHeight();
        setTitle(HomeSaleActivity.this, "今日秒杀");
        rt_parent = (RelativeLayout) findViewById(R.id.rt_parent);
        srl = findViewById(R.id.srl);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        ivBanner = findViewById(R.id.banner);
        ivTab1 = (ImageView) findViewById(R.id.iv_tab1);
        ivTab2 = (ImageView) findViewById(R.id.iv_tab2);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        ll_toolbar = (LinearLayout) findViewById(R.id.ll_toolbar);
        vp = (ViewPager) findViewById(R.id.vp);
        titles = new ArrayList<>();
        list = new ArrayList<>();
        // Copies the tab labels in order. setTabTextStyle reads titles.get(p), so this order must
        // match the fragment order added next.
        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        list.add(SaleSpikeFragment.newInstance());
        list.add(SaleGroupFragment.newInstance());
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        // These two listeners keep the pager and the tabs in step in both directions.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        // setupWithViewPager fills the TabLayout with plain tabs built from the adapter.
        // removeAllTabs then clears them so each tab can be rebuilt with a custom view, which
        // makes the count check below true right after the removal.
        tabLayout.setupWithViewPager(vp);
        tabLayout.removeAllTabs();
        if (tabLayout.getTabCount() == 0) {
            for (int i = 0; i < titles.size(); i++) {
                // Inflates item_tab2 as this tab's view and reads it back by index i, which is the
                // index of the tab just added.
                tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab2));
                View view = tabLayout.getTabAt(i).getCustomView();

                //因为Tab是没文字的,所以需要设置文字.
                if (i == 0) {
                    // Tab 0's label gets spike_bg2, the colour used as page background when tab 1
                    // is selected, and tab 1's label gets spike_bg1. These label backgrounds are
                    // set once and do not change on selection.
                    setTabTextStyle(i, view, R.style.tv_size14_white, R.color.spike_bg2);
                }else {
                    setTabTextStyle(i, view, R.style.tv_size14_white, R.color.spike_bg1);
                }
            }
        }
        // A third selection listener that swaps the visuals. Position 0 gives ivTab1, colour
        // spike_bg1, banner spike_bg and the title "今日秒杀". Any other position gives colour
        // spike_bg2, banner spike_bg2 and the title "今日团品". ivTab2 is shown only when the position
        // equals 1.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), true);
                ivTab1.setVisibility(tab.getPosition() == 0?View.VISIBLE:View.GONE);
                ivTab2.setVisibility(tab.getPosition() == 1?View.VISIBLE:View.GONE);
                rt_parent.setBackgroundColor(getResources().getColor(tab.getPosition() == 0?R.color.spike_bg1:R.color.spike_bg2));
                ivBanner.setImageDrawable(getResources().getDrawable(tab.getPosition() == 0?R.mipmap.spike_bg:R.mipmap.spike_bg2));
                ivBanner.setBackgroundColor(getResources().getColor(tab.getPosition() == 0?R.color.spike_bg1:R.color.spike_bg2));
                setTitle(HomeSaleActivity.this, tab.getPosition() == 0?"今日秒杀":"今日团品");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vp.setCurrentItem(0);
        // There are only two pages, so a limit of 2 keeps both fragments alive while swiping
        // between them.
        vp.setOffscreenPageLimit(2);
    }


    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void flush(String returnData, String flag) {
        super.flush(returnData, flag);
        switch (flag) {
        }
    }

    /**
     * 设置顶部指示器的属性
     * 需改变背景颜色特高亮的话，这里用切图的颜色实现
     *
     * @param view
     */
    private void setTabTextStyle(int p, View view, int defStyle, int bg) {
        //因为Tab是没文字的,所以需要设置文字.
        if (view != null) {
            // setTextAppearance(int) exists only from API 23 (M), so older devices use the Context
            // overload. p must be a valid index into titles. A null view leaves the tab unstyled.
            TextView tv_title = (TextView) view.findViewById(R.id.tab_item_textview);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv_title.setTextAppearance(defStyle);
            } else {
                tv_title.setTextAppearance(getApplicationContext(), defStyle);
            }
            tv_title.setBackgroundResource(bg);
            tv_title.setText(titles.get(p));
        }
    }

    @Override
    public void onDismiss() {
        // Sets the window back to alpha 1 when a PopupWindow using this listener is dismissed.
        Tools.backgroundAlpha(this, 1f);
    }
}
