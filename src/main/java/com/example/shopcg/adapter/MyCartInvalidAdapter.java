/*
 * Binds invalid cart groups in the same item_cart row as the cart, with the select icon hidden.
 * Each group's lines go into a nested MyCartInvalidGoodAdapter. The ItemClick given here is passed
 * to every inner adapter, so delete taps from any group reach the same listener.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.CartListRoot;

import java.util.List;

/**
 * Invalid cart groups, each with a nested list of its lines (same rows as the cart, no selection).
 */
public class MyCartInvalidAdapter extends BaseQuickAdapter<CartListRoot.DataBean, BaseViewHolder> {
    private Context mContext;
    private MyCartInvalidGoodAdapter.ItemClick itemClick;

    public MyCartInvalidAdapter(Context mContext, MyCartInvalidGoodAdapter.ItemClick itemClick, @Nullable List<CartListRoot.DataBean> data) {
        super(R.layout.item_cart, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListRoot.DataBean item) {
        helper.setText(R.id.tv_name, item.getFullName() + "  " + item.getPhone())
                .setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getCounty() + item.getAddress());
        helper.getView(R.id.iv_sel).setVisibility(View.GONE);
        // Each bind builds a new inner adapter, so the group index it holds is the one current at
        // that bind.
        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the inner list scrolls together with the outer list.
        rv.setNestedScrollingEnabled(false);
        // The row's adapter position is passed as the parent position.
        new MyCartInvalidGoodAdapter(mContext, itemClick, item.getCartList(), helper.getAdapterPosition()).bindToRecyclerView(rv);
    }
}
