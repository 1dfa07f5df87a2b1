/*
 * Binds account rows with the user's nick, order count, level label, total amount and avatar. It
 * also registers the submit and detail buttons as child clicks, so the host can act on the tapped
 * row.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.IncomeAccountListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeAccountAdapter extends BaseQuickAdapter<IncomeAccountListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyIncomeAccountAdapter(Context mContext, @Nullable List<IncomeAccountListRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_account, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeAccountListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Level 0, 1, 2 and 9 each map to their own label, and any other value, such as 3,
            // gets the fallback label, all wrapped in parentheses. tv_time is set to empty on
            // every bind, so recycled rows do not keep old text.
            helper.addOnClickListener(R.id.tv_submit)
                    .addOnClickListener(R.id.tv_detail)
                    .setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_num_all, "订单总数:" + item.getNumber())
                    .setText(R.id.tv_user_level, "(" + (item.getLevel() == 0 ? "分销商" : item.getLevel() == 1 ? "核心" : item.getLevel() == 2 ? "联创" : item.getLevel() == 9 ? "平台" : "未知") + ")")
                    .setText(R.id.tv_time, "")
                    .setText(R.id.tv_total_money, "总额:" + item.getAllPrice())
            ;
            // The avatar is loaded square into the row's image view.
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
