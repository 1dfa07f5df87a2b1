/*
 * Lets the user change their password. A click on the submit button validates the three fields,
 * and only input that passes every check is sent by submit along with the stored user id. The
 * reply comes back to flush under the "Update_Pwd" flag, which shows a success toast and closes
 * the screen.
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

import org.json.JSONObject;

public class MineUpdatePwdActivity extends BaseActivity {

    private Button btnSubmit;
    private EditText etPwdOld, etPwd, etPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_update_pwd);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("修改密码");

        etPwdOld = findViewById(R.id.et_pwd_old);
        etPwd = findViewById(R.id.et_pwd_new);
        etPwdAgain = findViewById(R.id.et_pwd_again);
        btnSubmit = findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Called on every click, before the button check.
        Tools.closeJp(this);

        switch (v.getId()) {
            case R.id.btn_submit:
                String pwdOld = etPwdOld.getText().toString();
                String pwd = etPwd.getText().toString();
                String pwdAgain = etPwdAgain.getText().toString();

                // Checks run in a fixed order and stop at the first failure with its own toast:
                // old password empty, shorter than 6, longer than 18, then the same three for the
                // new one, then the confirmation match.
                if (TextUtils.isEmpty(pwdOld)) {
                    ToastUtils.showToast(mContext, "旧密码不能为空");
                    return;
                }
                // Lengths from 6 to 18 inclusive pass; a 5-character password fails here and a
                // 19-character one fails on the next check.
                if (pwdOld.length() < 6) {
                    ToastUtils.showToast(mContext, "旧密码不够6位");
                    return;
                }
                if (pwdOld.length() > 18) {
                    ToastUtils.showToast(mContext, "旧密码多于18位");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "新密码不能为空");
                    return;
                }
                if (pwd.length() < 6) {
                    ToastUtils.showToast(mContext, "新密码不够6位");
                    return;
                }
                if (pwd.length() > 18) {
                    ToastUtils.showToast(mContext, "新密码多于18位");
                    return;
                }

                // An exact, case-sensitive match. The confirmation needs no length check of its
                // own because it must equal a password that already passed one.
                if (!pwd.equals(pwdAgain)) {
                    ToastUtils.showToast(mContext, "两次密码不一致");
                    return;
                }

                submit(pwdOld, pwd, pwdAgain);
                break;
        }
    }


    private void submit(String pwdOld, String pwd, String pwdAgain) {
        HashMap<String, String> map = new HashMap<>();
        // The body carries three string fields: userId from SharedPreferencesUtils, oldPwd and
        // newPwd.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("oldPwd", pwdOld);
        map.put("newPwd", pwd);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_Update_Pwd, json, this, "Update_Pwd", true);

    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);

        switch (flag) {
            case "Update_Pwd":
                // Any reply that reaches this flag is treated as success, and the screen closes.
                ToastUtils.showToast(mContext, "修改成功");
                finish();
                break;
        }

    }
}
