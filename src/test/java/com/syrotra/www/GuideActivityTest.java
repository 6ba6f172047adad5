/*
 * Walks the guide pager through its three pages. The start button is expected only on the last
 * page. It should lead to the login screen when no one is signed in, and to MainActivityV2 after
 * logIn.
 */
package com.syrotra.www;

import static com.syrotra.www.R.id.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syrotra.www.module.me.LoginActivity;

import org.junit.Test;

public class GuideActivityTest extends AppTestBase {

    @Test
    public void pagesThenLoginOrMain() {
        GuideActivity guide = launch(GuideActivity.class, null);
        ViewPager pager = guide.findViewById(mViewPager);
        idleFor(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("精品好课", text(pager.getChildAt(0), tv_title));
        pager.setCurrentItem(1);
        assertEquals(View.GONE, guide.findViewById(btn_start).getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(btn_start).getVisibility());
        click(guide, btn_start);
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(guide.isFinishing());
        logIn("13800138000", "123456");
        // A fresh GuideActivity is launched because the first one is already finishing after its
        // start button opened the login screen.
        click(launch(GuideActivity.class, null), btn_start);
        assertEquals(MainActivityV2.class.getName(), started());
    }
}
