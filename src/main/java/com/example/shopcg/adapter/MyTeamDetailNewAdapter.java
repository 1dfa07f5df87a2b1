/*
 * Binds team-detail entries into item_achieve_team_detail rows: name, labelled spec, quantity
 * prefixed with "x", a labelled price field, creation time and a square image. Binding errors are
 * caught and printed, leaving the rest of the row as it was.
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
import com.example.shopcg.root.TeamDetailNewRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTeamDetailNewAdapter extends BaseQuickAdapter<TeamDetailNewRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyTeamDetailNewAdapter(Context context, @Nullable List<TeamDetailNewRoot.DataBean.ListBean> data) {
        super(R.layout.item_achieve_team_detail, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDetailNewRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper
                    .setText(R.id.tv_good_name, item.getName())     //  商品名
                    .setText(R.id.tv_good_spec, "规格:"+item.getSpec())   //  商品规格
                    .setText(R.id.tv_good_num, "x" + item.getTotal())      //  商品 数量
                    .setText(R.id.tv_good_money_get, "单数:"+item.getPrice())     //  商品 单数
                    .setText(R.id.tv_good_time, item.getCreateAt())    //  商品 时间

            ;
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty(item.getSpec())?View.GONE:View.VISIBLE);         //  规格
            // The entry's imgurl is loaded as a square image into the iv_user_img view.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));  //  用户头像
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
