/*
 * Shows a read-only, paged list of frozen income for the current user, filtered by date range and
 * search text. Its screen flow mirrors the income-application list and it reuses that layout, but
 * it has no approve or reject actions and no EventBus subscription. onClick and selectTime set
 * searchTime, and the search box and load-more gesture adjust pageNum. Each of these ends in
 * getData, whose response returns through HttpUtil into flush under the "GetIncomeFrozenMineList"
 * tag.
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
import com.example.shopcg.adapter.MyIncomeFrozenAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.IncomeDateRoot;
import com.example.shopcg.root.IncomeFrozenListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/*
 * 我的收益–待冻资金Fragment
 * */
public class IncomeFrozenFragment extends BaseFragment {
    /**
     * Cached root view; setup in onCreateView runs only on the first inflation and is reused after
     * that.
     */
    private View view;
    /**
     * Source of the date bounds and the "2"-suffixed amounts, restored from the fragment
     * arguments.
     */
    private IncomeDateRoot.DataBean bean;
    //Time
    private String searchTime;
    private TextView tvSearchAll, tvSearchToday, tvSearchWeek, tvSearchMonth;
    private TextView tvTime;
    //搜索
    private EditText etSearch;
    private TextView tv_empty;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyIncomeFrozenAdapter adapter;
    /**
     * Shared by reference with the adapter; flush fills it in place.
     */
    private ArrayList<IncomeFrozenListRoot.DataBean.ListBean> data;
    //分页
    private int pageNum = 1;

    public static IncomeFrozenFragment newInstance(IncomeDateRoot.DataBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        IncomeFrozenFragment fragment = new IncomeFrozenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the income-application screen, so both fragments rely on the
        // same view ids.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_income_apply, container, false);
            bean = (IncomeDateRoot.DataBean) getArguments().getSerializable("bean");
            init(view);
            initData();
        }
        // Each call reloads the first page using whatever filter and search text are currently
        // set.
        pageNum = 1;
        getData();
        return view;
    }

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
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        // Only load-more paging is enabled; there is no pull-to-refresh.
        srl.setEnableRefresh(false);
        tvSearchAll.setOnClickListener(this);
        tvSearchToday.setOnClickListener(this);
        tvSearchWeek.setOnClickListener(this);
        tvSearchMonth.setOnClickListener(this);
        searchTime = "";
        tvTime.setText(bean.getCreatAt() + " 至 " + bean.getEnd());
        // Tab labels show the frozen amounts from the "2"-suffixed fields.
        tvSearchToday.setText("今天" + "(" + bean.getNowMoney2() + ")");
        tvSearchWeek.setText("本周" + "(" + bean.getWeekMoney2() + ")");
        tvSearchMonth.setText("本月" + "(" + bean.getMonthMoney2() + ")");
        //搜索框
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    getData();
                }
                // Returning false leaves the default editor action in place.
                return false;
            }
        });
        //适配器
        data = new ArrayList();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        // No item callback is passed because this list offers no approve or reject actions; init
        // must have created data and set the layout manager of rl first.
        adapter = new MyIncomeFrozenAdapter(mContext, data);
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
                    case R.id.ll_show:   //显示/隐藏
                        // Expands or collapses the row's nested order list on each tap.
                        RecyclerView rv = (RecyclerView) adapter.getViewByPosition(position, R.id.rv_middle_order);
                        ImageView iv = (ImageView) adapter.getViewByPosition(position, R.id.iv_show);
                        if (rv.getVisibility() == View.VISIBLE) {
                            rv.setVisibility(View.GONE);
                        } else {
                            rv.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
        //加载
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("date", searchTime);
        map.put("search", etSearch.getText().toString());
        map.put("pageNumber", String.valueOf(pageNum));
        // Ten per page; pageNum 2 asks for items 11–20.
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        // The tag routes the reply to the single case in flush.
        HttpUtil.loadOk(getActivity(), Constant.Url_GetIncomeFrozenMineList, json, this, "GetIncomeFrozenMineList", false);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_all:
                // These labels must equal the cases in selectTime; any other string would leave
                // the date filter unchanged.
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
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetIncomeFrozenMineList":
                IncomeFrozenListRoot gRoot = JSON.parseObject(json, IncomeFrozenListRoot.class);
                // The first page replaces the list and later pages append, so changing the filter
                // never leaves stale rows behind.
                if (pageNum == 1) {
                    data.clear();
                }
                // Load-more is turned off once the server reports no further page.
                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());
                data.addAll(gRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty-state text appears only when the merged list has no rows.
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    //选择时间
    public void selectTime(String time) {
        // Clears the highlight on all four tabs before marking the chosen one.
        tvSearchAll.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchAll.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchToday.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchToday.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchWeek.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchWeek.setBackgroundColor(getResources().getColor(R.color.white));
        tvSearchMonth.setTextColor(getResources().getColor(R.color.grey_f6));
        tvSearchMonth.setBackgroundColor(getResources().getColor(R.color.white));
        switch (time) {
            case "全部":
                searchTime = "";
                tvTime.setText(bean.getCreatAt() + " 至 " + bean.getEnd());
                tvSearchAll.setTextColor(getResources().getColor(R.color.red));
                tvSearchAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_style8y));
                break;
            case "当天":
                // The date sent to the server and the start of the shown range come from the same
                // field; for example, the week start is shown as "week start 至 end".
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
        // Restarts paging at page 1 for the new range and fetches it at once.
        pageNum = 1;
        getData();
    }

}
