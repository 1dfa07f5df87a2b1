/*
 * Binds the commission orders of one user inside an income-apply row. Each order shows its name,
 * an optional spec, quantity, commission, update time and the phone of the person who ordered. Its
 * agree and refuse buttons use plain click listeners and are not registered with the base adapter.
 * Each listener forwards the order, its current adapter position and the type string "agree" or
 * "refuse" to the ItemClick callback given to the constructor.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.IncomeApplyListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeApplyOrderAdapter extends BaseQuickAdapter<IncomeApplyListRoot.DataBean.ListBean.UserComListBean, BaseViewHolder> {


    private Context mContext;
    /**
     * Receives the agree and refuse taps from every row of this adapter. It is stored once and
     * captured by the listeners made in convert.
     */
    private ItemClick click;

    public MyIncomeApplyOrderAdapter(Context context, final ItemClick click, @Nullable List<IncomeApplyListRoot.DataBean.ListBean.UserComListBean> data) {
        super(R.layout.item_income_apply_order, data);
        mContext = context;
        this.click = click;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeApplyListRoot.DataBean.ListBean.UserComListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "佣金:" + item.getCom_price())
                    .setText(R.id.tv_good_time, item.getUpdate_at())
                    .setText(R.id.tv_name_from, "下单人:" + item.getPhone());
            // A null or empty spec hides the spec line, so the 规格: prefix never appears alone.
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            // New listeners replace the old ones on every bind, so a recycled row reports its
            // current item. The position is read when the button is tapped, not when the row is
            // bound, so it reflects any changes to the list since then.
            helper.itemView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //同意
                    click.onItemClickListener(helper.getAdapterPosition(), item, "agree");
                }
            });
            // The refuse path matches the agree path above except for the type string "refuse".
            helper.itemView.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不同意
                    click.onItemClickListener(helper.getAdapterPosition(), item, "refuse");
                }
            });
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument is one of the two strings passed by convert, "agree" or "refuse", and
     * position is the order's adapter position at the moment of the tap.
     */
    public interface ItemClick {
        void onItemClickListener(int position, IncomeApplyListRoot.DataBean.ListBean.UserComListBean item, String type);
    }


}
