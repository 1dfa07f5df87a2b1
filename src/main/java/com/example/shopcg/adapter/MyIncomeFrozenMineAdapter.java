/*
 * Binds frozen-income header rows for IncomeFrozenMineListRoot items, in the same way as
 * MyIncomeFrozenAdapter: level label, total, order count and avatar. Each row's nested orders are
 * shown by MyIncomeFrozenMineOrderAdapter, which adds a label for each order's status. Like the
 * other header adapters, it registers the show, agree and refuse ids as child-click targets and
 * leaves their handling to the holder.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.IncomeFrozenMineListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeFrozenMineAdapter extends BaseQuickAdapter<IncomeFrozenMineListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private MyIncomeFrozenMineOrderAdapter adapterOrder;
    private RecyclerView rvOrder;

    public MyIncomeFrozenMineAdapter(Context context, @Nullable List<IncomeFrozenMineListRoot.DataBean.ListBean> data) {
        // Uses the same row layout as MyIncomeFrozenAdapter, so changing any id in that layout
        // affects both adapters.
        super(R.layout.item_income_frozen, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeFrozenMineListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_user_level, "(" + (item.getLevel() == 0 ? "分销商" : (item.getLevel() == 1 ? "核心" : (item.getLevel() == 2 ? "联创" : (item.getLevel() == 9 ? "平台" : "未知")))) + ")")
                    .setText(R.id.tv_time, "")
                    .setText(R.id.tv_total_money, "总额:" + item.getAllPrice())
                    .setText(R.id.tv_status, "")
                    .setText(R.id.tv_num_all, "订单总数:" + (item.getUserComList() == null ? 0 : item.getUserComList().size()))
                    .addOnClickListener(R.id.ll_show)
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse);
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));

            // The nested list gets a new layout manager and adapter on every bind. Focus and
            // nested scrolling are off so the outer list keeps control of scrolling.
            rvOrder = (RecyclerView) helper.itemView.findViewById(R.id.rv_middle_order);
            LinearLayoutManager gm = new LinearLayoutManager(mContext);
            rvOrder.setLayoutManager(gm);
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            adapterOrder = new MyIncomeFrozenMineOrderAdapter(mContext, item.getUserComList());
            adapterOrder.bindToRecyclerView(rvOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
