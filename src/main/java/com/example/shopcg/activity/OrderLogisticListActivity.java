/*
 * Shows the logistics entries of one order. onCreate runs init to read the order id and find the
 * views, then hands a shared list to the adapter and calls getData. getData posts the id to the
 * server, and the reply comes back through flush under the tag "WuLiuList", where the rows are
 * refilled and the empty text is toggled. Tapping a row opens the logistics screen with that row's
 * message id. Refresh and load more are both switched off, so the list loads once each time the
 * screen opens.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyOrderLogisticdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.OrderLogisticListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 物流列表
 */
public class OrderLogisticListActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;

    private MyOrderLogisticdapter adapter;
    /**
     * The same list instance is given to the adapter and read by the click listener, so flush
     * changes it in place instead of replacing it.
     */
    private ArrayList<OrderLogisticListRoot.DataBean> data;
    private String orderId;//订单id
    private int pageNumber = 1;
    /**
     * When true, flush drops the old rows before appending the new ones; flush sets it back to
     * true after every load.
     */
    private boolean isClear = true;//是否清空list


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_logistic);
        // init must run before the adapter is bound, because it is what assigns rl from the
        // layout.
        init();
        data = new ArrayList<>();
        adapter = new MyOrderLogisticdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data directly, because data is the list the adapter displays.
                SkipUtils.toLogisticsActivity(OrderLogisticListActivity.this, data.get(position).getMessageId());
            }
        });
        getData();
    }

    /**
     * The request body holds a single key, for example {"orderId":"123"}, and the reply is
     * delivered to flush with the tag "WuLiuList".
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_WuLiuList, json, this, "WuLiuList", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("物流列表");
        orderId = getIntent().getStringExtra("orderId");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        // Only overscroll dragging stays on, so the list can bounce but a pull never triggers a
        // reload.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void flush(String json, String typeStr) {
        super.flush(json, typeStr);
        switch (typeStr) {
            case "WuLiuList":
                // Both indicators are closed whichever one, if any, started this load.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                OrderLogisticListRoot root = JSON.parseObject(json, OrderLogisticListRoot.class);
                if (isClear) {
                    data.clear();
                }
                data.addAll(root.getData());
                // The empty text shows only when no rows remain after the merge; for example, a
                // cleared list plus an empty data array from the server leaves it VISIBLE.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
