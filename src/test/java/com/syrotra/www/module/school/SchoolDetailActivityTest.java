/*
 * Checks the lesson player reached from the school page's first level. The opened lesson's title,
 * chapter number, rich text and video URL are shown, only its row carries a visible status mark,
 * and the list scrolls to that row. Tapping another row switches lesson with no new request, and
 * the feedback button hands FeedbackActivity the playing lesson's id, poster URL and title.
 */
package com.syrotra.www.module.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrotra.www.R;
import com.syrotra.www.module.me.FeedbackActivity;

import org.junit.Test;

public class SchoolDetailActivityTest extends SchoolTestBase {

    /** Opens lesson index (0..2) of the first level from the school page. */
    private SchoolDetailActivity openLesson(int index) {
        logIn("13800138000", "123456");
        RecyclerView rv = openSchool().mRecyclerView;
        row(rv, 1).performClick();
        // One header, four level rows and the first level's three lessons, which start at adapter
        // position 2.
        await(() -> rv.getAdapter().getItemCount() == 1 + 4 + 3);
        // Index 0 maps to row 2, so openLesson(2) taps row 4.
        row(rv, 2 + index).findViewById(R.id.ll_lock).performClick();
        SchoolDetailActivity detail = launch(SchoolDetailActivity.class, nextStarted());
        await(() -> detail.mRecyclerView.getAdapter().getItemCount() == 3);
        return detail;
    }

    /**
     * Rows other than marked must be INVISIBLE, not GONE.
     */
    private void assertPlaying(SchoolDetailActivity detail, int marked, String title, String video) {
        assertEquals(title, text(detail.tvTitle));
        assertEquals(server.baseUrl() + "files/" + video, detail.mJzvdStd.jzDataSource.getCurrentUrl());
        for (int i = 0; i < 3; i++) {
            View status = row(detail.mRecyclerView, i).findViewById(R.id.iv_status);
            assertEquals(i == marked ? View.VISIBLE : View.INVISIBLE, status.getVisibility());
        }
    }

    @Test
    public void lessonPlaysWithItsRowMarked() {
        SchoolDetailActivity detail = openLesson(2);
        idleFor(1000);
        GridLayoutManager lm = (GridLayoutManager) detail.mRecyclerView.getLayoutManager();
        assertEquals(2, lm.findLastCompletelyVisibleItemPosition());
        // Index 2 shows chapter "3", followed by the a_unit_chapter string.
        assertEquals("3" + detail.getString(R.string.a_unit_chapter), text(detail.tvChapterNum));
        assertTrue(shadowOf(detail.mRollingWebView).getLastLoadData().data.contains("卖点、场景、价格三段式讲解"));
        assertPlaying(detail, 2, "商品讲解结构", "college-3.mp4");
    }

    @Test
    public void rowTapSwitchesLocallyAndFeedbackCarriesPoster() {
        SchoolDetailActivity detail = openLesson(1);
        row(detail.mRecyclerView, 0).performClick();
        // No pending request right after the tap shows that the switch uses lessons already
        // loaded.
        assertEquals(0, detail.presenter.getRequestCount());
        assertPlaying(detail, 0, "熟词转化", "college-1.mp4");
        Intent intent = opens(FeedbackActivity.class, detail, R.id.ic_feedback);
        // Id 1 and the college-1 poster belong to row 0, the lesson now playing, not to lesson
        // index 1 that was opened.
        assertEquals(1, intent.getIntExtra("lessonId", 0));
        assertEquals(server.baseUrl() + "files/college-1.png", intent.getStringExtra("imageUrl"));
        assertEquals("熟词转化", intent.getStringExtra("chapterTitle"));
    }
}
