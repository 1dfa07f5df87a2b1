/*
 * Shows a list of images loaded from URL strings into square views through ImgUtils; a failure is
 * shown as a toast and printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyRlImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public MyRlImgAdapter(Context mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_img, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            //图片
            ImgUtils.loaderSquare(mContext, item, (ImageView) helper.getView(R.id.iv));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
