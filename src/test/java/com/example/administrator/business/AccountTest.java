/*
 * Drives the buyer account screens end to end under Robolectric against the test backend. Each
 * step is checked by what the screen shows (toast, text, visibility, next activity) and again by
 * what the backend and the stored preferences then hold. Most tests register one fixed phone and
 * password first, through the AppTest helpers. The private helpers here build a logged-in user,
 * reach the settings and profile screens through the Me tab, and query the backend directly
 * through post. A refused action is always followed by a backend check, so a toast alone never
 * counts as proof that nothing changed.
 */
package com.example.administrator.business;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.DatePicker;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.Login.ForgetPasswordActivity;
import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Activity.Login.RegistrationActivity;
import com.example.administrator.business.Activity.Mine.ChangePasswordActivity;
import com.example.administrator.business.Activity.Mine.ChangePhoneActivity;
import com.example.administrator.business.Activity.Mine.InformatioSmsActivity;
import com.example.administrator.business.Activity.Mine.InformationActivity;
import com.example.administrator.business.Activity.Mine.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    private static final String PHONE = "13800000011", PWD = "123456";

    /**
     * Registers the fixed phone and password, then logs in and returns the main screen that login
     * opens.
     */
    private Activity loggedIn() throws IOException {
        register(PHONE, PWD);
        return login(PHONE, PWD);
    }

    /** Whether the backend lets this phone and password log in. */
    private boolean logsIn(String phone, String password) throws IOException {
        // Calls the login endpoint directly, bypassing the screens. A reply counts as success only
        // when its text starts with a code of 200, so this relies on code being the first key the
        // backend writes.
        return post("buyer/athor1", "phone", phone, "password", password).startsWith("{\"code\":200");
    }

    /** A 4-digit code that is not the one the backend sent to the phone. */
    private String wrongCode(String phone) {
        // Picks between two fixed codes so that the result always differs from the sent one. If
        // the backend sent 0000, this returns 1111; otherwise, including when no code was sent, it
        // returns 0000.
        return "0000".equals(backend.smsCode(phone)) ? "1111" : "0000";
    }

    /**
     * Opens settings the way a user does, Me tab first and then the settings row; next then
     * expects that activity to be the one started.
     */
    private SettingActivity settings(Activity main) {
        click(main, R.id.tv_tab_mine);
        click(main, R.id.rl_shezhi);
        return next(main, SettingActivity.class);
    }

    /**
     * Takes the same route to the profile screen, through the avatar on the Me tab.
     */
    private InformationActivity profile(Activity main) {
        click(main, R.id.tv_tab_mine);
        click(main, R.id.iv_touxiang);
        return next(main, InformationActivity.class);
    }

    /**
     * Reads the stored profile of the logged-in user from the backend, keyed by the user id that
     * login saved in preferences.
     */
    private JSONObject personal() throws IOException {
        return JSONObject.parseObject(post("buyer/personal", "id", pref("userid"))).getJSONObject("data");
    }

    @Test
    public void loginStoresTheUserAndTheMeTabShowsIt() throws IOException {
        Activity main = loggedIn();
        assertEquals(FgmtCusActivity.class, main.getClass());
        assertEquals("登录成功", toast());
        // The stored user id must be the one the login endpoint returns for the same phone and
        // password, and the stored password is the typed text itself.
        assertEquals(JSONObject.parseObject(post("buyer/athor1", "phone", PHONE, "password", PWD))
                .getJSONObject("data").getString("id"), pref("userid"));
        assertEquals(PHONE, pref("username"));
        assertEquals(PWD, pref("password"));
        // A newly registered user is expected at VIP level 0.
        assertEquals("0", pref("vip_level_id"));
        click(main, R.id.tv_tab_mine);
        assertEquals(PHONE, text(main, R.id.user_name));
        // The login button on the Me tab hides once a user is stored.
        assertEquals(View.GONE, main.findViewById(R.id.tv_btn_login).getVisibility());
    }

    @Test
    public void loginRefusesAnEmptyFieldAnUnknownPhoneAndAWrongPassword() throws IOException {
        register(PHONE, PWD);
        // Four refused pairs: both fields empty, an empty password, a phone never registered and a
        // wrong password. Each must open no screen, show the same message and leave no user id
        // stored.
        String[][] tries = {{"", ""}, {PHONE, ""}, {"13900000000", PWD}, {PHONE, "654321"}};
        for (String[] t : tries) {
            Activity screen = login(t[0], t[1]);
            assertNull(screen);
            assertEquals("账号或密码错误", toast());
            assertNull(pref("userid"));
        }
    }

    @Test
    public void registerChecksTheSmsCodeThenTheNewUserLogsIn() throws IOException {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.bt_zhuce);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        click(reg, R.id.act_cus_regin_tv_testgetcode);
        assertEquals("手机号不为空！", toast());
        // A ten-digit number fails the format check, and no code is sent for it.
        type(reg, R.id.act_cus_regin_et_phoneNum, "1380000001");
        click(reg, R.id.act_cus_regin_tv_testgetcode);
        assertEquals("手机号格式不正确！", toast());
        assertNull(backend.smsCode("1380000001"));

        type(reg, R.id.act_cus_regin_et_phoneNum, PHONE);
        click(reg, R.id.act_cus_regin_tv_testgetcode);
        assertEquals("验证码已发送", toast());
        // Typing the code is enough to get the wrong-code toast, before any submit. The submit
        // below still refuses it, and the login check shows that no account was made.
        type(reg, R.id.act_cus_regin_et_testgetcode, wrongCode(PHONE));
        assertEquals("验证码错误", toast());
        type(reg, R.id.act_cus_regin_et_pwd, PWD);
        type(reg, R.id.act_cus_regin_et_pwd1, PWD);
        click(reg, R.id.act_cus_regin_btn_commint);
        assertEquals("手机验证码错误", toast());
        assertFalse(logsIn(PHONE, PWD));

        type(reg, R.id.act_cus_regin_et_testgetcode, backend.smsCode(PHONE));
        // The right code is now in place, so a confirm password one digit short is the only
        // failing check; the mark beside the field then shows.
        type(reg, R.id.act_cus_regin_et_pwd1, "12345");
        click(reg, R.id.act_cus_regin_btn_commint);
        assertEquals("两次密码输入不一致,请重新输入", toast());
        assertEquals(View.VISIBLE, reg.findViewById(R.id.iv_cha).getVisibility());
        type(reg, R.id.act_cus_regin_et_pwd1, PWD);
        click(reg, R.id.act_cus_regin_btn_commint);
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        assertEquals(PHONE, pref("username"));
        // The new user can log in straight away.
        assertEquals(FgmtCusActivity.class, login(PHONE, PWD).getClass());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws IOException {
        register(PHONE, PWD);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_wangji);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.act_cus_regin_et_phoneNum, PHONE);
        click(forget, R.id.act_cus_regin_tv_testgetcode);
        assertEquals("验证码已发送", toast());
        type(forget, R.id.act_cus_regin_et_testgetcode, wrongCode(PHONE));
        assertEquals("验证码错误！", toast());
        type(forget, R.id.act_cus_regin_et_pwd, "654321");
        type(forget, R.id.act_cus_regin_et_pwd1, "654321");
        click(forget, R.id.act_cus_regin_btn_commint);
        assertEquals("手机验证码错误", toast());
        // The refused reset leaves the old password working.
        assertTrue(logsIn(PHONE, PWD));

        // The new passwords typed earlier are still in their fields, so only the code changes
        // before this submit.
        type(forget, R.id.act_cus_regin_et_testgetcode, backend.smsCode(PHONE));
        click(forget, R.id.act_cus_regin_btn_commint);
        assertEquals("修改成功", toast());
        assertTrue(forget.isFinishing());
        assertTrue(logsIn(PHONE, "654321"));
        assertFalse(logsIn(PHONE, PWD));
    }

    @Test
    public void passwordChangeChecksTheOldOneAndLoginOffersTheNewOne() throws IOException {
        SettingActivity settings = settings(loggedIn());
        click(settings, R.id.rl_management);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        // Checks run in this order: empty fields, new passwords that differ, then the current
        // password against the backend. Each one stops the save, and the old password still logs
        // in afterwards.
        click(change, R.id.bt_ok);
        assertEquals("密码不能为空", toast());
        type(change, R.id.et_dangqian, "111111");
        type(change, R.id.et_new_password, "654321");
        type(change, R.id.et_new_password1, "654320");
        click(change, R.id.bt_ok);
        assertEquals("两次输入密码不一致", toast());
        type(change, R.id.et_new_password1, "654321");
        click(change, R.id.bt_ok);
        assertEquals("原密码错误", toast());
        assertTrue(logsIn(PHONE, PWD));

        type(change, R.id.et_dangqian, PWD);
        click(change, R.id.bt_ok);
        assertEquals("修改成功", toast());
        // After the change the app opens the login screen with the phone and the new password
        // already filled in, so one tap logs in.
        LoginActivity login = next(change, LoginActivity.class);
        assertEquals(PHONE, text(login, R.id.tv_username));
        assertEquals("654321", text(login, R.id.tv_password));
        click(login, R.id.bt_login);
        next(login, FgmtCusActivity.class);
        assertFalse(logsIn(PHONE, PWD));
    }

    @Test
    public void phoneChangeNeedsBothCodesChecked() throws IOException {
        String newPhone = "13900000022";
        // Two codes are needed: one sent to the current phone, which the screen shows prefilled,
        // and one sent to the new phone once it is typed.
        SettingActivity settings = settings(loggedIn());
        click(settings, R.id.rl_huanbang);
        ChangePhoneActivity change = next(settings, ChangePhoneActivity.class);
        assertEquals(PHONE, text(change, R.id.act_cus_regin_et_phoneNum));
        click(change, R.id.act_cus_regin_tv_testgetcode);
        assertEquals("验证码已发送", toast());
        // Asking for the new phone's code while that field is empty gives a prompt instead.
        click(change, R.id.tv_yanzheng);
        assertEquals("请输入换绑手机号", toast());
        type(change, R.id.et_phone, newPhone);
        click(change, R.id.tv_yanzheng);
        assertEquals("验证码已发送", toast());
        type(change, R.id.et_yanzheng, backend.smsCode(newPhone));

        // the old number's code sent but not yet checked (too short), then wrong
        type(change, R.id.act_cus_regin_et_testgetcode, "12");
        click(change, R.id.bt_ok);
        assertEquals("验证码输入不正确", toast());
        // A wrong code raises its toast as soon as it is typed; the submit stays refused and the
        // old phone still logs in.
        type(change, R.id.act_cus_regin_et_testgetcode, wrongCode(PHONE));
        assertEquals("验证码错误！", toast());
        click(change, R.id.bt_ok);
        assertEquals("验证码输入不正确", toast());
        assertTrue(logsIn(PHONE, PWD));

        type(change, R.id.act_cus_regin_et_testgetcode, backend.smsCode(PHONE));
        // the new number edited after its check is checked again
        type(change, R.id.et_phone, "13900000033");
        click(change, R.id.bt_ok);
        assertEquals("验证码输入不正确", toast());
        // Typing the same new phone back and entering its code again restores the check, so the
        // change goes through. The stored username follows the new phone, and only the new phone
        // logs in.
        type(change, R.id.et_phone, newPhone);
        type(change, R.id.et_yanzheng, backend.smsCode(newPhone));
        click(change, R.id.bt_ok);
        assertEquals("修改成功", toast());
        assertTrue(change.isFinishing());
        assertEquals(newPhone, pref("username"));
        assertTrue(logsIn(newPhone, PWD));
        assertFalse(logsIn(PHONE, PWD));
    }

    @Test
    public void profileIsSavedAndShownAgain() throws IOException {
        // Camera and storage are granted up front, since takePhoto goes through the camera
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = loggedIn();
        InformationActivity info = profile(main);
        type(info, R.id.tv_name, "小明");
        click(info, R.id.rl_xingbie);
        Dialog gender = ShadowDialog.getLatestDialog();
        // In the gender dialog, the no button followed by OK selects the gender that the backend
        // later stores as sex 0.
        click(gender.findViewById(R.id.btn_no));
        click(gender.findViewById(R.id.dialog_ok));
        assertEquals("女", text(info, R.id.mTV_gender));
        click(info, R.id.mRL_Date_of_birth);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(1990, 2, 7);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-03-07", text(info, R.id.mTV_Date_of_birth));
        // The age is shown as digits followed by a suffix, and the backend later holds that same
        // text, suffix included.
        assertTrue(text(info, R.id.mTV_Year).matches("\\d+岁"));
        type(info, R.id.mtv_qq, "10001");
        takePhoto(info);
        click(info, R.id.tv_baocun);
        assertTrue(info.isFinishing());

        // After saving, the backend profile must hold every field set above. The avatar must be
        // uploaded under the head folder, with its path also kept in preferences.
        JSONObject p = personal();
        assertEquals("小明", p.getString("nickname"));
        assertEquals("0", p.getString("sex"));
        assertEquals("1990-03-07", p.getString("birthday"));
        assertEquals(text(info, R.id.mTV_Year), p.getString("age"));
        assertEquals("10001", p.getString("qq"));
        assertTrue(p.getString("head_image").contains("/HSL/upload/head/"));
        assertEquals(p.getString("head_image"), pref("head_image"));

        // shown again; a new name survives the trip to the camera (the screen stops and starts)
        info = profile(main);
        // Reopening the profile shows the saved values.
        assertEquals("小明", text(info, R.id.tv_name));
        assertEquals("女", text(info, R.id.mTV_gender));
        assertEquals("1990-03-07", text(info, R.id.mTV_Date_of_birth));
        assertEquals("10001", text(info, R.id.mtv_qq));
        type(info, R.id.tv_name, "小红");
        // leaveAndReturn stops and restarts the screen, as the camera trip does; the name typed
        // before it must survive and then be saved.
        leaveAndReturn(info);
        takePhoto(info);
        assertEquals("小红", text(info, R.id.tv_name));
        click(info, R.id.tv_baocun);
        assertEquals("小红", personal().getString("nickname"));
    }

    /** The avatar from the camera, as the photo dialog asks for it. */
    private void takePhoto(InformationActivity info) {
        // Opens the photo dialog, picks the camera button, then answers the capture intent that
        // the screen started.
        click(info, R.id.iv_alter_portrait);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo));
        Intent capture = shadowOf(info).getNextStartedActivity();
        // A 40 by 40 bitmap of one colour is returned under the data extra, where a camera capture
        // puts its thumbnail.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Waits for the host to go idle so the result is handled before the caller goes on.
        AppHost.waitIdle();
    }

    @Test
    public void realNameAuthenticationNeedsTheSmsCode() throws IOException {
        // This ID number passes; the same number with a different last character is refused below.
        String id = "11010519491231002X";
        InformationActivity info = profile(loggedIn());
        click(info, R.id.mRL_Marriage);
        InformatioSmsActivity auth = next(info, InformatioSmsActivity.class);
        assertEquals(PHONE, text(auth, R.id.phone));
        // Each button checks its own field: submit first wants the name, the code button wants the
        // ID number, and submit with a malformed ID number is refused before any code is sent.
        click(auth, R.id.submit);
        assertEquals("请填写姓名", toast());
        type(auth, R.id.name, "张三");
        click(auth, R.id.getyan);
        assertEquals("请填写身份证号码", toast());
        type(auth, R.id.shensms, "110105194912310021");
        click(auth, R.id.submit);
        assertEquals("请检查身份证信息是否正确！", toast());
        type(auth, R.id.shensms, id);
        click(auth, R.id.getyan);
        assertEquals("发送成功", toast());
        type(auth, R.id.yan, wrongCode(PHONE));
        click(auth, R.id.submit);
        assertEquals("验证码错误", toast());
        // A wrong code leaves no ID card on the backend.
        assertNull(personal().getString("idcard"));

        type(auth, R.id.yan, backend.smsCode(PHONE));
        click(auth, R.id.submit);
        assertEquals("认证成功", toast());
        // On success the ID number is kept in preferences and on the backend, and the profile
        // screen opened next shows it in the row that was tapped.
        assertEquals(id, pref("shenSms"));
        assertEquals(id, personal().getString("idcard"));
        assertEquals(id, text(next(auth, InformationActivity.class), R.id.mTV_Marriage));
    }

    @Test
    public void logoutLeavesTheAppLoggedOut() throws IOException {
        SettingActivity settings = settings(loggedIn());
        click(settings, R.id.logout);
        // Logout finishes settings and clears all five stored keys. The main screen then shows the
        // login button on the Me tab and hides the accounts block, and both the settings and the
        // points entries lead to the login screen.
        assertTrue(settings.isFinishing());
        for (String key : new String[]{"userid", "username", "password", "head_image", "vip_level_id"}) {
            assertNull(key, pref(key));
        }
        FgmtCusActivity main = next(settings, FgmtCusActivity.class);
        click(main, R.id.tv_tab_mine);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_btn_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_accounts).getVisibility());
        click(main, R.id.rl_shezhi);
        assertEquals("请登录", toast());
        next(main, LoginActivity.class);
        click(main, R.id.rl_jifen);
        next(main, LoginActivity.class);
    }
}
