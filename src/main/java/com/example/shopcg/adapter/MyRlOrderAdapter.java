/*
 * Binds each order-creation entry to an item_rl_order row. The row shows the recipient name, the
 * phone, and an address made by joining province, city, county and street text with no separators.
 * A vertical list of that entry's cart goods is nested in the row. Every bind creates a new
 * MyRlOrderGoodAdapter and hands it the two callbacks passed at construction plus the row's
 * adapter position, so events from a goods row can be traced to their order. Any exception while
 * binding is shown as a toast and printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.OrderCreateListRoot;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyRlOrderAdapter extends BaseQuickAdapter<OrderCreateListRoot.DataBean,BaseViewHolder> {
    private Context mContext;
    /**
     * These fields hold only the nested list and adapter of the most recently bound row; each
     * convert call overwrites them.
     */
    private RecyclerView rvGood;
    private MyRlOrderGoodAdapter goodAdapter;
    private MyRlOrderGoodAdapter.ItemTextChanged itemClick;
    private MyRlOrderGoodAdapter.ItemClick itemClick2;
    public MyRlOrderAdapter(Context mContext, MyRlOrderGoodAdapter.ItemTextChanged itemClick, MyRlOrderGoodAdapter.ItemClick itemClick2, @Nullable List<OrderCreateListRoot.DataBean> data) {
        super(R.layout.item_rl_order, data);
        this.mContext=mContext;
        this.itemClick=itemClick;
        this.itemClick2=itemClick2;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCreateListRoot.DataBean item) {
        try {
            helper
                    .setText(R.id.tv_name,"收货人: "+item.getFullName())
                    .setText(R.id.tv_tel,item.getPhone())
                    .setText(R.id.tv_address,"收货地址: "+item.getProvince()+item.getCity()+item.getCounty()+item.getAddress());

            //商品列表
            rvGood=helper.itemView.findViewById(R.id.rl);
            LinearLayoutManager gm=new LinearLayoutManager(mContext);
            rvGood.setLayoutManager(gm);
            rvGood.setFocusable(false);
            // The nested list neither takes focus nor scrolls on its own, so scrolling is left to
            // the outer list.
            rvGood.setNestedScrollingEnabled(false);
            goodAdapter=new MyRlOrderGoodAdapter(mContext,itemClick,itemClick2,helper.getAdapterPosition(),item.getCartList());
            goodAdapter.bindToRecyclerView(rvGood);

        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
