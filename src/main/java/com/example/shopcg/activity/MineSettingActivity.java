/*
 * Shows the signed-in user's profile and lets them edit the avatar, nickname and sex. It fills its
 * rows from a profile bean passed in the launching Intent and sends every tap through one onClick
 * switch. An avatar edit runs picker, then onActivityResult, then Luban compression, then an image
 * upload ("GetImgFile"), then changeData("Img"), and finally flush("UpdateMineImg"). Nickname and
 * sex go from bottom sheets to changeData, and flush tells the replies apart by the flag string
 * given to HttpUtil.loadOk. The activity is registered with EventBus from onCreate to onDestroy so
 * it can handle the phone-bound and logout string events.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.popup.PopupLogout;
import com.example.shopcg.root.ImgFileRoot;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.utils.ActivityCollector;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.Power;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;
import com.hyphenate.chat.EMClient;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 用户信息
 */
public class MineSettingActivity extends BaseActivity {

    private ImageView ivUserImg;
    private TextView tvUserSex, tvUserPhone, tvUserAutograph, tvUserReal, tvUserName, tvUserWx, tvSuperiorWx, tvCode;
    private LinearLayout llUserImg, llUserSex, llUserPhone, llUserAutograph, llUserCode, llUserBank, llUserReal, llUserAddress, llUserName, llTip, llCancel, llUserPwd, llUserShare;
    private Button btnLogout;

    private EditText etUserName;//昵称

    private Uri imageUri;
    private boolean isReal, isBind;
    /**
     * Read from the "bean" extra in init without a null check, so the launching screen must supply
     * it; after a successful rename its name is updated in place so the name dialog prefills the
     * new value.
     */
    private MineRoot.DataBean mineRoot;
    /**
     * Request codes checked in onActivityResult; the picker itself is started with request code 1,
     * which does not clash with either value.
     */
    private int SHOW_PICTURE = 1001;
    private int CUT_PICTURE = 1002;
    private String[] sexStr = new String[]{"男", "女"};

    /**
     * Fixed file at the external storage root; onActivityResult uploads this path when a
     * SHOW_PICTURE result comes back OK.
     */
    private String imgPath = Environment.getExternalStorageDirectory() + "/output_image.png";
    /**
     * Holds one file at a time: first the picked image, then the compressed copy that replaces it,
     * because every add is preceded by clear.
     */
    private ArrayList<File> image;
    /**
     * Values kept between sending a change and getting its reply; flush shows them only after the
     * server answers, so a failed request leaves the screen unchanged.
     */
    private String userImgNew, userNameNew, userSexNew;
    /**
     * Built once in initDialog and reused on every tap, so the name sheet keeps the same EditText
     * instance.
     */
    private BottomSheetDialog bsdSex, bsdName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // The event method below receives posted strings only while registered; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

        init();
        // Must finish before any row is tapped, since onClick shows these sheets and reads
        // etUserName.
        initDialog();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("个人信息");

        mineRoot = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");

        image = new ArrayList<>();

        llUserImg = findViewById(R.id.ll_user_img);
        llUserSex = findViewById(R.id.ll_user_sex);
        llUserPhone = findViewById(R.id.ll_user_phone);
        llUserAutograph = findViewById(R.id.ll_user_autograph);
        llUserCode = findViewById(R.id.ll_user_code);
        llUserBank = findViewById(R.id.ll_user_bank);
        llUserReal = findViewById(R.id.ll_user_real);
        llUserAddress = findViewById(R.id.ll_user_address);
        llUserName = findViewById(R.id.ll_user_name);
        llUserPwd = findViewById(R.id.ll_user_pwd);
        llUserShare = findViewById(R.id.ll_user_share);
        llTip = findViewById(R.id.ll_tip);
        llCancel = findViewById(R.id.ll_cancel);


        btnLogout = findViewById(R.id.btn_logout);

        tvUserSex = findViewById(R.id.tv_user_sex);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvUserAutograph = findViewById(R.id.tv_user_autograph);
        tvUserReal = findViewById(R.id.tv_user_real);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserWx = findViewById(R.id.tv_user_wx);
        tvSuperiorWx = findViewById(R.id.tv_user_wx_superior);
        tvCode = findViewById(R.id.tv_code);

        ivUserImg = findViewById(R.id.iv_user_img);

        llUserImg.setOnClickListener(this);
        llUserSex.setOnClickListener(this);
        llUserPhone.setOnClickListener(this);
        llUserAutograph.setOnClickListener(this);
        llUserCode.setOnClickListener(this);
        llUserBank.setOnClickListener(this);
        llUserReal.setOnClickListener(this);
        llUserAddress.setOnClickListener(this);
        llUserName.setOnClickListener(this);
        llUserPwd.setOnClickListener(this);
        llUserShare.setOnClickListener(this);
        llTip.setOnClickListener(this);
        llCancel.setOnClickListener(this);
        btnLogout.setOnClickListener(this);


        tvCode.setText(getAppVersionName(mContext));
        tvUserPhone.setText(mineRoot.getPhone());
        ImgUtils.loaderSquare(mContext, mineRoot.getAvator(), ivUserImg);
        // Both a null and an empty name show the "未设置" placeholder instead of a blank row.
        tvUserName.setText(TextUtils.isEmpty(mineRoot.getName()) ? "未设置" : mineRoot.getName());
        tvUserWx.setText(mineRoot.getWechat());
        // With no inviter object the row reads "无邀请人"; otherwise it shows the inviter's name.
        tvSuperiorWx.setText(mineRoot.getIntroInfo() == null ? "无邀请人" : mineRoot.getIntroInfo().getIntroName());

    }


    private void initDialog() {
        bsdSex = new BottomSheetDialog(MineSettingActivity.this);
        // Tapping outside closes the sheet without calling changeData, so the sex stays as it was.
        bsdSex.setCanceledOnTouchOutside(true);
        LinearLayout llSex = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_sex, null);

        // Both options route back to this activity's onClick, where the tv_sex_man and
        // tv_sex_women cases send "M" or "F".
        llSex.findViewById(R.id.tv_sex_man).setOnClickListener(this);
        llSex.findViewById(R.id.tv_sex_women).setOnClickListener(this);

        bsdSex.setContentView(llSex);


        bsdName = new BottomSheetDialog(MineSettingActivity.this);
        bsdName.setCanceledOnTouchOutside(true);
        LinearLayout llName = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_name, null);

        // Kept as a field because the submit button in the same sheet is handled in onClick, which
        // reads the typed name from here.
        etUserName = llName.findViewById(R.id.et_dialog_user_name);
        llName.findViewById(R.id.tv_name_submit).setOnClickListener(this);
        bsdName.setContentView(llName);
    }


    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()) {
            //头像
            case R.id.ll_user_img:
                // The picker opens only when both the camera and the write checks return true;
                // otherwise this case does nothing more.
                if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                    // Allows only JPEG and PNG, allows a camera shot stored through the app's file
                    // provider, and limits the choice to one image in portrait; the result comes
                    // back to onActivityResult with request code 1.
                    Matisse.from(MineSettingActivity.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.example.shopcg.fileprovider"))
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Zhihu)
                            .imageEngine(new PicassoEngine())
                            .forResult(1);
                }
                break;
            //性别
            case R.id.ll_user_sex:
                bsdSex.show();
                break;
            //手机号
            case R.id.ll_user_phone:
                break;
            //个性签名
            case R.id.ll_user_autograph:
                break;
            //我的推荐码
            case R.id.ll_user_code:
                // Two stored flags gate this row: a user without real-name status gets a toast and
                // is sent to the real-name screen, and a verified user who has never bought
                // anything gets a different toast.
                if (!SharedPreferencesUtils.getUserIsReal(mContext)) {
                    ToastUtils.showToast(mContext, "请先实名认证");
                    SkipUtils.toRealActivity(this, false);
                } else {
                    if (!SharedPreferencesUtils.getIspurchase(mContext)){
                        ToastUtils.showToast(mContext,"您还未购买过商品，暂时无法操作");
                    }
                }
                break;
            //银行卡
            case R.id.ll_user_bank:
                break;
            //实名认证
            case R.id.ll_user_real:

                if (!tvUserReal.getText().toString().equals("未认证"))
                SkipUtils.toRealActivity(this, isReal);
                else
                    SkipUtils.toRealActivity(this, isReal);
                break;
            //收货地址
            case R.id.ll_user_address:
                SkipUtils.toShopAreaActivity(this, false);
                break;
            //昵称
            case R.id.ll_user_name:
                bsdName.show();
                // Set after show so the field starts with the current name from mineRoot, which
                // flush keeps current after each rename.
                etUserName.setText(mineRoot.getName());
                break;
            //修改密码
            case R.id.ll_user_pwd:
                SkipUtils.toUpdatePwdActivity(this);
                break;
            //提示
            case R.id.ll_tip:
                SkipUtils.toMyWebActivity(this, "http://server.shop.example/shop/privacy.html", "用户协议及隐私政策");
                break;
            //注销
            case R.id.ll_cancel:
                SkipUtils.toMineCancelActivity(this);
                break;
            //退出登录
            case R.id.btn_logout:

                // Opens the confirmation popup; the sign-out steps themselves run in event when
                // the "userLogout" string is posted.
                PopupLogout popupLogout = new PopupLogout(this, R.layout.activity_mine_setting);
                popupLogout.onStart();
                break;

            case R.id.tv_sex_man:
                // The label text is kept for display while the server receives the code "M" or
                // "F"; flush shows userSexNew only once the update succeeds.
                userSexNew = "男";
                bsdSex.cancel();
                changeData("Sex", "M");
                break;

            case R.id.tv_sex_women:
                userSexNew = "女";
                bsdSex.cancel();
                changeData("Sex", "F");
                break;

            case R.id.tv_name_submit:
                // An empty name shows a toast and leaves the sheet open; TextUtils.isEmpty only
                // checks length, so a name of spaces is sent.
                userNameNew = etUserName.getText().toString();
                if (TextUtils.isEmpty(userNameNew)) {
                    ToastUtils.showToast(mContext, "昵称不能为空");
                } else {
                    changeData("Name", userNameNew);
                    bsdName.cancel();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, with any result code other than RESULT_OK, is ignored for either
        // request code.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Takes the first path only, which matches maxSelectable(1); the code assumes the
            // picker returns at least one path on RESULT_OK.
            List<String> result = Matisse.obtainPathResult(data);
            image.clear();
            image.add(new File(result.get(0)));
            lubanImg();
        } else if (requestCode == SHOW_PICTURE && resultCode == RESULT_OK) {
            uploadImg(imgPath);
        }
    }

    /**
     * Uploads a single file path. Like the overload below it uses the flag "GetImgFile", so flush
     * treats both replies the same way.
     */
    private void uploadImg(String path) {
        HttpUtil.loadOk(MineSettingActivity.this, Constant.Url_GetImgFile, this, "GetImgFile", path, true);
    }

    /**
     * Uploads the current image list, which after compression holds only the compressed file.
     */
    private void uploadImg() {
        HttpUtil.loadOk(MineSettingActivity.this, Constant.Url_GetImgFile, this, "GetImgFile", image);
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Request body is just {"userId": ...}; a reply flagged "GetMineSetting" reaches an empty
        // case in flush.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String dataStr = new JSONObject(map).toString();
        HttpUtil.loadOk(MineSettingActivity.this, Constant.Url_GetMineSetting, dataStr, this, "GetMineSetting", true);
    }

    public void lubanImg() {
        // Files under 100 KB are passed through uncompressed, output goes to a shopcg folder on
        // external storage, and success hands the result to uploadImg().
        Luban.with(MineSettingActivity.this)
                .load(image)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(Environment.getExternalStorageDirectory() + "/shopcg/")                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns true to compress: "photo.JPG" is lowercased to "photo.jpg" and
                        // compressed, while "anim.GIF" becomes "anim.gif" and is skipped, as is an
                        // empty path.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Replaces the original with the compressed file before uploading, so only
                        // the compressed copy is sent.
                        image.clear();
                        image.add(file);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // On compression failure nothing is uploaded; the user only sees this
                        // toast and the avatar stays as it was.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();    //启动压缩
    }

    //修改个人信息
    private void changeData(String flag, String content) {
        // Every request carries userId plus at most one field chosen by flag: Img→avator,
        // Name→name, Sex→sex, Phone→mobile, Autograph→sign; any other flag sends userId alone.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        if (flag.equals("Img")) {
            map.put("avator", content);
        }
        if (flag.equals("Name")) {
            map.put("name", content);
        }

        if (flag.equals("Sex")) {
            map.put("sex", content);
        }
        if (flag.equals("Phone")) {
            map.put("mobile", content);
        }

        if (flag.equals("Autograph")) {
            map.put("sign", content);
        }
        String dataStr = new JSONObject(map).toString();

        // The reply flag is "UpdateMine" plus flag, so changeData("Sex", "F") sends {"userId":…,
        // "sex":"F"} and the reply arrives in flush as "UpdateMineSex".
        HttpUtil.loadOk(MineSettingActivity.this, Constant.Url_UpdateMineSetting, dataStr, this, "UpdateMine" + flag, true);

    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMineSetting":
                break;

            case "GetImgFile":
                // The data field of the upload reply is the stored image reference; it is kept in
                // userImgNew and sent as the new avator, the second request in the avatar chain.
                ImgFileRoot imgFileRoot = JSON.parseObject(json, ImgFileRoot.class);
                userImgNew = imgFileRoot.getData();
                changeData("Img", userImgNew);
                break;

            case "UpdateMineImg":
                // The new avatar is shown only once the profile update is confirmed, and "userMsg"
                // tells other subscribers that the profile changed.
                ImgUtils.loaderSquare(mContext, userImgNew, ivUserImg);
                EventBus.getDefault().post("userMsg");
                break;
            case "UpdateMineName":
                // The chat nickname is updated as well, and mineRoot is changed so the next name
                // dialog prefills the new value.
                EMClient.getInstance().updateCurrentUserNick(userNameNew);
                EventBus.getDefault().post("userMsg");
                tvUserName.setText(userNameNew);
                mineRoot.setName(userNameNew);
                break;
            case "UpdateMineSex":
                // Only the label changes; mineRoot's sex is left untouched.
                tvUserSex.setText(userSexNew);
                break;

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default EventBus while registered; strings other than
     * the two cases are ignored.
     */
    @Subscribe
    public void event(String str) {
        switch (str) {
            case "userPhone":
                Log.e("event", "绑定手机号--------------");
                // Shows the newly bound phone from SharedPreferences and makes the change-password
                // row visible.
                tvUserPhone.setText(SharedPreferencesUtils.getUserPhone(mContext));
                llUserPwd.setVisibility(View.VISIBLE);
                break;
            case "userLogout":
                Log.e("event", "退出登录设置--------------");
                // Logs out of chat, removes the push alias, clears the stored user id and token,
                // finishes all tracked activities, then opens LoginActivity in a new task.
                EMClient.getInstance().logout(true, null);
                //删除别名
                JPushInterface.deleteAlias(mContext, 2);
                SharedPreferencesUtils.saveUserId(mContext, "");
                SharedPreferencesUtils.saveUserToken(mContext, "");
                if (ActivityCollector.activitys.size() > 0) {
                    ActivityCollector.finishAll();
                }

                Intent in = new Intent(mContext, LoginActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                break;
        }
    }

}
