package com.syrotra.www;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrotra.www.module.me.vo.UserVo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Screen helpers, and a login over HTTP kept as the app keeps its session. */
public abstract class SessionTestBase extends AppTestBase {

    protected void logIn(String phone, String password) {
        try (InputStream in = new URL(server.baseUrl() + "api/home/v1/auth/login?username=" + phone + "&password=" + password).openStream()) {
            UserVo vo = JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getObject("data", UserVo.class);
            WrapperApplication.setAccessToken(vo.jwt.access_token);
            WrapperApplication.setUserInfo(vo.user_info);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static void fill(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Butterknife takes the next click only after the main looper ran. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Triples of field, text typed in it, and the toast the button then shows. */
    protected static void checks(Activity a, int button, Object... steps) {
        for (int i = 0; i < steps.length; i += 3) {
            fill(a, (Integer) steps[i], (String) steps[i + 1]);
            click(a, button);
            assertEquals(steps[i + 2], toast());
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog awaitDialog(int viewId) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static String started() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted().getComponent().getClassName();
    }
}
