package com.syrotra.www.module.school;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivityV2;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.UserVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.widget.XRadarView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowPath;

/** Logs in as LoginActivity does and opens the school page of the app's main screen. */
public abstract class SchoolTestBase extends AppTestBase {
    protected MainActivityV2 main;

    protected String login(String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/home/v1/auth/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + phone + "&password=" + password).getBytes(UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), UTF_8);
        UserVo vo = JSON.parseObject(JSON.parseObject(body).getString("data"), UserVo.class);
        WrapperApplication.setUserInfo(vo.user_info);
        WrapperApplication.setAccessToken(vo.jwt.access_token);
        return vo.jwt.access_token;
    }

    /** Starts MainActivityV2, taps the school tab and waits until both school replies are shown. */
    protected SchoolFragmentV2 openSchool() {
        main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        await(() -> school() != null && school().presenter != null);
        click(main.findViewById(R.id.fl_school));
        SchoolFragmentV2 f = school();
        await(() -> f.presenter.getRequestCount() == 0 && Helper.getConfigInfo() != null
                && f.mRecyclerView.getAdapter().getItemCount() > 1);
        return f;
    }

    /** Clicks a ButterKnife-bound view and lets its click guard re-arm on the main looper. */
    protected static void click(View view) {
        view.performClick();
        idleFor(0);
    }

    private SchoolFragmentV2 school() {
        return (SchoolFragmentV2) main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof SchoolFragmentV2).findFirst().orElse(null);
    }

    /** The laid-out view of adapter position pos, scrolled into view. */
    protected static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        await(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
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
        assertEquals(n, c.getLinePaintHistoryCount());
        assertEquals(2 * n, c.getTextHistoryCount());
        float cx = radar.getWidth() / 2f, cy = radar.getHeight() / 2f;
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
            assertEquals(percents[i], r / max, 0.01);
        }
    }

    private static List<ShadowPath.Point> points(Path path) {
        return ((ShadowLegacyPath) Shadow.extract(path)).getPoints();
    }
}
