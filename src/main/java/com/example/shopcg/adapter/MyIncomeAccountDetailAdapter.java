/*
 * Binds account-detail rows: product name, total price, withdrawable amount behind a label, order
 * number and a square image. The submit button is registered as a child click so the host can
 * handle it per row.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.AccountDetailListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeAccountDetailAdapter extends BaseQuickAdapter<AccountDetailListRoot.DataBean.PageInfoBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyIncomeAccountDetailAdapter(Context mContext, @Nullable List<AccountDetailListRoot.DataBean.PageInfoBean.ListBean> data) {
        super(R.layout.item_income_account_detail2, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountDetailListRoot.DataBean.PageInfoBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The submit id is registered on every bind so recycled rows still report taps through
            // the adapter's child-click listener.
            helper.addOnClickListener(R.id.tv_submit)
                    ;
            // The total comes from getAll_price_f and the withdrawable amount from getCom_price,
            // each behind a currency sign.
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getAll_price_f())
                    .setText(R.id.tv_good_price_get, "可提现:¥" + item.getCom_price())
                    .setText(R.id.tv_order_num, "订单号:" + item.getOrder_sn())
            ;
            // The product image is loaded square into the row's image view.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
