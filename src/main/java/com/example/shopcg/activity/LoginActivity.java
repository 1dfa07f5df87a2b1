/*
 * Takes a phone number and password, posts them to the login endpoint, and handles the "Login"
 * reply in flush. That handler signs into the chat service, registers a profile provider for chat
 * views, sets the push alias to the user id and saves the user's fields and token. It then posts
 * "loginSuccess" on EventBus, opens the main UI and closes this screen. The saved phone and
 * password are read back in init to prefill the form next time. flush treats the arrival of a
 * "Login" reply as success and shows the success toast before parsing.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.LoginRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    private EditText etPhone;//手机
    private EditText etPwd;//密码
    private Button btnLogin;//登录
    private TextView tvToRegister;//注册
    private TextView tvToForgetPwd;//忘记密码
    private TextView tvLoginAgree;//登录即代表同意 ..
    private TextView tvTip;//登录即代表同意 ..
    private ImageView ivLoginWx;//微信登录
    private ImageView ivLoginQQ;//qq登录
    /**
     * pwd and phone are set when the login button is tapped and read again in flush to be saved,
     * so what gets stored is what was typed at that tap.
     */
    private String pwd;
    private String phone;
    private UMShareAPI mShareAPI;
    /**
     * Kept as a field because the profile provider and getUserInfo read it after flush has
     * returned.
     */
    private LoginRoot loginRoot;

    public static LoginActivity newInstance() {
        return new LoginActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("登录");
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        etPwd = (EditText) findViewById(R.id.et_login_pwd);

        btnLogin = (Button) findViewById(R.id.btn_login);
        tvToRegister = (TextView) findViewById(R.id.tv_login_to_reg);
        tvToForgetPwd = (TextView) findViewById(R.id.tv_login_to_forget_pwd);
        tvLoginAgree = (TextView) findViewById(R.id.tv_login_agree);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        ivLoginWx = (ImageView) findViewById(R.id.iv_login_wx);
        ivLoginQQ = (ImageView) findViewById(R.id.iv_login_qq);
        //保留上次登录的账号密码
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserPhone(mContext))) {
            etPhone.setText(SharedPreferencesUtils.getUserPhone(mContext));
        }
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserPwd(mContext))) {
            etPwd.setText(SharedPreferencesUtils.getUserPwd(mContext));
        }

        ivLoginWx.setOnClickListener(this);
        ivLoginQQ.setOnClickListener(this);
        tvToRegister.setOnClickListener(this);
        tvToForgetPwd.setOnClickListener(this);
        tvLoginAgree.setOnClickListener(this);
        tvTip.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // The share configuration is applied before the API instance is fetched, so the instance
        // uses authorisation when getting user info.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void onClick(View view) {
        // Runs on every click. Views registered in init with no case below, namely the two
        // social-login icons and tvLoginAgree, only trigger this call.
        Tools.closeJp(LoginActivity.this);
        switch (view.getId()) {
            case R.id.tv_login_to_reg://注册
                SkipUtils.toRegisterActivity(LoginActivity.this);
                break;
            case R.id.tv_tip://登录即代表同意 ..

                SkipUtils.toMyWebActivity(LoginActivity.this, "http://shop.example/shop/privacy.html", "用户协议及隐私政策");
                break;
            case R.id.tv_login_to_forget_pwd://忘记密码
                SkipUtils.toForgetPwdActivity(LoginActivity.this);
                break;
            case R.id.btn_login://登录
                phone = etPhone.getText().toString();
                pwd = etPwd.getText().toString();
                // The phone is checked first, so when both fields are empty only the phone prompt
                // shows. Only emptiness is checked here, not format.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else {
                    login(phone, pwd);
                }
                break;
        }
    }

    //登录
    private void login(String phone, String pwd) {
        HashMap<String, String> hashMap = new HashMap<>();

        // The request body is {"phone": ..., "password": ...}, and its reply comes back to flush
        // under the flag "Login".
        hashMap.put("phone", phone);//phone
        hashMap.put("password", pwd);//password
        JSONObject jsonObject = new JSONObject(hashMap);
        String params = jsonObject.toString();
        HttpUtil.loadOk(this, Constant.Url_Login, params, this, "Login", true);
    }

    @Override
    public void flush(String returnData, String flag) {
        super.flush(returnData, flag);
        switch (flag) {
            case "Login":
                ToastUtils.showToast(mContext, "登录成功");
                loginRoot = JSON.parseObject(returnData, LoginRoot.class);
                //登录到服务器
                EMClient.getInstance().login(loginRoot.getData().getPhone(), loginRoot.getData().getPhone(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Only after a chat login succeeds are auto-login turned on and groups and
                        // conversations loaded.
                        EMClient.getInstance().getOptions().setAutoLogin(true);
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.d("main", "登录聊天服务器成功！");
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {

                        Log.d("main", "登录聊天服务器失败！");
                    }
                });
                // The chat UI calls this provider with any username, and it delegates to
                // getUserInfo using the logged-in user's name and avatar.
                EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                    @Override
                    public EaseUser getUser(String username) {
                        return getUserInfo(username, loginRoot.getData().getName(), loginRoot.getData().getAvator());
                    }
                });

                // Sets the push alias to the server's user id, with 1 as the sequence number.
                JPushInterface.setAlias(mContext, 1, loginRoot.getData().getId());
                SharedPreferencesUtils.saveUserId(mContext, loginRoot.getData().getId());
                SharedPreferencesUtils.saveUserPhone(mContext, phone);
                // Stores the password typed for this login, which init later uses to prefill the
                // form.
                SharedPreferencesUtils.saveUserPwd(mContext, pwd);
                SharedPreferencesUtils.saveUserNick(mContext, loginRoot.getData().getName());
                SharedPreferencesUtils.saveUserAvater(mContext, loginRoot.getData().getAvator());
                SharedPreferencesUtils.saveUserToken(mContext, loginRoot.getData().getToken());
                SharedPreferencesUtils.saveUserRoot(mContext, loginRoot.getData());
                // Lets other subscribers on the default bus react to a completed login.
                EventBus.getDefault().post("loginSuccess");
                SkipUtils.toUIActivity(LoginActivity.this);
                // Finishing after opening the main UI keeps this screen out of the back stack.
                finish();
                break;

        }
    }


    /**
     * Builds a chat user for any name. The nickname and avatar are attached only when the name
     * equals the logged-in phone, and the initial letter is set in both cases. For example, asking
     * for the user's own phone returns their nick and avatar, while any other name returns a user
     * with just that name.
     */
    private EaseUser getUserInfo(String userName, String nick, String avator) {

        EaseUser easeUser = new EaseUser(userName);
        if (userName.equals(loginRoot.getData().getPhone())) {
            easeUser.setNickname(nick);
            easeUser.setAvatar(avator);
        }
        EaseCommonUtils.setUserInitialLetter(easeUser);
        return easeUser;
    }
}
