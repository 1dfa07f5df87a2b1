/*
 * Binds one commission order inside a frozen-income row. The row shows the order's name, optional
 * spec, quantity, commission, update time and the ordering phone, with the image loaded last. The
 * status label is the same fixed text, 待提现 (awaiting withdrawal), for every order, whatever its
 * numeric status. The rows have no click wiring, so the orders only display data.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.IncomeFrozenListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeFrozenOrderAdapter extends BaseQuickAdapter<IncomeFrozenListRoot.DataBean.ListBean.UserComListBean, BaseViewHolder> {


    private Context mContext;

    public MyIncomeFrozenOrderAdapter(Context context, @Nullable List<IncomeFrozenListRoot.DataBean.ListBean.UserComListBean> data) {
        super(R.layout.item_income_frozen_order, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeFrozenListRoot.DataBean.ListBean.UserComListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            boolean check = (item.getStatus() == 0 || item.getStatus() == 1|| item.getStatus() == 2);
            boolean claim = (item.getStatus() == 6);
            boolean shipping = (item.getStatus() == 7);
            boolean finish = (item.getStatus() == 8);
            boolean refuse = (item.getStatus() == 3 || item.getStatus() == 4|| item.getStatus() == 5);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "佣金:" + item.getCom_price())
                    .setText(R.id.tv_good_time, item.getUpdate_at())
                    .setText(R.id.tv_status, "待提现")
                    .setText(R.id.tv_name_from, "下单人:" + item.getPhone());
            // A null or empty spec hides the spec line instead of showing a bare 规格: prefix.
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            // The image loads after the texts, so if one of the steps above throws, the catch
            // skips the image.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            // Errors are printed and dropped, so a failed bind leaves the row only partly filled.
            e.printStackTrace();
        }
    }


}
