/*
 * Binds product rows from search results into the same row layout as the plain goods list. The
 * sales figure here comes from getNumSale. It sets the name, the price behind a currency sign and
 * a square image, and prints any binding exception.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.GoodsListSearchRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyGoodsListSearchAdapter extends BaseQuickAdapter<GoodsListSearchRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyGoodsListSearchAdapter(Context mContext, @Nullable List<GoodsListSearchRoot.DataBean.ListBean> data) {
        super(R.layout.item_goods_list, data);
        this.mContext = mContext;
        // Half the screen width in pixels minus 30. For example, 720 px gives 720/2 − 30 = 330.
        this.width = mContext.getResources().getDisplayMetrics().widthPixels / 2 - 30;
    }

    private int width;

    @Override
    protected void convert(BaseViewHolder helper, GoodsListSearchRoot.DataBean.ListBean item) {
        try {
            // Rows are scaled by AutoUtils before their text is filled.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getPrice())
                    .setText(R.id.tv_good_sale_num, "销量：" + item.getNumSale());
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
