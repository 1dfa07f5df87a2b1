/*
 * Binds each entry of a middle-collect list to an item_middle_collect row: nickname, phone,
 * superior, the order and money totals (each after a fixed text label), and an avatar loaded
 * through ImgUtils. Taps on the four registered child views are not handled here; BaseQuickAdapter
 * passes them to the child-click listener the host sets. The mode string given to the constructor
 * decides, for all rows alike, whether the operate bar is shown.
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

public class MyMiddleSearchAdapter extends BaseQuickAdapter<MiddleCollectListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private MyMiddleCollectOrderAdapter.ItemClick itemClick;

    private List<MiddleCollectListRoot.DataBean.ListBean.OrderListBean> data;

    private MyMiddleCollectOrderAdapter adapterOrder;

    private RecyclerView rvOrder;

    private RelativeLayout rlShow;
    /**
     * Mode flag read on every bind; it has to be non-null, because a null value throws before any
     * text is set and the catch then leaves the row unbound.
     */
    private String ss;

    public MyMiddleSearchAdapter(Context mContext, MyMiddleCollectOrderAdapter.ItemClick itemClick, @Nullable List<MiddleCollectListRoot.DataBean.ListBean> data,String ss) {
        super(R.layout.item_middle_collect, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
        this.ss  = ss;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MiddleCollectListRoot.DataBean.ListBean item) {
        // Any exception while binding is caught and printed, so a failing step leaves the rest of
        // this row unset rather than breaking the whole list.
        try {
            AutoUtils.autoSize(helper.itemView);

            // Only the exact string "0" shows ll_operate; any other value, for example "1",
            // removes it from layout with GONE.
            helper.itemView.findViewById(R.id.ll_operate).setVisibility(ss.equals("0")?View.VISIBLE:View.GONE);

            // The child ids registered at the end of this chain send their taps to the adapter's
            // child-click listener together with the row position, so the host can tell the four
            // targets apart by view id.
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_num_all,  "订单总数:" + item
                            .getUserNumber())
                    .setText(R.id.tv_total_collect, "总收价:" + item.getAllShouPrice())
                    .setText(R.id.tv_total_out,  "总交价:" + item.getAllJiaoPrice())
                    .setText(R.id.tv_total_fee, "总运费险:" + item.getUserPostInsurance())
                    .setText(R.id.tv_total_fee2,  "总运费:" + item.getUserPostFee())
                    .setText(R.id.tv_nick_superior, item.getSuperior())
                    .setText(R.id.tv_user_phone, item.getPhone())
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
