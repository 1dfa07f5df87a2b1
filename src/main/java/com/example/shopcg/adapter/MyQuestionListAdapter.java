/*
 * Shows the titles of the user's questions in a plain list that reuses the notice row layout; any
 * bind error is shown as a toast with the exception message and printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.MineQuestionListRoot;
import com.example.shopcg.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyQuestionListAdapter extends BaseQuickAdapter<MineQuestionListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyQuestionListAdapter(Context mContext, @Nullable List<MineQuestionListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_notice, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineQuestionListRoot.DataBean.ListBean item) {
        try {
            // AutoUtils rescales the row's dimensions to the screen before the text is set.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title, item.getTitle())
                    ;
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
