/*
 * Lists saved addresses with name, phone and the full address, joining province, city, county and
 * street with single spaces. The default-address marker comes from getDefaultValue(): 0 gives red
 * label text and the morenhong icon, and any other value gives grey text and the moren icon. Taps
 * on the default, edit and delete areas are registered as child clicks for the owner's listener to
 * act on.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.AddressRoot;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyRlSaAdapter extends BaseQuickAdapter<AddressRoot.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyRlSaAdapter(Context mContext, @Nullable List<AddressRoot.DataBean> data) {
        super(R.layout.item_rl_sa, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AddressRoot.DataBean item) {
        try {
            helper.setText(R.id.tv_name, item.getFullName())
                    .setText(R.id.tv_tel, item.getPhone())
                    .setText(R.id.tv_address, item.getProvince() + " " + item.getCity() + " " + item.getCounty() + " " + item.getAddress())
                    .setTextColor(R.id.tv_mrdz, (item.getDefaultValue() == 0 ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.grey_33)))
                    .addOnClickListener(R.id.ll_mrdz)
                    .addOnClickListener(R.id.ll_edit)
                    .addOnClickListener(R.id.ll_del)
            ;
            // The icon is set directly on the ImageView, using the same 0 test as the label colour
            // above so the two always agree.
            ImageView iv_mrdz = (ImageView) helper.getView(R.id.iv_mrdz);
            iv_mrdz.setImageResource(item.getDefaultValue() == 0 ? R.mipmap.morenhong : R.mipmap.moren);

        } catch (Exception e) {
            // Any binding failure shows its message as a toast and is logged.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
