/*
 * Shows order search results using the same row layout as the order list. The order's numeric
 * status decides the status label, the text and visibility of the first two buttons, and whether
 * the third button shows. All three buttons and the two content areas are registered as
 * child-click targets, so taps reach whatever item-child listener the owner sets on the adapter.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.OrderListRoot;
import com.example.shopcg.root.OrderSearchListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyRlOrderSearchAdapter extends BaseQuickAdapter<OrderSearchListRoot.DataBean, BaseViewHolder> {
    private Context mContext;

    public interface ItemClick {
        void onItemClickListener(int position, OrderListRoot.DataBean.DataListBean.ListBean item, String status);
    }

    public MyRlOrderSearchAdapter(Context mContext, @Nullable List<OrderSearchListRoot.DataBean> data) {
        super(R.layout.item_rl_order_all, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderSearchListRoot.DataBean item) {
        try {
            //布局
            boolean tv_btn2 = false;
            // Statuses 3, 4, 5 and 8 show the first button when the status is not 7.
            boolean tv_btn1 = (item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5 || item.getStatus() == 8);
            boolean is_status_0_1_2 = (item.getStatus() == 0 || item.getStatus() == 1 || item.getStatus() == 2);
            boolean is_status_6 = (item.getStatus() == 6);
            boolean is_status_7 = (item.getStatus() == 7);
            boolean is_status_8 = (item.getStatus() == 8);
            // Status labels: 0 to 2 under review, 3 to 5 rejected, 6 awaiting shipment, 7 awaiting
            // receipt, 8 completed, 9 returning, 10 return succeeded, 11 exchanging, 12 partial
            // return, and completed for any other value. Button 1 text is empty for 0 to 2 and 6,
            // view logistics for 7 and delete order otherwise; button 2 reads confirm receipt only
            // for 7.
            boolean is_status_3_4_5 = (item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5);
            //goods
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getTotal())
                    .setText(R.id.tv_price, "¥" + item.getPrice_f())

                    .setText(R.id.tv_btn1, is_status_0_1_2 ? "" : (is_status_6 ? "" : (is_status_7 ? "查看物流" : "删除订单")))
                    .setText(R.id.tv_btn2, is_status_0_1_2 ? "" : (is_status_6 ? "" : (is_status_7 ? "确认收货" : "")))
                    .setText(R.id.tv_order_create_time, "订单号:" + item.getOrder_sn())
                    .setText(R.id.tv_order_status,
                            is_status_0_1_2 ? "审核中" : (is_status_3_4_5 ? "被拒绝" : (item.getStatus() == 6 ? "待发货" : (item.getStatus() == 7 ? "待收货" : (item.getStatus() == 8 ? "已完成"
                                    : (item.getStatus() == 9 ? "退货中": (item.getStatus() == 10 ? "退货成功": (item.getStatus() == 11 ? "换货中": (item.getStatus() == 12 ? "部分退货中": "已完成") ) ) )))))

                    )
                    .setBackgroundRes(R.id.tv_btn2, R.drawable.login_style8y)

                    .addOnClickListener(R.id.tv_btn1)
                    .addOnClickListener(R.id.tv_btn2)
                    .addOnClickListener(R.id.tv_btn3)
                    .addOnClickListener(R.id.ll_all)
                    .addOnClickListener(R.id.ll_good_msg)

                    .setText(R.id.tv_fee, "运费险:" + (item.getInsurance() == 0 ? "无" : item.getPost_insurance()))
                    .setText(R.id.tv_fee3, item.getPost_fee())
                    .setText(R.id.tv_num2, "共" + item.getTotal() + "件商品 合计: ")
                    .setText(R.id.tv_total, item.getAll_price_f())
            ;

            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv));

            //按钮
            if (is_status_7) {
                helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.VISIBLE);
                helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.VISIBLE);
            } else {
                // Example: status 5 shows button 1 with the delete text and hides button 2, while
                // status 0 hides both, whose texts are empty anyway.
                helper.itemView.findViewById(R.id.tv_btn1).setVisibility(tv_btn1 ? View.VISIBLE : View.GONE);
                helper.itemView.findViewById(R.id.tv_btn2).setVisibility(tv_btn2 ? View.VISIBLE : View.GONE);
            }

            //退货
            if (item.getStatus() == 9 || item.getStatus() == 10  || item.getStatus() == 11     ) {
                helper.itemView.findViewById(R.id.tv_btn3).setVisibility(View.GONE);
            } else {
                helper.itemView.findViewById(R.id.tv_btn3).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A failing row shows the exception message as a toast and is logged.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
