/*
 * Binds history team entries to the shared item_mine_team layout, with the detail button hidden,
 * so these rows offer no detail action. Otherwise the binding matches the direct-member list:
 * level label, price after a label, date taken from the timestamp, and an avatar.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.MineTeamRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineTeamHistoryAdapter extends BaseQuickAdapter<MineTeamRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineTeamHistoryAdapter(Context mContext, @Nullable List<MineTeamRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_team, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTeamRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The shared layout includes tv_detail; it is set to GONE on every bind so no recycled
            // row can show it.
            helper.itemView.findViewById(R.id.tv_detail).setVisibility(View.GONE);
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_user_level, "(" + (item.getLevel() == 0 ? "分销商" : item.getLevel() == 1 ? "核心" : item.getLevel() == 2 ? "联创" : "未知") + ")")
                    .setText(R.id.tv_total_money, "单数:" + item.getPrice())
                    .setText(R.id.tv_time, item.getCreateAt().substring(0, 10));

            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
