package com.example.shopcg.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading with Glide. The source is a URL string, a local File or a drawable resource id.
 */
public class ImgUtils {

    //原图比例
    public static void loader(Context context, Object source, ImageView iv) {
        Glide.with(context).load(source).into(iv);
    }

    //裁剪填满(方图、头像)
    public static void loaderSquare(Context context, Object source, ImageView iv) {
        Glide.with(context).load(source).apply(RequestOptions.centerCropTransform()).into(iv);
    }
}
