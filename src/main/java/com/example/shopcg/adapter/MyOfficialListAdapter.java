/*
 * Binds each official post row with the author name (a fallback text when blank), the post text,
 * time and avatar, plus a nested three-column grid of the post's images driven by
 * MyOfficialImgAdapter. Taps on the share, save and copy views go through the base adapter's
 * child-click listener. Image taps go to the ItemClick passed in, together with the row position.
 * Any exception while binding is printed, and the row stays as far as it got.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.OfficialListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.RecyclerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;
import java.util.List;

public class MyOfficialListAdapter extends BaseQuickAdapter<OfficialListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Handed to every nested image adapter, so image taps reach the caller rather than this
     * adapter.
     */
    private MyOfficialImgAdapter.ItemClick itemClick;

    public MyOfficialListAdapter(Context mContext, MyOfficialImgAdapter.ItemClick itemClick, @Nullable List<OfficialListRoot.DataBean.ListBean> data) {
        super(R.layout.item_official_item, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficialListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_user_name, TextUtils.isEmpty(item.getAuthor())?"暂无昵称":item.getAuthor())
                    .setText(R.id.tv_time, item.getCreateAt())
                    .addOnClickListener(R.id.tv_share)
                    .addOnClickListener(R.id.iv_share)
                    .addOnClickListener(R.id.tv_save)
                    .addOnClickListener(R.id.tv_copy);
            //用户头像
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
            //图片列表
            helper.itemView.findViewById(R.id.tv_content).setVisibility(TextUtils.isEmpty(item.getContent())?View.GONE:View.VISIBLE);
            // A fresh grid manager is set on each bind, so a recycled row takes no layout state
            // from the previous post.
            RecyclerView rl = helper.getView(R.id.rl_img);
            GridLayoutManager gm = new GridLayoutManager(mContext, 3);
            // A recycled row keeps the spacing it got when it was first bound.
            if (rl.getItemDecorationCount() == 0) {
                rl.addItemDecoration(new RecyclerItemDecoration(5, 3));
            }
            rl.setLayoutManager(gm);
            rl.setFocusable(false);
            // With nested scrolling off, the inner grid does not take part in the outer list's
            // scroll.
            rl.setNestedScrollingEnabled(false);
            // Image URLs arrive as one comma-separated string, so "a,b,c" becomes three grid
            // cells; a null string throws and lands in the catch.
            List<String> imgs = Arrays.asList(item.getImages().split(","));
            if (imgs != null && imgs.size() > 0) {
                // A new image adapter is bound for each row and carries this row's position, so
                // the callback can tell which post a tapped image belongs to.
                MyOfficialImgAdapter adapter = new MyOfficialImgAdapter(mContext, itemClick, helper.getAdapterPosition(), imgs);
                adapter.bindToRecyclerView(rl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
