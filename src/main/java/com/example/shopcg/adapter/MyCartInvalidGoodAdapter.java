/*
 * Binds the lines of one invalid cart group with name, spec, price, quantity and image, and hides
 * the quantity buttons. A tap on tv_delete calls ItemClick with the line's current position, the
 * group index fixed at construction, the line bean itself and the flag "delete".
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.CartListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.Tools;

import java.util.List;

/**
 * Lines of one invalid cart group; tv_delete reports the line, its position and its group's
 * position with the flag "delete".
 */
public class MyCartInvalidGoodAdapter extends BaseQuickAdapter<CartListRoot.DataBean.CartListBean, BaseViewHolder> {
    private Context mContext;
    private ItemClick click;
    /**
     * Parent group index captured at construction.
     */
    private int position;

    public MyCartInvalidGoodAdapter(Context mContext, ItemClick click, @Nullable List<CartListRoot.DataBean.CartListBean> data, int position) {
        super(R.layout.item_cart_good, data);
        this.mContext = mContext;
        this.click = click;
        this.position = position;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CartListRoot.DataBean.CartListBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_spec, item.getSpec())
                .setText(R.id.tv_price, "￥" + Tools.format(item.getPrice()))
                .setText(R.id.tv_num, "x" + item.getNum());
        ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_img));
        helper.getView(R.id.tv_sub).setVisibility(View.GONE);
        helper.getView(R.id.tv_add).setVisibility(View.GONE);
        // The listener is created again on each bind, so it captures the item this holder
        // currently shows.
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line position is read at tap time and can be -1 while the row is being
                // removed; passing the bean lets the caller identify the line without that index.
                click.onItemClickListener(helper.getAdapterPosition(), position, item, "delete");
            }
        });
    }

    public interface ItemClick {
        void onItemClickListener(int position, int parentPosition, CartListRoot.DataBean.CartListBean bean, String flag);
    }
}
