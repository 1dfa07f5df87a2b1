/*
 * Shows a list of image URLs as item_img tiles loaded through ImgUtils. A tap on a tile calls
 * ItemClick with the tile's position, the curPos fixed at construction and the type "look", so the
 * host can tell which image in which group was tapped.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOfficialImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private ItemClick click;
    /**
     * Fixed value from the constructor that comes back unchanged with every click, letting the
     * host tell apart several image lists that share one callback.
     */
    private int curPos;
    private List<Bitmap> bitmaps;

    public MyOfficialImgAdapter(Context mContext, ItemClick click, int curPos, @Nullable List<String> data) {
        super(R.layout.item_img, data);
        this.mContext = mContext;
        this.click = click;
        this.curPos = curPos;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        try {
            // Each bind replaces this list with a new empty one.
            bitmaps = new ArrayList<>();
            AutoUtils.autoSize(helper.itemView);
            ImgUtils.loaderSquare(mContext, item, (ImageView) helper.getView(R.id.iv_evaluate));

            helper.itemView.findViewById(R.id.iv_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it reflects the tile's current
                    // place in the list.
                    click.onItemClickListener(helper.getAdapterPosition(), curPos, "look");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list created by the latest convert call, or null if no row has been bound yet.
     */
    public List<Bitmap> getBitmap() {
        return bitmaps;
    }

    public interface ItemClick {
        /**
         * Gets the tapped tile's index, the curPos given at construction, and the type "look".
         */
        void onItemClickListener(int position, int curPos, String type);
    }
}
