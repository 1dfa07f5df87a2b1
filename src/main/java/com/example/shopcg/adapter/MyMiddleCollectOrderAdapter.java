/*
 * Binds one user's orders in the middle-collect view to item_middle_collect_order rows. convert
 * first groups the numeric status, then uses the ss mode to choose between the approve/refuse bar
 * and a status label. It fills prices, order number, fees, refund count and buyer message, and
 * sends agree, refuse and goods-detail taps to the constructor's ItemClick with the types "agree",
 * "refuse" and "detail". Binding errors are printed, and the row may stay partly filled.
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
import com.example.shopcg.root.MiddleCollectListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMiddleCollectOrderAdapter extends BaseQuickAdapter<MiddleCollectListRoot.DataBean.ListBean.OrderListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * "0" means pending approval and shows the buttons; any other non-null value shows the status
     * text instead.
     */
    private String ss;//0代表待审批

    public MyMiddleCollectOrderAdapter(Context mContext, ItemClick click, @Nullable List<MiddleCollectListRoot.DataBean.ListBean.OrderListBean> data, String ss) {
        super(R.layout.item_middle_collect_order, data);
        this.mContext = mContext;
        this.click = click;
        this.ss = ss;
    }

    /**
     * Gets every agree, refuse and detail tap; onClick calls it directly, so it must be set before
     * any row is tapped.
     */
    private ItemClick click;


    @Override
    protected void convert(final BaseViewHolder helper, final MiddleCollectListRoot.DataBean.ListBean.OrderListBean item) {
        try {
            // Status groups: 0 to 2 under review, 6 approved awaiting shipment, 7 awaiting
            // receipt, 3 to 5 rejected. The other codes are tested one by one in the status text
            // below.
            boolean one = item.getStatus() == 0 || item.getStatus() == 1 || item.getStatus() == 2;//审核中
            boolean two = item.getStatus() == 6;//已审核待发货
            boolean tree = item.getStatus() == 7;//待收货确认
            boolean four = item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5;//被拒绝


            AutoUtils.autoSize(helper.itemView);
            //待审核显示操作
            helper.itemView.findViewById(R.id.ll_operate_order).setVisibility(ss.equals("0") ? View.VISIBLE : View.GONE);
            // This line and the one above are complementary, so for a given mode exactly one of
            // the operation bar and the status label is visible.
            helper.itemView.findViewById(R.id.tv_examine_status).setVisibility(ss.equals("0") ? View.GONE : View.VISIBLE);
            // A part_back of 0 hides the partial-return count; any other value shows it.
            helper.itemView.findViewById(R.id.ll_refund_num).setVisibility(item.getPart_back() == 0 ? View.GONE : View.VISIBLE);

            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "单价:" + item.getGoodPrice())
                    .setText(R.id.tv_collect, "收价:" + item.getShouPrice())
                    .setText(R.id.tv_out, "交价:" + item.getJiaoPrice())
                    .setText(R.id.tv_order_num, "订单号:" + item.getOrder_sn())
                    .setText(R.id.tv_fee, "运费险:" + (item.getInsurance() == 0 ? "无" : item.getPost_insurance()))
                    .setText(R.id.tv_fee2, "运费:" + item.getPost_fee())
                    .setText(R.id.tv_refund_num, "部分退货数量:" + item.getPackBackNumber())//部分退货数量
                    .setText(R.id.tv_examine_status, one ? "审核中" : four ? "被拒绝" : two ? "待发货" : tree ? "待收货" : item.getStatus() == 8 ? "已完成" :
                            item.getStatus() == 9 ? "退货中" :
                                    item.getStatus() == 10 ? "退货成功" :
                                            item.getStatus() == 11 ? "换货中" :
                                                    item.getStatus() == 12 ? "部分退货中" : "已完成")

                    .setText(R.id.tv_buyer_msg, "留言:" + (TextUtils.isEmpty(item.getBuyer_msg()) ? "无" : item.getBuyer_msg()))

                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse)
                    .addOnClickListener(R.id.ll_good_msg);
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            // Each listener reads getAdapterPosition at tap time, so the position follows moves
            // made after binding and can be RecyclerView.NO_POSITION while the row is being
            // removed.
            helper.itemView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.onItemClickListener(helper.getAdapterPosition(), item, "agree");
                }
            });
            helper.itemView.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.onItemClickListener(helper.getAdapterPosition(), item, "refuse");
                }
            });
            helper.itemView.findViewById(R.id.ll_good_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.onItemClickListener(helper.getAdapterPosition(), item, "detail");
                }
            });

            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface ItemClick {
        void onItemClickListener(int position, MiddleCollectListRoot.DataBean.ListBean.OrderListBean item, String type);
    }

}
