/*
 * Runs the sign-up screen: the user requests an SMS code, checks an invite code, ticks the
 * agreement and then submits the form. Each request goes through HttpUtil.loadOk with a string
 * flag, and flush switches on that same flag to handle the reply. The isInvite and isAgree flags
 * gate registration. isInvite becomes true only after an invite lookup reply is shown, and it
 * drops back to false whenever the invite text is edited or rechecked. A 60-second
 * MyCountDownTimer, started when a code reply arrives, locks the code button until it finishes.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.RegisterInviteRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    /**
     * The form inputs are read on submit; etInvite also resets the invite check state through its
     * text watcher.
     */
    private EditText etPhone, etPwd, etCode, etNick, etPwdAgain, etWx, etInvite;
    private TextView tvUserNick, tvUserPhone;
    private Button btnRegister, btnGetCode, btnInvite;
    private ImageView ivUserImg, ivRegAgree;
    private LinearLayout llTip, llUserMsg, llAgree;
    private View viewInvite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending onTick and onFinish callbacks from updating the code
        // button after the screen is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Created once in init and reused, so each code reply restarts the same 60-second countdown.
     */
    private MyCountDownTimer myCountDownTimer;

    private void init() {
        setBtnBackEnable();
        setTitleTxt("注册");

        etPhone = findViewById(R.id.et_register_phone);
        etPwd = findViewById(R.id.et_register_pwd);
        etCode = findViewById(R.id.et_register_code);
        etNick = findViewById(R.id.et_register_nick);
        etPwdAgain = findViewById(R.id.et_register_pwd_again);
        etWx = findViewById(R.id.et_register_wx);
        etInvite = findViewById(R.id.et_register_invite);

        btnRegister = findViewById(R.id.btn_reg);
        btnGetCode = findViewById(R.id.btn_register_code);
        btnInvite = findViewById(R.id.btn_register_invite);
        ivRegAgree = findViewById(R.id.iv_register_agree);
        ivUserImg = findViewById(R.id.iv_user_img);

        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserPhone = findViewById(R.id.tv_user_phone);

        llUserMsg = findViewById(R.id.ll_user_msg);
        viewInvite = findViewById(R.id.view_invite);
        llTip = findViewById(R.id.ll_tip);
        llAgree = findViewById(R.id.ll_agree);

        // Registration stays disabled until an invite lookup reply arrives; flush re-enables it.
        btnRegister.setClickable(false);

        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        llTip.setOnClickListener(this);
        llAgree.setOnClickListener(this);
        btnInvite.setOnClickListener(this);

        // Android's setOnClickListener makes a view clickable again, so the register button is
        // disabled a second time after its listener is attached above.
        btnRegister.setClickable(false);

        // The total is 60 000 ms with a 1 000 ms interval, so onTick fires about once a second for
        // one minute.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);

        etInvite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the invite code invalidates an earlier check. The inviter card is
                // hidden, the button style and clickability are reset and isInvite is cleared, so
                // a new lookup is needed before submit.
                if (isInvite) {
                    viewInvite.setBackgroundResource(R.color.grey_f6);
                    llUserMsg.setVisibility(View.GONE);
                    btnRegister.setBackgroundResource(R.drawable.bg_btn_reg_default);
                    isInvite = false;
                    btnRegister.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Toggled by tapping the agreement row; submit is refused while it is false.
     */
    private boolean isAgree = false;
    /**
     * True only between an InviteMsg reply and the next invite edit or recheck.
     */
    private boolean isInvite = false;

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_register_code:

                String phone = etPhone.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }

                // Only the length is checked, and it must be exactly 11 characters; the content is
                // not validated, so 11 letters pass and a 10-digit number is rejected.
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }

                getCode(phone);
                break;

            case R.id.btn_reg:
                // This is a second guard behind the disabled button: submit needs a checked invite
                // and a ticked agreement before any field is validated.
                if (!isInvite) {
                    ToastUtils.showToast(mContext, "你还未检测邀请码，请先检测");
                    return;
                }
                if (!isAgree) {
                    ToastUtils.showToast(mContext, "你还未同意隐私协议");
                    return;
                }

                // Fields are validated in the order below, and the first failure shows its toast
                // and returns, so only one message appears per tap.
                String nick = etNick.getText().toString();
                String phone2 = etPhone.getText().toString();
                String pwd = etPwd.getText().toString();
                String code = etCode.getText().toString();
                String wx = etWx.getText().toString();
                String invite = etInvite.getText().toString();

                if (TextUtils.isEmpty(nick)) {
                    ToastUtils.showToast(mContext, "请输入昵称");
                    return;
                }

                if (TextUtils.isEmpty(phone2)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }

                if (phone2.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }

                // The accepted length is 6 to 18 inclusive: 5 characters fail here, 19 fail the
                // next check, and both 6 and 18 pass.
                if (pwd.length() < 6) {
                    ToastUtils.showToast(mContext, "密码不够6位");
                    return;
                }

                if (pwd.length() > 18) {
                    ToastUtils.showToast(mContext, "密码多于18位");
                    return;
                }
                if (TextUtils.isEmpty(wx)) {
                    ToastUtils.showToast(mContext, "请输入微信号");
                    return;
                }
                if (TextUtils.isEmpty(invite)) {
                    ToastUtils.showToast(mContext, "请输入邀请码");
                    return;
                }

                if (!isAgree) {
                    ToastUtils.showToast(mContext, "请检测邀请码");
                    return;
                }

                // Values are passed exactly as typed; no trimming is applied.
                register(phone2, pwd, nick, code, invite, wx);
                break;
            case R.id.btn_register_invite:

                String inviteMsg = etInvite.getText().toString();

                if (TextUtils.isEmpty(inviteMsg)) {
                    ToastUtils.showToast(mContext, "请输入邀请码");
                    return;
                }

                // The old check result is cleared before the new lookup, so registration stays
                // disabled until its reply arrives.
                viewInvite.setBackgroundResource(R.color.grey_f6);
                llUserMsg.setVisibility(View.GONE);
                btnRegister.setBackgroundResource(R.drawable.bg_btn_reg_default);
                isInvite = false;
                btnRegister.setClickable(false);

                getInviteMsg();
                break;

            // Flips the agreement flag and swaps the check icon to match it.
            case R.id.ll_agree:
                if (isAgree) {
                    ivRegAgree.setImageResource(R.mipmap.unchecked);
                    isAgree = false;
                } else {
                    ivRegAgree.setImageResource(R.mipmap.checked);
                    isAgree = true;
                }
                break;

            // Opens the agreement page in the in-app web screen.
            case R.id.ll_tip:
                SkipUtils.toMyWebActivity(this, "https://api.shop.example/docs/privacy.html", "用户协议及隐私政策");
                break;
        }
    }

    /**
     * Requests an SMS code for the phone, with "type" sent as a fixed string.
     */
    private void getCode(String phone) {

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "1");

        // The map is sent as a JSON object string with the keys phone and type; HashMap gives no
        // fixed key order.
        String rawParam = new JSONObject(map).toString();
        // The "GetCode" flag is what flush matches in order to start the countdown.
        HttpUtil.loadOk(RegisterActivity.this, Constant.Url_Register_Code, rawParam, this, "GetCode", true);
    }

    private void getInviteMsg() {

        HashMap<String, String> map = new HashMap<>();
        map.put("invite", etInvite.getText().toString());

        String rawParam = new JSONObject(map).toString();
        // Looks up the inviter for the current invite text; the reply is handled under
        // "InviteMsg".
        HttpUtil.loadOk(RegisterActivity.this, Constant.Url_InviteMsg, rawParam, this, "InviteMsg", true);
    }

    /**
     * The parameter names differ from the sent keys: pwd goes out as "password" and wx as
     * "wechat".
     */
    private void register(String phone, String pwd, String name, String code, String invite, String wx) {

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        map.put("name", name);
        map.put("code", code);
        map.put("invite", invite);
        map.put("wechat", wx);

        String rawParam = new JSONObject(map).toString();
        // When the "Register" reply arrives, flush shows a toast and closes the screen.
        HttpUtil.loadOk(RegisterActivity.this, Constant.Url_Register, rawParam, this, "Register", true);
    }

    /**
     * Handles replies by the flag given to HttpUtil.loadOk, after BaseActivity's own handling in
     * super.flush.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);

        switch (flag) {
            case "Register":

                ToastUtils.showToast(mContext, "注册成功");
                finish();

                break;

            case "GetCode":

                // The countdown starts only when the code reply arrives, not when the button is
                // tapped.
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;

            case "InviteMsg":
                // The reply is parsed into RegisterInviteRoot, and its data fills the inviter card
                // with the avatar, phone and name.
                RegisterInviteRoot iRoot = JSON.parseObject(json, RegisterInviteRoot.class);

                viewInvite.setBackgroundResource(R.color.red);
                ImgUtils.loaderSquare(mContext, iRoot.getData().getAvator(), ivUserImg);
                tvUserPhone.setText(iRoot.getData().getPhone());
                tvUserNick.setText(iRoot.getData().getName());
                llUserMsg.setVisibility(View.VISIBLE);
                // The register button is restyled and made clickable only here, the one place
                // where isInvite becomes true.
                btnRegister.setBackgroundResource(R.drawable.bg_btn_reg_normal);
                isInvite = true;
                btnRegister.setClickable(true);

                break;
        }
    }

    /**
     * Locks the code button: onTick keeps it disabled with a seconds label, and onFinish restores
     * it for a new request.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 毫秒
         *                          例如 countDownInterval =1000 ；每隔1000毫秒 调用onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //注意,super(long millisInFuture, long countDownInterval);它俩参数的单位都是毫秒 ,
            // 第一个参数表示从开始到结束的时间，第二个参数表示每次倒计时的间隔
            //       与onTick的millisUntilFinished区分开，millisUntilFinished是系统每次回调给我们剩余的时间，不到1000会舍小数点
        }

        @Override
        public void onTick(long l) {
            //定时的时间间隔回调，每隔countDownInterval回调一次，系统回调给我们当前的倒计时的时间点
            btnGetCode.setBackgroundResource(R.drawable.bg_btn_code_click);
            btnGetCode.setTextColor(getResources().getColor(R.color.grey_f9));
            btnGetCode.setClickable(false);

            // The remaining milliseconds use integer division, so 59 400 ms shows "59s" and 999 ms
            // shows "0s".
            btnGetCode.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            //定时结束回调

            btnGetCode.setText("重新获取");
            btnGetCode.setBackgroundResource(R.drawable.bg_btn_code_default);
            btnGetCode.setTextColor(getResources().getColor(R.color.red));
            // Re-enabling the button here lets the user request another code once the minute is
            // up.
            btnGetCode.setClickable(true);

        }

    }
}
