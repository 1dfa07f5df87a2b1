/*
 * Builds the home navigation screen as an outer list of groups, each with a title, an image and a
 * nested vertical RecyclerView of its entries. Every bind creates a new MyNavigationItemAdapter
 * for the group, passing the shared ItemClick and the group's adapter position, so an entry tap
 * reports both its own index and its group's index. Binding errors appear as a toast as well as
 * being printed.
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
import com.example.shopcg.root.HomeNavigationListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyNavigationAdapter extends BaseQuickAdapter<HomeNavigationListRoot.DataBean, BaseViewHolder> {

    private Context mContext;
    private MyNavigationItemAdapter.ItemClick itemClick;

    private MyNavigationItemAdapter adapterOrder;

    private RecyclerView rv;

    public MyNavigationAdapter(Context mContext, MyNavigationItemAdapter.ItemClick itemClick, @Nullable List<HomeNavigationListRoot.DataBean> data) {
        super(R.layout.item_navigation, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNavigationListRoot.DataBean item) {
        try {
            helper.setText(R.id.tv_name, item.getTitle());

            ImgUtils.loaderSquare(mContext, item.getImg(), (ImageView) helper.itemView.findViewById(R.id.iv_img));

            // An empty or null navigation list shows tv_empty instead of the inner list.
            boolean empty = item.getNavigationList() == null || item.getNavigationList().size() == 0;
            helper.itemView.findViewById(R.id.tv_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.rv).setVisibility(empty ? View.GONE : View.VISIBLE);
            // Only null stops here; an empty list still gets an inner adapter, but its
            // RecyclerView stays hidden.
            if (item.getNavigationList() == null) {
                return;
            }

            rv = (RecyclerView) helper.itemView.findViewById(R.id.rv);

            // A new layout manager and a new inner adapter are attached on each bind, replacing
            // whatever the recycled row held before.
            LinearLayoutManager mm = new LinearLayoutManager(mContext);
            rv.setLayoutManager(mm);
            rv.setFocusable(false);
            // With nested scrolling off, the inner list does not take scroll gestures, so the
            // outer list scrolls as one piece.
            rv.setNestedScrollingEnabled(false);

            // nested list of the entries in this navigation group
            adapterOrder = new MyNavigationItemAdapter(mContext, itemClick, item.getNavigationList(), helper.getAdapterPosition());
            adapterOrder.bindToRecyclerView(rv);
        } catch (Exception e) {
            // The exception message shows in a toast, so a binding failure can be seen on screen.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
