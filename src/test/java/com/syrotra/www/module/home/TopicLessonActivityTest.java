/*
 * Checks TopicLessonActivity lists. Id -1 gives the recommended lessons. A series id pages its
 * lessons ten at a time until the end footer shows. A series with no lessons shows the empty view.
 */
package com.syrotra.www.module.home;

import static org.junit.Assert.assertEquals;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.module.home.adapter.LessonAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TopicLessonActivityTest extends AppTestBase {

    private TopicLessonActivity open(String title, int id) {
        return launch(TopicLessonActivity.class, TopicLessonActivity.getIntent(RuntimeEnvironment.getApplication(), title, id));
    }

    @Test
    public void recommendedLessonsListAndOpen() {
        TopicLessonActivity a = open("推荐课程", -1);
        LessonAdapter adapter = (LessonAdapter) a.mRecyclerView.getAdapter();
        await(() -> adapter.getData().size() == 6);
        assertEquals("LessonDetailActivity:8", tap(row(a.mRecyclerView, 4), "lessonId"));
    }

    @Test
    public void seriesPagesToItsLastPageThenEndsLoadMoreAndEmptySeriesShowsEmptyView() {
        // Four seeded lessons in series 2 plus these eight make 12, loaded as pages of 10 and 2.
        HomeFragmentTest.addLessons(server, 8, "\"series_id\":2,\"is_recommend\":0");
        TopicLessonActivity a = open("爆款短视频", 2);
        LessonAdapter adapter = (LessonAdapter) a.mRecyclerView.getAdapter();
        await(() -> adapter.getData().size() == 10);
        scrollToEnd(a.mRecyclerView);
        await(() -> adapter.getData().size() == 12);
        scrollToEnd(a.mRecyclerView);
        // The third scroll sends nothing, and row 12, after the twelve lessons, holds the no-more
        // footer.
        assertEquals(0, a.presenter.getRequestCount());
        assertEquals("没有更多数据了", text(row(a.mRecyclerView, 12)));

        TopicLessonActivity empty = open("空系列", 99);
        await(() -> empty.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals("暂无数据", text(row(empty.mRecyclerView, 0), R.id.tv_content));
    }
}
