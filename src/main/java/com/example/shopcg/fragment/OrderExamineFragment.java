/*
 * Shows a paged list of the user's type "1" orders, with the totals for that type above it.
 * onCreateView builds the view, adapter and listeners once. Each time it runs, it resets to page
 * one and requests both the first page and the totals. Pull-to-refresh does the same, while
 * load-more only moves to the next page. Both requests name this fragment as the HttpUtil
 * callback, and replies return to flush told apart by flag: "OrderList1" for the list, "OrderMsg"
 * for the totals.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlOrderExamineAdapter;
import com.example.shopcg.adapter.MyRlOrderExamineMonthAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.MiddleOutTotalRoot;
import com.example.shopcg.root.OrderListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the adapter's item callback, so taps on an order row or its share button open the
 * matching screen.
 */
public class OrderExamineFragment extends BaseFragment implements MyRlOrderExamineAdapter.ItemClick{

    private View view;
    private TextView tv_empty,tv_money_total,tv_order_total;
    private SmartRefreshLayout srl;
    private RecyclerView rl;

    private MyRlOrderExamineMonthAdapter adapter;

    /**
     * Page requested next; when it is 1, the next list reply replaces the data instead of
     * appending to it.
     */
    private int pageNum=1;
    /**
     * Backing list handed to the adapter; flush clears and appends in place, so the adapter keeps
     * working on this same instance.
     */
    private List<OrderListRoot.DataBean.DataListBean> data;

    public static OrderExamineFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderExamineFragment fragment = new OrderExamineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in a field, so inflation, adapter binding and listener setup happen
        // once per fragment instance even if onCreateView runs again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_examine, container, false);
            init(view);
            initData();
        }

        // Runs on every onCreateView, so coming back to the fragment reloads page one and the
        // totals even when the cached view is reused.
        pageNum=1;
        getData("1");
        getOrderMsg();

        return view;
    }

    private void init(View view) {
        tv_empty=view.findViewById(R.id.tv_empty);
        tv_money_total=view.findViewById(R.id.tv_money_total);
        tv_order_total=view.findViewById(R.id.tv_order_total);

        srl=view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl=view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);

        srl.setEnableOverScrollDrag(true);

        tv_empty.setText("暂无数据");

        // Must exist before initData passes it to the adapter; onCreateView calls init before
        // initData for this reason.
        data = new ArrayList<>();

        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        // The adapter is given the list that flush later fills, so notifyDataSetChanged there is
        // enough to redraw.
        adapter = new MyRlOrderExamineMonthAdapter(getActivity(),this,data);
        adapter.bindToRecyclerView(rl);

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum=1;
                getData("1");
                getOrderMsg();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so flush sees the new page number; after page 1,
                // load-more sends pageNumber "2" and the reply is appended.
                pageNum++;
                getData("1");
            }
        });
    }

    /**
     * status is sent as "type" and also becomes the flag suffix, so getData("1") is answered under
     * "OrderList1", the list flag flush handles.
     */
    private void getData(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", status);
        // Ten orders per page; the reply's hasNextPage decides whether load-more stays enabled.
        map.put("pageSize", "10");
        map.put("pageNumber", String.valueOf(pageNum));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_OrderList, json, this, "OrderList" + status, false);
    }

    private void getOrderMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", "1");

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_OrderMsg, json, this, "OrderMsg", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        OrderListRoot oRoot;
        switch (flag) {
            case "OrderList1":
                // Clearing on the reply rather than at request time keeps the old rows on screen
                // until page one actually arrives.
                if (pageNum==1){
                    data.clear();
                }
                oRoot= JSON.parseObject(json,OrderListRoot.class);
                srl.setEnableLoadMore(oRoot.getData().isHasNextPage());
                data.addAll(oRoot.getData().getDataList());
                adapter.notifyDataSetChanged();

                // The empty label depends on the whole accumulated list, so it shows only when
                // page one came back empty.
                tv_empty.setVisibility(data.isEmpty()?View.VISIBLE:View.GONE);
                break;
            case "OrderMsg":
                MiddleOutTotalRoot totalRoot= JSON.parseObject(json,MiddleOutTotalRoot.class);
                tv_money_total.setText("总金额:"+totalRoot.getData().getAllPrice());
                tv_order_total.setText("总订单数:"+totalRoot.getData().getNumber());
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, OrderListRoot.DataBean.DataListBean.ListBean bean, String flag) {
        switch (flag) {
            case "goodMsg":
                SkipUtils.toOrderDetailActivity(getActivity(),bean.getId(),bean.getTableName());
                break;
            case "btn3":
                SkipUtils.toOrderShareActivity(getActivity(),bean.getId(),bean.getTableName());
                break;
        }
    }

}
