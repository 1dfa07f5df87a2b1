/*
 * Bottom sheet for picking a product variant and a quantity. The constructor splits the spec
 * string of the passed ProductListBean on '*' into cSpec, one "name:value" entry per spec group.
 * onStart maps those entries to the selected value index of each group for MyRlColorAdapter. When
 * the adapter reports a tap that changes the combined spec, productPost requests that variant, and
 * flush copies the reply into the same bean the caller passed in, clamping the quantity to the new
 * stock. Confirm taps go to the activity, which can read getNum and getGoodsProductBean.
 */
package com.example.shopcg.popup;

import com.example.shopcg.utils.Constant;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlColorAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.GoodDetailRoot;
import com.example.shopcg.root.ProductRoot;
import com.example.shopcg.root.SpecRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品弹框
 */

public class PopupColor implements View.OnClickListener, MyRlColorAdapter.ItemClick, HttpUtil.CallBack {
    /**
     * Spec groups, each with its list of values. Group order must match the order of entries in
     * cSpec.
     */
    private List<SpecRoot> spec;
    private PopupWindow popupWindow;
    private BaseActivity mContext;
    private FrameLayout fl_loading;
    private RecyclerView rl;
    private GoodDetailRoot.DataBean.ProductListBean bean;
    private ImageView iv_close, iv_add, iv_jian, iv_tx;
    private TextView tv_price, tv_num, tv_spec_txt, tv_pop_color_ok;
    private int rootView;
    private MyRlColorAdapter colorAdapter;
    /**
     * Current choice per group as "name:value", e.g. "Color:Red*Size:L" becomes ["Color:Red",
     * "Size:L"].
     */
    private List<String> cSpec;
    private ArrayList<Integer> list;
    /**
     * Quantity. setNum re-reads it from tv_num's text, and this field mirrors the value after each
     * change.
     */
    private int num = 1;
    private String goodsId, skipId;

    public PopupColor(BaseActivity mContext, int rootView, String curSpec, List<SpecRoot> spec, GoodDetailRoot.DataBean.ProductListBean bean, String goodsId, String skipId) {
        Log.e("getGoodsProductBean", "PopupColor-----------bean.getStock()---------------" + bean.getStock());
        // The caller's bean is changed in place: the purchase ceiling starts at its stock and the
        // floor at 1.
        bean.setBuyMax(bean.getStock());
        bean.setBuyMin(1);
        this.mContext = mContext;
        this.rootView = rootView;
        this.spec = spec;
        this.bean = bean;
        this.goodsId = goodsId;
        this.skipId = skipId;
        cSpec = new ArrayList<>();
        list = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getSpec()))
            cSpec.addAll(Arrays.asList(bean.getSpec().split("\\*")));
        View vi = View.inflate(mContext, R.layout.item_pop_color, null);
        rl = (RecyclerView) vi.findViewById(R.id.rl);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        fl_loading = (FrameLayout) vi.findViewById(R.id.fl_loading);
        iv_close = (ImageView) vi.findViewById(R.id.iv_close);
        iv_add = (ImageView) vi.findViewById(R.id.iv_add);
        iv_jian = (ImageView) vi.findViewById(R.id.iv_jian);
        iv_tx = (ImageView) vi.findViewById(R.id.iv_tx);
        tv_price = (TextView) vi.findViewById(R.id.tv_price);
        tv_pop_color_ok = (TextView) vi.findViewById(R.id.tv_pop_color_ok);
        tv_num = (TextView) vi.findViewById(R.id.tv_num);
        tv_spec_txt = (TextView) vi.findViewById(R.id.tv_spec_txt);
        tv_spec_txt.setText(TextUtils.isEmpty(curSpec) ? "" : "已选：" + curSpec);
        int height = mContext.getWindowManager().getDefaultDisplay().getHeight();
        // The height is 5/7 of the display height with integer division, e.g. 1920 px gives 9600/7
        // = 1371 px.
        popupWindow = new PopupWindow(vi, WindowManager.LayoutParams.MATCH_PARENT, height * 5 / 7);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        // Any failure while matching, such as cSpec having fewer entries than spec, is caught and
        // shown as a toast. The popup still opens with whatever indices were collected.
        try {
            list.clear();
            for (int i = 0; i < spec.size(); i++) {
                List<SpecRoot.SpecValuesBean> l = spec.get(i).getSpec_values();
                for (int j = 0; j < l.size(); j++) {
                    Log.e("spec", "specName-----" + l.get(j).getSpec_value_name() + "-----str-----" + cSpec.get(i).split(":")[1]);
                    // Compares against the second ':'-separated part of entry i, so "Color:Red"
                    // matches a value named "Red". Every match appends its index.
                    if (l.get(j).getSpec_value_name().equals(cSpec.get(i).split(":")[1])) list.add(j);
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
        Tools.closeJp(mContext);
        View v = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        iv_close.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        // Minus is disabled while the quantity is 1, matching setNum's lower bound.
        iv_jian.setClickable(num != 1);
        iv_jian.setImageResource(num == 1 ? R.mipmap.jian2 : R.mipmap.jian1);
        // This compiles only because BaseActivity is a View.OnClickListener. Confirm taps go to
        // the activity, not to onClick here.
        tv_pop_color_ok.setOnClickListener(mContext);
        try {
            rl.setAdapter(new MyRlColorAdapter(mContext, spec, this, list));
            tv_price.setText("￥" + Tools.format(bean.getPrice()));
            ImgUtils.loaderSquare(mContext, bean.getIcon(), iv_tx);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
        return popupWindow;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
            case R.id.iv_add:
                setNum(true);
                break;
            case R.id.iv_jian:
                setNum(false);
                break;
        }
    }

    private void setNum(boolean b) {
        // The displayed text is parsed rather than the field, so num restarts from what the user
        // sees. Non-numeric text would throw NumberFormatException.
        String str = tv_num.getText().toString();
        num = Integer.parseInt(str);
        Log.e("getGoodsProductBean", "setNum-----------bean.getBuyMax()---------------" + bean.getBuyMax());
        if (b) {
            // The upper bound is buyMax. E.g. with buyMax 3 and num 3, plus is disabled and the
            // value stays 3.
            if (num < bean.getBuyMax()) {
                iv_add.setClickable(true);
                iv_add.setImageResource(R.mipmap.jia1);
                num = num + 1;
            } else {
                iv_add.setClickable(false);
                iv_add.setImageResource(R.mipmap.jia2);
            }
        } else {
            // The lower bound is 1. At 1 a toast is shown and the display is left unchanged.
            if (num <= 1) {
                ToastUtils.showToast(mContext, "购买数量不能低于1");
                return;
            } else {
                num = num - 1;
                iv_add.setClickable(true);
                iv_add.setImageResource(R.mipmap.jia1);
            }
        }
        tv_num.setText(String.valueOf(num));
        iv_jian.setClickable(num > 1);
        iv_jian.setImageResource(num <= 1 ? R.mipmap.jian2 : R.mipmap.jian1);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClickListener(int i, SpecRoot.SpecValuesBean bean, int j) {
        try {
            // Snapshot of the joined spec before the change, so a request is made only when the
            // tap selects a different value.
            String s = getSpec();
            cSpec.remove(i);
            // Entry i is replaced in place to keep group order. An out-of-range i throws and ends
            // in the toast below.
            cSpec.add(i, spec.get(i).getSpec_name() + ":" + spec.get(i).getSpec_values().get(j).getSpec_value_name());
            if (!TextUtils.equals(s, getSpec())) productPost();
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    private void productPost() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("spec", getSpec());
        // The request key is spikeId, while the value comes from skipId.
        map.put("spikeId", skipId);
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // This object is passed as the CallBack, so the reply is handled by flush or timeOut
        // below.
        HttpUtil.loadOk(mContext, Constant.Url_GetProduct, json, this, "GetProduct", false);
    }

    private String getSpec() {
        StringBuilder str = new StringBuilder();
        // Each entry is prefixed with '*' and the leading one is then removed, e.g.
        // "*Color:Red*Size:L" becomes "Color:Red*Size:L".
        for (int i = 0; i < cSpec.size(); i++) str.append("*").append(cSpec.get(i));
        return str.toString().replaceFirst("\\*", "");
    }

    public int getNum() {
        return num;
    }

    /**
     * Returns the same instance passed to the constructor, updated by flush after each in-stock
     * variant lookup.
     */
    public GoodDetailRoot.DataBean.ProductListBean getGoodsProductBean() {
        return bean;
    }

    @Override
    public void flush(String s, String flag) throws Exception {
        // Any reply resets the confirm button before the stock check, undoing an earlier
        // out-of-stock or timeout state.
        tv_pop_color_ok.setClickable(true);
        tv_pop_color_ok.setText("确定");
        ProductRoot root = JSON.parseObject(s, ProductRoot.class);
        // Only an in-stock variant updates the view and the bean. Otherwise the bean keeps the
        // previous variant's data and confirm is disabled.
        if (root.getData().getStock() > 0) {
            tv_spec_txt.setText(TextUtils.isEmpty(root.getData().getSpec()) ? "" : "已选：" + root.getData().getSpec());
            // The quantity is clamped to the new stock, e.g. num 5 with stock 3 becomes 3 and plus
            // is disabled.
            if (num > root.getData().getStock()) {
                num = root.getData().getStock();
                tv_num.setText(String.valueOf(num));
                iv_add.setClickable(false);
                iv_add.setImageResource(R.mipmap.jia2);
            } else {
                iv_add.setClickable(true);
                iv_add.setImageResource(R.mipmap.jia1);
            }
            iv_jian.setClickable(num > 1);
            iv_jian.setImageResource(num <= 1 ? R.mipmap.jian2 : R.mipmap.jian1);
            Log.e("getGoodsProductBean", "num--------------------------" + num);
            ImgUtils.loaderSquare(mContext, root.getData().getIcon(), iv_tx);
            tv_price.setText("￥" + Tools.format(root.getData().getPrice()));
            // Copying into bean makes the new stock the buyMax that setNum checks against.
            bean.setBuyMax(root.getData().getStock());
            bean.setBuyMin(1);
            bean.setIcon(root.getData().getIcon());
            bean.setId(root.getData().getId());
            bean.setName(root.getData().getName());
            bean.setPrice(root.getData().getPrice());
            bean.setPrice_market(root.getData().getPriceMarket());
            bean.setSpec(root.getData().getSpec());
            bean.setStock(root.getData().getStock());
            bean.setUnit(root.getData().getUnit());
            bean.setNumNale(root.getData().getNumsale());
            bean.setPrice_market(root.getData().getPriceMarket());
            bean.setPrice_group(root.getData().getPriceGroup());
        } else {
            tv_pop_color_ok.setText("库存不足");
            tv_pop_color_ok.setClickable(false);
            ToastUtils.showToast(mContext, "商品库存不足，敬请期待");
        }
    }

    @Override
    public void flush(byte[] b, String flag) throws Exception {
    }


    @Override
    public void timeOut(String flag, String msg) {
        // After a failure the confirm button stays disabled until a later reply reaches flush and
        // re-enables it.
        ToastUtils.showToast(mContext, msg);
        tv_pop_color_ok.setText("加载失败");
        tv_pop_color_ok.setClickable(false);
    }
}
