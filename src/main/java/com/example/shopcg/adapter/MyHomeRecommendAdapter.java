/*
 * Binds recommended products with a square image whose side is half the screen width minus 30. As
 * with the detail images, convert first loads the bitmap into a SimpleTarget. Its arrival sets
 * square layout params on the ImageView and then loads the image into it through ImgUtils; the
 * bitmap's own size plays no part. The pending target is stored on the ImageView under a keyed
 * tag, so a recycled row clears the old request before starting a new one.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.HomeRecommendListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeRecommendAdapter extends BaseQuickAdapter<HomeRecommendListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyHomeRecommendAdapter(Context mContext, @Nullable List<HomeRecommendListRoot.DataBean.ListBean> data) {
        super(R.layout.item_home_recommend, data);
        this.mContext = mContext;
        // For example, 1080 px gives 1080/2 − 30 = 510 as the side of each square image.
        this.width = mContext.getResources().getDisplayMetrics().widthPixels / 2 - 30;
    }

    private int width;

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getPrice())
            ;
            ImageView ivGood = helper.getView(R.id.iv_good_img);
            // A keyed tag is used so this entry does not take the view's plain tag. The key is a
            // resource id, as View.setTag(int, Object) requires.
            Object oldTarget = ivGood.getTag(R.id.iv_good_img);
            if (oldTarget instanceof SimpleTarget) {
                Glide.with(mContext).clear((SimpleTarget<?>) oldTarget);
            }
            SimpleTarget<Bitmap> target = Glide.with(mContext)
                    .asBitmap()
                    .load(item.getImgurl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Log.e("height", "w------------" + width);
                            // Width is used for both sides, so the image is square whatever the
                            // bitmap's shape.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                            ImageView iv = helper.getView(R.id.iv_good_img);
                            iv.setLayoutParams(params);
                            ImgUtils.loaderSquare(mContext, item.getImgurl(), iv);
                        }
                    });
            // Stored once into() returns, so the next bind of this holder can clear the request.
            ivGood.setTag(R.id.iv_good_img, target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
