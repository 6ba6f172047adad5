/*
 * Checks the order confirmation screen for a lesson. It covers the prices taken from the lesson,
 * the agreement tick and pay method needed before an order is sent, and the wechat order recorded
 * on the server even though WeChat cannot be opened. It also checks that the protocol text is
 * fetched once and later shown again from the same dialog.
 */
package com.syrotra.www.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.syrotra.stub.ApiServer;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ConfirmOrderActivityTest extends AppTestBase {

    /**
     * Returns the last row of the orders table; an empty table makes get throw.
     */
    public static JSONObject lastOrder(ApiServer server) {
        return (JSONObject) server.table("orders").get(server.table("orders").size() - 1);
    }

    private ConfirmOrderActivity open(int lessonId) {
        ConfirmOrderActivity a = launch(ConfirmOrderActivity.class,
                ConfirmOrderActivity.getIntent(RuntimeEnvironment.getApplication(), lessonId));
        // The lesson loads after launch, so open waits until its name is filled.
        await(() -> a.tvLessonName.getText().length() > 0);
        return a;
    }

    @Test
    public void buyingALessonSendsTheWechatPayRequest() {
        logIn("13900139000", "123456");
        ConfirmOrderActivity a = open(6);
        assertEquals("手机拍摄与剪辑", text(a.tvLessonName));
        assertEquals("59.00", text(a.tvPrice));
        assertEquals("\uffe559.00", text(a.tvSalePrice));
        assertEquals("\uffe599.00", text(a.tvOriginPrice));

        // No pay method is tapped here, yet the order goes out as wechat; the next test taps
        // llWechat and then gets the no-method toast.
        click(a.ivCheck);
        click(a, R.id.btn_pay);
        await(() -> server.lastOrderNo() != null && a.presenter.getRequestCount() == 0);
        assertEquals("无法调起微信支付，请确认已安装微信", toast());
        JSONObject order = lastOrder(server);
        assertEquals(server.lastOrderNo(), order.getString("order_no"));
        assertEquals("wechat", order.getString("pay_type"));
    }

    @Test
    public void saleFallsBackToTheOriginalAndPayNeedsAgreementThenWechat() {
        logIn("13900139000", "123456");
        ConfirmOrderActivity a = open(4);
        assertEquals("69.00", text(a.tvPrice));
        assertEquals("\uffe569.00", text(a.tvSalePrice));
        assertEquals(View.GONE, a.llOriginPrice.getVisibility());

        click(a, R.id.btn_pay);
        assertEquals("请阅读并同意淘老师课程服务协议", toast());
        click(a.ivCheck);
        click(a.llWechat);
        click(a, R.id.btn_pay);
        assertEquals("您还未选择支付方式", toast());
        // Neither refusal reaches the presenter or creates an order.
        assertEquals(0, a.presenter.getRequestCount());
        assertNull(server.lastOrderNo());
    }

    @Test
    public void lessonProtocolIsFetchedOnceThenReopened() {
        logIn("13900139000", "123456");
        ConfirmOrderActivity a = open(6);
        click(a, R.id.tv_protocol);
        await(() -> a.presenter.getRequestCount() == 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.mRollingWebView);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("课程服务协议"));
        dialog.dismiss();

        click(a, R.id.tv_protocol);
        assertEquals(0, a.presenter.getRequestCount());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }
}
