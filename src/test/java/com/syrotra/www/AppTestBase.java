package com.syrotra.www;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.syrotra.stub.ApiServer;
import com.syrotra.www.module.me.vo.UserVo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the API stand-in in-process on a free port for each test and points the app at it; holds the
 * session and screen helpers the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        MvpBasePresenter.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // Runs what is still posted (e.g. ButterKnife re-enabling clicks) before Robolectric drops it.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** POSTs to api/home/v1/{route} with the session token; the reply's data. */
    protected JSONObject call(String route, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/home/v1/" + route).openConnection();
            c.setDoOutput(true);
            String token = WrapperApplication.getAccessToken();
            c.getOutputStream().write((form + (token == null ? "" : "&access_token=" + token)).getBytes(UTF_8));
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), UTF_8)).getJSONObject("data");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs a seed user in over auth/login and keeps the session as LoginActivity does; the token. */
    protected String logIn(String phone, String password) {
        UserVo vo = call("auth/login", "username=" + phone + "&password=" + password).toJavaObject(UserVo.class);
        WrapperApplication.setAccessToken(vo.jwt.access_token);
        WrapperApplication.setUserInfo(vo.user_info);
        return vo.jwt.access_token;
    }

    /** Runs the main looper until the condition holds (replies arrive on a background thread). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity started by the application, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next activity started, once there is one. */
    protected static String started() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted().getComponent().getClassName();
    }

    /** Grants what SplashActivity asks for. */
    protected static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The view with the id in a screen (an activity), a dialog or a view. */
    protected static <T extends View> T find(Object in, int id) {
        return in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Object in, int id) {
        return text(find(in, id));
    }

    protected static void type(Object in, int id, String value) {
        ((TextView) find(in, id)).setText(value);
    }

    /** Clicks and lets the main looper run: ButterKnife takes the next click only then. */
    protected static void click(View view) {
        view.performClick();
        idleFor(0);
    }

    protected static void click(Object in, int id) {
        click(find(in, id));
    }

    /** Clicks and checks the screen it starts. */
    protected static Intent opens(Class<?> cls, Object in, int id) {
        click(in, id);
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** "Screen:extra" of the screen the tap opened. */
    protected static String tap(View view, String extra) {
        click(view);
        Intent intent = nextStarted();
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "") + ":" + intent.getIntExtra(extra, -9);
    }

    /** Triples of field, text typed in it, and the toast the button then shows. */
    protected static void checks(Activity a, int button, Object... steps) {
        for (int i = 0; i < steps.length; i += 3) {
            type(a, (Integer) steps[i], (String) steps[i + 1]);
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

    /** The laid-out view of adapter position pos, scrolled into view. */
    protected static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        await(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The load-more row, when shown, asks for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(100);
    }
}
