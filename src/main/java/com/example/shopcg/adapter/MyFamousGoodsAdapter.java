/*
 * Binds a goods item's name and square image into a row. Any exception while binding is shown as a
 * toast with its message and printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.FamousGoodsRoot;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyFamousGoodsAdapter extends BaseQuickAdapter<FamousGoodsRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyFamousGoodsAdapter(Context mContext, @Nullable List<FamousGoodsRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_ui2_detail, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamousGoodsRoot.DataBean.ListBean item) {
        try {
            helper.setText(R.id.tv_name, item.getName())
            ;
            // helper.getView returns the view cached by the holder. It is cast to ImageView for
            // the square image loader.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

}
