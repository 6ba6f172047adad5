/*
 * Checks that a LessonFragment hosted by LessonActivity sends no request until the activity is
 * resumed and visible. It then loads ten lessons and, on scrolling, the remaining two. A topic
 * with no lessons shows the empty view.
 */
package com.syrotra.www.module.home;

import static org.junit.Assert.assertEquals;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.module.home.adapter.LessonAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LessonActivityTest extends AppTestBase {

    private static LessonFragment fragment(LessonActivity a) {
        return (LessonFragment) a.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    @Test
    public void lessonsLoadWhenShownPageByTenOrShowEmptyView() {
        ActivityController<LessonActivity> c = Robolectric.buildActivity(LessonActivity.class,
                LessonActivity.getIntent(RuntimeEnvironment.getApplication(), 0)).create().start();
        LessonFragment f = fragment(c.get());
        // The activity is only created and started here; resume and visible below bring the first
        // page.
        assertEquals(0, f.presenter.getRequestCount());
        c.resume().visible();
        LessonAdapter adapter = (LessonAdapter) f.mRecyclerView.getAdapter();
        await(() -> adapter.getData().size() == 10);
        scrollToEnd(f.mRecyclerView);
        // Topic 0 holds twelve lessons, a page of ten and a page of two, so row index 11 is lesson
        // 12.
        await(() -> adapter.getData().size() == 12);
        assertEquals("LessonDetailActivity:12", tap(row(f.mRecyclerView, 11), "lessonId"));

        LessonFragment empty = fragment(launch(LessonActivity.class, LessonActivity.getIntent(RuntimeEnvironment.getApplication(), 9)));
        await(() -> empty.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals("暂无数据", text(row(empty.mRecyclerView, 0), R.id.tv_content));
    }
}
