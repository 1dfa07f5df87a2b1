/*
 * Binds one row per shipment of an order, showing the carrier name and its tracking number after
 * the prefix "物流号:"; errors during binding are only printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.OrderLogisticListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyOrderLogisticdapter extends BaseQuickAdapter<OrderLogisticListRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyOrderLogisticdapter(Context mContext, @Nullable List<OrderLogisticListRoot.DataBean> data) {
        super(R.layout.item_order_logistic, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderLogisticListRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // A null express ID shows as "物流号:null", because string concatenation turns null into
            // the text null.
            helper.setText(R.id.tv_name,item.getName())
                    .setText(R.id.tv_num,"物流号:"+item.getExpress_id())
                    ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
