/*
 * Binds category detail entries into item_rl_ui2_detail rows showing a name and a square-loaded
 * icon. Any exception while binding is shown as a toast with its message and also printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.ClassBigListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyUI2Rl2Adapter extends BaseQuickAdapter<ClassBigListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyUI2Rl2Adapter(Context context, @Nullable List<ClassBigListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_ui2_detail, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBigListRoot.DataBean.ListBean item) {
        try {
            helper.setText(R.id.tv_name, item.getName());
            // The icon URL goes through ImgUtils.loaderSquare into the iv view. The name is set
            // first, so it still shows if loading throws.
            ImgUtils.loaderSquare(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
