/*
 * Drives the home feed inside MainActivityV2. The header row (banner, menu and recommendations)
 * and three further rows each open a target screen through tap. A pull gesture reloads the feed
 * and the banner. History asks for login until a session exists. addLessons is also used by other
 * tests to seed extra lessons.
 */
package com.syrotra.www.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.syrotra.stub.ApiServer;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivityV2;
import com.syrotra.www.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeFragmentTest extends AppTestBase {
    private HomeFragment home;

    /** Adds lessons 101.. with the given fields. */
    public static void addLessons(ApiServer server, int count, String fields) {
        // Ids start at 101, so a count of 8 adds lessons 101 to 108; fields is pasted raw into the
        // JSON and must be a valid member list.
        for (int i = 1; i <= count; i++) {
            server.table("lessons").add(JSON.parseObject("{\"id\":" + (100 + i) + ",\"name\":\"新课" + i
                    + "\",\"subtitle\":\"\",\"lecturer\":\"\",\"image\":\"\"," + fields + "}"));
        }
    }

    private void openHome() {
        MainActivityV2 main = launch(MainActivityV2.class, null);
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // Four items mean the feed has loaded; nextStarted is then called with its result ignored,
        // clearing what launch started so later taps report their own screen.
        await(() -> home.mRecyclerView.getAdapter().getItemCount() == 4);
        nextStarted();
    }

    @Test
    public void feedRowsOpenTheirLessonsTopicsAndSeries() {
        openHome();
        ViewGroup header = (ViewGroup) row(home.mRecyclerView, 0);
        ViewGroup menu = header.getChildAt(1).findViewById(R.id.mRecyclerView);
        ViewGroup recommend = header.getChildAt(2).findViewById(R.id.mRecyclerView);
        assertEquals("LessonActivity:2", tap(menu.getChildAt(1), "topicId"));
        assertEquals("LessonDetailActivity:5", tap(recommend.getChildAt(2), "lessonId"));
        assertEquals("TopicLessonActivity:-1", tap(header.findViewById(R.id.dtv_more), "seriesId"));

        ViewGroup list = row(home.mRecyclerView, 1).findViewById(R.id.layout_lesson);
        assertEquals("LessonDetailActivity:4", tap(list.getChildAt(2), "lessonId"));
        assertEquals("TopicLessonActivity:1", tap(row(home.mRecyclerView, 1).findViewById(R.id.dtv_more), "seriesId"));
        assertEquals("TopicLessonActivity:3", tap(row(home.mRecyclerView, 2).findViewById(R.id.iv_image), "seriesId"));
        ViewGroup right = row(home.mRecyclerView, 3).findViewById(R.id.layout_right);
        assertEquals("LessonDetailActivity:12", tap(right.getChildAt(1), "lessonId"));
        assertEquals("SearchLessonActivity:-9", tap(home.getView().findViewById(R.id.tv_search), ""));
    }

    private ViewPager banner() {
        // The banner view's first child is taken as its inner ViewPager.
        return (ViewPager) ((ViewGroup) row(home.mRecyclerView, 0).findViewById(R.id.mBGABanner)).getChildAt(0);
    }

    @Test
    public void bannerTapOpensLessonAndPullRefreshReplacesHeaders() {
        openHome();
        assertEquals(3, banner().getAdapter().getCount());
        assertEquals("LessonDetailActivity:2", tap(banner().getChildAt(0), "lessonId"));

        server.table("slides").add(JSON.parseObject("{\"id\":4,\"image\":\"banner-1.png\",\"target_id\":9}"));
        // The drag reaches four scaled 120 heights plus 100 pixels. The events are DOWN at 0, MOVE
        // at half, then action 2 (MOVE) and 1 (UP) at full distance.
        int y = 4 * AutoUtils.getPercentHeightSize(120) + 100;
        for (int i = 0; i < 2; i++) {
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, y / 2}, {2, y}, {1, y}}) {
                home.mNestedRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, 10 + e[1], 0));
            }
            // Each pull must start a request, and the next pull waits for it to finish; after two
            // pulls the header still has three children, so it is replaced and not appended.
            assertTrue(home.presenter.getRequestCount() > 0);
            await(() -> home.presenter.getRequestCount() == 0);
        }
        assertEquals(0f, home.mRecyclerView.getTranslationY(), 0f);
        assertEquals(3, ((ViewGroup) row(home.mRecyclerView, 0)).getChildCount());
        assertEquals(4, banner().getAdapter().getCount());
        assertEquals(4, home.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void historyAsksLoginUntilLoggedIn() {
        openHome();
        click(home.ivHistory);
        // Without a session the history icon opens a dialog whose login button starts
        // LoginActivity.
        assertEquals("LoginActivity:-9", tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_login), ""));

        logIn("13900139000", "123456");
        assertEquals("StudyHistoryActivity:-9", tap(home.ivHistory, ""));
    }
}
