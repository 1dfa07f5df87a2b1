/*
 * Binds one commission order inside a frozen-income row and turns its numeric status into a text
 * label. First, five boolean flags group the status codes. Then a nested conditional tests them in
 * a fixed order before checking the remaining single codes. The other fields are set as in the
 * other order adapters, and a null or empty spec hides the spec line.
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
import com.example.shopcg.root.IncomeFrozenMineListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeFrozenMineOrderAdapter extends BaseQuickAdapter<IncomeFrozenMineListRoot.DataBean.ListBean.UserComListBean, BaseViewHolder> {


    private Context mContext;

    public MyIncomeFrozenMineOrderAdapter(Context context, @Nullable List<IncomeFrozenMineListRoot.DataBean.ListBean.UserComListBean> data) {
        super(R.layout.item_income_frozen_order, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeFrozenMineListRoot.DataBean.ListBean.UserComListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Groups: 0 to 2 under review (审核中), 6 awaiting shipment (待发货), 7 awaiting receipt
            // (待收货), 8 completed (已完成), 3 to 5 refused (被拒绝).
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
                    .setText(R.id.tv_status,
                            (check ? "审核中" : (refuse ? "被拒绝" : (claim ? "待发货" : (shipping?"待收货":(finish?"已完成":
                                    (item.getStatus() == 9 ? "退货中" :
                                            (item.getStatus() == 10 ? "退货成功" : (item.getStatus() == 11 ? "换货中" : (item.getStatus() == 12 ? "部分退货中" : "已完成"))))))))))
                    .setText(R.id.tv_name_from, "下单人:" + item.getPhone());
            // A null or empty spec hides the line, so 规格: never shows without a value.
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
