/*
 * Binds new-income applications, one per user. Each row shows the user's name, level label,
 * creation time, order count and avatar, and has a nested list of the item's orders shown by
 * MyIncomeNewOrderAdapter. The show, agree and refuse ids are registered as child-click targets of
 * the base adapter, so the holder handles them through the item-child click listener. The nested
 * list is rebuilt on every bind.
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
import com.example.shopcg.root.IncomeApplyNewRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeNewAdapter extends BaseQuickAdapter<IncomeApplyNewRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private MyIncomeNewOrderAdapter adapterOrder;
    private RecyclerView rvOrder;

    public MyIncomeNewAdapter(Context context, @Nullable List<IncomeApplyNewRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_new, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeApplyNewRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_user_level, "(" + (item.getLevel() == 0 ? "分销商" : (item.getLevel() == 1 ? "核心" : (item.getLevel() == 2 ? "联创" : (item.getLevel() == 9 ? "平台" : "未知")))) + ")")
                    .setText(R.id.tv_time, item.getCreate_at())
                    .setText(R.id.tv_num_all, "订单数:" + item.getNum())
                    .addOnClickListener(R.id.ll_show)
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse);
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));

            rvOrder = (RecyclerView) helper.itemView.findViewById(R.id.rv_middle_order);
            LinearLayoutManager gm = new LinearLayoutManager(mContext);
            rvOrder.setLayoutManager(gm);
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            // Orders come from getOrderList, not getUserComList. A new adapter is bound on every
            // convert so recycled rows show their current item's orders.
            adapterOrder = new MyIncomeNewOrderAdapter(mContext, item.getOrderList());
            adapterOrder.bindToRecyclerView(rvOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
