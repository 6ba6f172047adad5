package com.syrotra.www.module.me;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.UserVo;

import java.net.HttpURLConnection;
import java.net.URL;

/** Logs a seed user in over auth/login and keeps the session as the app does. */
abstract class MeTestBase extends AppTestBase {

    protected void login(String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/home/v1/auth/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + phone + "&password=" + password).getBytes());
        UserVo vo = JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getObject("data", UserVo.class);
        WrapperApplication.setAccessToken(vo.jwt.access_token);
        WrapperApplication.setUserInfo(vo.user_info);
    }

    /** The view with the id in a screen (an activity) or in a view. */
    static <T extends View> T find(Object in, int id) {
        return (in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in).findViewById(id);
    }

    static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    static void type(Object in, int id, String value) {
        ((TextView) find(in, id)).setText(value);
    }

    /** Clicks and lets the main looper run (ButterKnife takes one click per loop). */
    static void click(Object in, int id) {
        find(in, id).performClick();
        idleFor(10);
    }

    /** Clicks and checks the screen it starts. */
    static Intent opens(Class<?> cls, Object in, int id) {
        click(in, id);
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
