/*
 * Adapts the banner library's loader to ImgUtils, choosing the image source by the item's runtime
 * type and cropping the image to fill the view.
 */
package com.example.shopcg.utils;

import android.content.Context;
import android.widget.ImageView;

import com.example.shopcg.root.BannerRoot;
import com.example.shopcg.root.GoodDetailRoot;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader{

    @Override
    public void displayImage(Context context, Object item, ImageView imageView) {
        // Goods detail banners go through loaderSquare and the other known types through loader;
        // an unmatched item loads nothing but still gets CENTER_CROP.
        if(item instanceof Integer){
            ImgUtils.loader(context,(Integer)item,imageView);
        }else if (item instanceof GoodDetailRoot.DataBean.BannersBean){
            GoodDetailRoot.DataBean.BannersBean bannersBean = (GoodDetailRoot.DataBean.BannersBean) item;
            ImgUtils.loaderSquare(context,bannersBean.getImgurl(),imageView);
        }else if (item instanceof BannerRoot.DataBean){
            BannerRoot.DataBean dataBean = (BannerRoot.DataBean) item;
            ImgUtils.loader(context,dataBean.getImgUrl(),imageView);
        }else if (item instanceof String){
            ImgUtils.loader(context,(String)item,imageView);
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

}
