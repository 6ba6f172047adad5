/*
 * Drives the feedback screen as a logged-in user and checks what the stub server stores. open must
 * run first, because it sets f and grid for the other helpers. pick answers the gallery with real
 * PNG files, and commit submits the text and returns the newest row of the feedbacks table. The
 * tests cover a system feedback with one picture, the picture grid with a deletion, and feedback
 * opened from a lesson section.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.module.me.adapter.GridImageAdapter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FeedbackActivityTest extends AppTestBase {
    /**
     * Set by open; pick and commit act on this screen.
     */
    private FeedbackActivity f;
    /**
     * The picture grid; its last child is the add cell while fewer than three pictures are shown.
     */
    private RecyclerView grid;

    private void open(Intent intent) {
        logIn("13800138000", "123456");
        f = launch(FeedbackActivity.class, intent);
        grid = find(f, R.id.mRecyclerView);
        // Lets the grid lay out its cells so that pick can find the add cell by position.
        idleFor(100);
    }

    /** Taps the add cell and answers the gallery with n picture files at once, count pictures in all. */
    private void pick(int count, int n) throws Exception {
        // While the grid has room, the last child is the add cell, and clicking it starts the
        // picker for a result.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent picker = shadowOf(f).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        // Files are numbered count-n+1 to count, so pick(1, 1) writes 1.png and a later pick(3, 2)
        // writes 2.png and 3.png without overwriting 1.png.
        for (int i = count - n + 1; i <= count; i++) {
            File file = new File(f.getCacheDir(), i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // A single file goes back as the intent data. Several files go back as ClipData: the
            // first creates it and the rest are appended.
            if (n == 1) {
                result.setData(Uri.fromFile(file));
            } else if (result.getClipData() == null) {
                result.setClipData(ClipData.newRawUri("", Uri.fromFile(file)));
            } else {
                result.getClipData().addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        shadowOf(f).receiveResult(picker, Activity.RESULT_OK, result);
        // The grid holds the pictures plus one add cell, capped at three cells. So one picture
        // gives 2 cells and three pictures give 3 cells with no add cell. The wait also lasts
        // until the presenter has no requests in flight.
        await(() -> grid.getAdapter().getItemCount() == Math.min(count + 1, 3) && f.presenter.getRequestCount() == 0);
        idleFor(100);
    }

    /** Sends the content, waits for the success dialog to close the screen and returns the stored row. */
    private JSONObject commit(String content) {
        type(f, R.id.et_content, content);
        click(f, R.id.btn_commit);
        // The screen finishing is the sign that the success dialog closed it after the send.
        await(f::isFinishing);
        JSONArray all = server.table("feedbacks");
        // The row just sent is the last one in the table.
        assertEquals(content, all.getJSONObject(all.size() - 1).getString("content"));
        return all.getJSONObject(all.size() - 1);
    }

    @Test
    public void systemFeedbackWithPictureClosesOnSuccess() throws Exception {
        open(FeedbackActivity.getIntent(RuntimeEnvironment.getApplication()));
        // A plain system feedback hides the lesson block.
        assertEquals(View.GONE, find(f, R.id.ll_lesson).getVisibility());
        // Committing with empty content only shows the input-feedback toast.
        click(f, R.id.btn_commit);
        assertEquals(f.getString(R.string.a_input_feedback), toast());
        pick(1, 1);
        JSONObject row = commit("视频卡顿");
        assertEquals("system", row.getString("type"));
        assertFalse(row.getString("images").isEmpty());
    }

    @Test
    public void threePicturesAtMostTwoAtOnceDeleteAndJoinedPaths() throws Exception {
        open(FeedbackActivity.getIntent(RuntimeEnvironment.getApplication()));
        pick(1, 1);
        pick(3, 2);
        GridImageAdapter adapter = (GridImageAdapter) grid.getAdapter();
        // With three pictures, the third cell is a picture, not the add cell.
        assertFalse(adapter.getItem(2).isAdd);
        // Deleting the first picture frees a slot, so the count stays at 3 and the add cell comes
        // back at index 2.
        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        idleFor(100);
        assertTrue(adapter.getItemCount() == 3 && adapter.getItem(2).isAdd);
        String images = commit("图片反馈").getString("images");
        JSONArray files = server.table("files");
        int n = files.size();
        // The two remaining pictures are stored as "upload/" plus each file name, joined by a
        // comma, and must match the last two entries of the files table in order.
        assertEquals("upload/" + files.getJSONObject(n - 2).get("name") + ",upload/" + files.getJSONObject(n - 1).get("name"), images);
    }

    @Test
    public void fromLessonShowsChapterAndSendsLessonSection() {
        open(FeedbackActivity.getIntent(RuntimeEnvironment.getApplication(), "lesson_section", 7,
                server.baseUrl() + "files/lesson-1.png", "设备清单", "手机、声卡与支架怎么选"));
        assertEquals(View.VISIBLE, find(f, R.id.ll_lesson).getVisibility());
        assertEquals("设备清单", text(f, R.id.tv_chapter_title));
        assertEquals("手机、声卡与支架怎么选", text(f, R.id.tv_chapter_desc));
        ImageView image = find(f, R.id.iv_image);
        // The chapter image comes from the stub server's lesson-1.png; the wait lasts until a
        // 160-pixel-wide bitmap is shown.
        await(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160);
        JSONObject row = commit("声音不同步");
        assertEquals("lesson_section", row.getString("type"));
        // relate_id carries the section id 7 that was passed to getIntent.
        assertEquals(7, row.getIntValue("relate_id"));
    }
}
