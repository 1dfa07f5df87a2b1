/*
 * Shows the signed-in user's own sales performance: a header built from a serialized bean and a
 * float passed in the launching intent, four period tabs, and a paged list of records. initDate
 * requests the date ranges and per-period totals. Its reply, routed through flush by the
 * "GetPersonDate" flag, fills the tabs and then calls initData, which requests one page of the
 * list for the current type. Tab clicks go through selectTime and load-more through PageNum++.
 * Both reuse initData, and flush either replaces or appends the shared data list.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人业绩
 */

public class MineAchievePersonActivity extends BaseActivity {
    private TextView tvRightText, tvTime, tvSearchAll, tvSearchToday, tvSearchWeek, tvSearchMonth, tvOutTeam, tvNull;
    private TeamDateRoot dateRoot;
    /**
     * Fraction read from the "person" extra, defaulting to 0. The progress bar's end value is this
     * times 100, so 0.35 animates to 35.
     */
    private float person;
    /**
     * 1-based page number sent as "pageNumber". selectTime resets it to 1, load-more increments
     * it, and flush clears the list only when it equals 1.
     */
    private int PageNum = 1;
    private RecyclerView rl;
    /**
     * The same list instance is handed to the adapter, so flush changes it in place and then calls
     * notifyDataSetChanged instead of replacing it.
     */
    private ArrayList<AchieveTeamListRoot.DataBean.ListBean> data;
    private MyAchieveTeamAdapter adapter;
    private int type = 0; //0 : 全部	1 : 今天	2:近一周	3:本月

    private SmartRefreshLayout srl;
    private ImageView ivUserImg;
    private TextView tvUserNick, tvUserLevel, tvUserPhone, tvTotalMoney;
    /**
     * Taken from the "bean" intent extra. init dereferences it without a null check, so the caller
     * must always supply it.
     */
    private MineRoot.DataBean bean;

    private HorizontalProgressView hpvPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_person);
        // init must run first because the reply handled in flush writes into the views init looks
        // up.
        init();
        initDate();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("个人业绩");
        setTitleRightTxt("历史业绩");

        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        person = getIntent().getFloatExtra("person", 0);
        ivUserImg = (ImageView) findViewById(R.id.iv_user_img);
        tvUserNick = (TextView) findViewById(R.id.tv_user_nick);
        tvUserLevel = (TextView) findViewById(R.id.tv_user_level);
        tvUserPhone = (TextView) findViewById(R.id.tv_user_phone);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        hpvPerson = (HorizontalProgressView) findViewById(R.id.hpv_person2);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvSearchAll = (TextView) findViewById(R.id.tv_search_all);
        tvSearchToday = (TextView) findViewById(R.id.tv_search_today);
        tvSearchWeek = (TextView) findViewById(R.id.tv_search_week);
        tvSearchMonth = (TextView) findViewById(R.id.tv_search_month);
        tvOutTeam = (TextView) findViewById(R.id.tv_out_team);
        rl = (RecyclerView) findViewById(R.id.rl);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        tvNull = (TextView) findViewById(R.id.tv_empty);
        setSmartRefreshLayout(srl, "1");
        // Pull-to-refresh is turned off. Only load-more is used, and each list reply switches it
        // on or off.
        srl.setEnableRefresh(false);

        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        tvRightText.setOnClickListener(this);

        hpvPerson.setStartProgress(0);
        hpvPerson.setEndProgress(person * 100);
        hpvPerson.startProgressAnimation();

        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Level codes map 0, 1 and 2 to the three labels. Any other value shows the fallback
        // label.
        tvUserLevel.setText(bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知");
        tvUserPhone.setText(bean.getPhone());
        // Shows own achievement over the next threshold. Level 0 uses upgrade entry 0 and every
        // other level uses entry 1, so getUpgrade() needs at least two entries for non-zero
        // levels. Both sides are rounded half-up to 2 places, e.g. 1234.567 becomes 1234.57.
        tvOutTeam.setText(
                bean.getLevel() == 0 ?
                        bean.getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + bean.getUpgrade().get(0).getPerMoney().setScale(2, BigDecimal.ROUND_HALF_UP):
                        bean.getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + bean.getUpgrade().get(1).getPerMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
        tvTotalMoney.setText(bean.getMyAchieve().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        // Must exist before the adapter is built, because the adapter is given this exact list.
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyAchieveTeamAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_detail:
                        // position indexes data directly, which holds because the adapter displays
                        // this same list.
                        SkipUtils.toMineAchievePersonDetailActivity(MineAchievePersonActivity.this, data.get(position));
                        break;
                }
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request, so initData sends the next page
                // number.
                PageNum++;
                initData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        // Each tab id maps to the exact key string that selectTime's switch expects. A mismatch
        // would leave the type unchanged.
        switch (view.getId()) {
            case R.id.tv_search_all:
                selectTime("全部");
                break;
            case R.id.tv_search_today:
                selectTime("当天");
                break;
            case R.id.tv_search_week:
                selectTime("一周");
                break;
            case R.id.tv_search_month:
                selectTime("月");
                break;
            case R.id.tv_right_text:
                SkipUtils.toMineAchievePersonHistoryActivity(MineAchievePersonActivity.this);
                break;
        }
    }

    //获取基本数据
    private void initDate() {
        Map<String, String> map = new HashMap<>();
        // The only request field is the user id kept in SharedPreferences.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject obj = new JSONObject(map);
        String json = obj.toString();
        // The "GetPersonDate" flag is how flush recognises this reply.
        HttpUtil.loadOk(MineAchievePersonActivity.this, Constant.Url_GetPersonDate, json, MineAchievePersonActivity.this, "GetPersonDate", true);
    }

    //获取业绩列表
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(PageNum));
        // The page size is fixed at 20. type carries the current tab value, 0 to 3.
        map.put("pageSize", "20");
        map.put("type", String.valueOf(type));
        JSONObject obj = new JSONObject(map);
        String json = obj.toString();
        HttpUtil.loadOk(MineAchievePersonActivity.this, Constant.Url_GetPersonList, json, MineAchievePersonActivity.this, "GetPersonList", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetPersonDate":
                // The first view shows the full range, from register to tomorrow, which matches
                // the default type 0.
                dateRoot = JSON.parseObject(json, TeamDateRoot.class);
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchToday.setText("今天(" + dateRoot.getData().getTodayMoney() + ")");
                tvSearchWeek.setText("近一周(" + dateRoot.getData().getWeekMoney() + ")");
                tvSearchMonth.setText("本月(" + dateRoot.getData().getMonthMoney() + ")");

                // The first list load is chained here, so the list is requested only after the
                // date data has arrived and dateRoot is set.
                initData();
                break;
            case "GetPersonList":
                AchieveTeamListRoot listRoot = JSON.parseObject(json, AchieveTeamListRoot.class);
                // Both loaders are finished because the reply may come from either the initial
                // load or a load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                // Load-more stays available only while the server reports another page.
                srl.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // Page 1 replaces the list and later pages append to it. With 20 rows shown, page
                // 2 adds up to 20 more, for 40.
                if (PageNum == 1)
                    data.clear();
                data.addAll(listRoot.getData().getList());
                // The empty-state text shows only when no rows have accumulated across all loaded
                // pages.
                tvNull.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Clears all four tabs, then highlights the chosen one and sets type to match. The keys must
     * equal the strings onClick passes. An unknown key keeps the old type but still reloads from
     * page 1. Does nothing until dateRoot is parsed.
     */
    public void selectTime(String str) {
        if (dateRoot == null || dateRoot.getData() == null)
            return;
        // All four tabs are first reset to the unselected colours, so only the case chosen below
        // ends up highlighted.
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        switch (str) {
            case "全部":
                type = 0;
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                type = 1;
                tvTime.setText(dateRoot.getData().getToday() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                type = 2;
                tvTime.setText(dateRoot.getData().getWeek() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                type = 3;
                tvTime.setText(dateRoot.getData().getMonth() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }
        // Resetting to page 1 makes flush clear the old rows instead of appending the new period's
        // rows after them.
        PageNum = 1;
        initData();
    }
}
