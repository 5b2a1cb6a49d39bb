package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.MainLifeNewActivity;
import com.belvalor.ddmp.view.activity.login.LoginLifeUserActivity;
import com.belvalor.ddmp.view.activity.login.LoginLifeWXActivity;
import com.belvalor.ddmp.view.activity.login.ModifyPasswordActivity;
import com.belvalor.ddmp.view.activity.login.RegisterLifeActivity;
import com.belvalor.ddmp.view.activity.login.RemoveBindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.AppUtils;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and sign-in, from the app's start against the stand-in server: WeChat sign-in
 * without WeChat, an empty password, registering with the SMS code, changing the password,
 * removing the device binding, signing in, and signing in again on restart from the saved login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {
    private static final String PHONE = "13900000009";

    @Test
    public void signUpChangePasswordUnbindAndSignInAgain() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        newDevice();
        try {
            Activity wx = Screens.follow(Screens.launch(), 3500);
            assertEquals(LoginLifeWXActivity.class, wx.getClass());
            wx.findViewById(R.id.wx_login).performClick();
            assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());

            Activity login = click(wx, R.id.login_user);
            assertEquals(LoginLifeUserActivity.class, login.getClass());
            type(login, R.id.phone, PHONE);
            login.findViewById(R.id.login).performClick();
            assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

            // 注册: the code that the stand-in sent, then the automatic sign-in
            Activity register = click(login, R.id.register);
            assertEquals(RegisterLifeActivity.class, register.getClass());
            type(register, R.id.phone, PHONE);
            type(register, R.id.code, smsCode(register, R.id.get_code_cdb));
            assertTrue(text(register, R.id.get_code_cdb).matches("\\d+秒")); // the button counts down
            type(register, R.id.password, "654321");
            type(register, R.id.confirm_password, "654321");
            register.findViewById(R.id.linearlayout).performClick();
            register.findViewById(R.id.register).performClick();
            assertEquals(MainLifeNewActivity.class, result(login, register).getClass());
            assertEquals("654321", server.users.get(PHONE).get("password").getAsString());

            // 修改密码, then the sign-in with the new one
            login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginLifeUserActivity.class));
            Activity modify = click(login, R.id.forget);
            assertEquals(ModifyPasswordActivity.class, modify.getClass());
            type(modify, R.id.phone, PHONE);
            type(modify, R.id.code, smsCode(modify, R.id.send));
            type(modify, R.id.new_password, "888888");
            type(modify, R.id.confirm_password, "888888");
            modify.findViewById(R.id.reset).performClick();
            assertEquals(MainLifeNewActivity.class, result(login, modify).getClass());
            assertEquals("888888", server.users.get(PHONE).get("password").getAsString());

            // 解除设备绑定, then the sign-in by phone and password binds this device again
            login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginLifeUserActivity.class));
            Activity unbind = click(login, R.id.remove_binding);
            assertEquals(RemoveBindingActivity.class, unbind.getClass());
            type(unbind, R.id.mobile_et, PHONE);
            type(unbind, R.id.password_et, "888888");
            type(unbind, R.id.code_et, smsCode(unbind, R.id.get_code_cdb));
            unbind.findViewById(R.id.confirm_btn).performClick();
            waitFor(unbind::isFinishing);
            assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
            assertFalse(server.users.get(PHONE).has("login_key"));

            type(login, R.id.phone, PHONE);
            type(login, R.id.password, "888888");
            login.findViewById(R.id.login).performClick();
            assertEquals(MainLifeNewActivity.class, started(login).getClass());
            assertTrue(server.users.get(PHONE).has("login_key"));

            // 重新启动: after the splash delay the saved login signs in again
            Activity welcome = Screens.launch();
            shadowOf(Looper.getMainLooper()).idleFor(3500, TimeUnit.MILLISECONDS);
            assertEquals(MainLifeNewActivity.class, started(welcome).getClass());
        } finally {
            server.stop();
            newDevice();
        }
    }

    /**
     * One account a device: the login key saved by a sign-in binds the device, so another account
     * is refused on it (the stand-in's message in the login screen's dialog), and registering on
     * it keeps the new user on the register screen with the code's notice.
     */
    @Test
    public void deviceBoundToOneAccount() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        newDevice();
        try {
            Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginLifeUserActivity.class));
            type(login, R.id.phone, "13800000001");
            type(login, R.id.password, "123456");
            login.findViewById(R.id.login).performClick();
            assertEquals(MainLifeNewActivity.class, started(login).getClass());

            login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginLifeUserActivity.class));
            type(login, R.id.phone, "13800000002");
            type(login, R.id.password, "abc123");
            login.findViewById(R.id.login).performClick();
            waitFor(() -> "此设备已被其他用户绑定".equals(dialogText()));

            Activity register = click(login, R.id.register);
            type(register, R.id.phone, PHONE);
            type(register, R.id.code, smsCode(register, R.id.get_code_cdb));
            type(register, R.id.password, "654321");
            type(register, R.id.confirm_password, "654321");
            register.findViewById(R.id.linearlayout).performClick();
            register.findViewById(R.id.register).performClick();
            waitFor(() -> "注册成功，此设备已被其他用户绑定，请在新设备上登录".equals(dialogText()));
            assertFalse(register.isFinishing());
            assertTrue(server.users.containsKey(PHONE));
        } finally {
            server.stop();
            newDevice();
        }
    }

    /**
     * A device that nobody signed in on: drops the saved sign-in and the login key that a test of
     * this process leaves (AppPrefs and AppConstants are static), before and after each test.
     */
    private static void newDevice() {
        AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        AppPrefs.clearAll();
        new File(AppUtils.getAppDir() + AppConstants.chatFileName).delete();
    }

    /** The message of the dialog on top, "" when none shows. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(R.id.hint_tv)).getText().toString();
    }

    /** Asks for a code with the screen's button; the stand-in's answer shows it in its message. */
    private static String smsCode(Activity activity, int button) {
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(button).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        Matcher code = Pattern.compile("\\((\\d{6})\\)").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), code.find());
        return code.group(1);
    }

    /** Waits for the child screen to finish, hands its result to the parent, returns the next screen. */
    private static Activity result(Activity parent, Activity child) {
        handBack(parent, child);
        return started(parent);
    }
}
