/*
 * Lists orders matching filters passed in as intent extras, loading them twenty per page into a
 * pull-to-refresh list. Each row can open a detail screen or start an agree or refuse action: the
 * tapped order id is stored in agree or refuse, and a popup is shown. The result arrives as an
 * EventBus string event, which calls operate only for the unprocessed filter. After a successful
 * operation the activity posts "collectOperate", which it receives itself to reload page one, plus
 * "middleUpdate" for other subscribers. All server replies come back through flush, routed by the
 * key given to HttpUtil.loadOk.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyCollectOutOrderAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.popup.PopupCollectAgree;
import com.example.shopcg.popup.PopupCollectRefuse;
import com.example.shopcg.root.MineCollectOutOrderRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineCollectOutOrderActivity extends BaseActivity {


    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private ArrayList<MineCollectOutOrderRoot.DataBean.ListBean> data;
    private MyCollectOutOrderAdapter adapter;

    /**
     * Holds the current page, starting at 1. Refresh resets it, load-more advances it, and flush
     * checks it to decide between replacing and appending rows.
     */
    private int pageNumber = 1;
    /**
     * These filter values are copied from the intent in init and sent unchanged with every page
     * request; each is null if its extra is absent.
     */
    private String memberUserId,
            to_user,
            ss,//1是处理过的，0为未处理
            orderSn,
            startTime,//起始时间
            endTime;//结束时间
    private boolean isClear = true;

    /**
     * Both popups are created on the first tap and reused after that.
     */
    private PopupCollectAgree agreePop;//同意提货
    private PopupCollectRefuse refusePop;//拒绝提货
    /**
     * Each list holds at most the one order id from the most recent tap, because it is cleared
     * before the id is added.
     */
    private List<String> agree;
    private List<String> refuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collect_out_order);
        // Registering here and unregistering in onDestroy means event receives posts only while
        // this activity exists.
        EventBus.getDefault().register(this);
        // init must run before the adapter is built, because it sets ss and finds rl.
        init();
        data = new ArrayList<>();
        agree = new ArrayList<>();
        refuse = new ArrayList<>();
        // The adapter is given the live data list, so changes to data appear after
        // notifyDataSetChanged.
        adapter = new MyCollectOutOrderAdapter(mContext, data, ss);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_agree: {//同意提货
                        if (null == agreePop) {
                            agreePop = new PopupCollectAgree(MineCollectOutOrderActivity.this, R.layout.activity_mine_collect_out_order, "0");
                        }
                        // A tap while the popup is already showing is ignored, so the stored id
                        // cannot change while a popup is open.
                        if (!agreePop.isShow()) {
                            agree.clear();
                            agree.add(data.get(position).getId());
                            agreePop.onStart();
                        }
                        break;
                    }
                    case R.id.tv_refuse: {//拒绝提货
                        if (null == refusePop) {
                            refusePop = new PopupCollectRefuse(MineCollectOutOrderActivity.this, R.layout.activity_mine_collect_out_order, "0");
                        }
                        if (!refusePop.isShow()) {
                            refuse.clear();
                            refuse.add(data.get(position).getId());
                            refusePop.onStart();
                        }
                        break;
                    }
                    case R.id.ll_good_msg: {//去详情
                        SkipUtils.toMiddleDetailActivity(MineCollectOutOrderActivity.this, data.get(position).getId(), data.get(position).getTableName());
                        break;
                    }
                }
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Requests the next page; flush appends the result because pageNumber is now above
                // 1.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Returns to page one, whose reply replaces the whole list.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("订单记录");
        memberUserId = getIntent().getStringExtra("memberUserId");
        to_user = getIntent().getStringExtra("to_user");
        ss = getIntent().getStringExtra("ss");
        orderSn = getIntent().getStringExtra("orderSn");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Load-more starts disabled, and flush enables it only when the server reports another
        // page.
        srl.setEnableLoadMore(false);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(llm);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        map.put("ss", ss);
        map.put("orderSn", orderSn);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("memberUserId", memberUserId);
        map.put("to_user", to_user);
        String data = new JSONObject(map).toString();
        HttpUtil.loadOk(MineCollectOutOrderActivity.this, Constant.Url_GetCollectOutOrder, data, MineCollectOutOrderActivity.this, "GetCollectOutOrder", true);
    }

    /**
     * Sends the action type (0 for agree, 1 for refuse, as called from event) together with the
     * order ids; the reply arrives under the key "GetMiddleCollectOperate".
     */
    private void operate(int type, List<String> orderList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", String.valueOf(type));
        map.put("orderList", orderList);
        String data = new JSONObject(map).toString();
        HttpUtil.loadOk(MineCollectOutOrderActivity.this, Constant.Url_GetMiddleCollectOperate, data, MineCollectOutOrderActivity.this, "GetMiddleCollectOperate", true);
    }

    @Override
    public void flush(String code, String key) {
        super.flush(code, key);
        switch (key) {
            case "GetCollectOutOrder": {//获取订单
                // Both finish calls run on every reply, because the same request serves both
                // refresh and load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineCollectOutOrderRoot root = JSON.parseObject(code, MineCollectOutOrderRoot.class);
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page one replaces the list, and later pages append to it. For example, a refresh
                // after three pages clears the old sixty rows before adding the new twenty.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty-state text shows only when no rows remain after the merge.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            }
            case "GetMiddleCollectOperate": {//同意拒绝提货
                // This activity also receives its own "collectOperate" post, which reloads the
                // list from page one.
                EventBus.getDefault().post("collectOperate");
                EventBus.getDefault().post("middleUpdate");
                ToastUtils.showToast(mContext, "操作成功");
                break;
            }
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event) {
        switch (event) {
            case "collectOperate": {//操作
                pageNumber = 1;
                getData();
                break;
            }
            case "collectAgree": {//同意提货
                // Actions are sent only when the list was opened with ss "0", the unprocessed
                // filter.
                if (ss.equals("0")) {
                    operate(0, agree);
                }
                break;
            }
            case "collectRefuse": {//拒绝提货
                if (ss.equals("0")) {
                    operate(1, refuse);
                }
                break;
            }
        }
    }
}
