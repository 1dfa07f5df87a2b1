/*
 * Lists the user's withdraw records over a start–end date window, paged from
 * Url_GetAccountNoteList. onCreate first asks Url_GetAccountNoteDate for summary dates and
 * amounts. Only when that reply reaches flush does the first list request go out, and only then do
 * the tabs work, since selectTime needs dateRoot. The window can be changed by the tabs or by two
 * date pickers. Each change sets startTime or endTime, resets pageNumber to 1 and calls getData,
 * and flush then replaces or extends the list.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyIncomeAccountNoteAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.AccountNoteListRoot;
import com.example.shopcg.root.NoteDateRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MineIncomeAccountNoteActivity extends BaseActivity {


    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvSearchAll;
    private TextView tvSearchToday;
    private TextView tvSearchWeek;
    private TextView tvTotalMoney;
    private TextView tvSearchMonth;
    private TextView tvEmpty;
    private TextView tvRight;
    private TextView tvTime;
    private TextView tvDateStart;
    private TextView tvDateEnd;

    private LinearLayout llDateStart;
    private LinearLayout llDateEnd;

    /**
     * Backing list shared with the adapter and changed in place; flush clears it on page 1 and
     * appends other pages.
     */
    private ArrayList<AccountNoteListRoot.DataBean.PageBean.ListBean> data;
    private MyIncomeAccountNoteAdapter adapter;
    /**
     * One-based page; load-more increments it and every filter change resets it to 1.
     */
    private int pageNumber =1;
    private boolean isClear = true;
    /**
     * Sent as startDate and endDate in getData and mirrored in tvDateStart and tvDateEnd.
     */
    private String startTime;
    private String endTime;



    /**
     * Null until the date request answers; selectTime reads its day fields to build the window.
     */
    private NoteDateRoot dateRoot;

    /**
     * Start chosen by the last tab; empty stands for the full range, which selectTime replaces
     * with creatAt.
     */
    private String searchTime;
    private TimePickerView pickerViewStart;
    private TimePickerView pickerViewEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income_account_note);
        // init assigns rl, so it must run before the adapter is bound.
        init();
        data = new ArrayList<>();
        adapter = new MyIncomeAccountNoteAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        // Starts the date request; the list itself is first loaded from flush once that reply
        // arrives, not here.
        initDate();
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advancing before the request makes flush append instead of clear.
                pageNumber++;
                getData();
            }
        });
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("提现记录");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"GongGao");
        rl = (RecyclerView) findViewById(R.id.rl);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvRight = (TextView) findViewById(R.id.tv_right_text);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvSearchAll = (TextView) findViewById(R.id.tv_search_all);
        tvSearchToday= (TextView) findViewById(R.id.tv_search_today);
        tvSearchWeek = (TextView) findViewById(R.id.tv_search_week);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvSearchMonth = (TextView) findViewById(R.id.tv_search_month);
        tvDateStart = (TextView) findViewById(R.id.tv_date_start);
        tvDateEnd = (TextView) findViewById(R.id.tv_date_end);

        llDateStart = (LinearLayout) findViewById(R.id.ll_date_start);
        llDateEnd = (LinearLayout) findViewById(R.id.ll_date_end);

        srl.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        srl.setEnableRefresh(false);
        tvRight.setOnClickListener(this);
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        llDateStart.setOnClickListener(this);
        llDateEnd.setOnClickListener(this);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);

        // Default window before any tab or picker is used: today's date as formatted by
        // Tools.getDateDay, to the date Tools.addDayOfDate gives one day later. The first list
        // request from flush uses this window.
        startTime = Tools.getDateDay(new Date());
        endTime = Tools.getDateDay(Tools.addDayOfDate(new Date(),1));
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);

        Calendar startDate = Calendar.getInstance();
        // The formatted date is split on "-" and its first three parts are used as the year, month
        // and day fields; a string with fewer parts or non-numeric parts throws here.
        List<String> startLists = Arrays.asList(Tools.getDateDay(Tools.addDayOfMonth(new Date(),-7)).split("-"));
        Log.e("startDate","startDate---------"+Tools.getDateDay(Tools.addDayOfMonth(new Date(),-7))+"----size-------"+startLists.size()+"----"+startLists.get(0)+"-----"+startLists.get(1));
        startDate.set(Integer.valueOf(startLists.get(0)), Integer.valueOf(startLists.get(1)), Integer.valueOf(startLists.get(2)));

        Calendar endDate = Calendar.getInstance();
        // The upper bound is built the same way from Tools.addMonthDayOfDate(now, -1, 1).
        List<String> endLists = Arrays.asList(Tools.getDateDay(Tools.addMonthDayOfDate(new Date(),-1,1)).split("-"));
        endDate.set(Integer.valueOf(endLists.get(0)), Integer.valueOf(endLists.get(1)), Integer.valueOf(endLists.get(2)));
        Log.e("startDate","endDate----year-----"+endLists.get(0)+"----month-----"+endLists.get(1));

        // Picking a start date replaces only startTime, keeps endTime, and reloads from page 1.
        // The boolean array shows only year, month and day, the labels are blank, and both pickers
        // share the same bounds.
        pickerViewStart = new TimePickerView.Builder(MineIncomeAccountNoteActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = Tools.getDateDay(date);
                tvDateStart.setText(startTime);
                pageNumber = 1;
                getData();
            }
        }).setType(new boolean[]{true,true,true,false,false,false}).
                setLabel("","","","","","").
                setRangDate(startDate,endDate).build();

        // Same as the start picker, but it replaces endTime.
        pickerViewEnd = new TimePickerView.Builder(MineIncomeAccountNoteActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = Tools.getDateDay(date);
                tvDateEnd.setText(endTime);
                pageNumber = 1;
                getData();
            }
        }).setType(new boolean[]{true,true,true,false,false,false}).
                setLabel("","","","","","").
                setRangDate(startDate,endDate).build();
    }
    /**
     * Requests the summary dates and amounts for the stored user id; the reply arrives in flush as
     * "GetAccountNoteDate".
     */
    private void initDate() {

        HashMap<String,String> map = new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();

        HttpUtil.loadOk(this, Constant.Url_GetAccountNoteDate, json, this, "GetAccountNoteDate", true);
    }

    /**
     * Sends the page, a fixed size of 20, the user id and the current startTime and endTime; the
     * reply arrives in flush as "GetAccountNoteList".
     */
    private void getData() {

        HashMap<String,String> map = new HashMap<>();
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize","20");
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("startDate",startTime);
        map.put("endDate",endTime);
        String json = new JSONObject(map).toString();

        HttpUtil.loadOk(this, Constant.Url_GetAccountNoteList, json, this, "GetAccountNoteList", true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_all:
                selectTime("全部");
                break;
            case R.id.tv_search_month:
                selectTime("月");
                break;
            case R.id.tv_search_today:
                selectTime("当天");
                break;
            case R.id.tv_search_week:
                selectTime("一周");
                break;
            case R.id.ll_date_start:
                pickerViewStart.show();
                break;
            case R.id.ll_date_end:
                pickerViewEnd.show();
                break;
        }
    }

    @Override
    public void flush(String string, String tag) {
        super.flush(string, tag);
        switch (tag) {
            case "GetAccountNoteDate":
                dateRoot= JSON.parseObject(string, NoteDateRoot.class);
                // Matches the "全部" state, whose window runs from creatAt to day1.
                searchTime = "";
                tvTime.setText(dateRoot.getData().getCreatAt()+" 至 "+dateRoot.getData().getDay1());
                // Tab labels carry the amounts from the reply, for example "今天(" + nowMoney + ")".
                tvSearchToday.setText("今天("+dateRoot.getData().getNowMoney()+")");
                tvSearchWeek.setText("本周("+dateRoot.getData().getWeekMoney()+")");
                tvSearchMonth.setText("本月("+dateRoot.getData().getMonthMoney()+")");
                // First list load; it uses the startTime and endTime set in init, not the
                // creatAt–day1 range shown in tvTime.
                getData();
                break;
            case "GetAccountNoteList":
                AccountNoteListRoot root=JSON.parseObject(string, AccountNoteListRoot.class);
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(root.getData().getPage().isHasNextPage());
                if (pageNumber==1) {
                    data.clear();
                }
                tvTotalMoney.setText("总额:"+root.getData().getAllMoney());
                data.addAll(root.getData().getPage().getList());
                // The empty view is shown only when no rows have arrived across all loaded pages.
                tvEmpty.setVisibility(data.size()>0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;

        }
    }

    public void selectTime(String flag){
        // Tabs do nothing until the date reply has been parsed, since every window below reads
        // dateRoot.
        if (dateRoot == null || dateRoot.getData() == null){
            return;
        }

        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        // Each tab takes its start from a different field: day2 for today, day3 for the week and
        // day4 for the month, and the end is always day1; "全部" leaves searchTime empty.
        switch (flag) {
            case "全部":
                searchTime = "";
                tvTime.setText(dateRoot.getData().getCreatAt()+" 至 "+dateRoot.getData().getDay1());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));

                break;
            case "当天":
                searchTime = dateRoot.getData().getDay2();
                tvTime.setText(dateRoot.getData().getDay2()+" 至 "+dateRoot.getData().getDay1());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));

                break;
            case "一周":
                searchTime = dateRoot.getData().getDay3();
                tvTime.setText(dateRoot.getData().getDay3()+" 至 "+dateRoot.getData().getDay1());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));

                break;
            case "月":
                searchTime = dateRoot.getData().getDay4();
                tvTime.setText(dateRoot.getData().getDay4()+" 至 "+dateRoot.getData().getDay1());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));

                break;
        }
        // Example: with "全部", searchTime is "", so the window becomes creatAt to day1; with "一周"
        // it becomes day3 to day1. The displayed picker dates are updated to match, but their
        // selectable bounds stay as set in init.
        startTime = TextUtils.isEmpty(searchTime) ? dateRoot.getData().getCreatAt() : searchTime;
        endTime = dateRoot.getData().getDay1();
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);
        // A new window always restarts at page 1, so flush replaces the list.
        pageNumber = 1;
        getData();
    }

}
