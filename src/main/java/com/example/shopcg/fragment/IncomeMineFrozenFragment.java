/*
 * Shows the user's frozen income records as a paged list filtered by a date chosen from four tabs
 * and by a free-text search. When the view is first built, init finds the views and creates the
 * backing list, initData wires the adapter and the paging listeners, and getDate fetches the date
 * bounds the tabs need. getData then requests the current page and is called again each time the
 * view is recreated. Responses return through flush with a flag string. "GetIncomeDate" stores the
 * date bean that selectTime needs, and "GetIncomeFrozenList" replaces or appends rows depending on
 * pageNum. Tab taps and the keyboard search action reset to page 1 and reload.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyIncomeFrozenMineAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.IncomeDateRoot;
import com.example.shopcg.root.IncomeFrozenMineListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class IncomeMineFrozenFragment extends BaseFragment {
    private TextView tv_empty;
    /**
     * Holds the inflated view between onCreateView calls so that inflation and listener setup
     * happen once per fragment instance.
     */
    private View view;

    private TextView tvTime;
    private TextView tvSearchAll;
    private TextView tvSearchToday;
    private TextView tvSearchWeek;
    private TextView tvSearchMonth;
    private EditText etSearch;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyIncomeFrozenMineAdapter adapter;
    private ArrayList<IncomeFrozenMineListRoot.DataBean.ListBean> data;
    /**
     * One-based page requested by getData; flush clears the list only when it is 1.
     */
    private int pageNum = 1;
    /**
     * Null until the "GetIncomeDate" response arrives, and selectTime returns early while it is
     * null, so tab taps before then do nothing.
     */
    private IncomeDateRoot.DataBean bean;
    /**
     * Sent as the "date" field; it starts empty, and selectTime sets it from the date bean for the
     * 当天, 一周 and 月 tabs and back to empty for 全部.
     */
    private String searchTime;

    public static IncomeMineFrozenFragment newInstance() {
        Bundle bundle = new Bundle();
        IncomeMineFrozenFragment fragment = new IncomeMineFrozenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only when no view is cached. A recreated fragment view reuses the earlier
        // view, listeners and adapter, so init and initData run once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_income_mine_apply, container, false);
            init(view);
            initData();
            getDate();
        }

        // Runs on every onCreateView, with the current pageNum, search text and searchTime, so
        // returning to this fragment refetches the list.
        getData();

        return view;
    }


    /**
     * Must run before initData, which needs srl, rl and the data list created here.
     */
    private void init(View view) {
        tv_empty = view.findViewById(R.id.tv_null);
        tvTime = view.findViewById(R.id.tv_time);
        tvSearchAll = view.findViewById(R.id.tv_search_all);
        tvSearchToday = view.findViewById(R.id.tv_search_today);
        tvSearchWeek = view.findViewById(R.id.tv_search_week);
        tvSearchMonth = view.findViewById(R.id.tv_search_month);
        etSearch = view.findViewById(R.id.et_search);

        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = view.findViewById(R.id.rl);
        rl.setFocusable(false);
        // Turning off nested scrolling on the RecyclerView keeps it out of nested-scroll handling
        // by its parents.
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);


        searchTime = "";
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads, starting again at page 1. Returning
                // false lets the default editor action handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    getData();
                }
                return false;
            }
        });

        // This list is created before initData wraps it in the adapter, and flush later fills it
        // in place.
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);

    }

    private void initData() {
        adapter = new MyIncomeFrozenMineAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Toggles the nested rv_middle_order inside the tapped row between visible and
                    // gone. getViewByPosition looks the view up in the row currently shown at that
                    // position.
                    case R.id.ll_show:
                        RecyclerView rv = (RecyclerView) adapter.getViewByPosition(position, R.id.rv_middle_order);
                        ImageView viewByPosition = (ImageView) adapter.getViewByPosition(position, R.id.iv_show);
                        if (rv.getVisibility() == View.VISIBLE) {
                            rv.setVisibility(View.GONE);
                        } else {
                            rv.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Resetting to 1 makes flush clear the list, so a refresh replaces all rows with
                // the first page.
                pageNum = 1;
                getData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // For example, after page 1 loads, one load-more requests page 2, and flush
                // appends its rows because pageNum is no longer 1.
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("date", searchTime);
        // The search text is read again on each request, so it applies to later paging, refreshes
        // and tab changes until the field is edited.
        map.put("search", etSearch.getText().toString());
        map.put("pageNumber", String.valueOf(pageNum));
        map.put("pageSize", "10");

        String s = new JSONObject(map).toString();
        // The flag "GetIncomeFrozenList" must match the case in flush that parses this response.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetIncomeFrozenList, s, this, "GetIncomeFrozenList", false);
    }

    //获取日期(时间选项用)
    private void getDate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String s = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetIncomeDate, s, this, "GetIncomeDate", false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_all:
                //全部
                selectTime("全部");
                break;
            case R.id.tv_search_today:
                //当天
                selectTime("当天");
                break;
            case R.id.tv_search_week:
                //一周
                selectTime("一周");
                break;
            case R.id.tv_search_month:
                //月
                selectTime("月");
                break;

        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetIncomeDate":
                // Only the inner data is kept; its creation, now, week, month and end values feed
                // the tab labels and the date filter in selectTime.
                bean = JSON.parseObject(json, IncomeDateRoot.class).getData();
                break;
            case "GetIncomeFrozenList":
                IncomeFrozenMineListRoot gRoot = JSON.parseObject(json, IncomeFrozenMineListRoot.class);
                // Clearing before addAll on page 1 lets a refresh, a search or a tab change
                // replace the list, while later pages append.
                if (pageNum == 1) data.clear();

                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());

                data.addAll(gRoot.getData().getList());

                adapter.notifyDataSetChanged();
                // The empty label follows the accumulated list, so it shows only when no page so
                // far has returned any rows.
                tv_empty.setVisibility(!data.isEmpty() ? View.GONE : View.VISIBLE);

                break;

        }
    }

    /**
     * Applies one of the four date tabs. For example, "一周" sets searchTime to bean.getWeek(),
     * shows that week value and the end value joined by " 至 ", highlights only the week tab, and
     * reloads page 1.
     */
    public void selectTime(String s) {
        if (bean == null) {
            return;
        }
        // Every tab is first reset to the grey-on-white style so that at most one tab is
        // highlighted after the switch.
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));

        // A string that matches no case leaves all tabs unhighlighted and searchTime unchanged,
        // but the list still reloads below.
        switch (s) {
            case "全部":
                //全部
                searchTime = "";
                // The 全部 tab sends an empty date, and its label spans from the creation value to
                // the end value.
                tvTime.setText(bean.getCreatAt() + " 至 " + bean.getEnd());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                //当天
                searchTime = bean.getNow();
                tvTime.setText(bean.getNow() + " 至 " + bean.getEnd());
                tvSearchToday.setTextColor(getResources().getColor(R.color.red));
                tvSearchToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "一周":
                //一周
                searchTime = bean.getWeek();
                tvTime.setText(bean.getWeek() + " 至 " + bean.getEnd());
                tvSearchWeek.setTextColor(getResources().getColor(R.color.red));
                tvSearchWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "月":
                //月
                searchTime = bean.getMonth();
                tvTime.setText(bean.getMonth() + " 至 " + bean.getEnd());
                tvSearchMonth.setTextColor(getResources().getColor(R.color.red));
                tvSearchMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
        }

        // The page is reset before the reload so the filtered response replaces the current rows
        // instead of being appended.
        pageNum = 1;
        getData();
    }
}
