/*
 * Shows one team member's performance records for a date range, with summary totals and preset
 * range tabs. It expects an intent extra "bean" holding the member's row and may get a
 * "historyDate" month string. onCreate runs init to bind views, fill the header and build two date
 * pickers, then getDate requests the summary. When the summary arrives, flush stores it in
 * dateRoot and calls getData for the first page of records. Later changes from the pickers or tabs
 * rewrite startTime and endTime, reset pageNumber to 1 and call getData again; flush then replaces
 * or extends the list depending on the page number.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyAchieveTeamDetailAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.AchieveTeamListRoot;
import com.example.shopcg.root.AcieveTeamDetailListRoot;
import com.example.shopcg.root.TeamDateRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MineAchievePersonDetailActivity extends BaseActivity {
    private ImageView ivUserImg;
    private TextView tvUserNick, tvUserLevel, tvTotalMoney, tvTime, tvDateStart, tvDateEnd,
            tvSearchAll, tvSearchToday, tvSearchWeek, tvSearchMonth, tvEmpty;
    private LinearLayout llDateStart, llDateEnd;
    private TimePickerView pickerViewStart, pickerViewEnd;
    /**
     * Member row from the "bean" extra; its id is sent as fromUserId in every request, so it must
     * be present before any request is built.
     */
    private AchieveTeamListRoot.DataBean.ListBean bean;
    /**
     * Summary from the date request; stays null until that response arrives, and selectTime does
     * nothing while it is null.
     */
    private TeamDateRoot dateRoot;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvRight;
    /**
     * Backing list owned by the adapter; flush clears it on page 1 and appends on later pages.
     */
    private ArrayList<AcieveTeamDetailListRoot.DataBean.ListBean> data;
    private MyAchieveTeamDetailAdapter adapter;
    /**
     * startTime and endTime are date strings sent as startAt and endAt; the pickers, the tabs and
     * the initial setup all write them.
     */
    private String startTime;// 开始时间
    private String endTime;// 结束时间
    /**
     * One-based page index; load more increments it, and every filter change resets it to 1 so the
     * next response replaces the list.
     */
    private int pageNumber = 1;
    private int type = 0;// 搜索类型（0全部1今天2近一周3本月）
    private boolean isClear = true;
    private Date start;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achieve_team_detail);
        // init must run first because it assigns rl and srl, which the adapter binding and
        // load-more listener below use.
        init();

        data = new ArrayList<>();
        adapter = new MyAchieveTeamDetailAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        // Pull-to-refresh is turned off in init, so load more is the only gesture; it fetches the
        // next page with the current range.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getData();
            }
        });

        // Only the summary is requested here; the first list page is fetched from flush once the
        // summary has arrived.
        getDate();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("个人业绩");

        bean = (AchieveTeamListRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRight = findViewById(R.id.tv_right_text);
        tvTime = findViewById(R.id.tv_time);
        tvSearchAll = findViewById(R.id.tv_search_all);
        tvSearchToday = findViewById(R.id.tv_search_today);
        tvSearchWeek = findViewById(R.id.tv_search_week);
        tvSearchMonth = findViewById(R.id.tv_search_month);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvDateStart = findViewById(R.id.tv_date_start);
        tvDateEnd = findViewById(R.id.tv_date_end);
        llDateStart = findViewById(R.id.ll_date_start);
        llDateEnd = findViewById(R.id.ll_date_end);
        ivUserImg = findViewById(R.id.iv_user_img);
        // Reads bean directly, so a missing "bean" extra fails here.
        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Levels 0, 1 and 2 get fixed labels; any other value gets the fallback label.
        tvUserLevel.setText("(" + (bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知") + ")");

        srl.setEnableOverScrollDrag(true);
        // Only load more is enabled; list resets come from the pickers and the tabs instead.
        srl.setEnableRefresh(false);
        tvRight.setOnClickListener(this);
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        llDateStart.setOnClickListener(this);
        llDateEnd.setOnClickListener(this);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);

        // historyDate is expected as a year-month string: appending "-01" turns yyyy-MM into
        // yyyy-MM-dd for the first day of that month. If parsing fails, start stays null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("historyDate"))) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                start = simpleDateFormat.parse(getIntent().getStringExtra("historyDate") + "-01");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Without historyDate the range starts at Tools.getNowMonth() and ends at
        // Tools.addDayOfDate(now, 1). With it, the range starts at Tools.getMonthFirst(start) and
        // ends at Tools.addDayOfMonth(start, 1). Both end values are formatted by
        // Tools.getDateDay.
        startTime = TextUtils.isEmpty(getIntent().getStringExtra("historyDate")) ? Tools.getNowMonth() : Tools.getMonthFirst(start);
        endTime = Tools.getDateDay(TextUtils.isEmpty(getIntent().getStringExtra("historyDate")) ? Tools.addDayOfDate(new Date(), 1) : Tools.addDayOfMonth(start, 1));
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);

        Calendar startDate = Calendar.getInstance();//开始时间
        // Calendar months are zero-based, so 00 is the first month; this is the earliest date
        // either picker offers.
        startDate.set(2019, 00, 01);
        Calendar endDate = Calendar.getInstance();//结束时间
        // Splitting the formatted date on "-" yields year, month and day strings.
        List<String> end =Arrays.asList(Tools.getDateDay(Tools.addMonthDayOfDate(new Date(), -1, 1)).split("-"));
        // Calendar.set reads the month as zero-based, so a parsed month number N lands on Calendar
        // month N; for example, a string month of 6 is taken as July.
        endDate.set(Integer.valueOf(end.get(0)), Integer.valueOf(end.get(1)), Integer.valueOf(end.get(2)));
        Log.e("startDate", "endDate" + "----year-----" + end.get(0) + "----month-----" + end.get(1));


         // The start picker shows year, month and day only. A selection rewrites startTime and
         // reloads from page 1 with the current endTime.
         pickerViewStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                //选中事件回调
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    startTime = Tools.getDateDay(date);
                    tvDateStart.setText(startTime);
                    // Resetting to 1 makes flush clear the list instead of appending the new
                    // range's rows to the old ones.
                    pageNumber = 1;
                    getData();
                }

            }).setType(new boolean[]{true, true, true, false, false, false})//分别对应显示数字： 年月日时分秒
                    .setLabel("", "", "", "", "", "")
                    .setRangDate(startDate, endDate)
                    .build();

            // The end picker mirrors the start picker and uses the same range bounds; it rewrites
            // endTime only.
            pickerViewEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                //选中事件回调
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    endTime = Tools.getDateDay(date);
                    tvDateEnd.setText(endTime);
                    pageNumber = 1;
                    getData();
                }
            }).setType(new boolean[]{true, true, true, false, false, false})//分别对应显示数字： 年月日时分秒
                    .setLabel("", "", "", "", "", "")
                    .setRangDate(startDate, endDate)
                    .build();
    }

    /**
     * Summary request for this member. Its tag "GetPersonDetailDate" is the flag that flush
     * switches on when the response comes back.
     */
    private void getDate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("fromUserId", bean.getId());

        JSONObject jsonObject = new JSONObject(params);

        HttpUtil.loadOk(this,Constant.Url_GetPersonDetailDate, jsonObject.toString(), this, "GetPersonDetailDate", true);
    }

    /**
     * Paged list request with a fixed page size of 20, using the current pageNumber, startTime and
     * endTime; flush handles it under "GetPersonDetailList".
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("fromUserId", bean.getId());
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        params.put("startAt", startTime);
        params.put("endAt", endTime);

        JSONObject jsonObject = new JSONObject(params);

        HttpUtil.loadOk(this,Constant.Url_GetPersonDetailList, jsonObject.toString(), this, "GetPersonDetailList", true);
    }

    @Override
    public void onClick(View view) {
        // Each tab passes a fixed label that selectTime matches exactly; the date rows open their
        // pickers.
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
            case R.id.ll_date_end:
                pickerViewEnd.show();
                break;
            case R.id.ll_date_start:
                pickerViewStart.show();
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        // super.flush runs before the tag dispatch below.
        super.flush(json, flag);
        switch (flag) {
            // Summary response: stores dateRoot, fills the header and tab totals, then chains into
            // the first list load.
            case "GetPersonDetailDate":
                dateRoot = JSON.parseObject(json, TeamDateRoot.class);
                // The header range runs from the summary's register value to its tomorrow value.
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());
                tvTotalMoney.setText("总额:" + dateRoot.getData().getAllMoney());
                tvSearchToday.setText("今天(" + dateRoot.getData().getTodayMoney() + ")");
                tvSearchWeek.setText("近一周(" + dateRoot.getData().getWeekMoney() + ")");
                tvSearchMonth.setText("本月(" + dateRoot.getData().getMonthMoney() + ")");

                // This chained call is what fetches the first page after onCreate.
                getData();
                break;
            case "GetPersonDetailList":
                AcieveTeamDetailListRoot root = JSON.parseObject(json, AcieveTeamDetailListRoot.class);
                // The list response's price overwrites the total that the summary or a tab had
                // set.
                tvTotalMoney.setText("总额:" + root.getPrice());
                // Load more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 means a new query, so earlier rows are dropped; later pages append.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty label is shown when the merged list has no rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Applies a preset range from the summary. It resets all four tabs to the unselected colours,
     * highlights the matching one, then sets startTime, the total and the header from the matching
     * summary fields.
     */
    public void selectTime(String check) {
        // Tabs tapped before the summary response arrives are ignored.
        if (dateRoot == null) {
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

        // The labels must match those passed in onClick. An unmatched label leaves no tab
        // highlighted and keeps the old startTime, but still reloads.
        switch (check) {
            case "全部":
                type = 0;
                startTime = dateRoot.getData().getRegister();
                tvTotalMoney.setText("总额:" + dateRoot.getData().getAllMoney());
                tvTime.setText(dateRoot.getData().getRegister() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                type = 1;
                startTime = dateRoot.getData().getToday();
                tvTotalMoney.setText("总额:" + dateRoot.getData().getTodayMoney());
                tvTime.setText(dateRoot.getData().getToday() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                type = 2;
                startTime = dateRoot.getData().getWeek();
                tvTotalMoney.setText("总额:" + dateRoot.getData().getWeekMoney());
                tvTime.setText(dateRoot.getData().getWeek() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                type = 3;
                startTime = dateRoot.getData().getMonth();
                tvTotalMoney.setText("总额:" + dateRoot.getData().getMonthMoney());
                tvTime.setText(dateRoot.getData().getMonth() + " 至 " + dateRoot.getData().getTomorrow());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }
        // Every preset ends at the summary's tomorrow value, so the end picker's choice is
        // replaced.
        endTime = dateRoot.getData().getTomorrow();
        tvDateStart.setText(startTime);
        tvDateEnd.setText(endTime);
        // Resetting to page 1 makes flush replace the list with the new range's first page.
        pageNumber = 1;
        getData();
    }


}
