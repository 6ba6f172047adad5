/*
 * Checks the ability report. Opened through the school page's tv_exam entry, it shows six
 * dimension rows and a six-axis radar, and its btn_exam starts ExamActivity with isAbility true
 * while finishing itself. With the server's dimensions table cleared, the list is empty, yet the
 * radar still draws the same six titled axes at zero.
 */
package com.syrotra.www.module.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrotra.www.R;

import org.junit.Test;

public class ReportActivityTest extends SchoolTestBase {
    private static final String[] TITLES = {"直播选品", "短视频制作", "平台运营", "直播互动", "抖音规则", "基础知识"};

    @Test
    public void reportShowsAbilityAndStartsNewExam() {
        logIn("13800138000", "123456");
        openSchool().mRecyclerView.findViewById(R.id.tv_exam).performClick();
        ReportActivity report = launch(ReportActivity.class, nextStarted());
        await(() -> report.mRecyclerView.getAdapter().getItemCount() == 6);
        assertEquals("1", text(row(report.mRecyclerView, 1), R.id.tv_value));
        // Values 2 and 1 put their vertices at 1 and 0.5 of the outer ring.
        assertRadar(report.mXRadarView, TITLES, new String[]{"2", "1", "2", "1", "2", "2"}, new double[]{1, 0.5, 1, 0.5, 1, 1});
        Intent intent = opens(ExamActivity.class, report, R.id.btn_exam);
        assertTrue(intent.getBooleanExtra("isAbility", false));
        assertTrue(report.isFinishing());
    }

    @Test
    public void noAbilityDataDrawsSixZeroAxes() {
        logIn("13800138000", "123456");
        server.table("dimensions").clear();
        ReportActivity report = launch(ReportActivity.class, ReportActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication()));
        // With no rows expected, the wait is on the presenter's pending requests instead of on a
        // row count.
        await(() -> report.presenter.getRequestCount() == 0);
        assertEquals(0, report.mRecyclerView.getAdapter().getItemCount());
        assertRadar(report.mXRadarView, TITLES, new String[]{"0", "0", "0", "0", "0", "0"}, new double[6]);
    }
}
