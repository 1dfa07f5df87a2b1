/*
 * Shows a good's detail images at the stored width, with each height scaled to the bitmap's aspect
 * ratio. convert first loads the bitmap into a SimpleTarget only to measure it. Once it is ready,
 * it sets the ImageView's layout params and loads the image again through ImgUtils into the view.
 * The pending target is kept as the row's tag, so a recycled row clears its earlier request before
 * starting a new one and a late result cannot resize a row that now shows another image.
 */
package com.example.shopcg.adapter;

import android.app.Activity;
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
import com.example.shopcg.root.GoodDetailRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyGoodDetailImgsAdapter extends BaseQuickAdapter<GoodDetailRoot.DataBean.DetailImgsBean, BaseViewHolder> {

    private Activity mContext;

    public MyGoodDetailImgsAdapter(Activity mContext, @Nullable List<GoodDetailRoot.DataBean.DetailImgsBean> data) {
        super(R.layout.item_good_detail_img, data);
        this.mContext = mContext;
        // Width is read once from the default display at construction, so every row uses this
        // pixel width for the adapter's lifetime.
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
    }

    int width;

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.DataBean.DetailImgsBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The item's image path is appended to a fixed host prefix. The callback rebuilds the
            // same string when it loads into the view.
            String imgUrl = "http://server.shop.example" + item.getImgurl();
            Log.e("MyGoodDetailImgsAdapter", "imgUrl--" + imgUrl);
            // The tag holds the target from this holder's previous bind. Clearing it cancels that
            // request so its onResourceReady cannot fire on the reused row.
            Object previousTarget = helper.itemView.getTag();
            if (previousTarget instanceof SimpleTarget) {
                Glide.with(mContext).clear((SimpleTarget<?>) previousTarget);
            }
            SimpleTarget<Bitmap> sizeTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Log.e("height", "height------------" + width * resource.getHeight() / resource.getWidth());
                            // Height = width × bitmapHeight / bitmapWidth, in integer math with
                            // the multiply done first. Example: width 1080 and a 750×1500 bitmap
                            // give 1080×1500/750 = 2160.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * resource.getHeight() / resource.getWidth());
                            ImageView iv = helper.getView(R.id.iv_detail_img);
                            iv.setLayoutParams(params);
                            ImgUtils.loader(mContext, "http://server.shop.example" + item.getImgurl(), iv);
                        }
                    });
            // The tag is stored after into() returns, ready for the next bind of this holder to
            // clear.
            helper.itemView.setTag(sizeTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
