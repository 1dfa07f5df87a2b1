/*
 * Shows the goods behind an income record, each ListBean as an item_income_record_detail row.
 * convert fills the name, spec, quantity, commission, update time, the orderer's phone and a fixed
 * withdrawal status, then loads the goods image. Binding errors are printed rather than thrown, so
 * one bad item leaves only its own row incomplete.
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
import com.example.shopcg.root.IncomeRecordDetailRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeRecordDetailAdapter extends BaseQuickAdapter<IncomeRecordDetailRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyIncomeRecordDetailAdapter(Context mContext, @Nullable List<IncomeRecordDetailRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_record_detail, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeRecordDetailRoot.DataBean.ListBean item) {
        try {

            AutoUtils.autoSize(helper.itemView);


            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "佣金:" + item.getCom_price())
                    .setText(R.id.tv_good_time, item.getUpdate_at())
                    .setText(R.id.tv_status, "提现成功")
                    .setText(R.id.tv_name_from, "下单人:" + item.getPhone());


            // GONE drops the spec line from the layout when the spec is null or empty, so the row
            // shrinks instead of keeping a blank line.
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);

            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
