/*
 * Renders a grid or list of service entries: a title, an icon loaded through ImgUtils, and a count
 * badge. The badge hides when the count is zero or less, and any count above 99 is capped in the
 * display.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.MineServiceRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineServiceAdapter extends BaseQuickAdapter<MineServiceRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyMineServiceAdapter(Context mContext, @Nullable List<MineServiceRoot.DataBean> data) {
        super(R.layout.item_rl_main, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineServiceRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The badge is GONE for counts of 0 or negative, so only positive counts show.
            helper.itemView.findViewById(R.id.tv_num).setVisibility(item.getNum() > 0 ? View.VISIBLE : View.GONE);

            helper.setText(R.id.tv, item.getTitle())
                    .setText(R.id.tv_num, item.getNum() > 99 ? "99+" : String.valueOf(item.getNum()));
            ImgUtils.loaderSquare(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
