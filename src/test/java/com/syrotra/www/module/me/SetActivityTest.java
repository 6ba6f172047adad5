/*
 * Tests the settings screen. It covers the saved recommend switch and its round trip to the
 * server, and logout with its AccountChanged event. It also covers the logged-out state with
 * titled protocol dialogs, and the version check against the installed build, including a forced
 * update dialog that stays open without install permission.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SetActivityTest extends AppTestBase {
    /**
     * The sign of the last AccountChanged received while this test object is registered.
     */
    private int event;

    /**
     * EventBus calls this only while the test object is registered with it.
     */
    @Subscribe
    public void onAccountChanged(AccountChanged e) {
        event = e.sign;
    }

    private static SetActivity open() {
        SetActivity set = launch(SetActivity.class, SetActivity.getIntent(RuntimeEnvironment.getApplication()));
        // Waits until the settings the screen fetches on opening have come back.
        await(() -> set.presenter.getRequestCount() == 0);
        return set;
    }

    /** Clicks the row and, once the reply is handled, reads a text of the dialog it opened. */
    private static String dialogText(SetActivity set, int row, int id) {
        click(set, row);
        await(() -> set.presenter.getRequestCount() == 0);
        return text(ShadowDialog.getLatestDialog(), id);
    }

    @Test
    public void savedSwitchThenLogout() {
        logIn("13800138000", "123456");
        SetActivity set = open();
        // The first seeded user has the recommend switch saved as on.
        assertTrue(find(set, R.id.iv_switch).isSelected());
        click(set, R.id.btn_logout);
        // Registered only around the confirm, so the event counted is the one logout posts.
        EventBus.getDefault().register(this);
        click(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        await(set::isFinishing);
        EventBus.getDefault().unregister(this);
        // Logout posts 10012, clears the login and the stored info, and opens login.
        assertEquals(10012, event);
        assertFalse(WrapperApplication.isLogin());
        assertNull(WrapperApplication.getInfoVo());
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void loggedOutNoLogoutNoSettingAndTitledProtocols() {
        SetActivity set = open();
        assertEquals(View.GONE, find(set, R.id.btn_logout).getVisibility());
        // Opening while logged out raises no toast.
        assertNull(toast());
        assertEquals(set.getString(R.string.a_user_protocol_), dialogText(set, R.id.ll_user_protocol, R.id.tv_title));
        assertEquals(set.getString(R.string.a_member_service_protocol), dialogText(set, R.id.ll_member_protocol, R.id.tv_title));
        assertEquals(set.getString(R.string.a_lesson_service_protocol_), dialogText(set, R.id.ll_lesson_protocol, R.id.tv_title));
        assertEquals(set.getString(R.string.a_private_protocol_), dialogText(set, R.id.ll_private_protocol, R.id.tv_title));
    }

    @Test
    public void versionAgainstInstalledBuildAndForcedDialogStaysWithoutPermission() {
        SetActivity set = open();
        click(set, R.id.ll_version);
        // With only the current build in the versions table, the check reports the app is up to
        // date and keeps the dot hidden.
        await(() -> set.getString(R.string.a_current_version_is_new).equals(toast()));
        assertEquals(View.GONE, find(set, R.id.tv_dot).getVisibility());
        // Adds a copy of the first version with build 2 and the forced flag set, so the server now
        // has a newer build.
        JSONObject newer = (JSONObject) server.table("versions").getJSONObject(0).clone();
        newer.put("build_code", 2);
        newer.put("no", "1.1.0");
        newer.put("is_forced", 1);
        server.table("versions").add(newer);
        // The dialog shows the new version number and the new-version dot appears.
        assertTrue(dialogText(set, R.id.ll_version, R.id.tv_version).endsWith("1.1.0"));
        assertEquals(View.VISIBLE, find(set, R.id.tv_dot).getVisibility());
        click(ShadowDialog.getLatestDialog(), R.id.btn_update);
        // Without permission to install, update only asks for it, and the forced dialog stays
        // shown.
        assertEquals(set.getString(R.string.a_allow_download_install), toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Raising the installed versionCode to 2 matches the newest build, so the next check hides
        // the dot.
        shadowOf(set.getPackageManager()).getInternalMutablePackageInfo(set.getPackageName()).versionCode = 2;
        click(set, R.id.ll_version);
        await(() -> find(set, R.id.tv_dot).getVisibility() == View.GONE);
    }

    @Test
    public void switchSendsNewStateAndReopensWithIt() {
        logIn("13900139000", "123456");
        SetActivity set = open();
        assertFalse(find(set, R.id.iv_switch).isSelected());
        click(set, R.id.iv_switch);
        // The second seeded user's row is index 1, and its switch starts off.
        JSONObject user = server.table("users").getJSONObject(1);
        // Each click sends the new state: 1 turns it on, and a reopened screen shows it selected
        // before the next click sends 0.
        await(() -> user.getIntValue("new_lesson_recommend") == 1);
        set.finish();
        SetActivity again = open();
        assertTrue(find(again, R.id.iv_switch).isSelected());
        click(again, R.id.iv_switch);
        await(() -> user.getIntValue("new_lesson_recommend") == 0);
    }
}
