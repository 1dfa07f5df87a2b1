/*
 * Binds one order per row: product name, spec, quantity, amount, creation time and image. Each
 * bind sets the spec view's visibility both ways, because a recycled row keeps the state of the
 * item it last showed.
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
import com.example.shopcg.root.AcieveTeamDetailListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Order rows behind one member's achievement, in item_achieve_team_detail.
 */
public class MyAchieveTeamDetailAdapter extends BaseQuickAdapter<AcieveTeamDetailListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyAchieveTeamDetailAdapter(Context context, @Nullable List<AcieveTeamDetailListRoot.DataBean.ListBean> data) {
        super(R.layout.item_achieve_team_detail, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AcieveTeamDetailListRoot.DataBean.ListBean item) {
        AutoUtils.autoSize(helper.itemView);
        // Quantity and amount get fixed prefixes; a total of 3 shows "x3" and a price of 59.9
        // shows "金额:59.9".
        helper.setText(R.id.tv_good_name, item.getName())
                .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                .setText(R.id.tv_good_num, "x" + item.getTotal())
                .setText(R.id.tv_good_money_get, "金额:" + item.getPrice())
                .setText(R.id.tv_good_time, item.getCreateAt());
        // No spec hides the row rather than showing a bare "规格:".
        helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
        // The product image is loaded square from the order's imgurl.
        ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
    }
}
