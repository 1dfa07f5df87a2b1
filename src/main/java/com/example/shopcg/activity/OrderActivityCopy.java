/*
 * Confirms an order before it is placed, either for the single product passed as the "bean" extra
 * or, when that extra is absent, in cart mode over the data list. It shows totals computed from
 * price times quantity, loads the user's addresses and picks one, and sends the order as JSON
 * through HttpUtil. Server replies come back through flush, keyed by the flag strings "GetAddress"
 * and "OrderOk". EventBus address messages keep the chosen address in step; registration happens
 * in init and is undone in onDestroy.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.support.v4.widget.NestedScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlOrderAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.AddressRoot;
import com.example.shopcg.root.GoodDetailRoot;
import com.example.shopcg.root.OrderIntegRoot;
import com.example.shopcg.root.OrderSaveRoot;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderActivityCopy extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private NestedScrollView sv;
    private EditText et_msg;
    private TextView tv_price, tv_yf, tv_coupon, tv_order_ok, tv_name, tvGoodsNumTotal, tvGoodsPriceTotal;
    private TextView tv_tel, tv_address, tvCoupon;
    /**
     * Chosen delivery address, null until the first "GetAddress" reply or "area" event; it can
     * also be a blank DataBean with no id when the user has no addresses, which orderPay treats
     * the same as null.
     */
    private AddressRoot.DataBean aBean;
    private LinearLayout ll_dz, ll_yhj;
    private RelativeLayout rlAddressMsg, rlAddressNull;
    private RecyclerView rl;
    private MyRlOrderAdapter adapter;
    /**
     * Items being ordered: exactly one entry in single-product mode, while cart mode reads cart
     * ids and prices from it.
     */
    private ArrayList<GoodDetailRoot.DataBean.ProductListBean> data;
    private GoodDetailRoot.DataBean.ProductListBean bean;
    /**
     * True when no "bean" extra arrived; selects the request body and URL in orderPay and the
     * cart-removal branch in flush.
     */
    private boolean isCart;
    private String total;
    /**
     * Both start at -1 and are not read or changed anywhere in this class.
     */
    private int pos = -1, oldPos = -1;
    private String type;
    private String spikeId;
    private OrderIntegRoot integRoot;
    private boolean isCoupon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        init();
        initData();
        getAddress();
        OverScrollDecoratorHelper.setUpStaticOverScroll(sv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("确认订单");
        sv = (NestedScrollView) findViewById(R.id.sv);
        et_msg = (EditText) findViewById(R.id.et_msg);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_yf = (TextView) findViewById(R.id.tv_yf);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_order_ok = (TextView) findViewById(R.id.tv_order_ok);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tvGoodsNumTotal = (TextView) findViewById(R.id.tv_goods_num_total);
        tvGoodsPriceTotal = (TextView) findViewById(R.id.tv_goods_price_total);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tvCoupon = (TextView) findViewById(R.id.tv_yh);
        ll_dz = (LinearLayout) findViewById(R.id.ll_dz);
        ll_yhj = (LinearLayout) findViewById(R.id.ll_yhj);
        rl = (RecyclerView) findViewById(R.id.rl);
        rlAddressMsg = (RelativeLayout) findViewById(R.id.rl_address_msg);
        rlAddressNull = (RelativeLayout) findViewById(R.id.rl_address_null);
        // Registered here and unregistered in onDestroy, so address events are received only while
        // this screen exists.
        EventBus.getDefault().register(this);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        ll_dz.setOnClickListener(this);
        ll_yhj.setOnClickListener(this);
        tv_order_ok.setOnClickListener(this);
        bean = (GoodDetailRoot.DataBean.ProductListBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");
        spikeId = getIntent().getStringExtra("spikeId");
        Log.e("orderDetail", "spikeId---------" + spikeId);
        data = new ArrayList<>();
        // Without a bean the screen runs in cart mode, and setPrice derives the totals from
        // whatever data holds at this point.
        if (bean == null) {
            isCart = true;
            getIntent().getParcelableArrayListExtra("listBean");
            setPrice();
        } else {
            try {
                isCart = false;
                data.add(bean);
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                // Price goes through String.valueOf so any numeric or text getPrice type parses;
                // e.g. price 12.5 and buyNum 3 give 37.5, formatted "37.50".
                total = decimalFormat.format(Float.valueOf(String.valueOf(bean.getPrice())) * bean.getBuyNum());
                tvGoodsNumTotal.setText("共" + String.valueOf(bean.getBuyNum() + "件商品"));
                tvGoodsPriceTotal.setText("¥" + total);
                tv_price.setText("¥" + total);
            } catch (Exception e) {
                ToastUtils.showToast(mContext, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void initData() {
    }

    /**
     * Sums price times buyNum over data, e.g. 10 x 2 plus 3.5 x 1 gives 23.5, shown as "23.50"; an
     * empty list shows "0.00".
     */
    private void setPrice() {
        double totalPrice = 0;
        int totalNum = 0;
        for (int i = 0; i < data.size(); i++) {
            GoodDetailRoot.DataBean.ProductListBean cart = data.get(i);
            totalPrice += Double.parseDouble(String.valueOf(cart.getPrice())) * Integer.valueOf(cart.getBuyNum());
            totalNum += Integer.valueOf(cart.getBuyNum());
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        total = decimalFormat.format(totalPrice);
        // The count label uses the number of lines, not summed quantities, so those two lines read
        // 共计2件.
        tvGoodsNumTotal.setText("共计" + data.size() + "件");
        tv_price.setText("￥"  + total);
        tvGoodsPriceTotal.setText("￥" + total);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Address changes reach this screen only through event(), not through a result from the
        // opened screen.
        switch (view.getId()) {
            case R.id.ll_dz:
                SkipUtils.toShopAreaActivity(this, true);
                break;
            case R.id.tv_order_ok:
                orderPay();
                break;
        }
    }

    /**
     * Aborts with a toast unless aBean has a non-empty id. Cart mode sends one cartList entry per
     * item, each carrying the same buyer message; single mode sends product fields and the
     * quantity as a string. The reply is handled in flush under "OrderOk".
     */
    private void orderPay() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
            ToastUtils.showToast(mContext, "您还没有收货地址，请先创建收货地址");
            return;
        } else {
            map.put("addressId", aBean.getId());
        }
        if (isCart) {
            List<Map<String, String>> cartList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                Map<String, String> mapGood = new HashMap<>();
                mapGood.put("cartId", data.get(i).getCartId());
                mapGood.put("buyerMsg", et_msg.getText().toString());
                cartList.add(mapGood);
            }
            map.put("cartList", cartList);
        } else {
            // A null or empty spikeId falls back to the product's own goodId; otherwise the spike
            // id is sent as goodsId.
            map.put("goodsId", TextUtils.isEmpty(spikeId) ? bean.getGoodId() : spikeId);
            map.put("productId", bean.getId());
            map.put("total", String.valueOf(bean.getBuyNum()));
            map.put("buyerMsg", et_msg.getText().toString());
            map.put("type", type);
        }
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, isCart ? Constant.Url_OrderOk
                : Constant.Url_OrderOkProduct, json, this, "OrderOk", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Subscribe
    public void event(EventMsg em) {
        switch (em.getFlag()) {
            case "area":
                aBean = (AddressRoot.DataBean) em.getO();
                setAddress();
                break;
            case "areaDelete":
                AddressRoot.DataBean aBeanNew = (AddressRoot.DataBean) em.getO();
                // Reloads addresses only when the deleted address is the one currently selected.
                if (aBean != null && aBeanNew.getId().equals(aBean.getId())) {
                    getAddress();
                }
                break;
            case "areaUpdate":
                AddressRoot.DataBean aBeanNew2 = (AddressRoot.DataBean) em.getO();
                // An update replaces the selection only if it has the same id; other addresses'
                // edits are ignored.
                if (aBean != null && aBeanNew2.getId().equals(aBean.getId())) {
                    aBean = aBeanNew2;
                    setAddress();
                }
                break;
            case "areaCreate":
                // The id check matters because flush stores a blank DataBean, not null, when the
                // user had no addresses.
                if (aBean == null || TextUtils.isEmpty(aBean.getId()))
                    getAddress();
                break;
        }
    }

    private void setAddress() {
        // Returning early leaves the "no address" layout that flush showed visible.
        if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
            return;
        }
        rlAddressMsg.setVisibility(View.VISIBLE);
        rlAddressNull.setVisibility(View.GONE);
        tv_name.setText("收货人:  " + aBean.getFullName());
        tv_tel.setText(aBean.getPhone());
        tv_address.setText("收货地址:  " + aBean.getProvince() + " " + aBean.getCity() + " " + aBean.getCounty() + " " + aBean.getAddress());
    }

    private void getAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // The reply arrives in flush under the "GetAddress" flag.
        HttpUtil.loadOk(this, Constant.Url_GetAddress, json, this, "GetAddress", false);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        AddressRoot rootNew;
        switch (flag) {
            case "GetAddress":
                // Picks the first address whose getDefaultValue() is 0, else the first entry; e.g.
                // values [1, 0, 1] select the second. An empty list yields a blank DataBean and
                // the empty-address layout.
                boolean hasDefault = false;
                rootNew = JSON.parseObject(json, AddressRoot.class);
                AddressRoot.DataBean addressRoot = null;
                if (rootNew.getData().size() != 0) {
                    rlAddressMsg.setVisibility(View.VISIBLE);
                    rlAddressNull.setVisibility(View.GONE);
                    for (int i = 0; i < rootNew.getData().size(); i++) {
                        AddressRoot.DataBean dataBean = rootNew.getData().get(i);
                        if (dataBean.getDefaultValue() == 0) {
                            hasDefault = true;
                            addressRoot = dataBean;
                            break;
                        }
                    }
                    if (!hasDefault)
                        addressRoot = rootNew.getData().get(0);
                } else {
                    addressRoot = new AddressRoot.DataBean();
                    rlAddressMsg.setVisibility(View.GONE);
                    rlAddressNull.setVisibility(View.VISIBLE);
                }
                aBean = addressRoot;
                setAddress();
                break;
            case "OrderOk":
                // Posted as a plain String, so String subscribers such as OrderAllActivity.event
                // receive it.
                EventBus.getDefault().post("orderCreate");
                OrderSaveRoot oRoot = JSON.parseObject(json, OrderSaveRoot.class);
                ToastUtils.showToast(mContext, oRoot.getMsg());
                if (isCart && oRoot.getData() != null && oRoot.getData().size() > 0) {
                    // Cart ids returned by the server are dropped from the list
                    List<GoodDetailRoot.DataBean.ProductListBean> removeList = new ArrayList<>();
                    // Matches collected first and removed in a second loop, so data is not shrunk
                    // while it is walked by index.
                    for (int i = 0; i < data.size(); i++) {
                        GoodDetailRoot.DataBean.ProductListBean bean = data.get(i);
                        for (int j = 0; j < oRoot.getData().size(); j++) {
                            // Each cart id is compared with every returned element by equals, so
                            // an id returned twice is listed twice; the second remove call finds
                            // nothing.
                            if (bean.getCartId().equals(oRoot.getData().get(j))) {
                                removeList.add(bean);
                            }
                        }
                    }
                    for (int i = 0; i < removeList.size(); i++) {
                        data.remove(removeList.get(i));
                    }
                    // Remaining items get fresh totals; if none remain the user is told and the
                    // screen closes.
                    if (data.size() > 0) {
                        setPrice();
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, "所有商品库存不足，请重新下单");
                        finish();
                    }
                } else {
                    // Index 0 is the first tab of OrderAllActivity, the one built with status "1".
                    SkipUtils.toOrderAllActivity(this, 0);
                    finish();
                }
                break;
        }
    }
}
