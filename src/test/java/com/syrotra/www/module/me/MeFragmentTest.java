/*
 * Opens the main screen and switches to the Me tab to reach MeFragment's view. It checks the
 * header and the screen each entry opens, first as a member and then logged out. It also checks
 * that an AccountChanged event reloads the nickname from the server.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.*;

import android.view.View;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.MainActivityV2;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.school.MemberActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MeFragmentTest extends AppTestBase {

    private View openMe() {
        MainActivityV2 main = launch(MainActivityV2.class, MainActivityV2.getIntent(RuntimeEnvironment.getApplication()));
        click(main, R.id.fl_my);
        // get throws if no MeFragment was added, so a failed tab switch fails here.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get().requireView();
    }

    @Test
    public void memberSeesHeaderAndEntries() {
        logIn("13800138000", "123456");
        View me = openMe();
        // The membership line fills only after the server's reply, hence the wait.
        await(() -> text(me, R.id.tv_member).equals("会员有效期至：2030-12-31"));
        assertEquals("李明", text(me, R.id.tv_nick));
        opens(PersonActivity.class, me, R.id.ll_user);
        opens(StudyHistoryActivity.class, me, R.id.tv_history);
        opens(MyOrderActivity.class, me, R.id.tv_order);
        opens(MemberActivity.class, me, R.id.tv_member_center);
        opens(FeedbackActivity.class, me, R.id.tv_feedback);
        opens(SetActivity.class, me, R.id.tv_set);
        // Changes the nickname on the server only; posting AccountChanged with 10013 must make the
        // fragment fetch it again.
        server.table("users").getJSONObject(0).put("nickname", "李明明");
        EventBus.getDefault().post(new AccountChanged(10013));
        await(() -> text(me, R.id.tv_nick).equals("李明明"));
    }

    @Test
    public void loggedOutPromptAndLoginFirst() {
        View me = openMe();
        assertEquals("登录/注册", text(me, R.id.tv_nick));
        assertEquals("登录后查看学习记录和会员权益", text(me, R.id.tv_member));
        assertEquals(View.GONE, me.findViewById(R.id.iv_member).getVisibility());
        // Logged out, the user, order and feedback entries lead to login, while settings still
        // opens directly.
        opens(LoginActivity.class, me, R.id.ll_user);
        opens(LoginActivity.class, me, R.id.tv_order);
        opens(LoginActivity.class, me, R.id.tv_feedback);
        opens(SetActivity.class, me, R.id.tv_set);
    }
}
