/*
 * Collects return details for an order item (quantity, courier name, tracking number and reason),
 * validates them, and submits either a full or a partial return. The purchased quantity comes from
 * the "num" extra and also pre-fills the quantity field. Submitting exactly that number uses the
 * full-return endpoint, while a smaller number uses the partial endpoint and adds backTotal. Both
 * replies post the same two EventBus events, then show a toast and finish.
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

//提交退货
public class MineOrderRefundActivity extends BaseActivity {

    private EditText etName;
    private EditText etNum;
    private EditText etReason;
    private EditText etNumGood;
    private Button btnSubmit;

    private String id;
    private String tableName;

    /**
     * Purchased quantity read from the "num" extra. It is the upper bound for the returned
     * quantity and decides between a full and a partial return.
     */
    private int totalNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("退货");
        id = getIntent().getStringExtra("id");
        tableName = getIntent().getStringExtra("tableName");
        // The "num" extra must be a decimal integer string, because Integer.valueOf throws on null
        // or non-numeric text.
        totalNum = Integer.valueOf(getIntent().getStringExtra("num"));

        etName = findViewById(R.id.et_name);
        etNum = findViewById(R.id.et_num);
        etReason = findViewById(R.id.et_reason);
        etNumGood = findViewById(R.id.et_num_good);
        btnSubmit = findViewById(R.id.btn_submit);

        // Defaults to returning everything, so leaving the field untouched leads to the
        // full-return request.
        etNumGood.setText(getIntent().getStringExtra("num"));

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(MineOrderRefundActivity.this);
        switch (view.getId()) {
            case R.id.btn_submit:
                // Trimmed, so input made only of whitespace counts as empty in the checks below.
                String name = etName.getText().toString().trim();
                String num = etNum.getText().toString().trim();
                String reason = etReason.getText().toString().trim();

                // The quantity is validated first, before any of the courier fields.
                if (TextUtils.isEmpty(etNumGood.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请输入退货商品数量");
                    return;
                }
                // Integer.parseInt throws NumberFormatException on text that is not a number, so
                // non-digit input in this field ends the click.
                int goodNum = Integer.parseInt(etNumGood.getText().toString().trim());
                // A quantity of zero is rejected before the upper-bound check.
                if (goodNum == 0) {
                    ToastUtils.showToast(mContext, "退货商品数量必须大于0");
                    return;
                }
                if (goodNum > totalNum) {
                    ToastUtils.showToast(mContext, "退货商品数量超出购买数量");
                    return;
                }
                
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入物流名称");
                    return;
                }
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.showToast(mContext, "请输入物流单号");
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast(mContext, "请输入退货原因");
                    return;
                }

                // With totalNum 3, entering 3 sends the full return, entering 1 or 2 sends a
                // partial return with backTotal "1" or "2", and entering 4 was already rejected
                // above.
                if (goodNum == totalNum) {
                    orderOperate(name, num, reason);
                } else {
                    orderOperatePart(name, num, reason, String.valueOf(goodNum));
                }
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
        map.put("reason", reason);  //退货原因
        String param = new JSONObject(map).toString();
        HttpUtil.loadOk(MineOrderRefundActivity.this, Constant.Url_OrderRefund, param, this, "OrderRefund", false);
    }

    /**
     * Same fields as orderOperate plus backTotal, posted to the partial endpoint and answered
     * under "OrderRefundPart".
     */
    private void orderOperatePart(String expressName, String expressCode, String reason, String backTotal) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", id);
        map.put("tableName", tableName); //表名称
        map.put("expressName", expressName);  //物流名称
        map.put("expressCode", expressCode);  //物流单号
        map.put("reason", reason);  //退货原因
        map.put("backTotal", backTotal);  //退货数量
        String param = new JSONObject(map).toString();
        HttpUtil.loadOk(MineOrderRefundActivity.this, Constant.Url_OrderRefundPart, param, this, "OrderRefundPart", false);
    }
    @Override
    public void flush(String data, String flag) {
        super.flush(data, flag);
        switch (flag) {
            // Both cases are handled the same way: listeners are notified with "goodRefundConfirm"
            // and then "goodRefund", then a toast is shown and the screen closes.
            case "OrderRefund":
                EventBus.getDefault().post("goodRefundConfirm");
                EventBus.getDefault().post("goodRefund");
                
                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;


            case "OrderRefundPart":
                EventBus.getDefault().post("goodRefundConfirm");
                EventBus.getDefault().post("goodRefund");

                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
        }
    }
}
