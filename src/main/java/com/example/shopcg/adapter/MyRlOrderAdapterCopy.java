/*
 * Binds product-list entries from a goods detail into rows of the item_rl_order layout, showing
 * the name, the spec, the buy count prefixed with X, the price prefixed with ￥, and a square image
 * loaded from the icon.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.GoodDetailRoot;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyRlOrderAdapterCopy extends BaseQuickAdapter<GoodDetailRoot.DataBean.ProductListBean,BaseViewHolder> {
    private Context mContext;
    public MyRlOrderAdapterCopy(Context mContext, @Nullable List<GoodDetailRoot.DataBean.ProductListBean> data) {
        super(R.layout.item_rl_order, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.DataBean.ProductListBean item) {
        try {
            helper
                    .setText(R.id.tv_title,item.getName())
                    .setText(R.id.tv_spec,item.getSpec())
                    .setText(R.id.tv_num,"X"+item.getBuyNum())
                    .setText(R.id.tv_price,"￥"+item.getPrice());

            // The image is loaded into iv_tx after the texts, so a failure in any setText above
            // skips it and goes straight to the toast.
            ImgUtils.loaderSquare(mContext,item.getIcon(),helper.getView(R.id.iv_tx));
        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
