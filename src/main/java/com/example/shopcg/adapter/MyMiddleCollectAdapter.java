/*
 * Lists users with their order totals in the middle-collect view, one item_middle_collect row per
 * ListBean. Each row shows the name, order count, collect and hand-over totals, superior, phone,
 * insurance total and fee total. The ss mode decides whether the approve/refuse bar shows. Taps on
 * the expand area, agree, refuse and user info go through the base adapter's child-click listener,
 * so the screen that sets that listener learns which row and which view were hit. Binding errors
 * are printed, and the row may stay partly filled.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.MiddleCollectListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMiddleCollectAdapter extends BaseQuickAdapter<MiddleCollectListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    private MyMiddleCollectOrderAdapter.ItemClick itemClick;
    private RelativeLayout rlShow;//展开布局
    private RecyclerView rvOrder;
    private MyMiddleCollectOrderAdapter adapterOrder;
    /**
     * Mode flag read on every convert; only the exact string "0" shows the operation bar.
     */
    private String ss;//0代表待审批
    private List<MiddleCollectListRoot.DataBean.ListBean.OrderListBean> data;

    public String getSs() {
        return ss;
    }

    /**
     * Only rows bound after this call use the new mode; rows already on screen change once they
     * are rebound, for example after notifyDataSetChanged.
     */
    public void setSs(String ss) {
        this.ss = ss;
    }

    public MyMiddleCollectAdapter(Context mContext, MyMiddleCollectOrderAdapter.ItemClick itemClick, @Nullable List<MiddleCollectListRoot.DataBean.ListBean> data, String ss) {
        super(R.layout.item_middle_collect, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
        this.ss = ss;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MiddleCollectListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // ss must be non-null here; otherwise equals throws and the catch skips the rest of
            // this row.
            helper.itemView.findViewById(R.id.ll_operate).setVisibility(ss.equals("0") ? View.VISIBLE : View.GONE);//操作栏

            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_num_all, "订单总数:" + item.getUserNumber())
                    .setText(R.id.tv_total_collect, "总收价:" + item.getAllShouPrice())
                    .setText(R.id.tv_total_out, "总交价:" + item.getAllJiaoPrice())
                    .setText(R.id.tv_nick_superior, item.getSuperior())
                    .setText(R.id.tv_user_phone, item.getPhone())
                    .setText(R.id.tv_total_fee, "总运费险:" + item.getUserPostInsurance())
                    .setText(R.id.tv_total_fee2, "总运费:" + item.getUserPostFee())
                    .addOnClickListener(R.id.rl_show)
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse)
                    .addOnClickListener(R.id.ll_user_msg);

            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
