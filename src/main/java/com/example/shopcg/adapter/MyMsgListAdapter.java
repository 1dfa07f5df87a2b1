/*
 * Shows one static item_msg row per map in the list, scaled by AutoUtils. No value from the maps
 * is written into the row, so the list size alone decides how many rows appear.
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

public class MyMsgListAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    private Context mContext;

    public MyMsgListAdapter(Context mContext, @Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_msg, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        try {
            // Only screen-size scaling happens here; the map item passed in is not read.
            AutoUtils.autoSize(helper.itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
