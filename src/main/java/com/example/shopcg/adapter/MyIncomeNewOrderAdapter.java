/*
 * Shows the orders inside one income application as read-only rows. BaseQuickAdapter inflates
 * item_income_apply_order for each OrderListBean and calls convert, which scales the row, hides
 * the operation bar and the orderer name, fills the goods text and then loads the square goods
 * image. Any exception during binding is printed, and that row may stay partly filled.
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
import com.example.shopcg.root.IncomeApplyListRoot;
import com.example.shopcg.root.IncomeApplyNewRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeNewOrderAdapter extends BaseQuickAdapter<IncomeApplyNewRoot.DataBean.ListBean.OrderListBean, BaseViewHolder> {
    private Context mContext;

    public MyIncomeNewOrderAdapter(Context mContext, @Nullable List<IncomeApplyNewRoot.DataBean.ListBean.OrderListBean> data) {
        super(R.layout.item_income_apply_order, data);
        // The context is kept for the image loader that convert calls last.
        this.mContext=mContext;
        
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeApplyNewRoot.DataBean.ListBean.OrderListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.itemView.findViewById(R.id.ll_operate).setVisibility(View.GONE);//操作
            helper.itemView.findViewById(R.id.tv_name_from).setVisibility(View.GONE);//下单人

            // Quantity gets an x prefix and the price sits under the income label, so an item with
            // total 3 shows as x3.
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "收益:" + item.getPrice())
                    .setText(R.id.tv_good_time, item.getCreateAt());


            // INVISIBLE rather than GONE keeps the spec line's space when the spec is null or
            // empty, so rows with and without a spec keep the same height.
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.INVISIBLE : View.VISIBLE);

            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface ItemClick {
        void onItemClickListener(int position, IncomeApplyListRoot.DataBean.ListBean.UserComListBean item, String type);
    }

}
