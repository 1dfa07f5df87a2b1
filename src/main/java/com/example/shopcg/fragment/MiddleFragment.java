/*
 * Hosts a two-page pager: a collect page with status "0" and an out page with status "3". A top
 * bar above it holds a search icon and two count badges. `ss` follows the selected tab and decides
 * which search screen the icon opens. The counts come from `getMiddleNum`, which runs when the
 * EventBus strings "middleUpdate" or "middleNumUpdate" arrive. Because `onCreateView` registers
 * first and then posts "middleNumUpdate", each view creation refreshes the badges.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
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

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.MiddleNumRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MiddleFragment extends BaseFragment {

    /**
     * Cached root view, inflated and wired only on the first `onCreateView`.
     */
    private View v;

    private ViewPager vp;
    private TabLayout tabLayout;
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    private MyTitleFragmentAdapter titleAdapter;
    /**
     * Titles pair with the pages by index, so their order must match the `list.add` calls in
     * `init`.
     */
    private String[] homeTabTxts = {"收单","交单"};
    private LinearLayout llRootTop;
    private ImageView ivSearch;
    private TextView tvNumCollect,tvNumOut;
    /**
     * Position of the selected tab as a string, "0" or "1". It starts at "0" to match
     * `vp.setCurrentItem(0)`.
     */
    private String ss="0";

    public static MiddleFragment newInstance() {
        return new MiddleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_middle, null);
            init(v);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The top bar is padded by `getStatusBarHeight()` so its content sits below that
            // height.
            llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
            llRootTop.setLayoutParams(lp);
        }
        // Registering comes before posting so that this fragment gets its own "middleNumUpdate"
        // and fetches the counts. `onDestroyView` unregisters, which keeps each register paired.
        EventBus.getDefault().register(this);
        // This fragment has no case for "collectUpdate". The string is only for other subscribers.
        EventBus.getDefault().post("collectUpdate");
        EventBus.getDefault().post("middleNumUpdate");
        return v;
    }

    private void init(View v) {
        tabLayout = (TabLayout) v.findViewById(R.id.tab);
        vp = (ViewPager) v.findViewById(R.id.vp);
        llRootTop = (LinearLayout) v.findViewById(R.id.ll_root_top);
        ivSearch = (ImageView) v.findViewById(R.id.iv_search);
        tvNumCollect = (TextView) v.findViewById(R.id.tv_num_collect);
        tvNumOut = (TextView) v.findViewById(R.id.tv_num_out);
        ivSearch.setOnClickListener(this);

        titles = new ArrayList<>();
        list = new ArrayList<>();

        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        // The page's status is not its position: page 1 carries "3", which the search branch in
        // `onClick` also uses.
        list.add(MiddleCollectFragment.newInstance("0"));
        list.add(MiddleOutFragment.newInstance("3"));

        titleAdapter = new MyTitleFragmentAdapter(getActivity().getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setupWithViewPager(vp);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), true);
                // Saved for `onClick`, which opens the collect search only when this is "0".
                ss=String.valueOf(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.setCurrentItem(0);
        // With two pages and a limit of 2, ViewPager keeps both pages alive while the user
        // switches tabs.
        vp.setOffscreenPageLimit(2);
    }

    /**
     * Sends only the user id. The reply is handled in the "GetMiddleNum" case of `flush`.
     */
    private void getMiddleNum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleNum, json, this, "GetMiddleNum", false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_search:
                // Position 0 opens the collect search. Any other position opens the out search,
                // with status "3", the status of that page.
                if(ss.equals("0")){
                    SkipUtils.toMiddleCollectSearchActivity(
                            getActivity(),
                            ss);
                }else{
                    SkipUtils.toMiddleOutSearchActivity(
                            getActivity(),
                            "3");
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
            case "GetMiddleNum":
                MiddleNumRoot listRoot = JSON.parseObject(msg, MiddleNumRoot.class);
                // A badge is hidden when its count is 0 or less, and values above 99 show as
                // "99+". For example, 150 shows "99+", 7 shows "7", and 0 hides the badge.
                tvNumCollect.setVisibility(listRoot.getData().getNumber7()>0?View.VISIBLE:View.GONE);
                tvNumCollect.setText((listRoot.getData().getNumber7()>99)?"99+":String.valueOf(listRoot.getData().getNumber7()));
                tvNumOut.setVisibility(listRoot.getData().getNumber8()>0?View.VISIBLE:View.GONE);
                tvNumOut.setText((listRoot.getData().getNumber8()>99)?"99+":String.valueOf(listRoot.getData().getNumber8()));
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is done when the custom view is null. API 23 and later use `setTextAppearance(int)`,
     * and older versions use the overload that takes a context. `i` must be a valid index into
     * `titles`.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String mEvent) {
        switch (mEvent) {
            case "middleUpdate":
            case "middleNumUpdate":
                getMiddleNum();
                break;
            default:
                break;
        }
    }
}
