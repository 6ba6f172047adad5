/*
 * Runs the launch path end to end as one test: splash, then the screen it starts, then a login
 * that leads to the next screen. show dumps each screen's visible texts and a PNG snapshot. follow
 * turns a started Intent into a newly set-up activity, so each step needs the previous screen to
 * have started one.
 */
package com.syrotra.www;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotra.www.module.utils.Helper;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the launcher SplashActivity under Robolectric against the in-process API stand-in,
 * following each screen it opens; prints the visible texts of every screen reached and saves a PNG of it
 * in target/. After the login screen it logs in as the seed user 13800138000.
 * Run: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Helper.saveOpenFlag(false);
        grantAll();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        // 2000 ms covers the splash delay so its next screen has been started.
        idleFor(2000);
        screen = follow(nextStarted());
        show(screen);
        type(screen, R.id.et_tel, "13800138000");
        type(screen, R.id.et_password, "123456");
        screen.findViewById(R.id.btn_login).performClick();
        // Alternates looper time with real sleeps until a screen is started or ten real seconds
        // pass; if none is started, next stays null and follow throws.
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = nextStarted()) == null && System.currentTimeMillis() < end) {
            idleFor(100);
            Thread.sleep(20);
        }
        screen = follow(next);
        // Fifty rounds give 5000 ms of looper time and about 1000 ms of real sleep so the new
        // screen can load its data before it is captured.
        for (int i = 0; i < 50; i++) {
            idleFor(100);
            Thread.sleep(20);
        }
        show(screen);
    }

    /**
     * Loads the class named in the Intent's component and builds it with that same Intent so its
     * extras reach the activity; a non-Activity class fails asSubclass with ClassCastException.
     */
    private static Activity follow(Intent next) throws Exception {
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        print(activity.getWindow().getDecorView(), "  ");
        View root = activity.getWindow().getDecorView();
        // Before layout the decor view can report zero size, and createBitmap rejects zero, so
        // 1080 by 1920 is used then.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: target/screen-" + name + ".png)");
    }

    private static void print(View view, String indent) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint; a hint is printed in brackets only when the text is empty, and
            // every level uses the same indent.
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println(indent + "[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
