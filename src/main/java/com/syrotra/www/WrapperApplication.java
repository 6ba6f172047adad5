/*
 * Keeps a static handle to the running application and sets up UI helpers and the request base
 * address at start. It also exposes login state, token and user info, all read and written through
 * Helper.
 */
package com.syrotra.www;

import android.app.Application;
import android.text.TextUtils;

import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.utils.Helper;

/**
 * 应用入口。登录信息（用户信息和令牌）经 Helper 存入偏好设置，重启后仍在。
 */
public class WrapperApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance only returns the application after startup.
     */
    private static WrapperApplication instance;

    public static WrapperApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UIUtils.init(this);
        // The base address is set at startup so presenters created later send their requests
        // against it.
        MvpBasePresenter.setBaseUrl(getString(R.string.api_base_url));
    }

    /**
     * 有令牌即为已登录
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public static String getAccessToken() {
        return Helper.getToken();
    }

    /**
     * 传 null 清除令牌
     */
    public static void setAccessToken(String token) {
        Helper.saveToken(token);
    }

    /**
     * 传 null 清除用户信息
     */
    public static void setUserInfo(UserInfoVo vo) {
        Helper.saveUserInfo(vo);
    }

    public static UserInfoVo getInfoVo() {
        return Helper.getUserInfo();
    }

    /**
     * 会员状态为 1 才算开通会员
     */
    public static boolean isOpenMember() {
        UserInfoVo vo = getInfoVo();
        // Missing user info or missing member info both give false instead of an exception.
        return vo != null && vo.member_info != null && vo.member_info.member_status == 1;
    }
}
