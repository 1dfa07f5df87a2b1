/*
 * Lists the team's performance for one chosen month, 10 rows per page, with pull-to-refresh and
 * load-more. historyMonth starts as Tools.getDateMonth of today and is replaced by the month
 * picker. Each month change or refresh resets PageNum to 1 and calls getData, while load-more
 * increments it. flush handles the "GetTeamList" response: it updates the head count and total,
 * then either replaces or extends the shared data list. Tapping a row's detail button opens the
 * person detail screen with that row and the current month.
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

//历史业绩
public class MineAchieveTeamHistoryActivity extends BaseActivity {

    private TextView tvTeamMoney;
    private TextView tvTeamNum;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyAchieveTeamAdapter adapter;
    private ArrayList<AchieveTeamListRoot.DataBean.ListBean> data;
    private TextView tvNull;
    /**
     * 1-based page index; flush clears the list only when this is 1.
     */
    private int PageNum=1;
    private TimePickerView pickerView;
    private TextView tvDate;
    /**
     * Month text sent as historyMonth and passed on to the detail screen.
     */
    private String historyMonth;
    /**
     * Fixed value sent as type in every list request; nothing in this class changes it.
     */
    private int type=4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_team_history);
        init();
        // init must finish first, because getData and flush use the views, adapter and
        // historyMonth it sets up.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("历史业绩");
        tvTeamMoney=findViewById(R.id.tv_team_money);
        tvTeamNum=findViewById(R.id.tv_team_num);
        rl=findViewById(R.id.rl);
        srl=findViewById(R.id.srl);
        tvNull=findViewById(R.id.tv_empty);
        tvDate=findViewById(R.id.tv_date);
        historyMonth= Tools.getDateMonth(new Date());
        tvDate.setText("历史月份:"+historyMonth);
        setSmartRefreshLayout(srl,"1");
        tvDate.setOnClickListener(this);
        data=new ArrayList<>();
        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        adapter=new MyAchieveTeamAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        Calendar startDate = Calendar.getInstance();
        // The lower picker bound uses the month of Tools.addDayOfMonth(now, -7). Its text is split
        // on "-", and the year and month go to Calendar.set with day 1.
        List<String> start= Arrays.asList(Tools.getDateMonth(Tools.addDayOfMonth(new Date(),-7)).split("-"));
        Log.e("startDate","startDate---------"+Tools.getDateMonth(Tools.addDayOfMonth(new Date(),-7))+"----size-------"+start.size()+"----"+start.get(0)+"-----"+start.get(1));
        startDate.set(Integer.valueOf(start.get(0)), Integer.valueOf(start.get(1)),1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is built the same way from the month of Tools.addDayOfMonth(now, -1).
        List<String> end= Arrays.asList(Tools.getDateMonth(Tools.addDayOfMonth(new Date(),-1)).split("-"));
        Log.e("startDate","endDate---------"+Tools.getDateMonth(new Date()));
        endDate.set(Integer.valueOf(end.get(0)), Integer.valueOf(end.get(1)),1);
        Log.e("startDate","endDate----year-----"+end.get(0)+"----month-----"+end.get(1));
        // Shows year and month columns only; a pick replaces historyMonth and reloads from page 1.
        pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                historyMonth=Tools.getDateMonth(date);
                tvDate.setText("历史月份:"+historyMonth);
                PageNum=1;
                getData();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate,endDate)
                .build();
        // Pull-down restarts at page 1, so flush replaces the list instead of appending.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PageNum=1;
                getData();
            }
        });
        // Pull-up requests the next page, which flush appends because PageNum is above 1.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                PageNum++;
                getData();
            }
        });
        // Only the tv_detail child view acts; position indexes the same data list the adapter
        // shows.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_detail:
                        SkipUtils.toMineAchievePersonDetailActivity(MineAchieveTeamHistoryActivity.this,data.get(position),historyMonth);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tools.closeJp runs before the switch on every click, including the date field.
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.tv_date:
                pickerView.show();
                break;
        }
    }

    /**
     * Requests one page of 10 rows for historyMonth, sending the map as a JSON object under the
     * "GetTeamList" tag.
     */
    private void getData(){
        HashMap<String ,String> map=new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber",String.valueOf(PageNum));
        map.put("pageSize","10");
        map.put("historyMonth",historyMonth);
        map.put("type",String.valueOf(type));
        String body=new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetTeamList
                ,body, this, "GetTeamList", true);
    }

    @Override
    public void flush(String getStr, String jsonFlag) {
        super.flush(getStr, jsonFlag);
        switch (jsonFlag){
            case "GetTeamList":
                AchieveTeamListRoot listRoot=JSON.parseObject(getStr, AchieveTeamListRoot.class);
                // The count shows the response's total, not the number of rows loaded so far.
                tvTeamNum.setText("人数:"+listRoot.getData().getTotal());
                tvTeamMoney.setText("总额:"+listRoot.getPrice());
                // Both gestures are finished here whichever one started the request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                // Load-more stays enabled only while the response reports another page.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Page 1 comes from the first load, a refresh or a new month, so the old rows are
                // dropped first.
                if(PageNum==1){
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                // The empty text shows only when no rows have accumulated across all loaded pages.
                tvNull.setVisibility(data.size()>0?View.GONE:View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
