/*
 * Binds frozen-income entries, one per user, and each row has a nested list of that user's
 * commission orders shown by MyIncomeFrozenOrderAdapter. convert fills the user header and
 * registers the show, agree and refuse ids as child-click targets of the base adapter. It then
 * attaches a new order adapter to the row's inner RecyclerView. No callback is passed down, so the
 * nested orders have no agree or refuse handling of their own.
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
import com.example.shopcg.root.IncomeFrozenListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeFrozenAdapter extends BaseQuickAdapter<IncomeFrozenListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private MyIncomeFrozenOrderAdapter adapterOrder;
    private RecyclerView rvOrder;

    public MyIncomeFrozenAdapter(Context context, @Nullable List<IncomeFrozenListRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_frozen, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeFrozenListRoot.DataBean.ListBean item) {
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

            rvOrder = (RecyclerView) helper.itemView.findViewById(R.id.rv_middle_order);
            // The inner list is rebuilt on each bind, so a recycled row only shows its current
            // item's orders. With nested scrolling off, it moves with the outer list instead of
            // scrolling by itself.
            LinearLayoutManager gm = new LinearLayoutManager(mContext);
            rvOrder.setLayoutManager(gm);
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            adapterOrder = new MyIncomeFrozenOrderAdapter(mContext, item.getUserComList());
            adapterOrder.bindToRecyclerView(rvOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
