/*
 * Renders category tabs in which each item's isShow flag marks the selected one. A selected tab
 * gets red text, a red underline and a bold style; the others are grey and normal. Selection lives
 * on the data items, so the host must change isShow and refresh the adapter for the look to
 * change. A binding error is shown as a toast with the exception message.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.HomeFamousCateRoot;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyFamousCateAdapter extends BaseQuickAdapter<HomeFamousCateRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyFamousCateAdapter(Context mContext, @Nullable List<HomeFamousCateRoot.DataBean> data) {
        super(R.layout.item_rl_ui2_menu, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFamousCateRoot.DataBean item) {
        try {
            boolean selected = item.isShow();
            // The fl container is set to white on every bind whatever the selection, so recycled
            // rows always reset it.
            helper.setText(R.id.tv_name, item.getName())
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(selected ? R.color.red : R.color.grey_7d))
                    .setBackgroundColor(R.id.view_bottom, mContext.getResources().getColor(selected ? R.color.red : R.color.grey_ea))
                    .setBackgroundColor(R.id.fl, mContext.getResources().getColor(R.color.white));
            TextView mTextName = (TextView) helper.itemView.findViewById(R.id.tv_name);
            // The setTextAppearance(int) overload exists from API 23. Older devices use the
            // Context-taking overload, given the application context here.
            if (Build.VERSION.SDK_INT >= 23) {
                mTextName.setTextAppearance(selected ? R.style.textBold : R.style.textNormal);
            } else {
                mTextName.setTextAppearance(mContext.getApplicationContext(), selected ? R.style.textBold : R.style.textNormal);
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

}
