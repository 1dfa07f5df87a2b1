/*
 * Binds product rows in a goods list. Each row gets the name, the price behind a currency sign, a
 * sales-count label and a square image, all scaled by AutoUtils for the screen.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.GoodsListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyGoodsListAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyGoodsListAdapter(Context mContext, @Nullable List<GoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_goods_list, data);
        this.mContext = mContext;
        // Width is half the screen width in pixels minus 30. For example, 1080 px gives 1080/2 −
        // 30 = 510.
        this.width = mContext.getResources().getDisplayMetrics().widthPixels / 2 - 30;
    }

    private int width;

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRoot.DataBean.ListBean item) {
        try {
            // autoSize rescales the row's views for the current screen before any text is set.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getPrice())
                    .setText(R.id.tv_good_sale_num, "销量：" + item.getNum_sale())
            ;
            // The image is loaded square into the holder's cached ImageView.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
