/*
 * Lists users with their order totals in the middle-out view, one item_middle_out row per
 * ListBean. Each row shows the name, collect and hand-over totals, fee totals, the superior in
 * tv_examine_nick, order count and phone. Taps on the expand area and the user info go through the
 * base adapter's child-click listener. This view has no approval mode. Binding errors are printed,
 * and the row may stay partly filled.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.MiddleCollectListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMiddleOutAdapter extends BaseQuickAdapter<MiddleCollectListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    private MyMiddleOutOrderAdapter.ItemClick itemClick;
    private RecyclerView rvOrder;
    private MyMiddleOutOrderAdapter adapterOrder;

    public MyMiddleOutAdapter(Context mContext, MyMiddleOutOrderAdapter.ItemClick itemClick, @Nullable List<MiddleCollectListRoot.DataBean.ListBean> data) {
        super(R.layout.item_middle_out, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MiddleCollectListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // Unlike the collect list, the superior goes into tv_examine_nick, and no agree or
            // refuse taps are registered.
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_total_collect, "总收价:" + item.getAllShouPrice())
                    .setText(R.id.tv_total_out, "总交价:" + item.getAllJiaoPrice())
                    .setText(R.id.tv_total_fee, "总运费险:" + item.getUserPostInsurance())
                    .setText(R.id.tv_total_fee2, "总运费:" + item.getUserPostFee())
                    .setText(R.id.tv_examine_nick, item.getSuperior())
                    .setText(R.id.tv_num_all, "订单总数:" + item.getUserNumber()
                    ).setText(R.id.tv_user_phone, item.getPhone())
                    .addOnClickListener(R.id.rl_show)
                    .addOnClickListener(R.id.ll_user_msg);

            // The avatar loads last, so an exception in the text setup above skips the image too.
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
