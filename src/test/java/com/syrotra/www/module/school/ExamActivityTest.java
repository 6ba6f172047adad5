/*
 * Tests the exam web page reached from the school screen. The loaded URL carries the login token
 * and a type: 2 for the ability exam from the radar chart, and 1 for the step exam while the
 * ability exam is not done. Leaving the page, by back key or close icon, asks for confirmation
 * first.
 */
package com.syrotra.www.module.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.www.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ExamActivityTest extends SchoolTestBase {

    /**
     * The stub server's exam page, which the expected URLs start with.
     */
    private String examUrl() {
        return server.baseUrl() + "files/exam.html";
    }

    @Test
    public void radarTapLoadsAbilityExamWithToken() {
        String token = logIn("13800138000", "123456");
        openSchool().mRecyclerView.findViewById(R.id.mXRadarView).performClick();
        ExamActivity exam = launch(ExamActivity.class, nextStarted());
        // A radar tap asks for type 2.
        assertEquals(examUrl() + "?token=" + token + "&type=2", shadowOf(exam.mRollingWebView).getLastLoadedUrl());
    }

    @Test
    public void withoutSavedSettingsTheTokenGoesOverHttps() {
        logIn("13800138000", "123456");
        ExamActivity exam = launch(ExamActivity.class, ExamActivity.getIntent(RuntimeEnvironment.getApplication(), true));
        // With no saved settings, only the https scheme of the loaded URL is checked.
        assertTrue(shadowOf(exam.mRollingWebView).getLastLoadedUrl().startsWith("https://"));
    }

    @Test
    public void stepExamBeforeAbilityExamAndExitAsksFirst() {
        // Marking the ability exam as not done makes the exam entry open the step exam, type 1.
        server.table("users").getJSONObject(0).put("is_ability_exam", 0);
        String token = logIn("13800138000", "123456");
        RecyclerView rv = openSchool().mRecyclerView;
        ExamActivity exam = launch(ExamActivity.class, opens(ExamActivity.class, rv, R.id.tv_exam));
        assertEquals(examUrl() + "?token=" + token + "&type=1", shadowOf(exam.mRollingWebView).getLastLoadedUrl());

        // Back does not leave straight away; it shows a dialog, and cancelling it keeps the page.
        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(exam.isFinishing());
        // The close icon shows the same dialog; confirming it finishes the page.
        click(exam, R.id.iv_finish);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(exam.isFinishing());
    }
}
