/*
 * Shows detail images stacked at full screen width, each keeping its own aspect ratio. Each bind
 * first fetches the bitmap through Glide to learn its size, then sets the view height and loads
 * the image again through ImgUtils. A tag on the view stops a late callback from writing into a
 * row that has been rebound to another URL.
 */
package com.example.shopcg.adapter;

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
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyRlImgDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private BaseActivity mContext;
    private int w;

    public MyRlImgDetailAdapter(BaseActivity mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_imgg, data);
        this.mContext = mContext;
        w = mContext.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        try {
            //图片
            helper.getView(R.id.iv).setTag(R.id.iv, item);
            Glide.with(mContext).asBitmap().load(item).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The height is width times image height over image width, multiplied first to
                    // keep precision: a 600x900 image on a 1080 screen gets 1080*900/600 = 1620.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w * resource.getHeight() / resource.getWidth());
                    Log.e("convert", "convert----------item-----" + item + "-----w----" + w + "----height------" + w * resource.getHeight() / resource.getWidth());
                    ImageView iv = helper.getView(R.id.iv);
                    // The comparison is by reference, and it matches when the tag and the item are
                    // the same String instance, which holds while the row has not been rebound.
                    if (iv.getTag(R.id.iv) != item) {
                        return;
                    }
                    iv.setLayoutParams(lp);
                    ImgUtils.loader(mContext, item, iv);
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
