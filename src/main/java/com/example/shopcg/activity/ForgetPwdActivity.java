/*
 * Reset-password screen: it checks the phone, new password and SMS code, asks the server for a
 * code, and submits the new password. onClick validates the input and calls getCode or register.
 * Both post JSON through HttpUtil, and the replies return to flush keyed by tag. A "GetCode" reply
 * starts a 60-second countdown that keeps the code button disabled and shows the seconds left. A
 * "ForgetPwd" reply closes the screen. The timer is cancelled in onDestroy so it cannot tick after
 * the screen is gone.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 忘记密码页面
 */

public class ForgetPwdActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etPwd;
    private EditText etCode;
    private Button btnRegister;
    private Button btnGetCode;
    private MyCountDownTimer myCountDownTimer;
    private ImageView ivRegAgree;
    private LinearLayout llAgree;
    private boolean isAgree = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("忘记密码");
        etPhone = (EditText) findViewById(R.id.et_register_phone);
        etPwd = (EditText) findViewById(R.id.et_register_pwd);
        etCode = (EditText) findViewById(R.id.et_register_code);
        btnRegister = (Button) findViewById(R.id.btn_reg);
        btnGetCode = (Button) findViewById(R.id.btn_register_code);
        ivRegAgree = (ImageView) findViewById(R.id.iv_register_agree);
        llAgree = (LinearLayout) findViewById(R.id.ll_agree);
        //设置监听
        ivRegAgree.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        llAgree.setOnClickListener(this);
        // The agreement row is hidden on this screen, even though it and its icon get click
        // listeners above.
        llAgree.setVisibility(View.GONE);
        btnRegister.setBackgroundResource(R.drawable.bg_btn_reg_normal);
        //计时器
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(ForgetPwdActivity.this);
        String phone;
        switch (view.getId()) {
            case R.id.btn_reg:                       //修改密码
                phone = etPhone.getText().toString();
                String pwd = etPwd.getText().toString();
                String code = etCode.getText().toString();

                String msg = "";
                // The chain stops at the first rule that fails and shows its message. The password
                // must be 6 to 18 characters inclusive. Example: an 11-digit phone with password
                // "12345" (length 5) shows "密码不够6位".
                if (TextUtils.isEmpty(phone))
                    msg = "请输入手机号";
                else if (phone.length() != 11)
                    msg = "手机号码格式不正确";
                else if (TextUtils.isEmpty(pwd))
                    msg = "请输入密码";
                else if (pwd.length() < 6)
                    msg = "密码不够6位";
                else if (pwd.length() > 18)
                    msg = "密码多于18位";
                else if (TextUtils.isEmpty(code))
                    msg = "请输入验证码";
                else {
                    // This break leaves the switch before the toast below, so valid input sends
                    // the request without an empty toast.
                    register(phone, pwd, code);
                    break;
                }
                ToastUtils.showToast(mContext, msg);
                break;

            case R.id.btn_register_code:             //验证码
                // A code request checks only the phone: it must be non-empty and exactly 11
                // characters.
                phone = etPhone.getText().toString();

                String msgCode = "";
                if (TextUtils.isEmpty(phone))
                    msgCode = "请输入手机号";
                else if (phone.length() != 11)
                    msgCode = "手机号码格式不正确";
                else {
                    getCode(phone);
                    break;
                }
                ToastUtils.showToast(mContext, msgCode);
                break;
        }
    }

    //获取验证码
    private void getCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "3");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_Register_Code, json, this, "GetCode", true);
    }

    //修改密码
    private void register(String phone, String password, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The password goes into the JSON body exactly as typed, with no trimming.
        map.put("password", password);
        map.put("code", code);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_ForgetPwd, json, this, "ForgetPwd", true);
    }

    //接收返回结果
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetCode":
                //开始计时
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "ForgetPwd":
                ToastUtils.showToast(mContext, "修改成功");
                // Closing the screen returns to whichever activity opened it.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            // Cancelled before super.onDestroy so no later tick or finish touches the views of a
            // destroyed activity.
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 计时器
     */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 每次递减的时间
         */

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {        //剩余时间
            // Each tick applies the disabled style again and shows whole seconds through integer
            // division. For example, 59999 ms left shows "59s".
            btnGetCode.setBackgroundResource(R.drawable.bg_btn_code_click);
            btnGetCode.setTextColor(getResources().getColor(R.color.grey_f9));
            btnGetCode.setClickable(false);
            btnGetCode.setText((l / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again so a new code can be requested.
            btnGetCode.setText("重新获取");
            btnGetCode.setBackgroundResource(R.drawable.bg_btn_code_default);
            btnGetCode.setTextColor(getResources().getColor(R.color.red));
            btnGetCode.setClickable(true);
        }
    }
}
