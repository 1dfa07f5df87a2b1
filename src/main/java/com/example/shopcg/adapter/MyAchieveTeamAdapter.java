/*
 * Binds one achievement entry per row: name, level label, performance amount and avatar. tv_detail
 * is registered as a child click, so the screen's OnItemChildClickListener receives taps on it
 * along with the row position.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.AchieveTeamListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Achievement rows per member (personal or team) in the team row layout; tv_detail opens that
 * member's orders.
 */
public class MyAchieveTeamAdapter extends BaseQuickAdapter<AchieveTeamListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyAchieveTeamAdapter(Context mContext, @Nullable List<AchieveTeamListRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_team, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AchieveTeamListRoot.DataBean.ListBean item) {
        AutoUtils.autoSize(helper.itemView);
        // Level codes map to labels: 0 to 分销商, 1 to 核心, 2 to 联创 and any other value to 未知, so
        // level 1 shows "(核心)".
        helper.setText(R.id.tv_user_nick, item.getName())
                .setText(R.id.tv_user_level, "(" + (item.getLevel() == 0 ? "分销商" : item.getLevel() == 1 ? "核心" : item.getLevel() == 2 ? "联创" : "未知") + ")")
                .setText(R.id.tv_total_money, "业绩:" + item.getPrice())
                .addOnClickListener(R.id.tv_detail);
        // The avatar is loaded square into the row's iv_user_img.
        ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
    }
}
