/*
 * Checks where SplashActivity goes next. With permissions granted it waits about two seconds and
 * opens LoginActivity, or MainActivityV2 when a session exists. On a first open where a permission
 * is refused, it goes straight to GuideActivity and clears the first-open flag.
 */
package com.syrotra.www;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.syrotra.www.module.me.LoginActivity;
import com.syrotra.www.module.utils.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void grantedWithoutSessionGoesToLoginAfterTwoSeconds() {
        // Marking the app as already opened keeps the guide from being chosen.
        Helper.saveOpenFlag(false);
        grantAll();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1500 ms and then 600 ms bracket the delay: nothing is started by 1.5 s, and the login
        // screen has been started by 2.1 s.
        idleFor(1500);
        assertNull(nextStarted());
        idleFor(600);
        assertEquals(LoginActivity.class.getName(), started());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void refusedFirstOpenGoesToGuideAtOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(124, shadowOf(splash).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Only the first answer is denied; the other entries stay 0, which is PERMISSION_GRANTED.
        results[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(124, asked, results);
        assertEquals(GuideActivity.class.getName(), started());
        assertFalse(Helper.isFirstOpen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedWithSessionGoesToMain() {
        Helper.saveOpenFlag(false);
        logIn("13800138000", "123456");
        grantAll();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(2000);
        assertEquals(MainActivityV2.class.getName(), started());
    }
}
