/*
 * Shows a list of name/value parameter pairs, one per row, with the name and value in two text
 * views.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.ParamRoot;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyRlTextAdapter extends BaseQuickAdapter<ParamRoot.ValueBean, BaseViewHolder> {
    private Context mContext;

    /**
     * Passes only the data to the base class, so no layout id is given here and mContext stays
     * unset.
     */
    public MyRlTextAdapter(@Nullable List<ParamRoot.ValueBean> data) {
        super(data);
    }

    /**
     * Uses item_rl_text as each row's layout; mContext is kept for the error toast in convert.
     */
    public MyRlTextAdapter(Context mContext, @Nullable List<ParamRoot.ValueBean> data) {
        super(R.layout.item_rl_text, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ParamRoot.ValueBean item) {
        try {
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_msg, item.getValue());

        } catch (Exception e) {
            // A failing row shows the exception message as a toast and is logged.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

}
