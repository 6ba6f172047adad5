/*
 * Checks the study history list: the newest entries come first, it pages by ten, it ends with a
 * no-more footer, and tapping a row opens that lesson's detail.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.module.me.adapter.StudyHistoryAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StudyHistoryActivityTest extends AppTestBase {
    @Test
    public void learnedLessonsListLatestFirstPageByTenAndOpen() {
        // Puts ten logs at the front of the table for lessons 3 to 12, with ids 13 to 22, user 1
        // and section 1. With the seeded logs, the list holds twelve rows, as the waits below
        // expect.
        for (int lesson = 3; lesson <= 12; lesson++) {
            server.table("learn_logs").add(0, JSON.parseObject("{\"id\":" + (10 + lesson) + ",\"user_id\":1,\"lesson_id\":"
                    + lesson + ",\"lesson_section_id\":1}"));
        }
        logIn("13800138000", "123456");
        StudyHistoryActivity a = launch(StudyHistoryActivity.class, StudyHistoryActivity.getIntent(RuntimeEnvironment.getApplication()));
        StudyHistoryAdapter adapter = (StudyHistoryAdapter) a.mRecyclerView.getAdapter();
        await(() -> adapter.getData().size() == 10);
        // The first row's text combines the section number and title from the seeded lesson data.
        assertEquals("第2节:灯光布置", text(row(a.mRecyclerView, 0), R.id.tv_content));
        scrollToEnd(a.mRecyclerView);
        // The first scroll fetches the second page, which has two rows.
        await(() -> adapter.getData().size() == 12);
        scrollToEnd(a.mRecyclerView);
        // The second scroll finds nothing more and shows the footer at position 12.
        assertEquals("没有更多数据了", text(row(a.mRecyclerView, 12)));
        // The tap helper's result names the started screen and the lessonId extra, here lesson 12
        // for row 11.
        assertEquals("LessonDetailActivity:12", tap(row(a.mRecyclerView, 11), "lessonId"));
    }
}
