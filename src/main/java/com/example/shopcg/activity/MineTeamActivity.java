/*
 * Shows the user's header (avatar, name, level, phone and team total) from the MineRoot.DataBean
 * passed as the "bean" extra, plus a two-tab pager of team fragments. The pager starts with no
 * pages: init creates empty title and fragment lists and hands them to the adapter. Only when
 * flush receives "GetMineTeamNum" are two titles with their counts and two fragments added,
 * followed by notifyDataSetChanged. The TabLayout and the ViewPager are tied in both directions,
 * so swiping and tapping stay in step.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMineTeamAdapter;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.fragment.MineTeamAllFragment;
import com.example.shopcg.fragment.MineTeamDirectlyFragment;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.root.MineTeamNumRoot;
import com.example.shopcg.root.MineTeamRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineTeamActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager vp;

    private MineRoot.DataBean bean;

    private ImageView ivUserImg;
    private TextView tvUserNick, tvUserLevel, tvUserPhone, tvTotalMoney;
    private TextView tvNull, tvTotalNum;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyMineTeamAdapter adapter;
    private ArrayList<MineTeamRoot.DataBean.ListBean> data;
    private int pageNumber = 1;
    private MyTitleFragmentAdapter titleAdapter;
    private ArrayList<String> titles;
    private ArrayList<Fragment> list;
    /**
     * Last parsed count response; its quanbu and zhishu values are the numbers shown in the two
     * tab titles.
     */
    private MineTeamNumRoot teamRoot;

    private String[] homeTabTxts = new String[]{
            "全部",
            "直属团队"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_team);
        init();
        getAllNum();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的团队");

        // The bean is used right away below without a null check, so this screen must be started
        // with the "bean" extra.
        bean = ((MineRoot.DataBean) getIntent().getSerializableExtra("bean"));

        ivUserImg = ((ImageView) findViewById(R.id.iv_user_img));
        tvUserNick = ((TextView) findViewById(R.id.tv_user_nick));
        tvUserLevel = ((TextView) findViewById(R.id.tv_user_level));
        tvUserPhone = ((TextView) findViewById(R.id.tv_user_phone));
        tvTotalMoney = ((TextView) findViewById(R.id.tv_total_money));
        tabLayout = (TabLayout) findViewById(R.id.tab);
        vp = ((ViewPager) findViewById(R.id.vp));

        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Maps level codes: 0 to 分销商, 1 to 核心, 2 to 联创, and any other value to 未知.
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知");
        tvUserPhone.setText(bean.getPhone());
        // Rounds the team total half-up to two places, for example 1234.565 becomes 1234.57 and 10
        // becomes 10.00.
        tvTotalMoney.setText(bean.getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        titles = new ArrayList<>();
        list = new ArrayList<>();
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        // setupWithViewPager builds the tabs from the pager adapter and rebuilds them when the
        // adapter changes, so the tabs appear once flush adds the titles.
        tabLayout.setupWithViewPager(vp);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager with a smooth scroll when a tab is picked.
                vp.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.setCurrentItem(0);
        // A limit of 2 covers both pages, so neither fragment's view is destroyed while the other
        // tab is shown.
        vp.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {

            default:
                break;
        }
    }

    private void getAllNum() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String paramStr = new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineTeamNum, paramStr, this, "GetMineTeamNum", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMineTeamNum":
                teamRoot = JSON.parseObject(json, MineTeamNumRoot.class);
                // Titles and fragments are added in matching order, so index 0 is the whole team
                // and index 1 the direct team. Each time this tag arrives, two more entries are
                // appended.
                titles.add("全部(" + teamRoot.getData().getQuanbu() + ")");
                list.add(MineTeamAllFragment.newInstance());
                titles.add("直属团队(" + teamRoot.getData().getZhishu() + ")");
                list.add(MineTeamDirectlyFragment.newInstance());
                titleAdapter.notifyDataSetChanged();

                break;

            default:
                break;
        }
    }

    /**
     * Applies a text style and background to a custom tab view's label and sets its text from
     * titles. It returns early on a null view, and position must be below titles.size(). API 23
     * and later use the one-argument setTextAppearance; older versions use the form that takes a
     * context.
     */
    private void setTabTextStyle(int position, View view, int styleId, int backgroundRes) {
        if (view == null) {
            return;
        }
        TextView tv_title = ((TextView) view.findViewById(R.id.tab_item_textview));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_title.setTextAppearance(styleId);
        } else {
            tv_title.setTextAppearance(getApplicationContext(), styleId);
        }
        tv_title.setBackgroundResource(backgroundRes);

        tv_title.setText(titles.get(position));
    }
}
