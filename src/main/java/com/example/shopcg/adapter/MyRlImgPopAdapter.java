/*
 * Shows a small grid of picked photos for a popup, where each item is a map. Entries whose "tag"
 * equals "1" are photos at the "img" file path and show the delete button. Any other tag shows a
 * fixed mipmap image with the delete button hidden.
 */
package com.example.shopcg.adapter;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MyRlImgPopAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    private BaseActivity mContext;
    private int width;
    private FrameLayout.LayoutParams lp1;
    private FrameLayout.LayoutParams lp2;

    public MyRlImgPopAdapter(BaseActivity mContext, @Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_rl_pop_image, data);
        this.mContext = mContext;
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Sized from a 720-wide design: on a 1080 screen the frame is 1080*150/720 = 225 and the
        // image 1080*140/720 = 210, and both params are shared by every row.
        lp1 = new FrameLayout.LayoutParams(width * 150 / 720, width * 150 / 720);
        lp1.gravity = Gravity.CENTER;
        lp2 = new FrameLayout.LayoutParams(width * 140 / 720, width * 140 / 720);
        lp2.gravity = Gravity.CENTER;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        try {
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_img).setLayoutParams(lp2);
            // A map without "tag" throws here; the catch toasts the message, and the row keeps
            // whatever it showed before.
            helper.addOnClickListener(R.id.iv_del).setVisible(R.id.iv_del, item.get("tag").equals("1") ? true : false);
            if (item.get("tag").equals("1")) {
                ImgUtils.loaderSquare(mContext, new File(item.get("img")), (ImageView) helper.getView(R.id.iv_img));
            } else {
                helper.setImageResource(R.id.iv_img, R.mipmap.baojingxiangji);
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
