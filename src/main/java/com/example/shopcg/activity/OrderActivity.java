/*
 * Order confirmation screen: it takes a JSON list of shop groups, each holding cart items, from
 * the "result" intent extra. It shows the groups through MyRlOrderAdapter and receives item edits
 * back through the adapter's callback interfaces. Those callbacks write each item's buyer message
 * and insurance toggle into the shared data list. The total price is recomputed from the intent's
 * base amount plus the selected insurance fees. Tapping confirm checks required messages, builds
 * one request entry per cart item, and posts the order. The "OrderOk" reply is handled in flush,
 * which broadcasts an event and closes the screen.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyRlOrderAdapter;
import com.example.shopcg.adapter.MyRlOrderGoodAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.AddressRoot;
import com.example.shopcg.root.GoodDetailRoot;
import com.example.shopcg.root.OrderCreateListRoot;
import com.example.shopcg.root.OrderIntegRoot;
import com.example.shopcg.root.OrderSaveRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, MyRlOrderGoodAdapter.ItemTextChanged, MyRlOrderGoodAdapter.ItemClick {

    private NestedScrollView sv;
    private EditText et_msg;
    private TextView tv_price, tv_yf, tv_coupon, tv_order_ok, tv_name, tvGoodsNumTotal, tvGoodsPriceTotal;
    private RelativeLayout rlAddressMsg, rlAddressNull;

    private TextView tv_tel, tv_address, tvCoupon;
    private AddressRoot.DataBean aBean;
    private LinearLayout ll_yhj;


    private boolean isCart, isCoupon;

    private String totalNum, totalMoney, spikeId, total;
    private ArrayList<String> xzCartIds, xzAddressIds;
    private RecyclerView rl;
    private GoodDetailRoot.DataBean.ProductListBean bean;
    private OrderIntegRoot integRoot;
    /**
     * The adapter is built with this list, so the code refills it in place with clear and addAll
     * and then notifies the adapter, rather than assigning a new list.
     */
    private ArrayList<OrderCreateListRoot.DataBean> data;
    private MyRlOrderAdapter adapter;
    private HashMap<Integer, String> contents;
    private LinearLayout ll_dz;
    private String type;
    private int pos = -1, oldPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("确认订单");
        sv = findViewById(R.id.sv);
        et_msg = findViewById(R.id.et_msg);
        tv_price = findViewById(R.id.tv_price);
        tv_yf = findViewById(R.id.tv_yf);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_order_ok = findViewById(R.id.tv_order_ok);
        tv_name = findViewById(R.id.tv_name);
        tvGoodsNumTotal = findViewById(R.id.tv_goods_num_total);
        tvGoodsPriceTotal = findViewById(R.id.tv_goods_price_total);
        tv_tel = findViewById(R.id.tv_tel);
        tv_address = findViewById(R.id.tv_address);
        tvCoupon = findViewById(R.id.tv_yh);
        ll_dz = findViewById(R.id.ll_dz);
        ll_yhj = findViewById(R.id.ll_yhj);
        rl = findViewById(R.id.rl);
        rlAddressMsg = findViewById(R.id.rl_address_msg);
        rlAddressNull = findViewById(R.id.rl_address_null);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        // Inside the NestedScrollView, nested scrolling is turned off so the outer view does all
        // the scrolling. Making the list non-focusable keeps it from taking focus when it lays
        // out.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        ll_dz.setOnClickListener(this);
        ll_yhj.setOnClickListener(this);
        tv_order_ok.setOnClickListener(this);
        xzCartIds = getIntent().getStringArrayListExtra("cartIds");
        xzAddressIds = getIntent().getStringArrayListExtra("addressIds");
        totalNum = getIntent().getStringExtra("totalNum");
        // totalMoney must be a numeric string, because getTotalPrice parses it with
        // Double.parseDouble.
        totalMoney = getIntent().getStringExtra("totalMoney");

        // Both id lists must be in the intent, since their sizes are read here.
        Log.e("orderDetail", "xzCartIds---------" + xzCartIds.size());
        Log.e("orderDetail", "xzAddressIds---------" + xzAddressIds.size());

        data = new ArrayList<>();
        adapter = new MyRlOrderAdapter(mContext, this, this, data);
        adapter.bindToRecyclerView(rl);
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dz://收货地址

                break;
            case R.id.tv_order_ok://订单支付

                // One map is built per cart item across all groups. An item whose message flag is
                // "0" requires a buyer message. If any such item has an empty message, a toast is
                // shown and the method returns before anything is sent, even when earlier items
                // were valid.
                List<Map<String, String>> cartList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getCartList().size(); j++) {
                        if (data.get(i).getCartList().get(j) != null) {
                            if (!TextUtils.isEmpty(data.get(i).getCartList().get(j).getMessage())) {
                                if (data.get(i).getCartList().get(j).getMessage().equals("0")) {//必须输入
                                    if (TextUtils.isEmpty(data.get(i).getCartList().get(j).getMsg())) {//为空--不往下走了---提示必须输入
                                        ToastUtils.showToast(mContext, "请完善必填留言内容");
                                        return;
                                    }
                                }
                            }
                        }
                        Map<String, String> mapGood = new HashMap<>();
                        mapGood.put("cartId", data.get(i).getCartList().get(j).getCartId());
                        // An empty or null message is sent as an empty string.
                        mapGood.put("buyerMsg", TextUtils.isEmpty(data.get(i).getCartList().get(j).getMsg()) ? "" : data.get(i).getCartList().get(j).getMsg());
                        // insurance carries the toggle as a string. postInsurance is "0" when the
                        // toggle is off, otherwise the item's own fee, so a selected item with fee
                        // "5" sends "1" and "5".
                        mapGood.put("insurance", String.valueOf(data.get(i).getCartList().get(j).getIsSel()));//保险
                        mapGood.put("postInsurance", data.get(i).getCartList().get(j).getIsSel() == 0 ? "0" : data.get(i).getCartList().get(j).getPost_insurance());//保价金额
                        cartList.add(mapGood);
                    }
                }
                orderPay(cartList);

                break;
        }
    }


    /**
     * Wraps the per-item maps with the stored user id. org.json's JSONObject turns the nested list
     * of maps into a JSON array of objects. The server reply comes back to flush under the flag
     * "OrderOk".
     */
    private void orderPay(List<Map<String, String>> cartList) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartList", cartList);

        String msg = (new JSONObject(map)).toString();

        HttpUtil.loadOk(OrderActivity.this, Constant.Url_OrderOk, msg, this, "OrderOk", true);
    }

    /**
     * Fills the list from the JSON the caller already fetched, so opening this screen makes no
     * request. The "OrderCreate" branch in flush accepts the same format.
     */
    private void getData() {

        String json = getIntent().getStringExtra("result");
        OrderCreateListRoot listRoot = JSON.parseObject(json, OrderCreateListRoot.class);
        data.clear();
        data.addAll(listRoot.getData());
        adapter.notifyDataSetChanged();
        tvGoodsNumTotal.setText("共计" + totalNum + "件");
        getTotalPrice();
    }

    /**
     * The flag is the tag given to HttpUtil.loadOk, and it chooses how the response JSON is
     * parsed.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);

        switch (flag) {
            case "OrderCreate":
                // Replaces the displayed groups with a fresh server list. This branch does not
                // recompute the totals.
                OrderCreateListRoot listRoot = JSON.parseObject(json, OrderCreateListRoot.class);
                data.clear();
                data.addAll(listRoot.getData());
                adapter.notifyDataSetChanged();
                break;
            case "OrderOk":
                // The "orderCreate" event goes to EventBus subscribers before any toast is shown,
                // whatever the response says.
                EventBus.getDefault().post("orderCreate");
                OrderSaveRoot oRoot = JSON.parseObject(json, OrderSaveRoot.class);
                ToastUtils.showToast(mContext, oRoot.getMsg());
                // A non-empty data list in the reply signals items without enough stock. The
                // screen still finishes, and the user must place the order again.
                if (oRoot.getData() != null && oRoot.getData().size() > 0) {
                    ToastUtils.showToast(mContext, "有些商品库存不足，请重新下单");
                }
                finish();
                break;
        }
    }

    //商品总额加上已选保价金额
    private void getTotalPrice() {
        // Starts from the goods total passed in and adds post_insurance for each item whose toggle
        // is 1. For example, "100" plus selected fees of 5 and 3.5 gives 108.5, which is formatted
        // into both price fields.
        double money = Double.parseDouble(totalMoney);
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getCartList().size(); j++) {
                OrderCreateListRoot.DataBean.CartListBean item = data.get(i).getCartList().get(j);
                if (item.getIsSel() == 1) {
                    money += Double.parseDouble(item.getPost_insurance());
                }
            }
        }
        tv_price.setText("￥" + Tools.format(money));
        tvGoodsPriceTotal.setText("￥" + Tools.format(money));
    }

    @Override
    public void onItemTextChangedListener(int position, int curPos, String msg, String flag) {

        switch (flag) {
            case "textChange":
                Log.d("textChange", "------msg------------------" + msg);
                // position indexes the item inside group curPos. The message stored here is what
                // the confirm handler validates and sends.
                data.get(curPos).getCartList().get(position).setMsg(msg);
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, int curPos, int isSel, String flag) {
        switch (flag) {
            case "isSel":
                // isSel is the item's state before the tap, so 0 becomes 1 and any other value
                // becomes 0. The list is then redrawn and the total is recomputed to add or remove
                // that item's fee.
                data.get(curPos).getCartList().get(position).setIsSel(isSel == 0 ? 1 : 0);
                adapter.notifyDataSetChanged();
                getTotalPrice();
                break;
        }
    }
}
