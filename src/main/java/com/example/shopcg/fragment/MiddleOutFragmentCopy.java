/*
 * Shows a paged list of middle-out orders for the state code passed in as "ss", with
 * pull-to-refresh, load-more paging and a detail link for each order. `initData` sends the page
 * request to `HttpUtil.loadOk` with a tag, and `flush` handles the reply by that tag, merging rows
 * into the data list the adapter was built on. `pageNumber` is shared by the refresh listeners and
 * `flush`; a page-1 reply always replaces the list, while higher pages append. The first fetch
 * waits in `lazyLoad` until the view exists and the fragment is visible.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMiddleOutAdapter;
import com.example.shopcg.adapter.MyMiddleOutOrderAdapter;
import com.example.shopcg.base.BaseLazyFragment;
import com.example.shopcg.root.MiddleCollectListRoot;
import com.example.shopcg.root.MiddleOutMsgRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MiddleOutFragmentCopy extends BaseLazyFragment implements MyMiddleOutOrderAdapter.ItemClick {


    private TextView tvListNull;
    private SmartRefreshLayout srlList;
    private TextView tvMoneyTotal;
    private TextView tvOrderTotal;
    private RecyclerView rlList;
    /**
     * Read from the arguments only when the view is first built, then sent with every request.
     */
    private String ss;
    /**
     * Next page to request, starting at 1; `flush` reads it to decide between replacing and
     * appending.
     */
    private int pageNumber = 1;
    /**
     * The same list instance is given to the adapter, so changes need `notifyDataSetChanged`.
     */
    private ArrayList<MiddleCollectListRoot.DataBean.ListBean> data;
    private MyMiddleOutAdapter adapter;
    private int curPosition;
    private MiddleCollectListRoot listRoot;


    /**
     * Cached root view, so later `onCreateView` calls skip inflation and `init`.
     */
    private View view;
    private boolean isPrepared, mHasLoadedOnce;

    public static MiddleOutFragmentCopy newInstance(String ss) {

        Bundle args = new Bundle();
        args.putString("ss", ss);
        MiddleOutFragmentCopy fragment = new MiddleOutFragmentCopy();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the view once, registers for EventBus only if not yet registered, then marks the
     * fragment prepared and tries the lazy first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_middle_out, container, false);
            init(view);
            ss = getArguments().getString("ss");
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isPrepared = true;
        lazyLoad();
        return view;

    }

    private void init(View view) {
        srlList = view.findViewById(R.id.srl_collect_list);
        rlList = view.findViewById(R.id.rl_collect_list);
        tvListNull = view.findViewById(R.id.tv_collect_list_null);
        tvMoneyTotal = view.findViewById(R.id.tv_money_total);
        tvOrderTotal = view.findViewById(R.id.tv_order_total);
        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes `flush` clear the old rows.
                pageNumber = 1;
                initData();
            }
        });

        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; e.g. page 2 follows the first page, and `flush`
                // appends its rows.
                pageNumber++;
                initData();
            }
        });


        data = new ArrayList<>();
        rlList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyMiddleOutAdapter(mContext, this, data);
        adapter.bindToRecyclerView(rlList);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_user_msg:
                    case R.id.rl_show:
                        // Opens the order screen for the tapped row's member and target user under
                        // the current `ss`.
                        SkipUtils.toMineCollectOutOrderActivity(getActivity(), data.get(position).getMemberUserId(), data.get(position).getTo_user(), ss, "", "", "");
                        break;
                    default:
                        break;
                }

            }
        });

    }


    /**
     * Asks for 10 rows of page `pageNumber` for `ss`, with blank order-number and time filters,
     * serialized from the map as JSON.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        map.put("ss", ss);
        map.put("orderSn", "");
        map.put("startTime", "");
        map.put("endTime", "");
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleCollect, json.toString(), this, "GetMiddleCollect", true);
    }

    /**
     * Requests the totals for `ss`; the reply fills the money and order-count labels.
     */
    private void initTotal() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("ss", ss);
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(getActivity(), Constant.Url_GetMiddleOutTotal, json.toString(), this, "GetMiddleOutTotal", true);
    }

    /**
     * Routes each reply by the tag passed to `loadOk`; beyond `super.flush`, other tags do
     * nothing.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMiddleCollect":
                srlList.finishLoadMore(true);
                srlList.finishRefresh(true);
                listRoot = JSON.parseObject(json, MiddleCollectListRoot.class);
                // Load-more is on only while the server reports a next page; e.g. with 3 pages it
                // is enabled after pages 1 and 2 and disabled after page 3.
                srlList.setEnableLoadMore(listRoot.getData().isHasNextPage());
                // A page-1 reply replaces all rows; later pages add to the end.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(listRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty-state text shows only when the merged list has no rows.
                tvListNull.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);

                break;
            case "GetMiddleOutTotal":
                MiddleOutMsgRoot totalRoot = JSON.parseObject(json, MiddleOutMsgRoot.class);
                tvMoneyTotal.setText("总金额:" + totalRoot.getData());
                tvOrderTotal.setText("总订单数:" + totalRoot.getNumber());
                break;

        }
    }

    /**
     * Fetches only when prepared and visible, and only the first time; refresh and load-more
     * handle later requests.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mHasLoadedOnce) {
            return;
        }
        initData();
        mHasLoadedOnce = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String string) {
        switch (string) {
            case "collectOperate":
                break;

        }
    }

    /**
     * Handles only "detail", opening the detail screen with the order's id and table name.
     */
    @Override
    public void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean bean, String flag) {
        switch (flag) {
            case "detail":
                SkipUtils.toMiddleDetailActivity(getActivity(), bean.getId(), bean.getTableName());
                break;
        }
    }
}
