/*
 * Binds each order in a collect/out-order list into one row, showing either the operate buttons or
 * a status label depending on the mode string fixed at construction. BaseQuickAdapter calls
 * convert once per visible row. It sets section visibility, fills the text fields in one chained
 * call, maps the numeric status to a label, and registers child click ids so the host can tell
 * agree, refuse and detail taps apart. An exception during binding is printed and the row keeps
 * whatever was set before it.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.MineCollectOutOrderRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyCollectOutOrderAdapter extends BaseQuickAdapter<MineCollectOutOrderRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Mode "0" shows the operate block and hides the status label. Any other value shows the label
     * and hides the block.
     */
    private String mode;

    public MyCollectOutOrderAdapter(Context mContext, @Nullable List<MineCollectOutOrderRoot.DataBean.ListBean> data, String mode) {
        super(R.layout.item_middle_collect_order, data);
        this.mContext = mContext;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCollectOutOrderRoot.DataBean.ListBean item) {
        try {
            // Statuses 0–2 share one label and 3–5 share another. Both flags are tested ahead of
            // the single-value cases in the label chain.
            boolean showExamineStatus = item.getStatus() == 0 || item.getStatus() == 1 || item.getStatus() == 2;
            boolean showExamineStatus2 = item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5;
            AutoUtils.autoSize(helper.itemView);
            helper.itemView.findViewById(R.id.ll_operate_order).setVisibility(mode.equals("0") ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.tv_examine_status).setVisibility(mode.equals("0") ? View.GONE : View.VISIBLE);
            // The partial-refund row is shown only when part_back is nonzero.
            helper.itemView.findViewById(R.id.ll_refund_num).setVisibility(item.getPart_back() == 0 ? View.GONE : View.VISIBLE);
            // Insurance is converted with Double.valueOf and compared with 0. Zero shows a fixed
            // placeholder instead of post_insurance.
            BaseViewHolder helper1 = helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "单价:" + item.getGoodPrice())
                    .setText(R.id.tv_collect, "收价:" + item.getShouPrice())
                    .setText(R.id.tv_out, "交价:" + item.getJiaoPrice())
                    .setText(R.id.tv_order_num, "订单号:" + item.getOrder_sn())
                    .setText(R.id.tv_fee2, "运费:" + item.getPost_fee())
                    .setText(R.id.tv_fee, "运费险:" + (Double.valueOf(item.getInsurance()) == 0 ? "无" : item.getPost_insurance()))
                    .setText(R.id.tv_refund_num, "部分退货数量:" + item.getPackBackNumber());
            // Walk through the chain: status 1 takes the first label, 4 the second, 7 the "6 → 7"
            // branch. Status 8 and any unlisted value, such as 13 or -1, end on the same final
            // label.
            String examineStatus = showExamineStatus ? "审核中" : showExamineStatus2 ? "被拒绝" : item.getStatus() == 6 ? "待发货" : item.getStatus() == 7 ? "待收货" : item.getStatus() == 8 ? "已完成" : item.getStatus() == 9 ? "退货中" : item.getStatus() == 10 ? "退货成功" : item.getStatus() == 11 ? "换货中" : item.getStatus() == 12 ? "部分退货中" : "已完成";
            // The ids are registered on every bind so a recycled row still reports taps. The host
            // reads which child was hit through the adapter's child-click listener.
            helper1.setText(R.id.tv_examine_status, examineStatus)
                    .setText(R.id.tv_buyer_msg, "留言:" + (TextUtils.isEmpty(item.getBuyer_msg()) ? "无" : item.getBuyer_msg()))
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse)
                    .addOnClickListener(R.id.ll_good_msg);
            // This runs after the spec text is set, so a row with an empty or null spec still gets
            // the prefix text but hides the view.
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(!TextUtils.isEmpty(item.getSpec()) ? View.VISIBLE : View.GONE);
            // Loads the item image into the row's square avatar view.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
