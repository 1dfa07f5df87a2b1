/*
 * Robolectric tests that drive the account screens as a user would, by typing into fields and
 * tapping views. Each outcome is checked through the last toast, the screen that opens next, the
 * stored preferences or rows in the stub server's tables. Server-backed steps are followed by
 * waitUntil on a visible result, while checks the screen makes itself are asserted straight after
 * the tap.
 */
package com.example.shopcg;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shopcg.activity.*;
import com.example.shopcg.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J2-J12: log in, register, reset and change the password, profile, real name, deletion, log out, level, invite codes, certificate. */
public class AccountJobsTest extends JobTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and accept
     * clicks.
     */
    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types phone and password on the login screen and taps 登录. */
    static void logIn(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, pwd);
        click(login, R.id.btn_login);
    }

    /** Taps a button, then waits for the server's reply toast. */
    static void clickFor(Activity a, int id, String toast) {
        // The comparison is exact, so the expected text must match the toast in full; any other
        // toast keeps the wait going.
        click(a, id);
        waitUntil(toast, () -> toast.equals(lastToast()));
    }

    /** The Mine tab, once the profile has arrived. */
    static HomeActivity mine(String phone) {
        // Waiting until the phone number is shown means the profile reply has arrived, so later
        // taps see loaded data.
        HomeActivity home = startLoggedIn(phone);
        click(home, R.id.nav_mine);
        waitUntil("profile", () -> text(home, R.id.tv_user_phone).equals(phone));
        return home;
    }

    static MineSettingActivity settings() {
        return settings(mine(PHONE));
    }

    /** Mine → 设置, once its avatar has been drawn, so that a picture that pushes the rows out fails the next tap. */
    static MineSettingActivity settings(HomeActivity home) {
        click(home, R.id.iv_mine_setting);
        MineSettingActivity set = next(MineSettingActivity.class);
        waitUntil("avatar", () -> ((ImageView) set.findViewById(R.id.iv_user_img)).getDrawable() != null);
        return set;
    }

    /** Taps the Mine grid item with this title. */
    static void grid(HomeActivity home, String title) {
        RecyclerView rv = home.findViewById(R.id.rv_mine_service);
        // The grid is filled from a reply, so this waits for at least one item before searching.
        waitUntil("service grid", () -> rv.getAdapter().getItemCount() > 0);
        View row = rows(rv, R.id.tv, title);
        assertNotNull("no grid item " + title, row);
        row.performClick();
        // Idling the main looper runs the work posted by the click, before the caller looks for
        // the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row whose text view shows this text (null: none). */
    static View rows(RecyclerView rv, int id, String text) {
        // Once measured at 1080 wide and at most 1920 high and then laid out, the list creates its
        // row views; before layout it has no children. Only rows that fit in that height are
        // searched, so a row further down yields null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text.equals(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    @Test
    public void j2LogInStoresUserAndOpensHome() {
        LoginActivity login = loginScreen();
        logIn(login, PHONE, PASSWORD);
        // The login screen finishing marks success; the toast is then read without waiting.
        waitUntil("login", login::isFinishing);
        assertEquals("登录成功", lastToast());
        // The signed-in user id is stored, and the alias in the "jpush" preferences is set to the
        // same value.
        assertEquals("2", SharedPreferencesUtils.getUserId(app()));
        assertEquals("2", app().getSharedPreferences("jpush", 0).getString("alias", null));
        next(HomeActivity.class);
    }

    @Test
    public void logInMistakes() {
        LoginActivity login = loginScreen();
        // Asserted straight after the tap, with no wait.
        logIn(login, "", PASSWORD);
        assertEquals("请输入手机号", lastToast());
        logIn(login, PHONE, "654321");
        waitUntil("server message", () -> "密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void j3Register() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_to_reg);
        RegisterActivity reg = next(RegisterActivity.class);
        // The tip row opens MyWebView2, and the test then goes on typing into the same register
        // screen.
        click(reg, R.id.ll_tip);
        next(MyWebView2.class);
        String phone = "13911112222";
        type(reg, R.id.et_register_phone, phone);
        clickFor(reg, R.id.btn_register_code, "验证码获取成功");
        // Right after the code is sent, the button text reads "59s".
        assertEquals("59s", text(reg, R.id.btn_register_code));
        type(reg, R.id.et_register_invite, "LINA01");
        click(reg, R.id.btn_register_invite);
        // Checking the invite code fills in the inviter's nickname; registration needs this step
        // first, as registerMistakes shows.
        waitUntil("inviter", () -> text(reg, R.id.tv_user_nick).equals("李娜"));
        click(reg, R.id.ll_agree);
        type(reg, R.id.et_register_nick, "新人");
        // The stub server hands back the code it issued for this number.
        type(reg, R.id.et_register_code, server.StubServer.lastCode(phone));
        type(reg, R.id.et_register_wx, "wx_new");
        type(reg, R.id.et_register_pwd, "abcdef");
        click(reg, R.id.btn_reg);
        waitUntil("registered", reg::isFinishing);
        assertEquals("注册成功", lastToast());
        logIn(login, phone, "abcdef");
        waitUntil("login", login::isFinishing);
    }

    @Test
    public void registerMistakes() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_register_phone, "1391111222");
        click(reg, R.id.btn_register_code);
        assertEquals("手机号码格式不正确", lastToast());
        type(reg, R.id.et_register_phone, PHONE);
        clickFor(reg, R.id.btn_register_code, "该手机号已注册");
        // Each later tap of the register button meets the next unmet condition in turn: the invite
        // check, the agreement, the password length, and then the server's code check.
        click(reg, R.id.btn_reg);
        assertEquals("你还未检测邀请码，请先检测", lastToast());
        type(reg, R.id.et_register_invite, "NOPE99");
        clickFor(reg, R.id.btn_register_invite, "邀请码不存在");
        type(reg, R.id.et_register_invite, "LINA01");
        click(reg, R.id.btn_register_invite);
        waitUntil("inviter", () -> text(reg, R.id.tv_user_nick).equals("李娜"));
        click(reg, R.id.btn_reg);
        assertEquals("你还未同意隐私协议", lastToast());
        click(reg, R.id.ll_agree);
        type(reg, R.id.et_register_nick, "新人");
        type(reg, R.id.et_register_phone, "13911112222");
        // A wrong code, with every other field valid, reaches the server, which refuses it.
        type(reg, R.id.et_register_code, "000000");
        type(reg, R.id.et_register_wx, "wx_new");
        type(reg, R.id.et_register_pwd, "12345");
        click(reg, R.id.btn_reg);
        assertEquals("密码不够6位", lastToast());
        type(reg, R.id.et_register_pwd, "abcdef");
        clickFor(reg, R.id.btn_reg, "验证码错误");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void j4ResetForgottenPassword() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_to_forget_pwd);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        type(forget, R.id.et_register_phone, PHONE);
        clickFor(forget, R.id.btn_register_code, "验证码获取成功");
        type(forget, R.id.et_register_pwd, "abc");
        // The length check answers at once. The reset is then sent with a valid password and the
        // stub's code.
        click(forget, R.id.btn_reg);
        assertEquals("密码不够6位", lastToast());
        type(forget, R.id.et_register_pwd, "newpass1");
        type(forget, R.id.et_register_code, server.StubServer.lastCode(PHONE));
        click(forget, R.id.btn_reg);
        waitUntil("reset", forget::isFinishing);
        assertEquals("修改成功", lastToast());
        logIn(login, PHONE, "newpass1");
        waitUntil("login", login::isFinishing);
    }

    @Test
    public void j5ChangePassword() {
        MineSettingActivity set = settings();
        click(set, R.id.ll_user_pwd);
        MineUpdatePwdActivity pwd = next(MineUpdatePwdActivity.class);
        type(pwd, R.id.et_pwd_old, "000000");
        type(pwd, R.id.et_pwd_new, "abcdef");
        // The two new passwords differ by one character, which the screen catches at once.
        type(pwd, R.id.et_pwd_again, "abcdeg");
        click(pwd, R.id.btn_submit);
        assertEquals("两次密码不一致", lastToast());
        type(pwd, R.id.et_pwd_again, "abcdef");
        // With matching new passwords, a wrong old password is refused by the server.
        clickFor(pwd, R.id.btn_submit, "原密码错误");
        type(pwd, R.id.et_pwd_old, PASSWORD);
        click(pwd, R.id.btn_submit);
        waitUntil("changed", pwd::isFinishing);
        assertEquals("修改成功", lastToast());
        LoginActivity login = loginScreen();
        logIn(login, PHONE, "abcdef");
        waitUntil("login", login::isFinishing);
    }

    @Test
    public void j6EditProfile() throws Exception {
        HomeActivity home = mine(PHONE);
        MineSettingActivity set = settings(home);
        click(set, R.id.ll_user_name);
        // The nickname editor is a dialog, so its views are reached through the latest shown
        // dialog.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_dialog_user_name)).setText("");
        name.findViewById(R.id.tv_name_submit).performClick();
        assertEquals("昵称不能为空", lastToast());
        ((EditText) name.findViewById(R.id.et_dialog_user_name)).setText("娜娜");
        name.findViewById(R.id.tv_name_submit).performClick();
        waitUntil("name", () -> text(set, R.id.tv_user_name).equals("娜娜"));
        click(set, R.id.ll_user_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_man).performClick();
        // Waits both for the stub's users row at index 1 to hold sex "M" and for the settings
        // label to show the choice.
        waitUntil("sex", () -> "M".equals(server.StubServer.table("users").getJSONObject(1).getString("sex")) && text(set, R.id.tv_user_sex).equals("男"));

        // Permissions are granted first so that the avatar tap can start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(set, R.id.ll_user_img);
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File img = new File(app().getCacheDir(), "me.png");
        // Writes a real 40 x 40 PNG into the cache so that the picked file can be read and
        // uploaded.
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // The stored avatar URL containing "/upload/" shows that the upload finished and its
        // address was saved under "userAvater".
        waitUntil("avatar", () -> app().getSharedPreferences("shopcg", 0).getString("userAvater", "").contains("/upload/"));
        assertEquals("娜娜", text(home, R.id.tv_user_nick));
    }

    @Test
    public void j7RealName() {
        MineSettingActivity set = settings();
        click(set, R.id.ll_user_code);
        // Without real-name status, the row answers with a toast and opens the real-name form.
        assertEquals("请先实名认证", lastToast());
        MineSettingRealActivity real = next(MineSettingRealActivity.class);
        type(real, R.id.et_real_name, "李娜");
        click(real, R.id.tv_real_submit);
        assertEquals("请填写身份证号", lastToast());
        type(real, R.id.et_real_num, "1101011990");
        // A ten-character id number passes the screen's own check and is refused by the server.
        clickFor(real, R.id.tv_real_submit, "身份证号格式不正确");
        type(real, R.id.et_real_num, "11010119900101123X");
        click(real, R.id.tv_real_submit);
        waitUntil("real", real::isFinishing);
        assertEquals("认证成功", lastToast());
        click(set, R.id.ll_user_code);
        // After verification, the same row stops at a different condition, shown by a toast
        // instead of the form.
        assertEquals("您还未购买过商品，暂时无法操作", lastToast());
    }

    @Test
    public void j8AccountDeletion() {
        MineSettingActivity set = settings();
        click(set, R.id.ll_cancel);
        MineCancelActivity cancel = next(MineCancelActivity.class);
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.ll_cacel).getVisibility());
        click(cancel, R.id.btn_cacel);
        waitUntil("cancel", cancel::isFinishing);
        assertEquals("提交成功，请耐心等待", lastToast());
        // The stub marks the users row at index 1 with delFlag 1.
        assertEquals(1, server.StubServer.table("users").getJSONObject(1).getIntValue("delFlag"));
        click(set, R.id.ll_cancel);
        MineCancelActivity again = next(MineCancelActivity.class);
        // Once the request is submitted, a reopened screen hides the confirmation section and
        // shows only the tip.
        assertEquals(View.GONE, again.findViewById(R.id.ll_cacel).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_tip).getVisibility());
    }

    @Test
    public void j9LogOut() {
        MineSettingActivity set = settings();
        click(set, R.id.btn_logout);
        // The confirmation is a popup window rather than a dialog, so it is reached through the
        // application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SharedPreferencesUtils.getUserId(app()));
        // Logging out clears the user id to "" and removes the "jpush" alias, which then reads as
        // null.
        assertNull(app().getSharedPreferences("jpush", 0).getString("alias", null));
        assertTrue(set.isFinishing());
        next(LoginActivity.class);
    }

    /** 李娜 (核心) sees her conditions for 联创 and no upgrade; 赵敏 (分销商) meets hers and upgrades to 核心. */
    @Test
    public void j10Level() {
        HomeActivity home = mine(PHONE);
        click(home, R.id.ll_level);
        MineLevelActivity level = next(MineLevelActivity.class);
        waitUntil("conditions", () -> text(level, R.id.tv_rule).equals("满足全部条件后可升级为联创"));
        // rows() must find a condition row titled "团队人数" among the laid-out rows.
        assertNotNull(rows(level.findViewById(R.id.rl_two), R.id.tv_title, "团队人数"));
        assertEquals(View.GONE, level.findViewById(R.id.btn_up).getVisibility());

        HomeActivity other = mine("13800000004");
        click(other, R.id.ll_out_team);
        // The team figure is shown as two two-decimal numbers joined by a slash.
        assertEquals("1163.00/5000.00", text(next(MineAchieveTeamActivity.class), R.id.tv_out_team));
        click(other, R.id.ll_level);
        MineLevelActivity up = next(MineLevelActivity.class);
        // The upgrade button becoming visible is the signal that the level data has arrived.
        waitUntil("can upgrade", () -> up.findViewById(R.id.btn_up).getVisibility() == View.VISIBLE);
        assertEquals("分销商", text(up, R.id.tv_user_level));
        click(up, R.id.btn_up);
        waitUntil("upgraded", up::isFinishing);
        assertEquals("升级成功", lastToast());
        click(other, R.id.ll_level);
        MineLevelActivity after = next(MineLevelActivity.class);
        // Reopening the level screen shows the rule for the next level, so the upgrade was kept.
        waitUntil("next level", () -> text(after, R.id.tv_rule).equals("满足全部条件后可升级为联创"));
    }

    @Test
    public void j11InviteCodes() {
        HomeActivity home = mine(PHONE);
        grid(home, "邀请码");
        MineInviteActivity inv = next(MineInviteActivity.class);
        RecyclerView rv = inv.findViewById(R.id.rl_invite);
        waitUntil("codes", () -> rv.getAdapter().getItemCount() == 1);
        rows(rv, R.id.tv_invite_num, "LINA01").findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", lastToast());
        ClipboardManager cb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the code itself, read back from the clipboard's first item.
        assertEquals("LINA01", cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void j12Certificate() {
        HomeActivity home = mine(PHONE);
        grid(home, "授权书");
        MineCertificateActivity cert = next(MineCertificateActivity.class);
        // The body text and the period line are checked against fixed fragments.
        assertTrue(text(cert, R.id.tv_cert_content).contains("兹授权 李娜 微信号 lina_shop 为"));
        assertTrue(text(cert, R.id.tv_time).startsWith("授权期限:"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(cert, R.id.tv_right_text);
        waitUntil("saved", () -> "图片已保存至：/shopcg/文件夹下".equals(lastToast()));
        // Exactly one file lands in the shopcg folder of external storage, so the save writes a
        // single image.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "shopcg").list().length);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_circle).performClick();
        Intent share = shadowOf(cert).getNextStartedActivity();
        // The share row starts an activity in a fixed external package, with the image attached as
        // EXTRA_STREAM.
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
