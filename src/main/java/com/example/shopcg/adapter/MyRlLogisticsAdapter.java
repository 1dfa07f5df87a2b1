/*
 * Renders a tracking timeline: each row shows a step message with its date and clock time joined
 * by a space. Only the row at position 0 gets the red dot and red line, which sets it apart from
 * the grey rows below. Bind errors are toasted and printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.LogisticsRoot;
import com.example.shopcg.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyRlLogisticsAdapter extends BaseQuickAdapter<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean, BaseViewHolder> {

    private Context mContext;

    public MyRlLogisticsAdapter(Context mContext, @Nullable List<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean> data) {
        super(R.layout.item_rl_logistics, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title, item.getMessage())
                    .setText(R.id.tv_time, item.getTimeDate() + " " + item.getTimeClock())
                    .setBackgroundRes(R.id.v, helper.getAdapterPosition() == 0 ? R.drawable.yuan_style_hong : R.drawable.yuan_style_hui)
                    .setBackgroundRes(R.id.v_line, helper.getAdapterPosition() == 0 ? R.color.red : R.color.grey_ea);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
