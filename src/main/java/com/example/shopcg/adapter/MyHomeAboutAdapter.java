/*
 * Binds rows backed by string maps: the "title" and "title_sec" keys supply the two texts. The row
 * position picks one of two bundled images.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class MyHomeAboutAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    private Context mContext;

    public MyHomeAboutAdapter(Context mContext, @Nullable List<Map<String, String>> data) {
        super(R.layout.item_home_about, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // A key missing from the map gives null to setText. Position 0 as reported by the
            // holder gets the first image, and every other position gets the second.
            helper.setText(R.id.tv_title, item.get("title"))
                    .setText(R.id.tv_title_sec, item.get("title_sec"))
                    .setImageResource(R.id.iv_img, helper.getAdapterPosition() == 0 ? R.mipmap.about_img : R.mipmap.about_img2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
