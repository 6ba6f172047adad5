/*
 * Goes from login to registration and walks every validation message in order, including the
 * password length and mismatch checks and the agreement check. It then checks both protocol
 * dialogs and signs up.
 */
package com.syrotra.www.module.me;

import static com.syrotra.www.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivityV2;
import com.syrotra.www.WrapperApplication;

import org.junit.Test;

public class RegisterActivityTest extends AppTestBase {

    @Test
    public void checksProtocolsThenSignUp() {
        click(launch(LoginActivity.class, null), tv_register);
        RegisterActivity register = launch(RegisterActivity.class, nextStarted());
        // The triples show the checks run in field order, with the length rule only after both
        // passwords are typed. For example, "12345" twice fails on length, and then "qwerty"
        // against "12345" fails as a mismatch.
        checks(register, btn_register, et_nickname, "", "请输入昵称", et_nickname, "小林", "请输入手机号",
                et_tel, "1360013", "请输入正确的手机号", et_tel, "13600136000", "请输入验证码",
                et_code, "1234", "请输入密码", et_password, "12345", "请再次输入密码",
                et_two_password, "12345", "密码不能少于6位", et_password, "qwerty", "两次输入的密码不一致",
                et_two_password, "qwerty", "请阅读并同意用户协议和隐私政策");
        // Each protocol link opens a web dialog titled with the name in book-title brackets, whose
        // loaded HTML starts an h3 heading with that name.
        for (String name : new String[]{"用户协议", "隐私政策"}) {
            click(register, name.equals("用户协议") ? tv_user_protocol : tv_private_protocol);
            Dialog dialog = awaitDialog(mRollingWebView);
            assertEquals("《" + name + "》", text(dialog, tv_title));
            assertTrue(shadowOf((WebView) dialog.findViewById(mRollingWebView)).getLastLoadData().data.contains("<h3>" + name));
        }
        // The code must be requested before signing up; the countdown shows the request went
        // through.
        click(register, tv_code);
        await(() -> text(register, tv_code).startsWith("59s"));
        // Ticking the agreement removes the last complaint, so the next click registers.
        click(register, iv_check);
        click(register, btn_register);
        // Registration logs the user in directly, opens the main screen and keeps the entered
        // nickname.
        assertEquals(MainActivityV2.class.getName(), started());
        assertTrue(register.isFinishing() && WrapperApplication.isLogin());
        assertEquals("小林", WrapperApplication.getInfoVo().nickname);
    }
}
