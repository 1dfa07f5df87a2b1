/*
 * Binds each level-target entry to an item_mine_level row: a title, the current count, the target
 * after a fixed label, and a percentage. The same percentage also drives a HorizontalProgressView,
 * which animates up to that value every time the row is bound.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.MineLevelMsgRoot;
import com.moos.library.HorizontalProgressView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineLevelAdapter extends BaseQuickAdapter<MineLevelMsgRoot.DataBean.DownListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineLevelAdapter(Context mContext, @Nullable List<MineLevelMsgRoot.DataBean.DownListBean> data) {
        super(R.layout.item_mine_level, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineLevelMsgRoot.DataBean.DownListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The percentage shows with a "%" suffix; a value of 45 reads "45%" and also sets the
            // bar's end point at 45.
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_num, item.getHave())
                    .setText(R.id.tv_num_total, "/目标" + item.getNeed())
                    .setText(R.id.tv_progress, item.getPercentage() + "%");

            final HorizontalProgressView hpv = (HorizontalProgressView) helper.itemView.findViewById(R.id.hpv);
            // Float.valueOf turns the percentage into the bar's end value. A value it cannot
            // convert throws, and the catch leaves the bar without animation.
            hpv.setEndProgress(Float.valueOf(item.getPercentage()));
            hpv.setProgressTextPaddingBottom(0);
            // The animation restarts on every bind, so a recycled row animates again when it
            // scrolls back into view.
            hpv.startProgressAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
