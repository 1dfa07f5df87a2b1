/*
 * Shows a paged, pull-to-refresh list of group-sale items fetched from the server, and drops an
 * entry when a "groupEnd" EventBus message names its position. onCreateView builds and wires the
 * view once, then registers for events and requests the current page on every call. Refresh resets
 * pageNum to 1 and load-more increments it before getData sends the request. The reply comes back
 * through flush under the tag "GetSaleGroup", which either replaces or extends the list that the
 * adapter shares.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MySaleGroupListAdapter;
import com.example.shopcg.base.BaseFragment;
import com.example.shopcg.root.SaleGroupListRoot;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SaleGroupFragment extends BaseFragment {
    /**
     * Cached root view; keeping it across onCreateView calls means init and initData run only for
     * the first view, and later calls reuse the same widgets and list.
     */
    private View view;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    /**
     * Page to request next; 1 means the next reply replaces the list instead of extending it.
     */
    private int pageNum = 1;
    /**
     * Shared by reference with the adapter, so edits here appear after notifyDataSetChanged.
     */
    private ArrayList<SaleGroupListRoot.DataBean.ListBean> data;
    private MySaleGroupListAdapter adapter;
    private Date now;
    private TextView tv_empty;

    public static SaleGroupFragment newInstance() {
        return new SaleGroupFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_sale, container, false);
            StatusBarUtil.StatusBarLightMode(getActivity());
            init(view); //初始化
            initData(); //加载数据
        }
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this); //注册EventBus
        getData();
        return view;
    }

    private void init(final View view) {
        tv_empty = view.findViewById(R.id.tv_null);
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "SaleGroup");
        rl = view.findViewById(R.id.rl);
        srl.setEnableOverScrollDrag(true);
        now = new Date();
        // Created once and handed to the adapter in initData, which must therefore run after init.
        data = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void initData() {
        adapter = new MySaleGroupListAdapter(mContext, data, now);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes straight into data because the adapter is built over this same
                // list.
                SkipUtils.toGoodDetailActivity(mContext, data.get(position).getId(), true, "3");
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so starting from a fresh refresh the first
                // load-more sends pageNum 2 and the next sends 3.
                pageNum++;
                getData();
            }
        });
    }

    /**
     * Sends userId, pageNum and a fixed pageSize of 20 as a JSON body; the reply is delivered to
     * flush with the tag "GetSaleGroup".
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        JSONObject json = new JSONObject(map);
        String js = json.toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetSaleGroup, js, this, "GetSaleGroup", false);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void flush(final String json, final String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetSaleGroup":
                // Both indicators are finished because either a refresh or a load-more could have
                // started this request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                SaleGroupListRoot gRoot = JSON.parseObject(json, SaleGroupListRoot.class);
                // Load-more stays available only while the server reports another page.
                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());
                if (pageNum == 1)
                    data.clear();
                data.addAll(gRoot.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty-state text shows only when the list is empty after the merge, so a
                // later page that returns nothing leaves earlier rows visible.
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this); //解绑EventBus
    }

    @Subscribe
    public void event(EventMsg em) {
        switch (em.getFlag()) {
            case "groupEnd":
                // The event payload is cast to the list index to drop; removing it shifts every
                // later item up by one.
                int positon = (int) em.getO();
                Log.e("endTime", "Event_spike_end---------positon---" + positon);

                data.remove(positon);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
