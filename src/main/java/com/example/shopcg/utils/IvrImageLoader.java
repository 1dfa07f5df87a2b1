/*
 * Implements the image viewer library's loader by picking an image source from the item's runtime
 * type and passing it to ImgUtils, then fitting the whole image inside the view.
 */
package com.example.shopcg.utils;

import android.widget.ImageView;

import com.example.shopcg.root.BannerRoot;
import com.example.shopcg.root.GoodDetailRoot;
import com.liyi.viewer.ImageLoader;

public class IvrImageLoader implements ImageLoader {

    @Override
    public void displayImage(int position, Object item, ImageView imageView) {
        // Resource ids, banner beans and plain strings each map to one ImgUtils call; any other
        // item type loads nothing, though the scale type below is still set.
        if(item instanceof Integer){
            ImgUtils.loader(imageView.getContext(),(Integer)item,imageView);
        }else if (item instanceof GoodDetailRoot.DataBean.BannersBean){
            GoodDetailRoot.DataBean.BannersBean bannersBean = (GoodDetailRoot.DataBean.BannersBean) item;
            ImgUtils.loader(imageView.getContext(),bannersBean.getImgurl(),imageView);
        }else if (item instanceof BannerRoot.DataBean){
            BannerRoot.DataBean dataBean = (BannerRoot.DataBean) item;
            ImgUtils.loader(imageView.getContext(),dataBean.getImgUrl(),imageView);
        }else if (item instanceof String){
            ImgUtils.loader(imageView.getContext(),item.toString(),imageView);
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

    }

}
