/*
 * Renders one row per product specification, each holding a LabelsView of that spec's values, so
 * one value can be picked per spec. A caller-owned list of integers holds the selected label index
 * for each spec row and is read on every bind. Label taps go out through ItemClick with the row,
 * the value and its label index.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.example.shopcg.R;
import com.example.shopcg.root.SpecRoot;
import com.example.shopcg.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRlColorAdapter extends BaseQuickAdapter<SpecRoot, BaseViewHolder> {

    private Context mContext;
    private ItemClick click;
    /**
     * Indexed by adapter position and must hold at least one entry per spec row; otherwise get
     * throws and the error is toasted.
     */
    private ArrayList<Integer> list;

    public MyRlColorAdapter(Context mContext, @Nullable List<SpecRoot> data, ItemClick click, ArrayList<Integer> list) {
        super(R.layout.item_rl_color, data);
        this.mContext = mContext;
        this.click = click;
        this.list = list;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SpecRoot item) {
        try {
            helper.setText(R.id.tv_name, item.getSpec_name());
            LabelsView lab = helper.getView(R.id.lab);
            lab.setLabels(item.getSpec_values(), new LabelsView.LabelTextProvider<SpecRoot.SpecValuesBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, SpecRoot.SpecValuesBean data) {
                    return data.getSpec_value_name();
                }
            });
            // If the list holds 2 for row 0, the third value label of the first spec shows as
            // selected.
            lab.setSelects(new int[]{list.get(helper.getAdapterPosition()).intValue()});
            lab.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // The position is read at tap time, not captured at bind time, so it reflects
                    // where the row sits when tapped.
                    click.onItemClickListener(helper.getAdapterPosition(), (SpecRoot.SpecValuesBean) data, position);
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Receives the spec row position, the tapped value bean and its index among that row's labels.
     */
    public interface ItemClick {
        void onItemClickListener(int position, SpecRoot.SpecValuesBean data, int labelPosition);
    }
}
