/*
 * Exercises the school tab's list: one header row followed by one row per level, where tapping a
 * level inserts or removes its lessons below it. The member account gets a header with level name
 * and radar and can open lessons. The non-member account gets an open-member header and a dialog
 * instead of a lesson page. Pull-to-refresh must keep its spinner until both pending replies
 * arrive, and AccountChanged events must reload the levels from the server tables without adding a
 * header.
 */
package com.syrotra.www.module.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.school.adapter.SchoolAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SchoolFragmentV2Test extends SchoolTestBase {

    @Test
    public void memberOpensLevelAndLesson() {
        logIn("13800138000", "123456");
        RecyclerView rv = openSchool().mRecyclerView;
        assertEquals("L2  成长主播", text(rv, R.id.tv_lever));
        // Header plus four collapsed levels.
        assertEquals(1 + 4, rv.getAdapter().getItemCount());
        row(rv, 1).performClick();
        await(() -> rv.getAdapter().getItemCount() == 1 + 4 + 3);
        // Row 2 is the first lesson of the first level, hence lessonId 1 and college_level_id 1.
        Intent started = opens(SchoolDetailActivity.class, row(rv, 2), R.id.ll_lock);
        assertEquals(1, started.getIntExtra("lessonId", 0));
        assertEquals(1, started.getIntExtra("college_level_id", 0));
    }

    @Test
    public void memberRadarDrawsOneAxisPerDimensionAtRightOverQuestions() {
        // Dropping one of the six dimension rows must leave five axes, so the radar follows the
        // data.
        server.table("dimensions").remove(5);
        logIn("13800138000", "123456");
        RecyclerView rv = openSchool().mRecyclerView;
        assertRadar(rv.findViewById(R.id.mXRadarView), new String[]{"直播选品", "短视频制作", "平台运营", "直播互动", "抖音规则"},
                new String[]{"2", "1", "2", "1", "2"}, new double[]{1, 0.5, 1, 0.5, 1});
    }

    @Test
    public void levelTapTogglesWithArrowAndLockedLessonToasts() {
        logIn("13800138000", "123456");
        RecyclerView rv = openSchool().mRecyclerView;
        View arrow = row(rv, 3).findViewById(R.id.iv_arrow);
        // Row 3 is the third level; 180 degrees marks it collapsed and 0 marks it expanded.
        assertEquals(180f, arrow.getRotation(), 0);
        row(rv, 3).performClick();
        idleFor(300);
        // The third level holds two lessons: 1 + 4 + 2 rows.
        assertEquals(1 + 4 + 2, rv.getAdapter().getItemCount());
        assertEquals(0f, arrow.getRotation(), 0);
        // Row 4 is that level's first lesson; tapping its ll_lock only toasts a_lever_no_fit.
        row(rv, 4).findViewById(R.id.ll_lock).performClick();
        assertEquals(main.getString(R.string.a_lever_no_fit), toast());
        assertNull(nextStarted());
        row(rv, 3).performClick();
        idleFor(300);
        assertEquals(1 + 4, rv.getAdapter().getItemCount());
        assertEquals(180f, arrow.getRotation(), 0);
    }

    @Test
    public void nonMemberGetsOpenMemberHeaderAndDialog() {
        logIn("13900139000", "123456");
        RecyclerView rv = openSchool().mRecyclerView;
        assertNull(rv.findViewById(R.id.mXRadarView));
        opens(MemberActivity.class, row(rv, 0), R.id.btn_open);
        // Expands the first level so that row 2 becomes its first lesson.
        row(rv, 1).performClick();
        idleFor(300);
        row(rv, 2).findViewById(R.id.ll_lock).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
        // The dialog's own btn_open also starts MemberActivity and dismisses the dialog.
        opens(MemberActivity.class, ShadowDialog.getLatestDialog(), R.id.btn_open);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountSignsReloadAndSpinnerWaitsForBothReplies() {
        logIn("13800138000", "123456");
        SchoolFragmentV2 f = openSchool();
        View spinner = f.mNestedRefreshLayout.getChildAt(1);
        pullDown(f.mNestedRefreshLayout);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Handles main-looper tasks one at a time while two requests are pending, so the loop
        // stops right after the first reply. The spinner must still show then and hide only after
        // the second reply.
        while (f.presenter.getRequestCount() == 2) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, spinner.getVisibility());
        await(() -> f.presenter.getRequestCount() == 0);
        assertEquals(View.GONE, spinner.getVisibility());

        server.table("college_levels").remove(3);
        EventBus.getDefault().post(new AccountChanged(10015));
        // One level fewer on the server gives 1 + 3 rows after the event.
        await(() -> f.mRecyclerView.getAdapter().getItemCount() == 1 + 3);
        server.table("college_levels").remove(2);
        EventBus.getDefault().post(new AccountChanged(10020));
        await(() -> f.mRecyclerView.getAdapter().getItemCount() == 1 + 2);
        assertEquals(1, ((SchoolAdapter) f.mRecyclerView.getAdapter()).getHeaderLayoutCount());
    }

    /** Drags the list down well past the refresh distance and lets go. */
    private static void pullDown(View layout) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Y goes 10, 310, 610, 610: the second MOVE and the UP stay at the drag's end, 600 px
            // below the DOWN.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, 10 + 300 * Math.min(i, 2), 0));
        }
    }
}
