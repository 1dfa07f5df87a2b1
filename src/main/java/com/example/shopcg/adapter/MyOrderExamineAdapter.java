/*
 * Shows an order's review trail, one row per reviewer with nickname, time, avatar and a status
 * label whose text and colour depend on the state code. A connector view links each row to the
 * next and is hidden on the final row; it turns green only for approved steps. Bind errors are
 * shown as a toast and printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.OrderDetailRoot;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyOrderExamineAdapter extends BaseQuickAdapter<OrderDetailRoot.DataBean.UserListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Kept so convert can tell which row is last; it is the same list handed to the base adapter.
     */
    private List<OrderDetailRoot.DataBean.UserListBean> data;

    public MyOrderExamineAdapter(Context mContext, @Nullable List<OrderDetailRoot.DataBean.UserListBean> data) {
        super(R.layout.item_order_examine, data);
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailRoot.DataBean.UserListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            Resources resources = mContext.getResources();
            // States 0, 1 and 2 map to unreviewed, approved and rejected. Any other code shows
            // "未知" in red, because the colour chain treats every state other than 0 and 1 as red.
            helper.setText(R.id.tv_user_nick, item.getNickName())
                    .setText(R.id.tv_time, item.getTime())
                    .setText(R.id.tv_status, item.getState() == 0 ? "未审核" : item.getState() == 1 ? "审核通过" : item.getState() == 2 ? "被拒绝" : "未知")
                    .setTextColor(R.id.tv_status, resources.getColor(item.getState() == 0 ? R.color.grey_7d : item.getState() == 1 ? R.color.green : R.color.red))
                    .setBackgroundColor(R.id.iv, resources.getColor(item.getState() == 1 ? R.color.green : R.color.grey_d5));
            // With three reviewers, positions 0 and 1 show the connector and position 2 hides it.
            helper.itemView.findViewById(R.id.iv).setVisibility((data.size() - 1) == helper.getAdapterPosition() ? View.GONE : View.VISIBLE);
            //图片
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.getView(R.id.iv_user_img));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
