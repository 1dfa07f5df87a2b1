/*
 * Pays a prescript order using the same flow as the mall pay screen, with different inputs and
 * events. onCreate saves total and orderId to shared preferences and registers for "Apply_AliPay".
 * init stores the pay type "prescript". A channel tap sends only the order id, under the key
 * "crmbillcode", to the prescript URLs, and flush passes the reply to PayUtils. On a success
 * broadcast the receiver checks the stored pay type. For any value other than "mall" it posts both
 * a plain string event and an EventMsg, then closes the screen.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.PayUtils;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderPayPrescriptActivity extends BaseActivity {

    private TextView tv_total;
    private LinearLayout ll_wx;
    private LinearLayout ll_zfb;
    private String total;//订单总价格
    private String orderId;
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_prescript);
        total = getIntent().getStringExtra("total");
        orderId = getIntent().getStringExtra("orderId");
        // These use the same preference keys as the mall pay screen, so later screens read
        // whichever pay screen saved last.
        SharedPreferencesUtils.saveOrderAllPrice(mContext, total);
        SharedPreferencesUtils.saveOrderId(mContext, orderId);
        //注册广播,接收支付宝支付结果
        IntentFilter filter = new IntentFilter("Apply_AliPay");
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver,filter);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("支付订单");
        // The receiver compares this value with "mall", so a payment started here takes the else
        // branch unless another pay screen has overwritten it.
        SharedPreferencesUtils.saveOrderPayType(mContext,"prescript");
        tv_total = findViewById(R.id.tv_total);
        ll_wx = findViewById(R.id.ll_wx);
        ll_zfb = findViewById(R.id.ll_zfb);
        // A missing or empty total becomes "0" before parsing, as on the mall screen.
        if (TextUtils.isEmpty(total)) {
            total = "0";
        }
        tv_total.setText("￥" + Tools.format(Double.parseDouble(total)));
        ll_wx.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
    }


    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                //微信支付接口
                aliPay(Constant.Url_WxPayPrescript, "WxPay");
                break;
            case R.id.ll_zfb:
                aliPay(Constant.Url_AliPayPrescript, "AliPay");
                break;
        }
    }

    /**
     * Builds a body such as {"crmbillcode":"o1"}; unlike the mall screen, no userId is sent.
     */
    private void aliPay(String url, String descript) {
        HashMap<String, String> map = new HashMap<>();
        map.put("crmbillcode", orderId);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, url, json, this, descript, true);
    }

    @Override
    public void flush(String json, String typeStr) {
        super.flush(json, typeStr);
        switch (typeStr) {
            case "AliPay":
                Log.e("AliPayPrescript", "json--prescript--");
                Log.e("AliPayPrescript", "json--prescript--" + json);
                // The server reply goes straight to the payment helper; the tag chose this case.
                PayUtils.aliPay(this, json);
                break;
            case "WxPay":
                Log.e("WxPayPrescript", "json--prescript--");
                Log.e("WxPayPrescript", "json--prescript--" + json);
                PayUtils.wxPay(this, json);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消广播
        if (myReceiver!=null){
            unregisterReceiver(myReceiver);
        }
    }

    //接收支付宝支付结果广播
    class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra reads as 0 and does nothing; 1, 2 and 3 show cancel,
            // failure and success.
            int payResult = intent.getIntExtra("apply_result",0);
            Log.e("orderPayPrescript", "onReceive----apply_result---" + payResult);
            switch (payResult){
                case 0:
                    break;
                case 1:
                    Log.e("orderPayPrescript", "用户取消支付----------");
                    ToastUtils.showToast(mContext,"取消支付");
                    break;
                case 2:
                    Log.e("orderPayPrescript", "支付失败----------");
                    ToastUtils.showToast(mContext,"支付失败");
                    break;
                case 3:
                    Log.e("orderPayPrescript", "支付成功----------");
                    ToastUtils.showToast(mContext,"支付成功");
                    String paymentMethod = SharedPreferencesUtils.getOrderPayType(mContext);//支付完成是从中商场跳转还是处方页面跳转
                    // The "mall" branch is reached only if the mall pay screen stored its type
                    // after this screen ran init.
                    if (paymentMethod.equals("mall")){
                        SkipUtils.toPayCompleteActivity(OrderPayPrescriptActivity.this);
                        SharedPreferencesUtils.saveIspurchase(mContext,"1");
                        EventBus.getDefault().post("orderPayOk");
                        Log.e("orderPayPrescript","payType------mall----");
                    }else {
                        Log.e("orderPayPrescript","payType------prescript----");
                        EventBus.getDefault().post("orderPayOkPrescript");
                        // The same event name is posted twice, once as a String and once wrapped
                        // in EventMsg with an empty second argument, so subscribers for either
                        // type receive it.
                        EventBus.getDefault().post(new EventMsg("orderPayOkPrescript",""));
                    }
                    // The screen closes only on success, so after a cancel or failure the user can
                    // try another channel.
                    finish();
                    break;
            }
        }
    }
}
