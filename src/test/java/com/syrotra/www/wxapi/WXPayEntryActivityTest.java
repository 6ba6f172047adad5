/*
 * Drives the WeChat payment callback: report hands a PayResp, with the given error code and the
 * pay type in extData, to a newly created WXPayEntryActivity. In one case a non-member orders
 * lesson 6 through ConfirmOrderActivity and the test server marks that order paid. A success
 * report must then open PaySuccessActivity, finish the order page and hide the lesson's buy bar.
 * In the other case an errCode of -2 must only toast a failure.
 */
package com.syrotra.www.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivityV2;
import com.syrotra.www.R;
import com.syrotra.www.module.home.ConfirmOrderActivity;
import com.syrotra.www.module.home.LessonDetailActivity;
import com.syrotra.www.module.home.PaySuccessActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WXPayEntryActivityTest extends AppTestBase {

    /** What WeChat reports back for a payment started with the given pay type. */
    public static void report(int errCode, String payType) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = payType;
        // Only create() runs before onResp is called on the activity.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        idleFor(0);
    }

    @Test
    public void paidLessonOrderShowsPaySuccessAndUnlocksTheLesson() {
        logIn("13900139000", "123456");
        LessonDetailActivity detail = launch(LessonDetailActivity.class,
                LessonDetailActivity.getIntent(RuntimeEnvironment.getApplication(), 6));
        View buyBar = detail.findViewById(R.id.ll_buy_bottom);
        await(() -> detail.presenter.getRequestCount() == 0);
        // An unbought lesson shows its buy bar before payment.
        assertEquals(View.VISIBLE, buyBar.getVisibility());
        ConfirmOrderActivity confirm = launch(ConfirmOrderActivity.class,
                ConfirmOrderActivity.getIntent(RuntimeEnvironment.getApplication(), 6));
        await(() -> confirm.presenter.getRequestCount() == 0);
        click(confirm, R.id.iv_check);
        click(confirm, R.id.btn_pay);
        await(() -> server.lastOrderNo() != null && confirm.presenter.getRequestCount() == 0);
        // Drops the activity started by the pay tap, so the next nextStarted() sees what the
        // payment report starts.
        nextStarted();

        // The order is marked paid on the server before the success report with errCode 0.
        assertTrue(server.markOrderPaid(server.lastOrderNo()));
        report(0, "orderPay");
        Intent success = nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(confirm.isFinishing());
        // The lesson page, still open, must react to the payment by hiding its buy bar.
        await(() -> buyBar.getVisibility() == View.GONE);

        PaySuccessActivity page = launch(PaySuccessActivity.class, success);
        assertEquals("立即学习", text(page, R.id.btn_look));
        opens(MainActivityV2.class, page, R.id.btn_home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void unpaidResultOnlyToastsTheFailure() {
        report(-2, "orderPay");
        assertEquals("支付失败", toast());
        assertNull(nextStarted());
    }
}
