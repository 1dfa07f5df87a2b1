/*
 * Binds team-member entries to item_mine_team rows: name, a level label, a fixed count text, the
 * join date and an avatar. The date is taken from the first ten characters of the creation
 * timestamp.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.MineTeamRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineTeamAdapter extends BaseQuickAdapter<MineTeamRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;


    public MyMineTeamAdapter(Context mContext, @Nullable List<MineTeamRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_team, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTeamRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_user_level, "(" + (item.getLevel() == 0 ? "分销商" : item.getLevel() == 1 ? "核心" : item.getLevel() == 2 ? "联创" : "未知") + ")")
                    .setText(R.id.tv_total_money, "人数:0")
                    .setText(R.id.tv_time, item.getCreateAt().substring(0, 10));

            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
