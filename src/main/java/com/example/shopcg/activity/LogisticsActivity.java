/*
 * Shows shipment tracking for the message id passed in the launching intent. onCreate wires the
 * views and builds an adapter over the shared data list, then requests the tracking record. Both
 * the first load and every pull-to-refresh go through getData. The server reply comes back through
 * flush under the "WuLiu" tag, which fills the header texts and replaces the list contents in
 * place.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlLogisticsAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.LogisticsRoot;
import com.example.shopcg.utils.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LogisticsActivity extends BaseActivity {
    private MyRlLogisticsAdapter adapter;
    /**
     * Backing list handed to the adapter; flush clears and refills this same instance so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private ArrayList<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean> data;
    private SmartRefreshLayout srl;
    private String id;
    private TextView tv_kd,tv_empty,tv_wuliu,tv_title,tv_address;
    private RecyclerView rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        // When this extra is missing or empty, getData sends nothing and the loading view stays
        // up.
        id=getIntent().getStringExtra("id");
        data=new ArrayList<>();
        init();

        // Created after init because bindToRecyclerView needs rl; the loading layout serves as the
        // empty view until the first reply arrives.
        adapter = new MyRlLogisticsAdapter(mContext, data);
        adapter.setEmptyView(View.inflate(mContext,R.layout.item_loading,null));
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshJayout) {
                getData();
            }
        });
        getData();

    }

    private void getData(){
        if (!TextUtils.isEmpty(id)){
            HashMap<String, String> map = new HashMap<>();
            map.put("messageId",id);
            JSONObject jsonObject = new JSONObject(map);
            // The "WuLiu" tag is what flush switches on to recognise this reply; the activity
            // itself is passed as the callback.
            HttpUtil.loadOk(this, Constant.Url_WuLiu, jsonObject.toString(), this, "WuLiu",false);

        }
    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("物流信息");
        tv_kd=findViewById(R.id.tv_kd);
        tv_empty=findViewById(R.id.tv_empty);
        tv_wuliu=findViewById(R.id.tv_wuliu);
        tv_title=findViewById(R.id.tv_title);
        tv_address=findViewById(R.id.tv_address);
        rl=findViewById(R.id.rl);
        srl=findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");

        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        // Only pull-to-refresh is offered; the tracking list is loaded whole, never paged.
        srl.setEnableLoadMore(false);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void flush(String suc, String tag) {
        super.flush(suc, tag);
        switch (tag) {
            case "WuLiu":
                LogisticsRoot lRoot = JSON.parseObject(suc, LogisticsRoot.class);

                tv_address.setText("收货地址："+lRoot.getData().getOrderShippingDO().getReceiverProvince()+lRoot.getData().getOrderShippingDO().getReceiverCity()
                        +lRoot.getData().getOrderShippingDO().getReceiverCounty()+lRoot.getData().getOrderShippingDO().getReceiverAddress());
                tv_kd.setText(lRoot.getData().getMessageDO().getName()+"："+lRoot.getData().getMessageDO().getExpressId());
                // Status 0 gives "暂无物流信息", 2 "运输中", 3 "已签收" and 4 "物流信息异常"; any other value, 1
                // included, falls back to "运输中".
                tv_wuliu.setText(lRoot.getData().getMessageDO().getStatus()==0?"暂无物流信息":lRoot.getData().getMessageDO().getStatus()==2?"运输中":
                        lRoot.getData().getMessageDO().getStatus()==3?"已签收":lRoot.getData().getMessageDO().getStatus()==4?"物流信息异常":"运输中");
                // Placeholder text for an empty list: status 0 gets the no-information text and
                // every other status gets the exception text.
                tv_empty.setText(lRoot.getData().getMessageDO().getStatus()==0?"暂无物流信息":"物流信息异常");
                data.clear();
                data.addAll(lRoot.getData().getMessageDO().getExpressDetailsList());
                // Swaps the loading layout for a blank view so the spinner disappears once data
                // has arrived; tv_empty takes over the empty state.
                adapter.setEmptyView(new View(mContext));
                adapter.notifyDataSetChanged();
                // For example, a reply with zero detail entries leaves the list blank and shows
                // tv_empty.
                tv_empty.setVisibility(data.size()>0?View.GONE:View.VISIBLE);
                break;
        }
    }
}
