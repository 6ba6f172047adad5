/*
 * Checks login by password, first with a wrong password and then the right one, and login by code
 * after each field's validation message.
 */
package com.syrotra.www.module.me;

import static com.syrotra.www.R.id.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivityV2;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.utils.Helper;

import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity login;

    @Test
    public void failDialogThenPasswordLoginOpensMain() {
        login = launch(LoginActivity.class, null);
        type(login, et_tel, "13800138000");
        type(login, et_password, "654321");
        click(login, btn_login);
        // A failed login reports the server's reason in a dialog, not a toast.
        Dialog tip = awaitDialog(tv_tip);
        assertEquals("登录失败", text(tip, tv_title));
        assertEquals("密码错误", text(tip, tv_tip));
        // Once the dialog closes, the user stays on the login screen, logged out, with nothing
        // started.
        await(() -> !tip.isShowing());
        assertFalse(WrapperApplication.isLogin() || login.isFinishing());
        assertNull(nextStarted());
        type(login, et_password, "123456");
        click(login, btn_login);
        assertEquals("登录成功", text(awaitDialog(tv_tip), tv_title));
        // A successful login opens the main screen, finishes login, and keeps the phone both in
        // the app's info and in Helper.
        assertEquals(MainActivityV2.class.getName(), started());
        assertTrue(login.isFinishing() && WrapperApplication.isLogin());
        assertEquals("13800138000", WrapperApplication.getInfoVo().phone);
        assertEquals("13800138000", Helper.getTel());
    }

    @Test
    public void checksThenCodeLogin() {
        login = launch(LoginActivity.class, null);
        // Triples of field, typed text and expected message follow the button; the last one checks
        // the six-character minimum on the password.
        checks(login, btn_login, et_tel, "", "请输入手机号", et_tel, "1380013", "请输入正确的手机号",
                et_tel, "13900139000", "请输入密码", et_password, "12345", "密码不能少于6位");
        // Switching to code login makes the code field the required one in place of the password.
        click(login, ll_code_login);
        checks(login, btn_login, et_code, "", "请输入验证码");
        click(login, tv_code);
        // The stub answers the request with a four-character code that lands in the field.
        await(() -> text(login, et_code).length() == 4);
        assertEquals("59s后重新获取", text(login, tv_code));
        // The countdown starts at 59s, so after 58 more seconds the button is still disabled, and
        // one more second restores its label.
        idleFor(58000);
        assertFalse(login.findViewById(tv_code).isEnabled());
        idleFor(1000);
        assertEquals("获取验证码", text(login, tv_code));
        click(login, btn_login);
        assertEquals(MainActivityV2.class.getName(), started());
        assertEquals("13900139000", WrapperApplication.getInfoVo().phone);
    }
}
