/*
 * Renders one return or exchange order per row inside a month group: product details, order
 * number, a status label, insurance and postage lines and the item total. The status label maps 9
 * to returning, 10 to return succeeded and 11 to exchanging, and shows partial return in progress
 * for any other value, 12 for example. The insurance line reads 无 when getInsurance() is 0 and
 * otherwise shows the post_insurance amount. Taps on buttons 2, 4 and 5 go to the ItemClick
 * callback with the enclosing month's index, the row's own position, the item and a tag naming the
 * button. Several other views are registered as child-click targets for the adapter's own
 * listener.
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
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyRlOrderRefundAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.DataListBean.ListBean, BaseViewHolder> {
    private Context mContext;
    private ItemClick click;
    /**
     * Index of the month row that owns this list, supplied by the outer adapter and passed first
     * in every callback.
     */
    private int adapterPosition;

    public interface ItemClick {
        void onItemClickListener(int monthPosition, int itemPosition, OrderListRoot.DataBean.DataListBean.ListBean item,String status);
    }

    public MyRlOrderRefundAdapter(Context mContext, ItemClick click, @Nullable List<OrderListRoot.DataBean.DataListBean.ListBean> data, int adapterPosition) {
        super(R.layout.item_rl_order_all, data);
        this.mContext = mContext;
        this.click = click;
        this.adapterPosition = adapterPosition;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderListRoot.DataBean.DataListBean.ListBean item) {
        // Visibility is set the same way on every bind, so a recycled row never keeps another
        // item's state: the total block and buttons 1 and 3 are hidden, while the insurance line
        // and buttons 2, 4 and 5 are shown.
        try {
            //布局
            helper.itemView.findViewById(R.id.ll_order_total).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.tv_fee2).setVisibility(View.VISIBLE);

            helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.VISIBLE);
            helper.itemView.findViewById(R.id.tv_btn3).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.tv_btn4).setVisibility(View.VISIBLE);
            helper.itemView.findViewById(R.id.tv_btn5).setVisibility(View.VISIBLE);
            //goods
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getTotal())
                    .setText(R.id.tv_price, "¥" + item.getPrice_f())

                    .setText(R.id.tv_btn2, "联系客服")
                    .setText(R.id.tv_order_create_time, "订单号:" + item.getOrder_sn())
                    .setText(R.id.tv_order_status,
                            item.getStatus() == 9 ? "退货中" : (item.getStatus() == 10 ? "退货成功" : (item.getStatus() == 11 ? "换货中" : "部分退货中"))
                    )
                    .setBackgroundRes(R.id.tv_btn2, R.drawable.login_style8y)

                    .addOnClickListener(R.id.tv_btn1)
                    .addOnClickListener(R.id.tv_btn2)
                    .addOnClickListener(R.id.tv_btn4)
                    .addOnClickListener(R.id.tv_btn5)
                    .addOnClickListener(R.id.ll_all)
                    .addOnClickListener(R.id.ll_good_msg)

                    .setText(R.id.tv_fee2, "运费险:" + (item.getInsurance() == 0 ? "无" : item.getPost_insurance()))
                    .setText(R.id.tv_fee3, "运费:" + item.getPost_fee())
                    .setText(R.id.tv_num2, "共" + item.getTotal() + "件商品 合计: ")
                    .setText(R.id.tv_total, item.getAll_price_f())
            ;

            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv));

            //按钮
            helper.itemView.findViewById(R.id.tv_btn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The month index is fixed for each inner adapter, while
                    // helper.getAdapterPosition() is read at tap time so that it matches the row's
                    // current place in the list.
                    click.onItemClickListener(adapterPosition, helper.getAdapterPosition(), item,"btn2");
                }
            });
            helper.itemView.findViewById(R.id.tv_btn4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same arguments as the second button, tagged "btn4" so the listener can tell
                    // which button was pressed.
                    click.onItemClickListener(adapterPosition, helper.getAdapterPosition(), item,"btn4");
                }
            });
            helper.itemView.findViewById(R.id.tv_btn5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tagged "btn5"; the caller tells the three buttons apart only by this string.
                    click.onItemClickListener(adapterPosition, helper.getAdapterPosition(), item,"btn5");
                }
            });

        } catch (Exception e) {
            // Any binding failure is shown as a toast and logged instead of being thrown.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
