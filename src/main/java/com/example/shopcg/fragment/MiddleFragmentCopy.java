/*
 * Builds a six-page pager, one `MiddleCollectFragmentCopy` per status from "0" to "5" in tab
 * order, below a top bar with a search icon. The strip's tabs are replaced with custom views, and
 * a listener restyles the selected tab and the one it replaces. It records the selected position
 * in `ss`, which the search icon uses to choose between two search screens. Each view creation
 * posts "collectUpdate", although this fragment never registers with EventBus itself.
 */
package com.example.shopcg.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.utils.SkipUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MiddleFragmentCopy extends BaseFragment {

    private View v;

    private ViewPager vp;
    private TabLayout tabLayout;
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    private MyTitleFragmentAdapter titleAdapter;
    /**
     * Titles follow the order of the pages in `init`, so tab i shows the list for status i.
     */
    private String[] homeTabTxts = {"待收单", "已收单", "已驳回", "待交单", "已交单", "上级驳回"};
    private LinearLayout llRootTop;
    private ImageView ivSearch;
    private String ss="0";

    public static MiddleFragmentCopy newInstance() {
        return new MiddleFragmentCopy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached root view, inflated and wired only on the first `onCreateView`.
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_middle, null);
            init(v);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
            llRootTop.setLayoutParams(lp);
        }
        EventBus.getDefault().post("collectUpdate");
        return v;
    }

    private void init(View v) {
        tabLayout = (TabLayout) v.findViewById(R.id.tab);
        vp = (ViewPager) v.findViewById(R.id.vp);
        llRootTop = (LinearLayout) v.findViewById(R.id.ll_root_top);
        ivSearch = (ImageView) v.findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);

        titles = new ArrayList<>();
        list = new ArrayList<>();

        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        // Each page's status string equals its position, so the position saved in `ss` is also
        // that page's status.
        list.add(MiddleCollectFragmentCopy.newInstance("0"));
        list.add(MiddleCollectFragmentCopy.newInstance("1"));
        list.add(MiddleCollectFragmentCopy.newInstance("2"));
        list.add(MiddleCollectFragmentCopy.newInstance("3"));
        list.add(MiddleCollectFragmentCopy.newInstance("4"));
        list.add(MiddleCollectFragmentCopy.newInstance("5"));

        titleAdapter = new MyTitleFragmentAdapter(getActivity().getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setupWithViewPager(vp);

        // `setupWithViewPager` has just created plain tabs. Removing them all leaves the count at
        // 0, so the loop always runs and adds one custom tab per title.
        tabLayout.removeAllTabs();
        if (tabLayout.getTabCount() == 0) {
            for (int i = 0; i < titles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab));
                // Tab 0 starts in the selected style and background, and every other tab starts
                // with `tabStyle2` and the red background.
                setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), i == 0 ? R.style.tabStyle1 : R.style.tabStyle2, i == 0 ? R.drawable.bg_examin_tab_sel : R.color.red);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager, applies the selected style and records the position for
                // `onClick`.
                vp.setCurrentItem(tab.getPosition(), true);
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabStyle1, R.drawable.bg_examin_tab_sel);
                ss=String.valueOf(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Turns the tab being left back to the unselected style and background.
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tabStyle2, R.color.red);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.setCurrentItem(0);
        // ViewPager keeps at most two pages on each side of the current one alive, so with six
        // pages the far ones can be released.
        vp.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_search:
                // Position 0 opens the collect search. Any other position opens the out search
                // with that position as its status, for example "4" on the fifth tab.
                if(ss.equals("0")){
                    SkipUtils.toMiddleCollectSearchActivity(
                            getActivity(),
                            ss);
                }else{
                    SkipUtils.toMiddleOutSearchActivity(
                            getActivity(),
                            ss);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void flush(String msg, String receiver) {
        super.flush(msg, receiver);
        switch (receiver) {
            default:
                break;
        }
    }

    /**
     * Nothing is done when the custom view is null. On API 23 and later the style goes to
     * `setTextAppearance(int)`, and older versions use the context overload. The label is reset
     * from `titles`, so `i` must be a valid index.
     */
    private void setTabTextStyle(int i, View customView, int style, int back) {
        if (customView != null) {
            TextView tv_title = (TextView) customView.findViewById(R.id.tab_item_textview);
            if (Build.VERSION.SDK_INT >= 23) {
                tv_title.setTextAppearance(style);
            } else {
                tv_title.setTextAppearance(getActivity().getApplicationContext(), style);
            }
            tv_title.setBackgroundResource(back);
            tv_title.setText(titles.get(i));
        }
    }
}
