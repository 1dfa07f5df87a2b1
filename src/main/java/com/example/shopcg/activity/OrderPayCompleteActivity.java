/*
 * Confirms a finished mall payment. onCreate reads the total and order id that the pay screen
 * saved in shared preferences, and init shows the total. One button opens the order list and the
 * other simply closes this screen.
 */
package com.example.shopcg.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;

/**
 * 支付完成
 */
public class OrderPayCompleteActivity extends BaseActivity {

    private TextView tvPayMoney;
    private TextView tvToDetail;
    private TextView tvToMiddle;

    private String total;//订单总价
    private String orderId;//订单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_complete);
        total = SharedPreferencesUtils.getOrderAllPrice(mContext);
        orderId = SharedPreferencesUtils.getOrderId(mContext);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("支付完成");
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvToDetail = findViewById(R.id.tv_order_to_detail);
        tvToMiddle = findViewById(R.id.tv_order_to_home);
        // The fallback keeps two decimals, but a stored total is shown exactly as saved, without
        // Tools.format.
        if (TextUtils.isEmpty(total)) {
            total = "0.00";
        }
        tvPayMoney.setText("￥" + total);
        tvToDetail.setOnClickListener(this);
        tvToMiddle.setOnClickListener(this);

    }


    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order_to_detail:
                // Opens the order list with argument 0, then finishes so that going back does not
                // return to this confirmation.
                SkipUtils.toOrderAllActivity(this, 0);
                finish();
                break;
            case R.id.tv_order_to_home:
                finish();
                break;
        }
    }
}
