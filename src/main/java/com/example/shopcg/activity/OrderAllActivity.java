/*
 * Lists the user's orders in five tabs, each an OrderFragment built with a status code string and
 * shown by a ViewPager tied to a TabLayout. The first visible tab comes from the "position" extra,
 * defaulting to 0. A search icon opens order search, and the activity is registered on EventBus
 * for String messages from onCreate to onDestroy.
 */
package com.example.shopcg.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.fragment.OrderFragment;
import com.example.shopcg.utils.SkipUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderAllActivity extends BaseActivity {


    private TabLayout tabLayout;
    private ViewPager vp;
    private MyTitleFragmentAdapter adapter;
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    /**
     * Index of the tab shown first; read in onCreate before initData uses it.
     */
    private int pos;
    private ImageView iv_right_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all);
        EventBus.getDefault().register(this);
        pos = getIntent().getIntExtra("position", 0);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的订单");
        tabLayout = (TabLayout) findViewById(R.id.tab);
        iv_right_icon = (ImageView) findViewById(R.id.iv_right_icon2);
        vp = (ViewPager) findViewById(R.id.vp);
        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.search_white);
        // Clicks go to onClick below.
        iv_right_icon.setOnClickListener(this);


    }

    /**
     * Titles and fragments are parallel lists, so tab i shows title i over fragment i; codes are
     * not in tab order, since the last tab, 已完成, uses "0". Reordering one list requires reordering
     * the other and any caller's "position" value.
     */
    private void initData() {
        titles = new ArrayList<>();
        titles.add("待审核");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("问题订单");
        titles.add("已完成");
        list = new ArrayList<>();
        list.add(OrderFragment.newInstance("1"));
        list.add(OrderFragment.newInstance("2"));
        list.add(OrderFragment.newInstance("3"));
        list.add(OrderFragment.newInstance("4"));
        list.add(OrderFragment.newInstance("0"));
        tabLayout.setupWithViewPager(vp);
        adapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(adapter);
        // ViewPager clamps an out-of-range pos into 0..4.
        vp.setCurrentItem(pos);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_icon2:
                SkipUtils.toOrderSearchListActivity(this);
                break;
        }
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "":

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
