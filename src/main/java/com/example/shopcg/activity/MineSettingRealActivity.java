/*
 * Submits or shows the user's real-name verification. The "isReal" extra chooses the mode: a
 * verified user gets both fields disabled, the submit button hidden and their stored name and ID
 * number fetched. An unverified user fills in both fields and submits them. flush handles either
 * reply, and a successful submit stores the verified flag, posts "userReal" on EventBus and closes
 * the screen.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.MineSettingRealRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class MineSettingRealActivity extends BaseActivity {
    private EditText etName, etIdNum;
    private TextView tvSubmit;

    private String name, num;
    /**
     * Read once from the launching Intent and false when the extra is absent, which opens the
     * screen in entry mode.
     */
    private boolean isReal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_real);
        init();
    }

    private void init() {
        isReal = getIntent().getBooleanExtra("isReal",false);
        setBtnBackEnable();
        setTitleTxt("实名认证");
        etName = findViewById(R.id.et_real_name);
        etIdNum = findViewById(R.id.et_real_num);
        tvSubmit = findViewById(R.id.tv_real_submit);
        // In view mode the submit button is hidden and the fields are disabled before the fetch,
        // so the returned data can be shown but not edited or resent.
        if (isReal){
            tvSubmit.setVisibility(View.GONE);
            etName.setEnabled(false);
            etIdNum.setEnabled(false);
            getRealData();
        }
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);

        switch (view.getId()) {
            case R.id.tv_real_submit:
                name = etName.getText().toString();
                num = etIdNum.getText().toString();

                // The name is checked before the ID number, so with both empty only the name toast
                // appears; no format check is made on the ID number.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请填写姓名");
                } else if (TextUtils.isEmpty(num)) {
                    ToastUtils.showToast(mContext, "请填写身份证号");
                } else {
                    submitRealMsg();
                }
                break;
        }
    }

    /**
     * 提交认证信息
     */
    private void submitRealMsg() {
        Map<String, String> map = new HashMap<>();
        // The ID number and name are sent with the server's key names "idcard" and "realname",
        // together with the stored user id.
        map.put("idcard", num);
        map.put("realname", name);
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String dataStr = new JSONObject(map).toString();

        HttpUtil.loadOk(MineSettingRealActivity.this, Constant.Url_SubmitMineReal, dataStr, this, "SubmitMineReal", true);
    }

    /**
     * 认证信息
     */
    private void getRealData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String dataStr = new JSONObject(map).toString();

        HttpUtil.loadOk(MineSettingRealActivity.this, Constant.Url_GetRealData, dataStr, this, "GetRealData", true);
    }


    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "SubmitMineReal":
                EventBus.getDefault().post("userReal");
                ToastUtils.showToast(mContext,"认证成功");
                // The verified flag is stored as "1" so later checks, such as the referral-code
                // row on the profile screen, see the user as verified without a refetch.
                SharedPreferencesUtils.saveUserIsReal(mContext,"1");
                finish();
                break;

            case "GetRealData":
                // Fills both disabled fields from the reply's data object.
                MineSettingRealRoot realRoot = JSON.parseObject(json, MineSettingRealRoot.class);
                etIdNum.setText(realRoot.getData().getIdCard());
                etName.setText(realRoot.getData().getName());
                break;

            default:
                break;
        }
    }


}
