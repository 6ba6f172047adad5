/*
 * Covers the lesson detail screen. A free lesson plays a tapped directory section and records a
 * learn log. A paid lesson not yet bought shows prices and buy bars and ignores directory taps.
 * The directory folds to three rows, and a tap without a session asks for login. A paid event
 * reloads the lesson into the player, and sharing sends the lesson link through the chooser.
 * releasePlayer resets the video player after each test.
 */
package com.syrotra.www.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;

import cn.jzvd.Jzvd;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LessonDetailActivityTest extends AppTestBase {
    private LessonDetailActivity a;

    @After
    public void releasePlayer() {
        Jzvd.releaseAllVideos();
    }

    private void open(int lessonId) {
        a = launch(LessonDetailActivity.class, LessonDetailActivity.getIntent(getApplication(), lessonId));
        // The directory fills only after the lesson arrives, so open waits for its first row.
        await(() -> a.layoutDirectory.getChildCount() > 0);
    }

    @Test
    public void directoryTapLogsLearningAndPlays() {
        logIn("13800138000", "123456");
        open(1);
        assertEquals(View.GONE, a.llBuyBottom.getVisibility());
        assertEquals(true, shadowOf(a.mRollingWebView).getLastLoadData().data.contains("<p>本课从设备清单讲起"));
        // Row index 2 is section 3 of lesson 1; the learn log row for user 1 shows the tap was
        // recorded as playback began.
        a.layoutDirectory.getChildAt(2).performClick();
        await(() -> a.mJzvdStd.state == Jzvd.STATE_PREPARING);
        assertEquals(true, server.table("learn_logs").toJSONString().contains("\"user_id\":1,\"lesson_id\":1,\"lesson_section_id\":3,"));
        assertEquals("收音与降噪", text(a.tvChapterDesc));
        TextView title = a.layoutDirectory.getChildAt(2).findViewById(R.id.tv_title);
        assertEquals(Color.parseColor("#FF3862"), title.getCurrentTextColor());
    }

    @Test
    public void paidLessonShowsPricesAndBuyBarsAndRowsDoNothing() {
        logIn("13900139000", "123456");
        open(2);
        assertEquals(View.GONE, a.mJzvdStd.getVisibility());
        assertEquals(View.VISIBLE, a.llBuyTop.getVisibility());
        assertEquals(View.GONE, a.dtvShare.getVisibility());
        assertEquals("课程价格：￥99.00 ￥199.00", text(a.tvPrice) + " " + text(a.tvOriginPrice));
        assertEquals(View.VISIBLE, a.llOriginPrice.getVisibility());
        a.layoutDirectory.getChildAt(0).performClick();
        assertEquals(0, a.presenter.getRequestCount());

        open(4);
        assertEquals("课程价格：￥69.00", text(a.tvPrice));
        assertEquals(View.GONE, a.llOriginPrice.getVisibility());
        assertEquals(View.GONE, a.dtvExpand.getVisibility());
    }

    @Test
    public void directoryExpandsAndCollapsesAndAsksLoginOnTap() {
        open(1);
        click(a.dtvExpand);
        // Lesson 1 has five sections; folded, three are shown.
        assertEquals(5, a.layoutDirectory.getChildCount());
        assertEquals("收起", text(a.dtvExpand));
        click(a.dtvExpand);
        assertEquals(3, a.layoutDirectory.getChildCount());
        assertEquals("展开全部", text(a.dtvExpand));

        a.layoutDirectory.getChildAt(1).performClick();
        assertEquals(0, a.presenter.getRequestCount());
        assertEquals("LoginActivity:-9", tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_login), ""));
    }

    @Test
    public void paymentReportedBy10019ReloadsIntoThePlayer() {
        logIn("13900139000", "123456");
        // Orders row 3 is moved to lesson 2 before the screen opens. Once the order number is
        // marked paid, the AccountChanged event makes the screen reload and show the player
        // instead of the buy bar.
        server.table("orders").getJSONObject(3).put("lesson_id", 2);
        open(2);
        server.markOrderPaid("SY202405102240004");
        EventBus.getDefault().post(new AccountChanged(10019));
        await(() -> a.mJzvdStd.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.llBuyBottom.getVisibility());
    }

    @Test
    public void freeLessonShareHandsLinkToShareSheet() {
        logIn("13800138000", "123456");
        // A ResolveInfo named chat is registered for ACTION_SEND with text/plain, so the share
        // chooser has a target to offer.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = chat.activityInfo.name = "chat";
        shadowOf(getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        open(1);
        click(a.dtvShare);
        // The started intent is a chooser wrapping the SEND intent in EXTRA_INTENT; its text is
        // two lines of lesson text followed by the share URL with the lesson id.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("直播间从0到1搭建\n设备、灯光与场景布置一次讲清\n" + server.baseUrl() + "files/share.html?id=1",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", toast());
    }
}
