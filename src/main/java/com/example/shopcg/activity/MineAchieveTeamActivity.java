/*
 * Shows the signed-in user's team performance. The header comes from a serialized bean and a
 * progress value passed in the intent. A date summary is fetched once, and a paged member list is
 * fetched for each filter. onCreate runs init to bind views, fill the header and attach the
 * adapter, then requests the "GetTeamDate" summary and page 1 of "GetTeamList"; both responses
 * return through flush, which dispatches on the tag string. Filter taps go through selectTime,
 * which needs the date summary to have arrived; it then sets the filter code, resets paging to 1
 * and refetches.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyAchieveTeamAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.AchieveTeamListRoot;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.root.TeamDateRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.Tools;
import com.moos.library.HorizontalProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用途　团队业绩
 */

public class MineAchieveTeamActivity extends BaseActivity {

    private ImageView ivUserImg;
    private TextView tvUserNick;
    private TextView tvUserLevel;
    private TextView tvUserPhone;
    private TextView tvTotalMoney;
    private TextView tvOutTeam;
    private TextView tvTeamMoney;
    private TextView tvTeamNum;
    private HorizontalProgressView hpvPerson;
    private TextView tvTime;
    private TextView tvSearchAll;
    private TextView tvSearchToday;
    private TextView tvSearchWeek;
    private TextView tvSearchMonth;
    private TextView tvTotalPerson;
    private TextView tvRightText;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvNull;

    /**
     * One-based page index sent as pageNumber. Load-more increments it, selectTime resets it to 1,
     * and flush clears the list only when it is 1.
     */
    private int PageNum = 1;
    /**
     * Filter code sent with each list request, set in selectTime: 0 all, 1 today, 2 week, 3 month.
     */
    private int type = 0;
    /**
     * Start date of the selected range: empty for "all", otherwise the date string from the
     * summary response.
     */
    private String searchTime;

    private MineRoot.DataBean bean;
    /**
     * Fraction from the intent, scaled by 100 for the progress bar; for example 0.35 becomes an
     * end progress of 35.
     */
    private float team;

    /**
     * The same list instance is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged updates the rows; replacing the reference would disconnect the adapter.
     */
    private ArrayList<AchieveTeamListRoot.DataBean.ListBean> data;
    private MyAchieveTeamAdapter adapter;

    /**
     * Null until the GetTeamDate response is parsed; selectTime does nothing before then.
     */
    private TeamDateRoot dateRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_team);

        // init must run before the requests, because flush writes into the views and into the list
        // that init creates.
        init();
        initData();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("团队业绩");
        setTitleRightTxt("历史业绩");

        // The header code below dereferences bean without a null check, so the launching screen
        // must supply the "bean" extra.
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        team = getIntent().getFloatExtra("team",0);

        ivUserImg = findViewById(R.id.iv_user_img);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvOutTeam = findViewById(R.id.tv_out_team);
        tvTeamMoney = findViewById(R.id.tv_team_money);//团队业绩总额
        tvTeamNum = findViewById(R.id.tv_team_num);//人数
        hpvPerson = findViewById(R.id.hpv_person2);
        tvTime = findViewById(R.id.tv_time);
        tvSearchAll = findViewById(R.id.tv_search_all);
        tvSearchToday = findViewById(R.id.tv_search_today);
        tvSearchWeek = findViewById(R.id.tv_search_week);
        tvSearchMonth = findViewById(R.id.tv_search_month);
        tvTotalPerson = findViewById(R.id.tv_total_money_person);
        tvRightText = findViewById(R.id.tv_right_text);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvNull = findViewById(R.id.tv_empty);

        // Pull-to-refresh is turned off, so the layout is used only for load-more paging.
        setSmartRefreshLayout(srl,"1");
        srl.setEnableRefresh(false);

        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        tvRightText.setOnClickListener(this);

        hpvPerson.setStartProgress(0);
        hpvPerson.setEndProgress(team*100);
        hpvPerson.startProgressAnimation();

        ImgUtils.loaderSquare(mContext,bean.getAvator(),ivUserImg);
        tvUserNick.setText(bean.getName());
        // Level codes 0, 1 and 2 map to three fixed labels; any other value shows the unknown
        // label.
        tvUserLevel.setText(bean.getLevel()==0?"分销商":bean.getLevel()==1?"核心":bean.getLevel()==2?"联创":"未知");
        tvUserPhone.setText(bean.getPhone());

        // Level 0 is measured against the first upgrade threshold and every other level against
        // the second, so non-zero levels need at least two upgrade entries. Example: teamAchieve
        // 1234.567 and threshold 5000 give "1234.57/5000.00".
        if (bean.getLevel()==0){
            tvOutTeam.setText(bean.getTeamAchieve().setScale(2,BigDecimal.ROUND_HALF_UP)+"/"+bean.getUpgrade().get(0).getTimMoney().setScale(2,BigDecimal.ROUND_HALF_UP));
        }else {
            tvOutTeam.setText(bean.getTeamAchieve().setScale(2,BigDecimal.ROUND_HALF_UP)+"/"+bean.getUpgrade().get(1).getTimMoney().setScale(2,BigDecimal.ROUND_HALF_UP));
        }
        tvTotalMoney.setText(bean.getTeamAchieve().setScale(2,BigDecimal.ROUND_HALF_UP).toString());
        tvTotalPerson.setText("个人业绩:"+bean.getMyAchieve().setScale(2,BigDecimal.ROUND_HALF_UP));
        tvTeamMoney.setText("总额:"+bean.getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(OrientationHelper.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyAchieveTeamAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is bumped before the fetch, so flush sees a value other than 1
                // and appends instead of clearing.
                PageNum++;
                getData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_detail:
                        // position indexes data directly, which is valid because the adapter
                        // displays that same list.
                        SkipUtils.toMineAchieveTeamDetailActivity(MineAchieveTeamActivity.this,data.get(position));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v){
        // Tools.closeJp runs before every click is dispatched, whichever view was tapped.
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.tv_right_text://历史业绩
                SkipUtils.toMineAchieveTeamHistoryActivity(this);
                break;
            case R.id.tv_search_all://全部
                selectTime("全部");
                break;
            case R.id.tv_search_today://当天
                selectTime("当天");
                break;
            case R.id.tv_search_week://一周
                selectTime("一周");
                break;
            case R.id.tv_search_month://月
                selectTime("月");
                break;
        }
    }

    /**
     * Posts only the user id; the "GetTeamDate" tag routes the reply to the first case in flush.
     */
    private void initData(){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String body = new JSONObject(map).toString();
        HttpUtil.loadOk(this,Constant.Url_GetTeamDate,body,this,"GetTeamDate",true);
    }

    /**
     * Sends the current PageNum and type with a fixed page size of 10, all as strings, for example
     * {"userId":"…","pageNumber":"2","pageSize":"10","type":"1"}.
     */
    private void getData(){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber",String.valueOf(PageNum));
        map.put("pageSize","10");
        map.put("type",String.valueOf(type));
        String body = new JSONObject(map).toString();
        HttpUtil.loadOk(this,Constant.Url_GetTeamList,body,this,"GetTeamList",true);
    }

    @Override
    public void flush(String info, String type) {
        super.flush(info, type);
        switch (type){
            case "GetTeamDate":
                dateRoot = JSON.parseObject(info,TeamDateRoot.class);

                // The summary reply sets the range display back to "all", from the registration
                // date to tomorrow. The three tab labels get their period amounts, such as
                // "今天(12.5)".
                searchTime = "";
                tvTime.setText(dateRoot.getData().getRegister()+" 至 "+dateRoot.getData().getTomorrow());
                tvSearchToday.setText("今天("+dateRoot.getData().getTodayMoney()+")");
                tvSearchWeek.setText("近一周("+dateRoot.getData().getWeekMoney()+")");
                tvSearchMonth.setText("本月("+dateRoot.getData().getMonthMoney()+")");
                break;
            case "GetTeamList":
                AchieveTeamListRoot listRoot = JSON.parseObject(info,AchieveTeamListRoot.class);
                // The count shown is the server's total, not the number of rows loaded so far.
                tvTeamNum.setText("人数:"+listRoot.getData().getTotal());

                // Both finish calls run so that whichever indicator is active stops, even if this
                // reply was not triggered by load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());

                // Page 1 replaces the rows (the first load or a new filter); later pages append.
                // Example: after two load-mores, 30 rows are shown; a filter tap resets to page 1,
                // and its reply clears those rows before adding the new 10.
                if (PageNum == 1){
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());

                // The empty label appears only when the merged list has no rows.
                tvNull.setVisibility(data.size()>0?View.GONE:View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Returns silently until the date summary has loaded. Otherwise it first paints all four tabs
     * as unselected, so only the chosen tab ends up highlighted.
     */
    public void selectTime(String time){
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

        // Each case sets the filter code sent to the server, the range start shown in tvTime and
        // the total in tvTeamMoney. "All" takes its total from the intent bean; the other cases
        // take it from the date summary. An unmatched label leaves the filter unchanged but still
        // refetches below.
        switch (time){
            case "全部":
                searchTime = "";
                type = 0;
                tvTeamMoney.setText("总额:"+bean.getTeamAchieve().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                tvTime.setText(dateRoot.getData().getRegister()+" 至 "+dateRoot.getData().getTomorrow());

                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                type = 1;
                searchTime = dateRoot.getData().getToday();
                tvTeamMoney.setText("总额:"+dateRoot.getData().getTodayMoney());
                tvTime.setText(dateRoot.getData().getToday()+" 至 "+dateRoot.getData().getTomorrow());

                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                type = 2;
                searchTime = dateRoot.getData().getWeek();
                tvTeamMoney.setText("总额:"+dateRoot.getData().getWeekMoney());
                tvTime.setText(dateRoot.getData().getWeek()+" 至 "+dateRoot.getData().getTomorrow());

                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                type = 3;
                searchTime = dateRoot.getData().getMonth();
                tvTeamMoney.setText("总额:"+dateRoot.getData().getMonthMoney());
                tvTime.setText(dateRoot.getData().getMonth()+" 至 "+dateRoot.getData().getTomorrow());

                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }

        // Resetting to page 1 makes flush discard the previous filter's rows when the new page
        // arrives.
        PageNum = 1;
        getData();
    }
}
