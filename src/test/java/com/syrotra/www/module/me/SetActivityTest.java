package com.syrotra.www.module.me;

import static com.syrotra.www.R.id.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.syrotra.www.SessionTestBase;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class SetActivityTest extends SessionTestBase {

    public static class Signs {
        int sign;

        @Subscribe
        public void on(AccountChanged event) {
            sign = event.sign;
        }
    }

    @Test
    public void logoutEndsSessionAndOpensLogin() {
        logIn("13800138000", "123456");
        SetActivity set = launch(SetActivity.class, null);
        Signs signs = new Signs();
        EventBus.getDefault().register(signs);
        click(set, btn_logout);
        Dialog confirm = awaitDialog(tv_confirm);
        assertEquals("确定要退出当前账号吗？", text(confirm.findViewById(tv_content)));
        confirm.findViewById(tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        EventBus.getDefault().unregister(signs);
        assertTrue(set.isFinishing() && !confirm.isShowing());
        assertEquals(10012, signs.sign);
        assertFalse(WrapperApplication.isLogin());
        assertNull(WrapperApplication.getInfoVo());
    }
}
