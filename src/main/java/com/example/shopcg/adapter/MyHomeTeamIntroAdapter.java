/*
 * Binds intro entries into a row that holds two alternative blocks, ll_black and ll_white. Both
 * blocks get the same title, intro text and image. The holder's position parity decides which
 * block is visible, so consecutive rows alternate style. Any exception during binding is printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.AboutTxtListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeTeamIntroAdapter extends BaseQuickAdapter<AboutTxtListRoot.DataBean.ListBean, BaseViewHolder> {

    /**
     * Holds the list passed at construction.
     */
    private List<AboutTxtListRoot.DataBean.ListBean> data;
    private Context mContext;

    public MyHomeTeamIntroAdapter(Context mContext, @Nullable List<AboutTxtListRoot.DataBean.ListBean> data) {
        super(R.layout.item_team_intro, data);
        this.mContext = mContext;
        this.data =data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AboutTxtListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The intro text goes into the fields with "time" in their ids. Both blocks are filled
            // so that only visibility has to change between rows.
            helper.setText(R.id.tv_about_title, item.getTitle())
                    .setText(R.id.tv_about_time, item.getIntro())
                    .setText(R.id.tv_about_title2, item.getTitle())
                    .setText(R.id.tv_about_time2, item.getIntro())
            ;
            ImgUtils.loaderSquare(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_about_img));
            ImgUtils.loaderSquare(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_about_img2));
            // Even positions (0, 2, …) show ll_black and odd ones show ll_white. Exactly one block
            // is visible per row.
            helper.itemView.findViewById(R.id.ll_black).setVisibility(helper.getAdapterPosition() % 2 == 0 ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.ll_white).setVisibility(helper.getAdapterPosition() % 2 != 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
