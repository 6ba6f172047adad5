package com.syrotra.www.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotra.stub.ApiServer;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.UserVo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConfirmOrderActivityTest extends AppTestBase {

    /** Logs the user in as LoginActivity does, with the session the server hands out. */
    public static void login(ApiServer server, String phone, String password) throws Exception {
        UserVo vo = call(server, "auth/login", "username=" + phone + "&password=" + password).toJavaObject(UserVo.class);
        WrapperApplication.setUserInfo(vo.user_info);
        WrapperApplication.setAccessToken(vo.jwt.access_token);
    }

    /** POSTs to api/home/v1/{route} with the session token; the reply's data. */
    public static JSONObject call(ApiServer server, String route, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/home/v1/" + route).openConnection();
        c.setDoOutput(true);
        String token = WrapperApplication.getAccessToken();
        c.getOutputStream().write((form + (token == null ? "" : "&access_token=" + token)).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    public static JSONObject lastOrder(ApiServer server) {
        return (JSONObject) server.table("orders").get(server.table("orders").size() - 1);
    }

    /** A tap; the looper then runs, which lets ButterKnife's debounced listeners take the next tap. */
    public static void tap(View v) {
        v.performClick();
        idleFor(0);
    }

    private ConfirmOrderActivity open(int lessonId) {
        ConfirmOrderActivity a = launch(ConfirmOrderActivity.class,
                ConfirmOrderActivity.getIntent(RuntimeEnvironment.getApplication(), lessonId));
        await(() -> a.tvLessonName.getText().length() > 0);
        return a;
    }

    @Test
    public void buyingALessonSendsTheWechatPayRequest() throws Exception {
        login(server, "13900139000", "123456");
        ConfirmOrderActivity a = open(6);
        assertEquals("手机拍摄与剪辑", a.tvLessonName.getText().toString());
        assertEquals("59.00", a.tvPrice.getText().toString());
        assertEquals("\uffe559.00", a.tvSalePrice.getText().toString());
        assertEquals("\uffe599.00", a.tvOriginPrice.getText().toString());

        tap(a.ivCheck);
        tap(a.findViewById(R.id.btn_pay));
        await(() -> server.lastOrderNo() != null && a.presenter.getRequestCount() == 0);
        assertEquals("无法调起微信支付，请确认已安装微信", ShadowToast.getTextOfLatestToast());
        JSONObject order = lastOrder(server);
        assertEquals(server.lastOrderNo(), order.getString("order_no"));
        assertEquals("wechat", order.getString("pay_type"));
    }

    @Test
    public void saleFallsBackToTheOriginalAndPayNeedsAgreementThenWechat() throws Exception {
        login(server, "13900139000", "123456");
        ConfirmOrderActivity a = open(4);
        assertEquals("69.00", a.tvPrice.getText().toString());
        assertEquals("\uffe569.00", a.tvSalePrice.getText().toString());
        assertEquals(View.GONE, a.llOriginPrice.getVisibility());

        tap(a.findViewById(R.id.btn_pay));
        assertEquals("请阅读并同意淘老师课程服务协议", ShadowToast.getTextOfLatestToast());
        tap(a.ivCheck);
        tap(a.llWechat);
        tap(a.findViewById(R.id.btn_pay));
        assertEquals("您还未选择支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.presenter.getRequestCount());
        assertNull(server.lastOrderNo());
    }

    @Test
    public void lessonProtocolIsFetchedOnceThenReopened() throws Exception {
        login(server, "13900139000", "123456");
        ConfirmOrderActivity a = open(6);
        tap(a.findViewById(R.id.tv_protocol));
        await(() -> a.presenter.getRequestCount() == 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.mRollingWebView);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("课程服务协议"));
        dialog.dismiss();

        tap(a.findViewById(R.id.tv_protocol));
        assertEquals(0, a.presenter.getRequestCount());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }
}
