/*
 * Renders the entries of one navigation group inside the outer navigation list. Each entry shows a
 * title, and a divider that is hidden below the last entry. A tap on the title calls ItemClick
 * with the entry's position, its group's position, the entry and the type "detail".
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.HomeNavigationListRoot;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyNavigationItemAdapter extends BaseQuickAdapter<HomeNavigationListRoot.DataBean.NavigationListBean, BaseViewHolder> {

    private Context mContext;
    private ItemClick click;
    /**
     * Position of the owning group in the outer list, fixed when this adapter is built and sent
     * with every click.
     */
    private int position;
    /**
     * Same list given to the superclass, kept so the last index can be compared for the divider.
     */
    private List<HomeNavigationListRoot.DataBean.NavigationListBean> data;

    public MyNavigationItemAdapter(Context mContext, ItemClick click, @Nullable List<HomeNavigationListRoot.DataBean.NavigationListBean> data, int position) {
        super(R.layout.item_navigation_item, data);
        this.mContext = mContext;
        this.click = click;
        this.position = position;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeNavigationListRoot.DataBean.NavigationListBean item) {
        try {
            helper.setText(R.id.tv_title, item.getTitle())
                    .addOnClickListener(R.id.tv_title);

            // hide the divider below the last entry
            helper.itemView.findViewById(R.id.view_line).setVisibility(helper.getAdapterPosition() == data.size() - 1
                    ? View.GONE : View.VISIBLE);

            // A listener set directly on the title invokes the ItemClick callback itself,
            // independent of the adapter's own child-click listener.
            helper.itemView.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than at bind time, so it matches the
                    // row's current place in the list.
                    click.onItemClickListener(helper.getAdapterPosition(), position, item, "detail");
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }

    }

    public interface ItemClick {
        /**
         * Receives the entry's index, the group's index, the entry and an action type; this
         * adapter always sends "detail".
         */
        void onItemClickListener(int position, int parentPosition, HomeNavigationListRoot.DataBean.NavigationListBean item, String type);
    }
}
