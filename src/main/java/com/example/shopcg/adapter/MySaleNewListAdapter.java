/*
 * Binds the same group-sale entry type into the same item_sale_group_list layout, but as a static
 * product row with name, price, struck-through market price and square image. It holds no timing
 * state and posts no events. Any binding exception is caught and printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.SaleGroupListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MySaleNewListAdapter extends BaseQuickAdapter<SaleGroupListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    int w;
    public MySaleNewListAdapter(Context context, @Nullable List<SaleGroupListRoot.DataBean.ListBean> data) {
        super(R.layout.item_sale_group_list, data);
        mContext = context;
        // Half the screen width minus 30 px, e.g. a 720 px wide screen gives 330.
        w = mContext.getResources().getDisplayMetrics().widthPixels / 2 - 30;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SaleGroupListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The shared layout carries a spike icon and a countdown. Both are hidden on each
            // bind, and nothing here makes them visible again.
            helper.itemView.findViewById(R.id.iv_spike).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.countdownView).setVisibility(View.GONE);
            helper
                    .setText(R.id.tv_good_name, item.getName())              // 商品名
                    .setText(R.id.tv_good_price, "¥" + item.getPrice())     // 拼团价
                    .setText(R.id.tv_price_original, "¥" + item.getPrice_market());          // 原价
            TextView tv = (TextView) helper.itemView.findViewById(R.id.tv_price_original);
            // OR-ing adds strike-through without clearing the paint's other flags.
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线，加上删除线
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
