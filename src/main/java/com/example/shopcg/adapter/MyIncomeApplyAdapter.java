/*
 * Binds income-apply entries, one per user, and each row holds a nested list of that user's
 * commission orders. convert first fills the user header and registers the show, agree and refuse
 * ids as child-click targets of the base adapter. It then builds a new MyIncomeApplyOrderAdapter
 * for the row's inner RecyclerView. That adapter receives the ItemClick callback given at
 * construction, so agree and refuse taps on single orders are reported to the caller.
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
import com.example.shopcg.root.IncomeApplyListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeApplyAdapter extends BaseQuickAdapter<IncomeApplyListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private MyIncomeApplyOrderAdapter adapterOrder;
    private RecyclerView rvOrder;
    /**
     * The same callback is passed to every nested order adapter built in convert, where it
     * receives the agree and refuse taps for single orders.
     */
    private MyIncomeApplyOrderAdapter.ItemClick itemClick;

    public MyIncomeApplyAdapter(Context context, MyIncomeApplyOrderAdapter.ItemClick click, @Nullable List<IncomeApplyListRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_apply, data);
        mContext = context;
        itemClick = click;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeApplyListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_user_level, "(" + (item.getLevel() == 0 ? "分销商" : (item.getLevel() == 1 ? "核心" : (item.getLevel() == 2 ? "联创" : (item.getLevel() == 9 ? "平台" : "未知")))) + ")")
                    .setText(R.id.tv_time, "")
                    .setText(R.id.tv_total_money, "总额:" + item.getAllPrice())
                    .setText(R.id.tv_num_all, "订单总数:" + (item.getUserComList() == null ? 0 : item.getUserComList().size()))
                    .addOnClickListener(R.id.ll_show)
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse);
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));

            rvOrder = (RecyclerView) helper.itemView.findViewById(R.id.rv_middle_order);
            // A new layout manager and order adapter are made on every bind, so a recycled row
            // shows the orders of its current item. Focus and nested scrolling are turned off so
            // the inner list does not take focus or scroll apart from the outer list.
            LinearLayoutManager gm = new LinearLayoutManager(mContext);
            rvOrder.setLayoutManager(gm);
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            adapterOrder = new MyIncomeApplyOrderAdapter(mContext, itemClick, item.getUserComList());
            adapterOrder.bindToRecyclerView(rvOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
