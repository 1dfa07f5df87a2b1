/*
 * Fills entries from maps holding a "title" text and an "img" drawable resource ID; bind errors
 * are only printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

public class MyRlMainAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    private Context mContext;

    public MyRlMainAdapter(Context mContext, @Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_rl_main, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv, item.get("title"))
                    .setImageResource(R.id.iv, Integer.parseInt(item.get("img")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
