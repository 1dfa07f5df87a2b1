/*
 * Starts payments from JSON the server returns. aliPay pulls the order string out of a Root
 * wrapper, runs the Alipay SDK on a worker thread and reports the outcome as an Apply_AliPay
 * broadcast. wxPay hands a parsed WxPayRoot to WXTools to open the WeChat payment. Listeners read
 * the Alipay outcome from the apply_result extra.
 */
package com.example.shopcg.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.Root;
import com.example.shopcg.wxapi.WXTools;
import com.example.shopcg.wxapi.WxPayRoot;

import java.util.Map;

public class PayUtils {

    public static void aliPay(BaseActivity mContext, String json)
    {
        try
        {
            // Only the parsing and the thread start sit inside this try; an exception thrown later
            // on the worker thread or the UI thread is not caught here.
            final Root aliPayRoot = JSON.parseObject(json, Root.class);
            final String order = aliPayRoot.getData().toString();
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 waits until the payment finishes, which is why it runs on the thread
                    // started below and not on the caller's thread.
                    PayTask alipay = new PayTask(mContext);
                    final Map<String, String> result = alipay.payV2(order, true);
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            PayResult payMinerOrder = new PayResult(result);
                            Log.e("PayUtil", "支付宝支付--------result--------" + result);
                            payMinerOrder.getResult();// 同步返回需要验证的信息
                            // apply_result encodes the status: 9000 sends 3, 6001 sends 1, and any
                            // other status, including a null one, sends 2.
                            String resultStatus = payMinerOrder.getResultStatus();
                            // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                            if (TextUtils.equals(resultStatus, "9000")) {
                                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知

                                    Log.e("PayUtil", "支付成功----------------");
                                Intent intent = new Intent("Apply_AliPay");
                                intent.putExtra("apply_result", 3);
                                mContext.sendBroadcast(intent);
                            } else {

                                if (TextUtils.equals(resultStatus, "6001")) {
                                    Intent intent = new Intent("Apply_AliPay");
                                    intent.putExtra("apply_result", 1);
                                    mContext.sendBroadcast(intent);
                                } else {
                                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知
                                    Log.e("PayUtil", "支付失败----------------");
                                    Intent intent = new Intent("Apply_AliPay");
                                    intent.putExtra("apply_result", 2);
                                    mContext.sendBroadcast(intent);
                                }

                            }

                        }
                    });
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 微信支付
     * @param mContext
     * @param json
     */

    public static void wxPay(final BaseActivity mContext, final String json)
    {
        Log.e("WxPay", "payUtil-------wxPay---------" + json);
        // There is no try here, unlike aliPay, so malformed JSON throws to the caller before
        // WXTools is reached.
        final WxPayRoot wxPayRoot = JSON.parseObject(json, WxPayRoot.class);

        WXTools.createWxPayPage(mContext, wxPayRoot);


    }
}
