/*
 * Checks lesson search. Submitting a keyword with the done action lists matches ten at a time. A
 * blank keyword shows the no-results view without sending any request.
 */
package com.syrotra.www.module.home;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.module.home.adapter.LessonAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchLessonActivityTest extends AppTestBase {
    private SearchLessonActivity a;
    private LessonAdapter adapter;

    private void open() {
        a = launch(SearchLessonActivity.class, SearchLessonActivity.getIntent(RuntimeEnvironment.getApplication()));
        adapter = (LessonAdapter) a.mRecyclerView.getAdapter();
    }

    private void search(String keyword) {
        a.etSearch.setText(keyword);
        // Submitting goes through the editor action, as the keyboard's done key would.
        a.etSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void submittedKeywordListsMatchesPageByPage() {
        // Three seeded lessons plus eight added ones share this lecturer, so 11 match: a page of
        // 10, then 1, after which another scroll adds nothing.
        HomeFragmentTest.addLessons(server, 8, "\"lecturer\":\"王磊\"");
        open();
        search("王磊");
        await(() -> adapter.getData().size() == 10);
        scrollToEnd(a.mRecyclerView);
        await(() -> adapter.getData().size() == 11);
        scrollToEnd(a.mRecyclerView);
        assertEquals(11, adapter.getItemCount());
        assertEquals("LessonDetailActivity:10", tap(row(a.mRecyclerView, 1), "lessonId"));
    }

    @Test
    public void blankKeywordClearsToEmptyViewWithoutRequest() {
        open();
        search("   ");
        assertEquals("没有找到相关课程", text(row(a.mRecyclerView, 0), R.id.tv_content));
        search("王磊");
        await(() -> adapter.getData().size() == 3);
        // Blanking after a result set clears it too, again without any request.
        search("   ");
        assertEquals(0, a.presenter.getRequestCount());
        assertEquals("没有找到相关课程", text(row(a.mRecyclerView, 0), R.id.tv_content));
    }
}
