/*
 * Binds account-note entries to list rows. For each entry, the row shows its name, total price,
 * withdrawable amount, user name, status and order number, and its image is loaded into the row's
 * image view. The BaseQuickAdapter base class calls convert once for each row as it is bound,
 * passing the matching item.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.AccountNoteListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeAccountNoteAdapter extends BaseQuickAdapter<AccountNoteListRoot.DataBean.PageBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyIncomeAccountNoteAdapter(Context context, @Nullable List<AccountNoteListRoot.DataBean.PageBean.ListBean> data) {
        super(R.layout.item_income_account_note, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, AccountNoteListRoot.DataBean.PageBean.ListBean item) {
        try {
            // Scales the row's views before any text is set, so the texts below are laid out at
            // the adjusted sizes.
            AutoUtils.autoSize(helper.itemView);
            // Status 1 shows as processing (处理中). Every other value, including 0 or any unknown
            // code, shows as withdrawal succeeded (提现成功).
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getAll_price_f())
                    .setText(R.id.tv_good_price_get, "可提现:¥" + item.getCom_price())
                    .setText(R.id.tv_user_nick, item.getUserName())
                    .setText(R.id.tv_status, item.getStatus() == 1 ? "处理中" : "提现成功")
                    .setText(R.id.tv_order_num, "订单号:" + item.getOrder_sn());
                    ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));

        } catch (Exception e) {
            // Any exception while binding is printed and then dropped, so the row keeps whatever
            // was set before the failing step.
            e.printStackTrace();
        }
    }


}
