/*
 * Binds the cart on two levels. Each outer row is an address group with recipient, address and a
 * select icon, and it holds an inner RecyclerView of that group's lines. Every bind of an outer
 * row builds a fresh GoodAdapter over the group's cart list. Select taps arrive through the outer
 * adapter's child-click listener. Quantity taps go to the ItemClick passed to the constructor,
 * together with the inner adapter, so the caller can update that group's list.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * Cart rows: one per address group, with its select icon (child click R.id.iv_sel) and a nested
 * list of its lines, whose "sub"/"add" taps go to ItemClick.
 */
public class MyCartAdapter extends BaseQuickAdapter<CartListRoot.DataBean, BaseViewHolder> {
    /**
     * Shared with the inner adapter, which uses it to load line images.
     */
    private Context mContext;
    private ItemClick itemClick;

    /**
     * Receives every quantity tap; flag is "add" for tv_add and "sub" for tv_sub.
     */
    public interface ItemClick {
        void onItemClickListener(BaseQuickAdapter goodAdapter, int position, int parentPosition, String flag);
    }

    public MyCartAdapter(Context mContext, ItemClick itemClick, @Nullable List<CartListRoot.DataBean> data) {
        super(R.layout.item_cart, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListRoot.DataBean item) {
        helper.setText(R.id.tv_name, item.getFullName() + "  " + item.getPhone())
                .setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getCounty() + item.getAddress())
                .setImageResource(R.id.iv_sel, item.isXz() ? R.mipmap.duihao : R.mipmap.yuanhui)
                .addOnClickListener(R.id.iv_sel);
        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the inner list scrolls together with the outer one.
        rv.setNestedScrollingEnabled(false);
        new GoodAdapter(helper, item.getCartList()).bindToRecyclerView(rv);
    }

    /**
     * The lines of one group; the group's position is read from its row at tap time, so it stays
     * right after rows above it are removed.
     */
    private class GoodAdapter extends BaseQuickAdapter<CartListRoot.DataBean.CartListBean, BaseViewHolder> {
        private BaseViewHolder parent;

        GoodAdapter(BaseViewHolder parent, List<CartListRoot.DataBean.CartListBean> data) {
            super(R.layout.item_cart_good, data);
            this.parent = parent;
        }

        @Override
        protected void convert(final BaseViewHolder helper, CartListRoot.DataBean.CartListBean item) {
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_price, "￥" + Tools.format(item.getPrice()))
                    .setText(R.id.tv_num, String.valueOf(item.getNum()));
            ImgUtils.loaderSquare(MyCartAdapter.this.mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_img));
            // item_cart_good is shared with invalid lines, which use tv_delete; here only the
            // quantity buttons act.
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both positions are read at tap time; either can be RecyclerView.NO_POSITION
                    // (-1) while its row is being removed.
                    itemClick.onItemClickListener(GoodAdapter.this, helper.getAdapterPosition(), parent.getAdapterPosition(), v.getId() == R.id.tv_add ? "add" : "sub");
                }
            };
            helper.getView(R.id.tv_sub).setOnClickListener(l);
            helper.getView(R.id.tv_add).setOnClickListener(l);
        }
    }
}
