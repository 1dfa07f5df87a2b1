/*
 * Lets the user change their nickname. The edit box is prefilled from the "nick" intent extra.
 * Submitting rejects an empty value, then posts the user id and the new nickname as a JSON body
 * under the tag "UpdateMineName". When flush receives that tag, it saves the submitted name
 * locally, posts two string events on EventBus and closes the screen.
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
 * 修改昵称
 *
 */
public class MineSettingUserNameActivity extends BaseActivity {
    private EditText etAutograph;
    private TextView tvSubmit;

    /**
     * Holds the nickname captured at submit time; flush saves this field rather than re-reading
     * the edit box.
     */
    private String autograph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_name);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("昵称");
        // getStringExtra returns null when the extra is absent, and TextView shows a null text as
        // empty, so the box then starts blank.
        autograph = getIntent().getStringExtra("nick");

        etAutograph = ((EditText) findViewById(R.id.et_user_autograph));
        tvSubmit = ((TextView) findViewById(R.id.tv_autograph_submit));
        tvSubmit.setOnClickListener(this);

        etAutograph.setText(autograph);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_autograph_submit:
                autograph = etAutograph.getText().toString();
                // isEmpty is true only for null or zero-length text, so a nickname made only of
                // spaces is still sent.
                if (TextUtils.isEmpty(autograph)) {
                    ToastUtils.showToast(mContext, "昵称不能为空");
                    return;
                }

                // The flag is appended to "UpdateMine", giving the tag "UpdateMineName" that flush
                // matches.
                changeData("Name", autograph);
                break;
        }
    }

    private void changeData(String flag, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("nickname", value);
        // A JSONObject built from a HashMap writes its keys in no fixed order, for example
        // {"nickname":"...","userId":"..."}.
        String paramStr = new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_UpdateMineSetting, paramStr, this, "UpdateMine" + flag, true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "UpdateMineName":
                SharedPreferencesUtils.saveUserName(mContext, autograph);
                EventBus.getDefault().post("userMsg");
                EventBus.getDefault().post("userName");
                finish();
                break;
        }
    }
}
