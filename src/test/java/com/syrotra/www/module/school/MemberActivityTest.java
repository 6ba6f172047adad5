/*
 * Tests the membership page. A non-member picks a plan and pays through the WeChat path, and a
 * reported success updates the page and leads to the order list. A member sees the fee list and
 * the benefits HTML. Paying needs the agreement, which the protocol dialog can tick. A last test
 * restarts the stub server with edited data so that payment goes through Alipay and fails.
 * lastOrder and report come from other test classes.
 */
package com.syrotra.www.module.school;

import static com.syrotra.www.module.home.ConfirmOrderActivityTest.lastOrder;
import static com.syrotra.www.wxapi.WXPayEntryActivityTest.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.syrotra.stub.ApiServer;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.home.PaySuccessActivity;
import com.syrotra.www.module.me.MyOrderActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MemberActivityTest extends AppTestBase {

    /**
     * Waits until the plan and user requests are answered before any view is read.
     */
    private MemberActivity open() {
        MemberActivity a = launch(MemberActivity.class, MemberActivity.getIntent(RuntimeEnvironment.getApplication()));
        await(() -> a.presenter.getRequestCount() == 0);
        return a;
    }

    @Test
    public void openingAMembershipShowsItOncePaid() {
        logIn("13900139000", "123456");
        MemberActivity a = open();
        assertEquals("王芳", text(a.tvName));
        assertEquals("开通会员", text(a.btnPay));

        // Picks the plan at position 1, ticks the agreement and pays.
        click(a.mRecyclerView.findViewHolderForAdapterPosition(1).itemView);
        click(a.ivCheck);
        click(a.btnPay);
        // The test device has no WeChat, so once the order exists, the page reports that payment
        // could not start.
        await(() -> server.lastOrderNo() != null && a.presenter.getRequestCount() == 0);
        assertEquals("无法调起微信支付，请确认已安装微信", toast());
        // Position 1 is the quarterly plan.
        assertEquals("quarter", lastOrder(server).getString("member_type"));

        // Marks the order paid on the stub and reports result 0 for "memberPay". The page then
        // reloads with the renew label and an expiry three months from today.
        server.markOrderPaid(server.lastOrderNo());
        report(0, "memberPay");
        await(() -> text(a.btnPay).equals("立即续费"));
        assertEquals(LocalDate.now().plusMonths(3).toString(), text(a.tvDate));
        // A successful payment also starts the success page, whose view-order button opens the
        // order list.
        Intent success = nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        PaySuccessActivity page = launch(PaySuccessActivity.class, success);
        assertEquals("查看订单", text(page, R.id.btn_look));
        opens(MyOrderActivity.class, page, R.id.btn_look);
    }

    @Test
    public void memberSeesOpenFeesWithTheFirstSalePriceClearedAndTheBenefits() {
        logIn("13800138000", "123456");
        MemberActivity a = open();
        assertEquals("2030-12-31", text(a.tvDate));
        // A member sees three plans, with the first selected by default.
        assertEquals(3, a.mRecyclerView.getAdapter().getItemCount());
        View first = a.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        View second = a.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1个月", text(first, R.id.tv_time));
        assertEquals("59.00", text(first, R.id.tv_price));
        // The first plan's original price is hidden while the second shows it next to the sale
        // price.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_origin_price).getVisibility());
        assertTrue(first.findViewById(R.id.ll_member_pay).isSelected());
        assertEquals("99.00", text(second, R.id.tv_price));
        assertEquals("177.00", text(second, R.id.tv_origin_price));
        assertFalse(second.findViewById(R.id.ll_member_pay).isSelected());
        // The benefits text is loaded into the page's web view.
        assertTrue(shadowOf(a.mRollingWebView).getLastLoadData().data.contains("会员权益"));
    }

    @Test
    public void payNeedsTheAgreementWhichTheProtocolDialogsAgreeTicks() {
        logIn("13900139000", "123456");
        MemberActivity a = open();
        // Without the agreement, paying only shows the toast and creates no order.
        click(a.btnPay);
        assertEquals("请阅读并同意会员服务协议", toast());
        assertNull(server.lastOrderNo());

        // The protocol row fetches the agreement and shows it in a web dialog. Agreeing ticks the
        // checkbox and closes the dialog.
        click(a, R.id.ll_protocol);
        await(() -> a.presenter.getRequestCount() == 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf((WebView) dialog.findViewById(R.id.mRollingWebView)).getLastLoadData().data.contains("会员服务协议"));
        click(dialog, R.id.btn_agree);
        assertTrue(a.ivCheck.isSelected());
        assertFalse(dialog.isShowing());
        // Opening the protocol again reuses the same dialog with no new request.
        click(a, R.id.ll_protocol);
        assertEquals(0, a.presenter.getRequestCount());
        assertTrue(dialog.isShowing());
    }

    /**
     * Set by the subscriber below to the sign of the last AccountChanged received while
     * registered.
     */
    private int sign;

    @Subscribe
    public void onAccountChanged(AccountChanged changed) {
        sign = changed.sign;
    }

    @Test
    public void unpaidAlipayOrderToastsTheFailureAndReloads() throws Exception {
        // Restarts the stub server on a copy of its data with one literal removed. The data path
        // is passed as a system property that is cleared once the server has started, and the
        // presenters are pointed at the new server's URL.
        server.stop();
        Path data = Files.createTempFile("api-data", ".json");
        Files.writeString(data, Files.readString(Paths.get("stubs/server/api-data.json")).replace("wx5d3e1c2b4a697f80", ""));
        System.setProperty("api.data", data.toString());
        server = ApiServer.start(0);
        System.clearProperty("api.data");
        MvpBasePresenter.setBaseUrl(server.baseUrl());
        logIn("13900139000", "123456");
        // Registered before opening so that the event the failed payment posts is caught.
        EventBus.getDefault().register(this);
        MemberActivity a = open();
        click(a.ivCheck);
        click(a.btnPay);
        // Paying the default first plan on this data ends with the page closing. The checks are
        // the failure toast, event 10020, and an Alipay order of 59.
        await(a::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals("支付失败", toast());
        assertEquals(10020, sign);
        assertEquals("alipay", lastOrder(server).getString("pay_type"));
        assertEquals(59, lastOrder(server).getDoubleValue("pay_money"), 0);
    }
}
