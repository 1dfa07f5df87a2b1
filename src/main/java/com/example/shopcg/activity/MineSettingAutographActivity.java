/*
 * Edits the user's personal signature. The field is prefilled from the "sign" extra, a non-empty
 * entry is sent to the profile update endpoint with the flag "UpdateMine", and the reply is
 * handled in flush. Only after that reply does the screen save the signature locally, post
 * "userAutograph" on EventBus and close.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 个性签名
 */
public class MineSettingAutographActivity extends BaseActivity {

    private EditText etAutograph;
    private TextView tvSubmit;
    /**
     * Starts as the passed-in signature and is replaced by the typed text on submit; flush saves
     * this value, so it must not change while a request is in flight.
     */
    private String autograph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_autograph);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("个性签名");

        autograph = getIntent().getStringExtra("sign");
        etAutograph = findViewById(R.id.et_user_autograph);
        tvSubmit = findViewById(R.id.tv_autograph_submit);
        tvSubmit.setOnClickListener(this);
        etAutograph.setText(autograph);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.tv_autograph_submit:
                autograph = etAutograph.getText().toString();
                // An empty field shows a toast and sends nothing; text made only of spaces has
                // length and is sent.
                if (TextUtils.isEmpty(autograph)) {
                    ToastUtils.showToast(mContext, "个性签名不能为空");
                } else {
                    changeAutograph();
                }
                break;
        }
    }

    private void changeAutograph() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The body holds userId and sign only, the same keys changeData builds for its "Autograph"
        // case.
        map.put("sign", autograph);
        String dataStr = new JSONObject(map).toString();

        HttpUtil.loadOk(MineSettingAutographActivity.this, Constant.Url_UpdateMineSetting, dataStr, this, "UpdateMine", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "UpdateMine":
                // Saved locally only after the server replies, then announced with "userAutograph"
                // so other screens can refresh before this one finishes.
                SharedPreferencesUtils.saveUserAutograph(mContext, autograph);
                EventBus.getDefault().post("userAutograph");
                finish();
                break;

        }
    }
}
