/*
 * Shows system notices as item_rl_notice rows, each with only its title. A binding failure appears
 * as a toast with the exception message as well as being printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.HomeSystemNoticeRoot;
import com.example.shopcg.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyNoticeListAdapter extends BaseQuickAdapter<HomeSystemNoticeRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyNoticeListAdapter(Context mContext, @Nullable List<HomeSystemNoticeRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_notice, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSystemNoticeRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Only the title is bound; no click targets are registered for notice rows.
            helper.setText(R.id.tv_title, item.getTitle());
        } catch (Exception e) {
            // The toast makes a binding error visible to the user, not just in the log.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
