/*
 * Goes from the login screen's forgot link to the reset screen, walks the validation messages in
 * field order, requests a code, resets the password, and checks that login comes back with the
 * phone filled in and that the new password logs in.
 */
package com.syrotra.www.module.me;

import static com.syrotra.www.R.id.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.syrotra.www.AppTestBase;

import org.junit.Test;

public class ForgetPasswordActivityTest extends AppTestBase {

    @Test
    public void checksThenResetBackToLogin() {
        click(launch(LoginActivity.class, null), tv_forget);
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, nextStarted());
        // After the button, the arguments come in triples of field, typed text and expected
        // message; each step clears one complaint and expects the next.
        checks(forget, btn_reset, et_tel, "", "请输入手机号", et_tel, "137", "请输入正确的手机号",
                et_tel, "13700137000", "请输入验证码", et_code, "1234", "请输入密码",
                et_password, "newpass1", "请再次输入密码", et_two_password, "newpass2", "两次输入的密码不一致");
        click(forget, tv_code);
        // The code button turning into a countdown shows the code request went through.
        await(() -> text(forget, tv_code).startsWith("59s"));
        // Making the second password match is the last missing input before the reset.
        type(forget, et_two_password, "newpass1");
        click(forget, btn_reset);
        await(forget::isFinishing);
        assertEquals("操作成功", toast());
        Intent back = nextStarted();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("13700137000", text(launch(LoginActivity.class, back), et_tel));
        logIn("13700137000", "newpass1"); // the new password is the one that logs in
    }
}
