/*
 * Shows the signed-in agent's profile and balance from the bean passed in the intent, plus a tab
 * strip whose three pages are built only after the income request answers. onCreate registers on
 * EventBus, wires the views, then requests the income data. Each HTTP call names a tag, and flush
 * switches on that tag to parse the reply. An "accountWithDraw" string on the bus re-requests the
 * user info, which keeps the balance label and the bean up to date. Tapping the balance row opens
 * the account screen with that balance.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.fragment.IncomeApplyFragment;
import com.example.shopcg.fragment.IncomeFrozenFragment;
import com.example.shopcg.fragment.IncomeRecordFragment;
import com.example.shopcg.root.IncomeDateRoot;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineIncomeActivity extends BaseActivity {
    private TextView tvUserNick;
    private TextView tvUserLevel;
    private TextView tvUserPhone;
    private TextView tvTotalMoney;//总的收益
    private ImageView ivUserImg;
    private LinearLayout llMoney;//收益账户

    private TabLayout tabLayout;//顶部选项切换布局
    private ViewPager vp;//滑动切换页面
    private MyTitleFragmentAdapter titleAdapter;//标题适配器
    /**
     * Tab titles; their order must match the order in which flush adds fragments to list.
     */
    private String[] homeTabTxts = {"申请结算", "预结算", "下级记录"};//标题数组
    private ArrayList<String> titles;//标题数据
    /**
     * Pages for the ViewPager. The list stays empty until the GetIncomeDate reply arrives, so the
     * adapter is created over an empty list that flush fills later.
     */
    private ArrayList<Fragment> list;

    /**
     * Profile passed by the caller under the "bean" key. init reads it without a null check, so
     * the screen fails at once if the caller leaves it out. GetMineMsg replies overwrite its
     * money.
     */
    private MineRoot.DataBean bean;
    private IncomeDateRoot incomeDateRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income);
        // Registered before any request goes out and released in onDestroy, so bus events only
        // reach this screen while it is alive. EventBus rejects registering a class that has no
        // @Subscribe method, and event is that method here.
        EventBus.getDefault().register(this);
        // init must run before initData, because flush uses list and titleAdapter, which init
        // creates.
        init();
        initData();
    }
    @Subscribe
    public void event(String event){
        // Only the "accountWithDraw" string triggers work; every other string posted on the bus is
        // ignored.
        switch (event) {
            case "accountWithDraw":
                Log.e("event", "申请提现--------------");
                getMineMsg();
                break;
            default:
                break;
        }
    }
    private void init() {
        setBtnBackEnable();
        setTitleTxt("代理提现");
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");

        ivUserImg = (ImageView) findViewById(R.id.iv_user_img);
        tvUserNick = (TextView) findViewById(R.id.tv_user_nick);
        tvUserLevel = (TextView) findViewById(R.id.tv_user_level);
        tvUserPhone = (TextView) findViewById(R.id.tv_user_phone);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        llMoney = (LinearLayout) findViewById(R.id.ll_money_total);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);

        llMoney.setOnClickListener(this);

        ImgUtils.loaderSquare(mContext,bean.getAvator(),ivUserImg);
        tvUserNick.setText(bean.getName());
        // Levels 0, 1 and 2 have their own labels; any other value gets the fallback label.
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知");
        tvUserPhone.setText(bean.getPhone());
        tvTotalMoney.setText(bean.getMoney());

        titles = new ArrayList<>();//标题数组
        list = new ArrayList<>();

        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        //为TabLayout添加tab名称
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setupWithViewPager(vp);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        vp.setOffscreenPageLimit(0);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.ll_money_total:
                // Passes the bean's money, which GetMineMsg replies keep updated, rather than the
                // value from launch.
                SkipUtils.toMineIncomeAccountActivity(this, bean.getMoney());
                break;

            default:
                break;
        }
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String jsonString = new JSONObject(params).toString();
        // flush matches the "GetIncomeDate" tag to build the tab pages.
        HttpUtil.loadOk(MineIncomeActivity.this, Constant.Url_GetIncomeDate, jsonString, MineIncomeActivity.this, "GetIncomeDate", true);
    }

    private void getMineMsg() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String jsonString = new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineMsg, jsonString, MineIncomeActivity.this, "GetMineMsg", true);
    }

    @Override
    public void flush(String json, String type) {
        super.flush(json, type);
        switch (type) {
            case "GetIncomeDate":
                incomeDateRoot = JSON.parseObject(json, IncomeDateRoot.class);
                // Fragments are added in title order, and all three share the same data object.
                // initData runs once per onCreate, so list ends with one page per title.
                list.add(IncomeApplyFragment.newInstance(incomeDateRoot.getData()));
                list.add(IncomeFrozenFragment.newInstance(incomeDateRoot.getData()));
                list.add(IncomeRecordFragment.newInstance(incomeDateRoot.getData()));
                // The adapter was built over an empty list, so it must be told that the pages now
                // exist.
                titleAdapter.notifyDataSetChanged();
                break;
            case "GetMineMsg":
                MineRoot MRoot = JSON.parseObject(json, MineRoot.class);
                // Keeps the bean in step with the label, so a later tap on the balance row passes
                // the new value.
                bean.setMoney(MRoot.getData().getMoney());
                tvTotalMoney.setText(MRoot.getData().getMoney());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
