/*
 * Shows the historical team for the user id in SharedPreferencesUtils for a chosen month, split
 * into two tabs by a type value of "0" or "1". init reads a summary bean from the "bean" extra and
 * sets the starting month to its createTime. It also builds a year-month picker bounded by
 * createTime and nowTime, and binds the list adapter. A month pick, a tab click or a load-more
 * updates startTime, type or pageNumber and then calls initData, which posts all of them. flush
 * parses the reply under "GetMineTeamHistory", shows the total, and replaces or extends the list.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMineTeamHistoryAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.MineTeamRoot;
import com.example.shopcg.root.MineTeamTotalRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class MineTeamHistoryActivity extends BaseActivity {
    private TextView tvNumTotal, tvDateStart, tvTotalNum1, tvTotalNum2, tvNull;
    private LinearLayout llDateStart;
    /**
     * startTime is the month sent as "time". It starts as the bean's createTime and changes only
     * through the picker.
     */
    private String startTime, endTime;

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    /**
     * A month pick or tab switch resets this to 1, and load-more raises it.
     */
    private int pageNumber = 1;
    private ArrayList<MineTeamRoot.DataBean.ListBean> data;
    private MyMineTeamHistoryAdapter adapter;
    private MineTeamTotalRoot.DataBean bean;
    /**
     * Tab selector sent as "type": "0" for the first tab, "1" for the second.
     */
    private String type = "0";
    /**
     * Holds the latest reply, from which flush reads the total, the paging flag and the rows.
     */
    private MineTeamRoot teamRoot;

    private TimePickerView pickerViewStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_team_history);

        init();
        // The first request runs after init has created the list and adapter that flush writes
        // into.
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("历史团队");

        Intent intent = getIntent();
        // A missing "bean" extra leaves bean null, and the next line then throws.
        bean = (MineTeamTotalRoot.DataBean) intent.getSerializableExtra("bean");

        startTime = bean.getCreateTime();
        endTime = bean.getNowTime();

        tvNumTotal = findViewById(R.id.tv_num_total);
        tvTotalNum1 = findViewById(R.id.tv_total_num1);
        tvTotalNum2 = findViewById(R.id.tv_total_num2);
        tvDateStart = findViewById(R.id.tv_date_start);
        llDateStart = findViewById(R.id.ll_date_start);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvNull = findViewById(R.id.tv_empty);


        setSmartRefreshLayout(srl, "1");
        // Refresh is off, so the list changes only through load-more, a tab switch or a month
        // pick.
        srl.setEnableRefresh(false);

        llDateStart.setOnClickListener(this);
        tvTotalNum1.setOnClickListener(this);
        tvTotalNum2.setOnClickListener(this);

        // The label starts on createTime, which matches the time sent in the first request.
        tvDateStart.setText(startTime);
        // Lower picker bound: createTime is parsed as "yyyy-MM", passed through
        // Tools.addDayOfMonth with -1 and formatted by Tools.getDateMonth. Its year and month
        // parts are set as year, Calendar's zero-based month field and day 1. A ParseException
        // leaves the current time.
        Calendar startDate = Calendar.getInstance();
        SimpleDateFormat ssdff = new SimpleDateFormat("yyyy-MM");
        Date startDateTime = null;
        try {
            startDateTime = ssdff.parse(bean.getCreateTime());
            String[] s = Tools.getDateMonth(Tools.addDayOfMonth(startDateTime, -1)).split("-");
            startDate.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]), 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //结束时间
        Calendar endDate = Calendar.getInstance();
        // Built the same way as the lower bound but from nowTime.
        SimpleDateFormat eesdff = new SimpleDateFormat("yyyy-MM");
        Date endDateTime = null;
        try {
            endDateTime = eesdff.parse(bean.getNowTime());
            String[] e = Tools.getDateMonth(Tools.addDayOfMonth(endDateTime, -1)).split("-");
            endDate.set(Integer.valueOf(e[0]), Integer.valueOf(e[1]), 1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Shows unlabelled year and month columns only, restricted to the two bounds. A pick keeps
        // the current tab type and reloads from page 1.
        pickerViewStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = Tools.getDateMonth(date);
                tvDateStart.setText(startTime);
                pageNumber = 1;
                initData();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .build();


        // Created before any request because flush appends into this list and the adapter holds
        // the same list.
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);

        adapter = new MyMineTeamHistoryAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                initData();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Runs before every click case, including the picker.
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.ll_date_start:
                pickerViewStart.show();
                break;
            case R.id.tv_total_num1:
                // A tab switch restyles both labels, then reloads page 1 of the chosen type so
                // that flush clears the other tab's rows.
                setTabTextStyle(0);
                pageNumber = 1;
                type = "0";
                initData();
                break;
            case R.id.tv_total_num2:
                setTabTextStyle(1);
                pageNumber = 1;
                type = "1";
                initData();
                break;


        }
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The user id comes from stored preferences, not from the bean.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        map.put("time", startTime);
        // flush treats any reply under this flag as belonging to the current pageNumber, month and
        // type.
        map.put("type", type);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineTeamHistory, json, this, "GetMineTeamHistory", true);
    }

    @Override
    public void flush(String json, String flag) {
        String result = json;
        super.flush(json, flag);
        switch (flag) {
            case "GetMineTeamHistory":
                teamRoot = JSON.parseObject(result, MineTeamRoot.class);
                // The total is shown as a bare number taken from the reply.
                tvNumTotal.setText(String.valueOf(teamRoot.getData().getTotal()));

                srl.setEnableLoadMore(teamRoot.getData().isHasNextPage());
                // Page 1 replaces the rows and other pages append, so two load-mores after a tab
                // switch hold up to 30 rows at ten per page.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(teamRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty view follows the merged list and shows only when it has no rows.
                tvNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }


    /**
     * num picks the highlighted tab: 0 gives tvTotalNum1 tabStyle3 and tvTotalNum2 tabStyle4, and
     * 1 swaps them.
     */
    private void setTabTextStyle(int num) {
        // From API 23 the single-argument setTextAppearance is used; older versions need the
        // overload that takes a Context.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            tvTotalNum1.setTextAppearance(num == 0 ? R.style.tabStyle3 : R.style.tabStyle4);
            tvTotalNum2.setTextAppearance(num == 1 ? R.style.tabStyle3 : R.style.tabStyle4);
        } else {
            tvTotalNum1.setTextAppearance(mContext, num == 0 ? R.style.tabStyle3 : R.style.tabStyle4);
            tvTotalNum2.setTextAppearance(mContext, num == 1 ? R.style.tabStyle3 : R.style.tabStyle4);
        }

    }
}
