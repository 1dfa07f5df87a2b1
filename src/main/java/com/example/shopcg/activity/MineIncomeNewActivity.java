/*
 * Shows the user's profile with today's and this month's projected income, above a two-page
 * ViewPager of income fragments, one page per period. After wiring views from the intent's bean,
 * onCreate requests the user info. That reply refreshes the monthly total and builds the month
 * picker, whose bounds come from the start and current times in the reply's haveMap. Choosing a
 * month updates startTime and the label, posts the month on EventBus as an "incomeSelDate"
 * message, and requests that month's total; its reply rewrites the monthly label. An
 * "accountWithDraw" string on the bus repeats the user-info request, which rebuilds the picker.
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
import com.bigkoo.pickerview.TimePickerView;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTitleFragmentAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.fragment.IncomeNewFragment;
import com.example.shopcg.root.MineIncomeTotalRoot;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineIncomeNewActivity extends BaseActivity {
    private TextView tvUserNick;
    private TextView tvUserLevel;
    private TextView tvUserPhone;
    private TextView tvTotalMoney;//总的收益
    private TextView tvTotalMoneyToday;//今日预收益
    private TextView tvRightTxt;
    private ImageView ivUserImg;
    private LinearLayout llMoney;//收益账户
    /**
     * Null until the first GetMineMsg reply; onClick checks for this before showing the picker.
     */
    private TimePickerView pickerViewStart;//开始日期选择器

    private TabLayout tabLayout;//顶部选项切换布局
    private ViewPager vp;//滑动切换页面
    private MyTitleFragmentAdapter titleAdapter;//标题适配器
    private String[] homeTabTxts = {"今日预收益", "整月预收益"};//标题数组
    private ArrayList<String> titles;//标题数据
    private ArrayList<Fragment> list;
    /**
     * Month chosen in the picker, in the format Tools.getDateMonth returns. It starts at the
     * current month and is sent as "time" by getTotalMsg.
     */
    private String startTime;//选择的时间

    private MineRoot.DataBean bean;

    /**
     * Index of the page to open first, taken from the "position" extra; defaults to 0.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_new);
        EventBus.getDefault().register(this);
        init();
        // Runs after init because flush writes to bean, tvTotalMoney and tvRightTxt, which are all
        // set up there.
        getMineMsg();
    }

    @Subscribe
    public void event(String event) {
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
        setTitleTxt("我的收益");
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        position = getIntent().getIntExtra("position", 0);

        ivUserImg = (ImageView) findViewById(R.id.iv_user_img);
        tvUserNick = (TextView) findViewById(R.id.tv_user_nick);
        tvUserLevel = (TextView) findViewById(R.id.tv_user_level);
        tvUserPhone = (TextView) findViewById(R.id.tv_user_phone);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvTotalMoneyToday = (TextView) findViewById(R.id.tv_total_money_today);
        tvRightTxt = (TextView) findViewById(R.id.tv_right_text);
        llMoney = (LinearLayout) findViewById(R.id.ll_money_total);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);

        startTime = Tools.getDateMonth(new Date());
        tvRightTxt.setText("点击选择月份:" + startTime);
        tvRightTxt.setOnClickListener(this);
        llMoney.setOnClickListener(this);

        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知");
        tvUserPhone.setText(bean.getPhone());
        // The header starts from the bean's figures. The monthly one is replaced once a GetMineMsg
        // or GetIncomeTotal reply arrives.
        tvTotalMoney.setText("整月预收益：" + bean.getMonthProfit());
        tvTotalMoneyToday.setText("今日预收益：" + bean.getTodayProfit());

        titles = new ArrayList<>();//标题数组
        list = new ArrayList<>();

        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        // Page 0 gets argument "0" and page 1 gets "1", matching the two titles in order.
        list.add(IncomeNewFragment.newInstance("0"));
        list.add(IncomeNewFragment.newInstance("1"));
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
                // The month selector only applies to the monthly page, so it is hidden while page
                // 0 is selected.
                tvRightTxt.setVisibility(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Opens on the caller's page; ViewPager clamps an index outside the adapter's range.
        vp.setCurrentItem(position);
        // A limit of 2 keeps both pages alive when switching, so neither fragment is recreated.
        vp.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_right_text:
                // the picker only exists once the user info has loaded
                if (startTime != null && pickerViewStart != null) {
                    pickerViewStart.show();
                }
                break;
            default:
                break;
        }
    }

    private void getMineMsg() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String jsonString = new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineMsg, jsonString, this, "GetMineMsg", true);
    }

    private void getTotalMsg() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // time is startTime, so this asks for the total of whatever month the picker last set.
        params.put("time", startTime);
        String jsonString = new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_GetIncomeTotal, jsonString, this, "GetIncomeTotal", true);
    }

    @Override
    public void flush(String json, String type) {
        super.flush(json, type);
        switch (type) {
            case "GetMineMsg":
                MineRoot MRoot = JSON.parseObject(json, MineRoot.class);
                // Bean and label are updated together so they agree.
                bean.setMonthProfit(MRoot.getData().getMonthProfit());
                tvTotalMoney.setText("整月预收益：" + MRoot.getData().getMonthProfit());

                //获取当前日期
                Calendar startDate = Calendar.getInstance();
                // If startAt fails to parse, the catch only logs, and startDate stays at the
                // current moment, which then becomes the lower bound.
                try {
                    // The reply's startAt is parsed as year-month, passed through
                    // Tools.addDayOfMonth with -1 and reformatted by Tools.getDateMonth. The
                    // result is split on '-', and its first two parts are set as year and month,
                    // with day 1.
                    String[] split1 = Tools.getDateMonth(Tools.addDayOfMonth(new SimpleDateFormat("yyyy-MM").parse(MRoot.getData().getHaveMap().getStartAt()), -1)).split("-");
                    startDate.set(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]), 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //获取当前日期
                Calendar endDate = Calendar.getInstance();
                try {
                    // nowTime goes through the same steps to set the upper bound; a parse failure
                    // here also leaves the current moment.
                    String[] split1 = Tools.getDateMonth(Tools.addDayOfMonth(new SimpleDateFormat("yyyy-MM").parse(MRoot.getData().getHaveMap().getNowTime()), -1)).split("-");
                    endDate.set(Integer.valueOf(split1[0]), Integer.valueOf(split1[1]), 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A new picker is built on every GetMineMsg reply, so bounds from the latest reply
                // replace the old ones.
                pickerViewStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        startTime = Tools.getDateMonth(date);
                        tvRightTxt.setText("点击选择月份:" + startTime);
                        // The chosen month goes out on the bus as an EventMsg tagged
                        // "incomeSelDate" for any subscriber, before the total is requested again.
                        EventBus.getDefault().post(new EventMsg("incomeSelDate", startTime));
                        getTotalMsg();
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("", "", "", "", "", "")
                        .setRangDate(startDate, endDate)
                        .build();
                break;
            case "GetIncomeTotal":
                MineIncomeTotalRoot MITRoot = JSON.parseObject(json, MineIncomeTotalRoot.class);
                // The total for the chosen month overwrites the bean's monthProfit, so the header
                // now shows that month rather than the current one.
                bean.setMonthProfit(MITRoot.getData().getMonthPrice());
                tvTotalMoney.setText("整月预收益：" + bean.getMonthProfit());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
