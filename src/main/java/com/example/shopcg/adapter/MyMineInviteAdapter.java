/*
 * Fills each item_mine_invite row with one invite code and registers the copy button as a child
 * view. A tap on it goes to the host's child-click listener, which can read the code from the list
 * item at that position.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.InviteListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineInviteAdapter extends BaseQuickAdapter<InviteListRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyMineInviteAdapter(Context mContext, @Nullable List<InviteListRoot.DataBean> data) {
        super(R.layout.item_mine_invite, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteListRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The copy button only gets registered here; what copying does is left to the
            // child-click listener that the host attaches.
            helper.setText(R.id.tv_invite_num, item.getInviteCode())
                    .addOnClickListener(R.id.tv_copy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
