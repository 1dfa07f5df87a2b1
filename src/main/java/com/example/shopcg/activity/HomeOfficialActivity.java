/*
 * Builds a material centre with one HomeOfficialFragment per category, shown in a ViewPager with a
 * matching custom-view tab for each. init links the pager and tabs in both directions and adds a
 * listener that restyles tabs as they are selected or unselected. flush fills titles and list, the
 * two lists given to MyTitleFragmentAdapter, and then adds the tabs. Titles must be filled before
 * any tab is styled, because setTabTextStyle reads titles by position.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.fragment.HomeOfficialFragment;
import com.example.shopcg.root.HomeOfficialCateRoot;
import com.example.shopcg.utils.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 素材中心
 */
public class HomeOfficialActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager vp;
    private ArrayList<String> titles;
    private ArrayList<Fragment> list;
    private MyTitleFragmentAdapter titleAdapter;
    /**
     * Index of the most recently selected tab, updated in onTabSelected.
     */
    private int tabPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_official);
        init();
        getData();

    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("素材中心");
        tabLayout = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);

        titles = new ArrayList<>();
        list = new ArrayList<>();

        // The adapter receives the same titles and list objects. flush refills them in place and
        // then calls notifyDataSetChanged.
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);

        // Two-way link: swiping the pager selects the tab, and tapping a tab moves the pager.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                // Selected tabs get tabStyle5, and unselected ones get tabStyle6 in
                // onTabUnselected.
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabStyle5, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabStyle6, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vp.setCurrentItem(0);
        // Keeps one page on each side of the current page alive.
        vp.setOffscreenPageLimit(1);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(map);
        String strEntity = jsonObject.toString();
        HttpUtil.loadOk(this, Constant.Url_GetOfficialCate,
                strEntity, this, "GetOfficialCate", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetOfficialCate":
                HomeOfficialCateRoot cateRoot = JSON.parseObject(json, HomeOfficialCateRoot.class);
                // The lists and tabs are emptied so a repeated reply rebuilds them instead of
                // appending.
                list.clear();
                titles.clear();
                tabLayout.removeAllTabs();

                for (int i = 0; i < cateRoot.getData().size(); i++) {
                    titles.add(cateRoot.getData().get(i).getName());
                    list.add(HomeOfficialFragment.newInstance(cateRoot.getData().get(i).getId()));
                }
                titleAdapter.notifyDataSetChanged();

                // All tabs were just removed, so this runs on every reply. It adds one tab per
                // title with the item_tab_wrap custom view and styles the first as selected.
                if (tabLayout.getTabCount() == 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab_wrap));
                        // getTabAt(i) has a custom view because each tab was created with
                        // setCustomView just above.
                        setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(),
                                i == 0 ? R.style.tabStyle5 : R.style.tabStyle6, i == 0);
                    }
                }

                break;

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }

    /**
     * Finds the text view inside the tab's custom view, applies the style resource and sets
     * titles[position] as its text. API 23 and above use the single-argument setTextAppearance.
     * Older versions need the overload that takes a Context.
     */
    private void setTabTextStyle(int position, View customView, int resourceId, boolean isFirst) {
        TextView tv_title = (TextView) customView.findViewById(R.id.tab_item_textview);

        if (Build.VERSION.SDK_INT >= 23) {
            tv_title.setTextAppearance(resourceId);
        } else {
            tv_title.setTextAppearance(getApplicationContext(), resourceId);
        }

        tv_title.setText(titles.get(position));
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
