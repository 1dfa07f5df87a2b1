/*
 * Lists product parameters: each row shows a name above a vertical sub-list of its values rendered
 * by MyRlTextAdapter. Binding errors are toasted and printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.ParamRoot;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyRlDetailAdapter extends BaseQuickAdapter<ParamRoot, BaseViewHolder> {

    private Context mContext;

    public MyRlDetailAdapter(Context mContext, @Nullable List<ParamRoot> data) {
        super(R.layout.item_rl_detail, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamRoot item) {
        try {
            helper.setText(R.id.tv_text, item.getName());
            // A new text adapter and layout manager are built on every bind, so a recycled row
            // shows the current item's values rather than the previous one's.
            MyRlTextAdapter adapter = new MyRlTextAdapter(mContext, item.getValue());
            RecyclerView rl = helper.getView(R.id.rl);
            LinearLayoutManager lm = new LinearLayoutManager(mContext);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            rl.setLayoutManager(lm);
            rl.setAdapter(adapter);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
