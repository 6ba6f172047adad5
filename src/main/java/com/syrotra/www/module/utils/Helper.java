/*
 * Stores login and app state in preferences through PreferenceUtils, each under one of the key
 * constants. User and settings objects are written by turning them into JSON with fastjson and
 * Base64-encoding the result. Reads reverse this by decoding and then parsing. Phone, token and
 * the two flags are stored as raw values. Every getter reads the preference again on each call and
 * keeps nothing in memory.
 */
package com.syrotra.www.module.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sky.wrapper.utils.PreferenceUtils;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.me.vo.UserInfoVo;

import it.sauronsoftware.base64.Base64;

public class Helper {

    public static final String BASIC_USER = "userInfo";
    public static final String BASIC_TEL = "tel";
    public static final String BASIC_TOKEN = "token";
    public static final String IS_FIRST_OPEN = "is_first_open";
    public static final String IS_SHOW_PERMISSION = "show_permission";
    public static final String BASIC_CONFIG = "baseConfig";

    /**
     * Turns vo into JSON, encodes it and stores it under BASIC_USER. A null vo stores null, which
     * getUserInfo then reports as no user. Any exception is caught and dropped, so the caller gets
     * no sign that the save failed.
     */
    public static void saveUserInfo(UserInfoVo vo) {
        try {
            if (vo != null) {
                String vo_j = JSONObject.toJSONString(vo);
                vo_j = encode(vo_j);
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), BASIC_USER, vo_j);
            } else {
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), BASIC_USER, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取用户信息
     */
    public static UserInfoVo getUserInfo() {
        UserInfoVo vo = null;
        String vo_j = PreferenceUtils.getPreference(WrapperApplication.getInstance(), BASIC_USER, null);
        // A missing or empty value returns null without decoding. There is no try here, so a parse
        // failure reaches the caller, unlike in saveUserInfo.
        if (!TextUtils.isEmpty(vo_j)) {
            vo_j = decode(vo_j);
            vo = JSONObject.parseObject(vo_j, UserInfoVo.class);
        }
        return vo;
    }


    public static void saveTel(String tel) {
        PreferenceUtils.putPreference(WrapperApplication.getInstance(), BASIC_TEL, tel);
    }

    public static String getTel() {
        return PreferenceUtils.getPreference(WrapperApplication.getInstance(), BASIC_TEL, null);
    }

    /**
     * 保存登录token
     */
    public static void saveToken(String token) {
        // The key behind BASIC_TOKEN is "token", and getToken reads the same key.
        PreferenceUtils.putPreference(WrapperApplication.getInstance(), BASIC_TOKEN, token);
    }

    /**
     * 获取登录token
     */
    public static String getToken() {
        return PreferenceUtils.getPreference(WrapperApplication.getInstance(), BASIC_TOKEN, null);
    }

    /**
     * 保存是否第一次开启的标记
     */
    public static void saveOpenFlag(boolean flag) {
        PreferenceUtils.putPreference(WrapperApplication.getInstance(), IS_FIRST_OPEN, flag);
    }

    public static boolean isFirstOpen() {
        // This defaults to true, so the app counts as first opened until saveOpenFlag has written
        // a value.
        return PreferenceUtils.getPreference(WrapperApplication.getInstance(), IS_FIRST_OPEN, true);
    }

    public static void savePermissionFlag(boolean flag) {
        PreferenceUtils.putPreference(WrapperApplication.getInstance(), IS_SHOW_PERMISSION, flag);
    }

    public static boolean isPermissionFlag() {
        // Unlike isFirstOpen, this defaults to false when nothing has been saved.
        return PreferenceUtils.getPreference(WrapperApplication.getInstance(), IS_SHOW_PERMISSION, false);
    }


    /**
     * 保存配置信息
     */
    public static void saveConfigInfo(SettingInfoVo vo) {
        // This follows saveUserInfo's steps but uses the BASIC_CONFIG key. Null clears the key,
        // and exceptions are dropped silently.
        try {
            if (vo != null) {
                String vo_j = JSONObject.toJSONString(vo);
                vo_j = encode(vo_j);
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), BASIC_CONFIG, vo_j);
            } else {
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), BASIC_CONFIG, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取配置信息
     */
    public static SettingInfoVo getConfigInfo() {
        SettingInfoVo vo = null;
        String vo_j = PreferenceUtils.getPreference(WrapperApplication.getInstance(), BASIC_CONFIG, null);
        // An empty or absent value gives null. Otherwise the stored text is decoded back to JSON
        // before it is parsed into SettingInfoVo.
        if (!TextUtils.isEmpty(vo_j)) {
            vo_j = decode(vo_j);
            vo = JSONObject.parseObject(vo_j, SettingInfoVo.class);
        }
        return vo;
    }

    /**
     * Null passes through as null. Otherwise the result is the Base64 text of data, which decode
     * reverses for both getters.
     */
    public static String encode(String data) {
        if (data == null) {
            return null;
        }
        return Base64.encode(data);
    }


    public static String decode(String data) {
        if (data == null) {
            return null;
        }
        return Base64.decode(data);
    }


}
