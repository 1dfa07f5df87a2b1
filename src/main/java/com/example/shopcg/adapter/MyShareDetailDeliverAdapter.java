/*
 * Lists the tracking numbers of a shared order, one row per message-list entry, each labelled with
 * its 1-based ordinal. Taps on a row's copy button go to the adapter's item-child click listener.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.OrderShareRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/*
* 分享详情 订单信息 物流信息
* */
public class MyShareDetailDeliverAdapter extends BaseQuickAdapter<OrderShareRoot.DataBean.MessageListBean, BaseViewHolder> {
    private Context mContext;

    public MyShareDetailDeliverAdapter(Context context, @Nullable List<OrderShareRoot.DataBean.MessageListBean> data) {
        super(R.layout.item_order_detail_deliver, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderShareRoot.DataBean.MessageListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The ordinal is the adapter position plus one, so the first entry reads 1 and the
            // third reads 3. The copy button is registered as a child click target so the listener
            // can copy the number.
            helper
                    .setText(R.id.tv_deliver_num, "物流单号" + (helper.getAdapterPosition() + 1) + "：" + item.getExpressId())            //物流单号
                    .addOnClickListener(R.id.tv_copy_deliver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
