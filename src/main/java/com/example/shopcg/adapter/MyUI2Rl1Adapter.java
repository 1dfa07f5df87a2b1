/*
 * Renders category menu rows where each entry's isShow flag selects the highlighted look: red
 * text, visible view_red marker and bold style. Otherwise the row gets black text, a hidden marker
 * and normal style. The row background is set to white on every bind. Binding errors are shown in
 * a toast and printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.ClassListRoot;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyUI2Rl1Adapter extends BaseQuickAdapter<ClassListRoot.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyUI2Rl1Adapter(Context context, @Nullable List<ClassListRoot.DataBean> data) {
        super(R.layout.item_rl_ui2_menu, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListRoot.DataBean item) {
        try {
            boolean isShow = item.isShow();
            helper
                    .setText(R.id.tv_name, item.getName())
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(isShow? R.color.red: R.color.black))
                    .setVisible(R.id.view_red, isShow)
                    .setBackgroundColor(R.id.fl, mContext.getResources().getColor(R.color.white))
            ;
            TextView tv = (TextView) helper.itemView.findViewById(R.id.tv_name);
            // setTextAppearance(int) exists only from API 23. Earlier releases need the overload
            // that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv.setTextAppearance(isShow? R.style.textBold: R.style.textNormal);
            } else {
                tv.setTextAppearance(mContext.getApplicationContext(), isShow? R.style.textBold: R.style.textNormal);
            }
        } catch (Exception e) {
            // getMessage() may be null for some exceptions, so the toast text can be empty.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
