/*
 * Lists the user's per-member performance for one chosen month, with a total, paging and a link to
 * each member's detail. historyMonth starts as the current month from Tools.getDateMonth and is
 * changed through a year-month picker. initData posts the user id, page, fixed page size 20,
 * historyMonth and type. flush renders the "GetPersonList" response, clearing the list on page 1
 * and appending otherwise. Refresh, picker selection and load more all go through PageNum before
 * calling initData.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyAchieveTeamAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.AchieveTeamListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MineAchievePersonHistoryActivity extends BaseActivity {
    private TextView tvDate, tvNull, tvTotal;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    /**
     * Rows shown by the adapter; the detail click indexes into this same list by adapter position.
     */
    private ArrayList<AchieveTeamListRoot.DataBean.ListBean> data;
    private MyAchieveTeamAdapter adapter;
    private TimePickerView pickerView;
    /**
     * Year-month string sent as historyMonth and handed to the detail screen.
     */
    private String historyMonth;
    private int PageNum=1;
    /**
     * Fixed at 4 in this activity and sent with every request.
     */
    private int type=4;// 搜索类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_person_history);
        // init sets up the views and historyMonth before initData sends the first request.
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("历史业绩");
        rl=(RecyclerView)findViewById(R.id.rl);
        srl=(SmartRefreshLayout)findViewById(R.id.srl);
        tvNull = (TextView) findViewById(R.id.tv_empty);

        tvDate=(TextView)findViewById(R.id.tv_date);
        tvTotal=(TextView)findViewById(R.id.tv_total);

        historyMonth=Tools.getDateMonth(new Date());
        tvDate.setText("点击选择月份:"+historyMonth);

        setSmartRefreshLayout(srl,"1");
        tvDate.setOnClickListener(this);
        data=new ArrayList<>();
        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        adapter=new MyAchieveTeamAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_detail:
                        // Passes the tapped row and the currently selected month to the detail
                        // screen.
                        SkipUtils.toMineAchievePersonDetailActivity(MineAchievePersonHistoryActivity.this,data.get(position),historyMonth);
                        break;
                }
            }
        });

        // The picker range starts from the month of Tools.addDayOfMonth(now, -7), split into year
        // and month.
        Calendar startDate = Calendar.getInstance();//开始时间
        List<String> start =Arrays.asList(Tools.getDateMonth(Tools.addDayOfMonth(new Date(), -7)).split("-"));
        Log.e("startDate", "startDate---------"+Tools.getDateMonth(Tools.addDayOfMonth(new Date(), -7))+"----size-------"+start.size()+"----"+start.get(0)+"-----"+start.get(1));
        // Calendar.set reads the month as zero-based, so a parsed month of N becomes Calendar
        // month N; the day is fixed at 1.
        startDate.set(Integer.valueOf(start.get(0)), Integer.valueOf(start.get(1)), 1);
        Calendar endDate = Calendar.getInstance();//结束时间
        // The upper bound comes from Tools.addDayOfMonth(now, -1), handled the same way.
        List<String> end =Arrays.asList(Tools.getDateMonth(Tools.addDayOfMonth(new Date(), -1)).split("-"));
        Log.e("startDate", "endDate---------"+Tools.getDateMonth(new Date()));
        endDate.set(Integer.valueOf(end.get(0)), Integer.valueOf(end.get(1)), 1);
        Log.e("startDate", "endDate"+"----year-----"+end.get(0)+"----month-----"+end.get(1));

        // Year and month columns only. A selection replaces historyMonth, updates the label and
        // reloads from page 1.
        pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            //选中事件回调
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                historyMonth=Tools.getDateMonth(date);
                tvDate.setText("点击选择月份:"+historyMonth);
                PageNum=1;
                initData();
            }
        }).setType(new boolean[]{true, true,  false, false, false, false})//分别对应显示数字： 年月日时分秒
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .build();

        // Pull-to-refresh reloads page 1 for the current month.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PageNum=1;
                initData();
            }
        });

        // Load more requests the next page; flush appends because PageNum is above 1.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                PageNum++;
                initData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tools.closeJp runs on every click before the view id is checked.
        Tools.closeJp(this);
        switch (view.getId()){
            case R.id.tv_date:
                pickerView.show();
                break;
        }
    }

    /**
     * The tag "GetPersonList" routes the response to the matching case in flush.
     */
    private void initData() {
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("pageNumber",String.valueOf(PageNum));
        params.put("pageSize","20");
        params.put("historyMonth",historyMonth);
        params.put("type",String.valueOf(type));

        JSONObject jsonObject=new JSONObject(params);
        HttpUtil.loadOk(this,Constant.Url_GetPersonList,jsonObject.toString(),this,"GetPersonList",true);
    }
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "GetPersonList":
                AchieveTeamListRoot listRoot= JSON.parseObject(json,AchieveTeamListRoot.class);
                // The total comes from the response's price for the whole query, not from the rows
                // on screen.
                tvTotal.setText("总业绩:"+listRoot.getPrice());
                // Both indicators are finished on every response, since either refresh or load
                // more may have started the request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                // Load more is enabled only while the server reports another page.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Page 1 marks a new query, from start-up, refresh or a new month, so old rows are
                // removed first.
                if(PageNum==1){
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                tvNull.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();

                break;
        }
    }
}
