/*
 * Lists income records within the date range of a bean passed as an argument, filtered by an
 * optional date and a search text and loaded 10 rows per page. The header shows the range and
 * today, week and month amounts from that bean. Four filter tabs go through selectTime, which
 * restyles them, picks searchTime from the bean and reloads page 1. Search, load-more, each view
 * creation and the "incomeOperate" event also reload. Replies in flush replace or extend the list,
 * and tapping a row opens a detail screen with the current searchTime.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyIncomeRecordAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.IncomeDateRoot;
import com.example.shopcg.root.IncomeRecordListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class IncomeRecordFragment extends BaseFragment {

    /**
     * The four filter tabs are reset and highlighted together in selectTime. tvTime shows the
     * active range.
     */
    private TextView tvTime,tvSearchAll,tvSearchToday,tvSearchWeek,tvSearchMonth;
    private EditText etSearch;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private View view;
    private TextView tv_empty;
    /**
     * Shared with the adapter and changed in place by flush. Row taps index into it by adapter
     * position.
     */
    private ArrayList<IncomeRecordListRoot.DataBean.ListBean> data;
    private int pageNum = 1;
    private MyIncomeRecordAdapter adapter;
    /**
     * Supplies every date string and amount used in the header and filters, so it is read from the
     * arguments before init uses it.
     */
    private IncomeDateRoot.DataBean bean;
    /**
     * Sent as "date". An empty string means no date filter, which is the state of the "全部" tab.
     */
    private String searchTime;

    public IncomeRecordFragment() {
    }

    public static IncomeRecordFragment newInstance(IncomeDateRoot.DataBean t) {
        Bundle args = new Bundle();
        // The bean travels as a Serializable in the arguments Bundle.
        args.putSerializable("bean", t);
        IncomeRecordFragment fragment = new IncomeRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, bean reading and wiring happen only once, because the view is cached.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_income_apply, container, false);
            bean = (IncomeDateRoot.DataBean) getArguments().getSerializable("bean");
            init(view);
            initData();
        }
        // the view can be recreated while the fragment stays registered until onDestroy
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every view creation reloads from page 1 with the current searchTime and search text.
        pageNum = 1;
        getData();
        return view;
    }

    private void init(View view) {
        tv_empty = (TextView) view.findViewById(R.id.tv_null);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvSearchAll = (TextView) view.findViewById(R.id.tv_search_all);
        tvSearchToday = (TextView) view.findViewById(R.id.tv_search_today);
        tvSearchWeek = (TextView) view.findViewById(R.id.tv_search_week);
        tvSearchMonth = (TextView) view.findViewById(R.id.tv_search_month);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        rl = (RecyclerView) view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh is off. New queries come only from the tabs, the search key, the event
        // or view creation.
        srl.setEnableRefresh(false);
        // The fragment itself is the click listener, and onClick maps each tab id to a selectTime
        // flag.
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        // Starts unfiltered, matching the header text set just below.
        searchTime = "";
        tvTime.setText(bean.getCreatAt() + " 至 " + bean.getEnd());
        tvSearchToday.setText("今天(" + bean.getNowMoney3() + ")");
        tvSearchWeek.setText("本周(" + bean.getWeekMoney3() + ")");
        tvSearchMonth.setText("本月(" + bean.getMonthMoney3() +")");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike a length check, nothing stops an empty search here; the text is sent
                // untrimmed as "search".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    getData();
                }
                return false;
            }
        });
        // Must exist before initData passes it to the adapter.
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        adapter = new MyIncomeRecordAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the current date filter, the row's to_user value
                // and the whole row object.
                SkipUtils.toMineIncomeRecordActivity(getActivity(), searchTime, data.get(position).getTo_user(), data.get(position));
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Next page. flush appends because pageNum is then above 1.
                pageNum++;
                getData();
            }
        });
    }


    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("date", searchTime);
        map.put("search", etSearch.getText().toString());
        map.put("pageNumber", String.valueOf(pageNum));
        map.put("pageSize", "10");
        String params = new JSONObject(map).toString();
        // The reply reaches flush under the tag "GetIncomeRecordList".
        HttpUtil.loadOk(getActivity(), Constant.Url_GetIncomeRecordList, params, this, "GetIncomeRecordList", false);
    }

    @Override
    public void onClick(View v) {
        // The flag strings must match the case labels in selectTime exactly, or no tab gets
        // highlighted.
        switch (v.getId()) {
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
        }
    }

    @Override
    public void flush(String data, String url) {
        super.flush(data, url);
        switch (url) {
            case "GetIncomeRecordList":
                IncomeRecordListRoot gRoot = JSON.parseObject(data, IncomeRecordListRoot.class);
                // Page 1 replaces the list, and later pages are appended.
                if (pageNum == 1) {
                    this.data.clear();
                }
                // Load-more is disabled once the server reports no further page.
                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());
                this.data.addAll(gRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // Shows the empty view only when no rows have been loaded.
                tv_empty.setVisibility(this.data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Resets all four tabs to the unselected colours, then highlights the chosen one and sets
     * searchTime and the header from the bean. An unknown flag leaves every tab unselected and
     * searchTime unchanged, yet it still reloads page 1.
     */
    public void selectTime(String flag) {
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        switch (flag) {
            case "全部":
                // No date filter. The header falls back to the full range from creatAt to end.
                searchTime = "";
                tvTime.setText(bean.getCreatAt() + " 至 " + bean.getEnd());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                // The start date changes with each tab while the end date stays bean.getEnd(). For
                // "当天", for example, the header reads now followed by end.
                searchTime = bean.getNow();
                tvTime.setText(bean.getNow() + " 至 " + bean.getEnd());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                searchTime = bean.getWeek();
                tvTime.setText(bean.getWeek() + " 至 " + bean.getEnd());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                searchTime = bean.getMonth();
                tvTime.setText(bean.getMonth() + " 至 " + bean.getEnd());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }
        // Every tab change, including a tap on the tab already selected, reloads from page 1.
        pageNum = 1;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only when the fragment is destroyed, matching the isRegistered guard that
        // stops a recreated view from registering twice.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag) {
        switch (flag) {
            case "incomeOperate":
                pageNum = 1;
                getData();
                break;

        }
    }


}
