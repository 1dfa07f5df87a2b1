/*
 * Collects a courier name, a tracking number and a reason for exchanging an order item, and checks
 * that each one is filled in. It then posts them together with the order id and table name taken
 * from the launching intent. On the "OrderChange" reply it broadcasts two EventBus string events
 * so that listening screens can refresh, then shows a toast and closes.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//提交换货
public class MineOrderChangeActivity extends BaseActivity {

    private EditText etName;
    private EditText etNum;
    private EditText etReason;
    private Button btnSubmit;

    /**
     * Both are set in init from the intent extras "id" and "tableName", and are sent unchanged
     * with the request.
     */
    private String id;
    private String tableName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_change);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("换货");

        id = getIntent().getStringExtra("id");
        tableName = getIntent().getStringExtra("tableName");
        
        etName = findViewById(R.id.et_name);
        etNum = findViewById(R.id.et_num);
        etReason = findViewById(R.id.et_reason);
        btnSubmit = findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The soft keyboard is closed first, on any click.
        Tools.closeJp(MineOrderChangeActivity.this);
        switch (view.getId()) {
            case R.id.btn_submit:
                // The text is not trimmed here, so input made only of spaces passes the empty
                // checks.
                String name = etName.getText().toString();
                String num = etNum.getText().toString();
                String reason = etReason.getText().toString();

                // Checks run in field order and stop at the first empty field, so only that
                // field's toast is shown.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入物流名称");
                    return;
                }
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.showToast(mContext, "请输入物流单号");
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast(mContext, "请输入换货原因");
                    return;
                }
                orderOperate(name, num, reason);
                break;
        }
    }

    private void orderOperate(String expressName, String expressCode, String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", id);
        map.put("tableName", tableName); //表名称
        map.put("expressName", expressName);  //物流名称
        map.put("expressCode", expressCode);  //物流单号
        map.put("reason", reason);  //换货原因
        String param = new JSONObject(map).toString();
        // The result returns through flush tagged "OrderChange".
        HttpUtil.loadOk(MineOrderChangeActivity.this, Constant.Url_OrderChange, param, this, "OrderChange", false);
    }

    @Override
    public void flush(String data, String flag) {
        super.flush(data, flag);
        switch (flag) {
            case "OrderChange":
                // Posted as plain strings on the default bus; subscribers receive "orderRefresh"
                // and then "orderChange", before the toast and finish.
                EventBus.getDefault().post("orderRefresh");
                EventBus.getDefault().post("orderChange");

                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
        }
    }
}
