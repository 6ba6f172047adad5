/*
 * Drives MainActivityV2 against rows seeded in the server tables. A newer version row brings up
 * the update dialog, which downloads the APK through DownloadManager or, when the update is forced
 * and storage permission is missing, asks for the permission first. Account events move the bottom
 * pager between the home and my pages, and the back key asks before finishing. updateDialog has to
 * run before a test touches main.
 */
package com.syrotra.www;

import static com.syrotra.www.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.utils.Helper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityV2Test extends AppTestBase {

    private MainActivityV2 main;

    /**
     * Adds a version row with build code 2 and the given is_forced flag, launches main and waits
     * for the dialog holding btn_update; callers then read main.
     */
    private Dialog updateDialog(int forced) {
        server.table("versions").add(JSONObject.parseObject("{'type':2,'build_code':2,'no':'1.1','file':'new.apk','status':1,'is_forced':"
                + forced + "}"));
        main = launch(MainActivityV2.class, null);
        return awaitDialog(btn_update);
    }

    @Test
    public void newerVersionDownloadsAndSettingsSaved() {
        // Storage permission is granted up front so tapping update starts the download, unlike the
        // forced test, which leaves it ungranted and sees a permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog dialog = updateDialog(0);
        assertEquals("发现新版本：1.1", text(dialog, tv_version));
        dialog.findViewById(btn_update).performClick();
        assertEquals(server.baseUrl() + "files/new.apk", shadowOf(shadowOf(main.getSystemService(DownloadManager.class)).getRequest(0)).getUri().toString());
        dialog.findViewById(iv_close).performClick();
        assertFalse(dialog.isShowing());
        // Config info arrives after launch, so the test waits until Helper holds it before reading
        // the exam URL.
        await(() -> Helper.getConfigInfo() != null);
        assertEquals(server.baseUrl() + "files/exam.html", Helper.getConfigInfo().param_control.exam_url);
    }

    @Test
    public void forcedUpdateAsksPermissionFirst() {
        Dialog dialog = updateDialog(1);
        dialog.findViewById(iv_close).performClick();
        assertTrue(dialog.isShowing() && !shadowOf(dialog).isCancelable());
        dialog.findViewById(btn_update).performClick();
        assertEquals(0x10, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(0, shadowOf(main.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void accountEventsAndBackExit() {
        main = launch(MainActivityV2.class, null);
        await(() -> main.presenter.getRequestCount() == 0);
        assertNull(ShadowDialog.getLatestDialog());
        ViewPager pager = main.findViewById(mViewPager);
        // Pairs of AccountChanged code and expected pager index, read two at a time; index 0 must
        // select the home tab and any other index the my tab.
        int[] signs = {9001, 2, 10012, 0, 9001, 2, 9000, 0};
        for (int i = 0; i < signs.length; i += 2) {
            EventBus.getDefault().post(new AccountChanged(signs[i]));
            assertEquals(signs[i + 1], pager.getCurrentItem());
            assertTrue(main.findViewById(signs[i + 1] == 0 ? fl_home : fl_my).isSelected());
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出应用吗？", text(confirm, tv_content));
        confirm.findViewById(tv_confirm).performClick();
        assertTrue(main.isFinishing());
    }
}
