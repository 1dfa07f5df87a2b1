/*
 * Outer list of month groups for orders shown through MyRlOrderExamineAdapter: each row shows the
 * month text and a nested vertical list of that month's orders. Every bind builds a new nested
 * adapter over the month's list and passes it this adapter's itemClick, which may be null. Binding
 * errors are only printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.MiddleCollectListRoot;
import com.example.shopcg.root.OrderListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 最终外层列表
 */

public class MyRlOrderExamineMonthAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.DataListBean,BaseViewHolder> {
    private Context mContext;
    private RecyclerView rvOrder;
    private MyRlOrderExamineAdapter adapterOrder;
    private MyRlOrderExamineAdapter.ItemClick itemClick;
    private List<MiddleCollectListRoot.DataBean.ListBean.OrderListBean>  data;

    /**
     * Without an itemClick, taps on the nested rows' goods and btn3 report nothing.
     */
    public MyRlOrderExamineMonthAdapter(Context mContext, @Nullable List<OrderListRoot.DataBean.DataListBean> data) {
        super(R.layout.item_rl_order_all_month, data);
        this.mContext=mContext;
        this.itemClick=itemClick;
    }
    /**
     * Each nested adapter built in convert receives this itemClick, so one callback serves every
     * month.
     */
    public MyRlOrderExamineMonthAdapter(Context mContext, MyRlOrderExamineAdapter.ItemClick itemClick, @Nullable List<OrderListRoot.DataBean.DataListBean> data) {
        super(R.layout.item_rl_order_all_month, data);
        this.mContext=mContext;
        this.itemClick=itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.DataListBean item) {
        try {
            // Row sizes are adapted through AutoLayout first; the month and the nested orders are
            // filled after that.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_month,item.getMonth());

            //订单列表
            rvOrder=helper.itemView.findViewById(R.id.rv_order);
            LinearLayoutManager gm=new LinearLayoutManager(mContext);
            rvOrder.setLayoutManager(gm);
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            // A fresh adapter per bind keeps a recycled row from showing a previous month's
            // orders; the fields keep only the last one.
            adapterOrder =new MyRlOrderExamineAdapter(mContext,itemClick,item.getList());
            adapterOrder.bindToRecyclerView(rvOrder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
