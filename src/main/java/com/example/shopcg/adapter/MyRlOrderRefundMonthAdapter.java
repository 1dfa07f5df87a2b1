/*
 * Groups return orders by month. Each row shows the month label and hosts a nested vertical list,
 * built by MyRlOrderRefundAdapter from that month's orders. The click callback handed to the
 * constructor is passed to every nested adapter, so one listener receives taps from all months.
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

public class MyRlOrderRefundMonthAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.DataListBean, BaseViewHolder> {
    private String ss;
    private MyRlOrderRefundAdapter adapterOrder;
    private RecyclerView rvOrder;
    private Context mContext;
    private MyRlOrderRefundAdapter.ItemClick itemClick;
    private List<MiddleCollectListRoot.DataBean.ListBean.OrderListBean> data;

    public MyRlOrderRefundMonthAdapter(Context mContext, MyRlOrderRefundAdapter.ItemClick click, @Nullable List<OrderListRoot.DataBean.DataListBean> data) {
        super(R.layout.item_rl_order_all_month, data);
        this.mContext = mContext;
        this.itemClick = click;
        this.ss = ss;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderListRoot.DataBean.DataListBean item) {
        try {
            // AutoLayout resizes the row view before it is filled.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_month, item.getMonth())
            ;

            rvOrder = ((RecyclerView) helper.itemView.findViewById(R.id.rv_order));
            LinearLayoutManager gm = new LinearLayoutManager(mContext);
            rvOrder.setLayoutManager(gm);
            rvOrder.setFocusable(false);
            // With nested scrolling turned off and focus disabled, the inner list moves with the
            // outer list and does not take scroll gestures or focus for itself.
            rvOrder.setNestedScrollingEnabled(false);
            // A new inner adapter is built on every bind, with this row's position as its month
            // index; rvOrder and adapterOrder therefore hold only the objects of the most recently
            // bound row.
            adapterOrder = new MyRlOrderRefundAdapter(mContext, itemClick, item.getList(), helper.getAdapterPosition());
            adapterOrder.bindToRecyclerView(rvOrder);

        } catch (Exception e) {
            // Unlike the inner adapter, failures here are only logged, with no toast.
            e.printStackTrace();
        }
    }

}
