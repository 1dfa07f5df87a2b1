/*
 * Lists an order's shipment tracking numbers, one row per message, each with a copy button
 * reported through the base adapter's child-click listener; bind errors are only printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.OrderDetailRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyOrderDetailDeliverAdapter extends BaseQuickAdapter<OrderDetailRoot.DataBean.MessageListBean, BaseViewHolder> {

    private Context mContext;

    public MyOrderDetailDeliverAdapter(Context mContext, @Nullable List<OrderDetailRoot.DataBean.MessageListBean> data) {
        super(R.layout.item_order_detail_deliver, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailRoot.DataBean.MessageListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Rows are numbered from one: position 0 shows "物流单号1：" before the express ID,
            // position 1 shows "物流单号2：", and so on.
            helper.setText(R.id.tv_deliver_num, "物流单号" + (helper.getAdapterPosition() + 1) + "：" + item.getExpressId())
                    .addOnClickListener(R.id.tv_copy_deliver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
