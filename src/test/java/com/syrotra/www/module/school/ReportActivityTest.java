package com.syrotra.www.module.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.syrotra.www.R;

import org.junit.Test;

public class ReportActivityTest extends SchoolTestBase {
    private static final String[] TITLES = {"直播选品", "短视频制作", "平台运营", "直播互动", "抖音规则", "基础知识"};

    @Test
    public void reportShowsAbilityAndStartsNewExam() throws Exception {
        login("13800138000", "123456");
        openSchool().mRecyclerView.findViewById(R.id.tv_exam).performClick();
        ReportActivity report = launch(ReportActivity.class, nextStarted());
        await(() -> report.mRecyclerView.getAdapter().getItemCount() == 6);
        TextView value = row(report.mRecyclerView, 1).findViewById(R.id.tv_value);
        assertEquals("1", value.getText().toString());
        assertRadar(report.mXRadarView, TITLES, new String[]{"2", "1", "2", "1", "2", "2"}, new double[]{1, 0.5, 1, 0.5, 1, 1});
        click(report.findViewById(R.id.btn_exam));
        Intent intent = nextStarted();
        assertEquals(ExamActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isAbility", false));
        assertTrue(report.isFinishing());
    }

    @Test
    public void noAbilityDataDrawsSixZeroAxes() throws Exception {
        login("13800138000", "123456");
        server.table("dimensions").clear();
        ReportActivity report = launch(ReportActivity.class, ReportActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication()));
        await(() -> report.presenter.getRequestCount() == 0);
        assertEquals(0, report.mRecyclerView.getAdapter().getItemCount());
        assertRadar(report.mXRadarView, TITLES, new String[]{"0", "0", "0", "0", "0", "0"}, new double[6]);
    }
}
