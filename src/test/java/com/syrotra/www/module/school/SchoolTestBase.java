/*
 * Shared helpers for the school tests. openSchool boots the main screen, waits until the school
 * fragment and its presenter exist, and taps fl_school. It then waits for no pending requests, a
 * stored config and more than one list row before returning the fragment. assertRadar renders an
 * XRadarView onto a bitmap canvas and reads back Robolectric's recorded lines, texts and paths.
 */
package com.syrotra.www.module.school;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivityV2;
import com.syrotra.www.R;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.widget.XRadarView;

import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowPath;

/** Opens the school page of the app's main screen and checks its radar. */
public abstract class SchoolTestBase extends AppTestBase {
    /**
     * Set by openSchool; school() needs it set first.
     */
    protected MainActivityV2 main;

    /** Starts MainActivityV2, taps the school tab and waits until both school replies are shown. */
    protected SchoolFragmentV2 openSchool() {
        main = launch(MainActivityV2.class, null);
        // Both checks must pass before the tab click, since the later wait reads f.presenter
        // directly.
        await(() -> school() != null && school().presenter != null);
        click(main, R.id.fl_school);
        SchoolFragmentV2 f = school();
        // More than one row means at least one level beyond the header.
        await(() -> f.presenter.getRequestCount() == 0 && Helper.getConfigInfo() != null
                && f.mRecyclerView.getAdapter().getItemCount() > 1);
        return f;
    }

    private SchoolFragmentV2 school() {
        return (SchoolFragmentV2) main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof SchoolFragmentV2).findFirst().orElse(null);
    }

    /**
     * Draws the radar and checks one axis, one title and one value per entry, and that vertex i of
     * the data polygon lies at percents[i] of the outer grid.
     */
    protected static void assertRadar(XRadarView radar, String[] titles, String[] values, double[] percents) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888));
        radar.draw(canvas);
        ShadowCanvas c = Shadow.extract(canvas);
        int n = titles.length;
        // One line per axis and two texts per axis: the title at index 2i and the value at 2i + 1.
        assertEquals(n, c.getLinePaintHistoryCount());
        assertEquals(2 * n, c.getTextHistoryCount());
        float cx = radar.getWidth() / 2f, cy = radar.getHeight() / 2f;
        // The last path is taken as the data polygon. The outer grid starts as path 0 and is
        // replaced by any path whose first point lies further from the centre vertically.
        List<ShadowPath.Point> outer = points(c.getDrawnPath(0)), area = points(c.getDrawnPath(c.getPathPaintHistoryCount() - 1));
        for (int k = 1; k < c.getPathPaintHistoryCount(); k++) {
            List<ShadowPath.Point> p = points(c.getDrawnPath(k));
            if (Math.abs(p.get(0).getY() - cy) > Math.abs(outer.get(0).getY() - cy)) {
                outer = p;
            }
        }
        for (int i = 0; i < n; i++) {
            assertEquals(titles[i], c.getDrawnTextEvent(2 * i).text);
            assertEquals(values[i], c.getDrawnTextEvent(2 * i + 1).text);
            double r = Math.hypot(area.get(i).getX() - cx, area.get(i).getY() - cy);
            double max = Math.hypot(outer.get(i).getX() - cx, outer.get(i).getY() - cy);
            // For a vertex at half the outer radius, r / max is 0.5, checked to within 0.01.
            assertEquals(percents[i], r / max, 0.01);
        }
    }

    private static List<ShadowPath.Point> points(Path path) {
        // The cast holds under Robolectric's legacy graphics, whose path shadow keeps the points
        // added.
        return ((ShadowLegacyPath) Shadow.extract(path)).getPoints();
    }
}
