/*
 * Shows a three-tab screen of collection lists, paged by a ViewPager that is linked to a
 * TabLayout. Each tab is a MiddleCollectFragment created with the status "0", "1" or "2".
 * Selecting a tab moves the pager and records that tab's status in ss. The search icon in the
 * title bar reads ss to choose which search screen to open. Tab titles, fragment order and the
 * switch cases must therefore stay aligned by index.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.fragment.MiddleCollectFragment;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 收单
 */
public class MineExamineCollectActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager vp;
    //tabLayout标题
    private String[] homeTabTxts = {"待收单", "已收单", "已驳回"};
    //tabLayout标题集合
    private ArrayList<String> titles;
    //tabLayout对应的fragment集合
    private ArrayList<Fragment> list;
    //适配器
    private MyTitleFragmentAdapter titleAdapter;
    private TextView tvRight;
    private ImageView iv_right_icon;
    /**
     * Status of the selected tab, equal to the argument of that tab's fragment. It starts at "0"
     * because the pager opens on the first tab.
     */
    private String ss = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_account);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("收单");
        tvRight = (TextView) findViewById(R.id.tv_right_text);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
        iv_right_icon = (ImageView) findViewById(R.id.iv_right_icon2);
        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.search_white);
        iv_right_icon.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        titles = new ArrayList<>();
        list = new ArrayList<>();

        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }

        // Fragment order must match homeTabTxts, since the adapter pairs list and titles by index.
        // The argument is the status code that ss takes when the same tab is selected.
        list.add(MiddleCollectFragment.newInstance("0"));
        list.add(MiddleCollectFragment.newInstance("1"));
        list.add(MiddleCollectFragment.newInstance("2"));
        //适配器
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.setOffscreenPageLimit(3);

        // The pager and tabs are linked both by hand and by setupWithViewPager. The custom
        // listener added below is what keeps ss in step with the selection.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setupWithViewPager(vp);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {  //选中了tab的逻辑
                vp.setCurrentItem(tab.getPosition(), true);
                // Positions 0, 1 and 2 map to "0", "1" and "2"; any other position leaves ss
                // unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        ss = "0";
                        break;
                    case 1:
                        ss = "1";
                        break;
                    case 2:
                        ss = "2";
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vp.setCurrentItem(0);
        // This call replaces the limit of 3 set above. Pages more than two away from the current
        // one may be destroyed and rebuilt when reached.
        vp.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.iv_right_icon2:
                // Only the pending tab ("0") opens the collection search. The other two statuses
                // open the out-search screen, and ss is passed along in both cases.
                if (ss.equals("0")) {
                    SkipUtils.toMiddleCollectSearchActivity(this, ss);
                } else {
                    SkipUtils.toMiddleOutSearchActivity(this, ss);
                }
                break;

        }
    }

    /**
     * Sends the user id as a JSON body. The response returns through flush tagged "GetIncomeDate".
     */
    private void initData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject json = new JSONObject(hashMap);
        HttpUtil.loadOk(this, Constant.Url_GetIncomeDate, json.toString(), this, "GetIncomeDate", true);
    }

    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);
        switch (flag) {
            case "GetIncomeDate":
                break;
        }
    }

}
