/*
 * Shows the user's balance with two tabs, withdraw application and frozen amount, and drives the
 * withdraw flow. onCreate registers with EventBus, builds the tabs and popup, then requests the
 * user's data. The "GetMineMsg" response sets money and the displayed total. Tapping withdraw
 * opens a PopupWithdraw only when money is above zero. String messages on EventBus then either
 * submit a full withdrawal, refresh the balance or re-enable the button.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.fragment.IncomeMineApplyFragment;
import com.example.shopcg.fragment.IncomeMineFrozenFragment;
import com.example.shopcg.popup.PopupWithdraw;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 余额
 */
public class MineIncomeAccountActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager vp;
    //tabLayout标题
    private String[] homeTabTxts = {"申请提现", "冻结金额"};
    //tabLayout标题集合
    private ArrayList<String> titles;
    //tabLayout对应的fragment集合
    private ArrayList<Fragment> list;
    //适配器
    private MyTitleFragmentAdapter titleAdapter;
    private TextView tvRight, tvWithdraw, tvMoneyTotal;
    private PopupWithdraw withdraw;
    /**
     * Last parsed user data; it is filled only by the "GetMineMsg" response.
     */
    private MineRoot bean;

    /**
     * Balance kept as a string and parsed with Double.valueOf before withdraw and submit. It
     * starts from the "money" intent extra and is replaced by each "GetMineMsg" response.
     */
    private String money;
    private boolean isWithdrawAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_account);
        // Registration must come before any post this screen should receive; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        init();

        getMineMsg();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("余额");
        setTitleRightTxt("提现记录");
        money = getIntent().getStringExtra("money");
        tvRight = (TextView) findViewById(R.id.tv_right_text);
        tvWithdraw = (TextView) findViewById(R.id.tv_withdraw);
        tvMoneyTotal = (TextView) findViewById(R.id.tv_money_total);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
        tvRight.setOnClickListener(this);
        tvWithdraw.setOnClickListener(this);
        titles = new ArrayList<>();
        list = new ArrayList<>();

        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }

        list.add(IncomeMineApplyFragment.newInstance());
        list.add(IncomeMineFrozenFragment.newInstance());
        //适配器
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);

        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setupWithViewPager(vp);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {  //选中了tab的逻辑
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
        vp.setOffscreenPageLimit(2);

        // Built once here and reopened on each withdraw tap. The isOpen check keeps a second tap
        // from starting it twice.
        withdraw = new PopupWithdraw(this, R.layout.activity_mine_income_account_copy, "2");


    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_right_text:        //提现记录
                SkipUtils.toMineIncomeAccountNoteActivity(this);
                break;
            case R.id.tv_withdraw:          //申请提现
                // For example, money "12.50" parses to 12.5 and opens the popup. "0" or "0.00"
                // shows the no-balance toast instead.
                if (Double.valueOf(money) > 0) {
                    // The button stays disabled until the submit response or an
                    // "accountWithDrawCancle" message makes it clickable again.
                    tvWithdraw.setClickable(false);
                    if (!withdraw.isOpen()) {
                        withdraw.onStart();
                    }
                } else {
                    ToastUtils.showToast(mContext, "账户没有可提现余额");
                }
                break;
        }
    }

    private void getMineMsg() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject json = new JSONObject(hashMap);
        HttpUtil.loadOk(this, Constant.Url_GetMineMsg, json.toString(), this, "GetMineMsg", true);
    }

    private void submit(String type, String id) {
        // A full withdrawal (type "2") is skipped when the balance parses to exactly 0, so no
        // request is sent for an empty balance.
        if (type.equals("2") && Double.valueOf(money) == 0) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The full withdrawal passes an empty id; id, type and userId are all sent as strings.
        hashMap.put("id", id);
        hashMap.put("type", type);
        hashMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject json = new JSONObject(hashMap);
        HttpUtil.loadOk(this, Constant.Url_GetAccountSubmit, json.toString(), this, "GetAccountSubmit", true);
    }

    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);
        switch (flag) {
            //查询个人信息
            case "GetMineMsg":
                // Parsed with fastjson into MineRoot. Both money and the displayed total come from
                // the data's money value.
                bean = JSON.parseObject(result, MineRoot.class);
                money = bean.getData().getMoney();
                tvMoneyTotal.setText(bean.getData().getMoney());
                break;
            case "GetAccountSubmit":
                // Zeroes the balance at once, so a repeated full withdrawal is skipped by submit
                // until the next "GetMineMsg" response replaces it.
                money = "0";
                tvWithdraw.setClickable(true);
                // This activity is itself subscribed, so the post comes back to event and triggers
                // a fresh balance request.
                EventBus.getDefault().post("accountWithDraw");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String msgs) {
        switch (msgs) {
            case "accountWithDrawAll":
                submit("2", "");
                break;
            case "accountWithDraw":
                Log.e("event", "申请提现--------------");
                getMineMsg();
                break;
            case "accountWithDrawCancle":
                tvWithdraw.setClickable(true);
                break;
        }
    }
}
