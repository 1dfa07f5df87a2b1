/*
 * Binds each "about us" article to a row that shows only its title. The adapter displays the list
 * it is given, so the screen changes that list and then notifies the adapter.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.AboutTxtListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * "About us" article rows showing each article's title; item_rl_notice is shared with the notice
 * and FAQ lists.
 */
public class MyAboutTxtAdapter extends BaseQuickAdapter<AboutTxtListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyAboutTxtAdapter(Context mContext, @Nullable List<AboutTxtListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_notice, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AboutTxtListRoot.DataBean.ListBean item) {
        // AutoUtils.autoSize scales the recycled row's sizes to the screen before the row is
        // filled.
        AutoUtils.autoSize(helper.itemView);
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
