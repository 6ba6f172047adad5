/*
 * Checks how Helper keeps the login session and app settings in preferences, and how
 * RequestParams.putWithoutEmpty filters values.
 */
package com.syrotra.www.module.utils;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.sky.wrapper.utils.PreferenceUtils;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.SettingInfoVo;

import java.util.Base64;

import org.junit.Test;

public class HelperTest extends AppTestBase {

    @Test
    public void sessionAndSettingsKeptAsBase64Json() {
        logIn("13700137000", "abc12345");
        String stored = PreferenceUtils.getPreference(WrapperApplication.getInstance(), Helper.BASIC_USER, null);
        // The stored value is Base64 of the user JSON; decoding and parsing it gives back the
        // phone.
        assertEquals("13700137000", JSON.parseObject(new String(Base64.getDecoder().decode(stored))).getString("phone"));
        assertFalse(WrapperApplication.isOpenMember());
        logIn("13800138000", "123456");
        assertTrue(WrapperApplication.isOpenMember());
        Helper.saveConfigInfo(JSON.parseObject("{'param_control':{'exam_url':'exam.html'}}", SettingInfoVo.class));
        assertEquals("exam.html", Helper.getConfigInfo().param_control.exam_url);
        // Saving null clears both, so the config reads null and membership is false again.
        Helper.saveUserInfo(null);
        Helper.saveConfigInfo(null);
        assertNull(Helper.getConfigInfo());
        assertFalse(WrapperApplication.isOpenMember());
    }

    @Test
    public void putWithoutEmptySkipsBlankMinusOneAndZero() {
        RequestParams params = new RequestParams().putWithoutEmpty("a", null).putWithoutEmpty("b", " ")
                .putWithoutEmpty("c", -1).putWithoutEmpty("d", 0).putWithoutEmpty("e", " x ").putWithoutEmpty("f", 0L);
        // Of six puts only e (" x ", not blank) and f survive: null, blank, -1 and int 0 are
        // dropped, but long 0 is kept.
        assertEquals(2, params.get().size());
        assertEquals(0L, params.get("f"));
    }
}
