/*
 * Shows locally picked images as square thumbnails sized from the screen width. Each thumbnail has
 * a delete button reported through the base adapter's child-click listener. Items are file paths,
 * loaded from disk.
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
import java.util.List;

public class MyRlImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private BaseActivity mContext;
    private int w;
    private FrameLayout.LayoutParams lp1;
    private FrameLayout.LayoutParams lp2;

    public MyRlImageAdapter(BaseActivity mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_image, data);
        this.mContext = mContext;
        // Both sizes scale a 720-pixel-wide design. On a 1080-pixel screen the frame is
        // 1080*165/720 = 247 and the image 1080*155/720 = 232; integer division drops the halves.
        w = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp1 = new FrameLayout.LayoutParams(w * 165 / 720, w * 165 / 720);
        lp1.gravity = Gravity.CENTER;
        lp2 = new FrameLayout.LayoutParams(w * 155 / 720, w * 155 / 720);
        lp2.gravity = Gravity.CENTER;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            // The two layout params are built once and shared by every row.
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_img).setLayoutParams(lp2);
            helper.addOnClickListener(R.id.iv_del);
            ImgUtils.loaderSquare(mContext, new File(item), (ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
