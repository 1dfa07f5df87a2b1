// Stand-in for WeChat pay (opensdk PayReq + IWXAPI.sendReq): there is no WeChat client, so no payment ever succeeds.
package com.example.shopcg.wxapi;

import android.content.Intent;
import android.util.Log;

import com.example.shopcg.base.BaseActivity;

public class WXTools {

    /**
     * Would open the WeChat pay page for the prepay order. It answers unpaid through the same
     * "Apply_AliPay" broadcast the pay screens listen to: apply_result 2 (支付失败).
     */
    public static void createWxPayPage(BaseActivity activity, WxPayRoot root) {
        String prepayId = root == null || root.getData() == null ? null : root.getData().getPrepayid();
        Log.e("WXTools", "WeChat pay unavailable, prepayid--------" + prepayId);
        Intent intent = new Intent("Apply_AliPay");
        intent.putExtra("apply_result", 2);
        activity.sendBroadcast(intent);
    }
}
