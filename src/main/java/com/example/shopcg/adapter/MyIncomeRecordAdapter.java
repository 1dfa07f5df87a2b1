/*
 * Lists income records, one item_income_record row per ListBean. convert scales the row, writes
 * the name, the order count, a level label and the total amount, and then loads the avatar as a
 * square image. Exceptions during binding are printed, and the row may stay partly filled.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.IncomeRecordListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeRecordAdapter extends BaseQuickAdapter<IncomeRecordListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyIncomeRecordAdapter(Context mContext, @Nullable List<IncomeRecordListRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_record, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeRecordListRoot.DataBean.ListBean item) {
        try {

            AutoUtils.autoSize(helper.itemView);


            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_num_all, "订单总数:" + item.getNumber())
                    .setText(R.id.tv_time, "(" + (item.getLevel() == 0 ? "分销商" : item.getLevel() == 1 ? "核心" : item.getLevel() == 2 ? "联创" : item.getLevel() == 9 ? "平台" : "未知") + ")")
                    .setText(R.id.tv_total_money, "总额:" + item.getAllPrice());
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
