/*
 * Shows a paged income list for one type passed in the arguments and filtered by a month value, a
 * search text and a page number. Each view creation resets to page 1 and asks for the user's info
 * first. The "GetMineMsg" reply in flush sets statTime, and only then is the list requested.
 * Pull-to-refresh, the search key, load-more and the "incomeSelDate" event all reuse getData with
 * the shared pageNum and statTime. Replies replace or extend the data list that the adapter also
 * holds.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.example.shopcg.adapter.MyIncomeNewAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.IncomeApplyNewRoot;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class IncomeNewFragment extends BaseFragment {

    /**
     * Cached root view, so inflating, reading arguments and wiring listeners happen only on the
     * first onCreateView.
     */
    private View view;
    /**
     * The same list object is handed to the adapter, so flush changes it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<IncomeApplyNewRoot.DataBean.ListBean> data;
    private RecyclerView rl;
    private MyIncomeNewAdapter adapter;
    private TextView tv_empty;
    private EditText etSearch;
    private SmartRefreshLayout srl;
    /**
     * One-based page index; flush clears the list only when it is 1, so every new query must reset
     * it before calling getData.
     */
    private int pageNum = 1;
    /**
     * Month filter sent as "time". It stays null until the GetMineMsg reply or an incomeSelDate
     * event sets it.
     */
    private String statTime;
    /**
     * Read from the arguments and sent with each list request; the event handler also checks it
     * against "1".
     */
    private String type;

    public IncomeNewFragment() {
    }

    /**
     * The type goes into the arguments Bundle instead of a field, so it can be read again in
     * onCreateView.
     */
    public static IncomeNewFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        IncomeNewFragment fragment = new IncomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_income_new, container, false);
            type = getArguments().getString("type");
            init(view);
            initData();
        }
        // Pairs with the unregister in onDestroyView, once per view lifecycle.
        EventBus.getDefault().register(this);
        // Starts the chain getMineMsg, then flush, then getData, so the first page is fetched only
        // after statTime has been derived.
        pageNum = 1;
        getMineMsg();
        return view;
    }

    private void init(View view) {
        tv_empty = (TextView) view.findViewById(R.id.tv_null);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = (RecyclerView) view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at page 1 and keeps the current search text and statTime.
                pageNum = 1;
                getData();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString();
                    // An empty box shows a toast and sends no request. The check does not trim, so
                    // text made only of spaces passes and getData then sends an empty search.
                    if (TextUtils.isEmpty(key))
                        ToastUtils.showToast(mContext, "搜索内容不能为空");
                    else {
                        hideInput();
                        pageNum = 1;
                        getData();
                    }
                }
                return false;
            }
        });
        // The list must exist before initData builds the adapter on it.
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        adapter = new MyIncomeNewAdapter(mContext, data);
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
                    // Tapping ll_show in a row toggles the visibility of that row's nested
                    // rv_middle_order list.
                    case R.id.ll_show:
                        // toggle the nested order list of the item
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
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page. Because pageNum is no longer 1, flush appends instead of
                // clearing.
                pageNum++;
                getData();
            }
        });
    }

    private void getMineMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The server expects the parameters as a single JSON object string.
        String params = new JSONObject(map).toString();
        // The reply comes back through flush under the tag "GetMineMsg".
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMineMsg, params, this, "GetMineMsg", true);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", type);
        // Trimmed search text. An empty string is sent when a refresh or event runs with an empty
        // box.
        map.put("search", etSearch.getText().toString().trim());
        map.put("pageNumber", String.valueOf(pageNum));
        // Fixed page size of 10, matching the load-more step of one page.
        map.put("pageSize", "10");
        map.put("time", statTime);
        String params = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetIncomeNew, params, this, "GetIncomeNew", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void flush(String data, String url) {
        super.flush(data, url);
        // Dispatches on the tag string given to HttpUtil.loadOk, not on the endpoint.
        switch (url) {
            case "GetMineMsg":
                MineRoot mineRoot = JSON.parseObject(data, MineRoot.class);
                try {
                    // Parses the server's nowTime with the pattern "yyyy-MM" and converts it with
                    // Tools.getDateMonth. If parsing fails, the stack trace is printed and no list
                    // request is made.
                    statTime = Tools.getDateMonth(new SimpleDateFormat("yyyy-MM").parse(mineRoot.getData().getHaveMap().getNowTime()));
                    getData();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case "GetIncomeNew":
                IncomeApplyNewRoot gRoot = JSON.parseObject(data, IncomeApplyNewRoot.class);
                // For example, after three loaded pages a refresh sets pageNum to 1, so the 30
                // rows are cleared and replaced by the new first page.
                if (pageNum == 1) {
                    this.data.clear();
                }
                // Load-more stays enabled only while the server reports a next page.
                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());
                this.data.addAll(gRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty view depends on the whole accumulated list, not just the last page.
                tv_empty.setVisibility(this.data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMsg em) {
        switch (em.getFlag()) {
            case "incomeSelDate":
                // Only fragments of type "1" react. String.valueOf turns a null payload into the
                // text "null".
                if (type.equals("1")) {
                    statTime = String.valueOf(em.getO());
                    pageNum = 1;
                    getData();
                }
                break;
        }
    }

}
