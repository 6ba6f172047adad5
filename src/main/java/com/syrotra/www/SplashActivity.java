/*
 * Shows a full-screen splash and asks for six runtime permissions through PermissionGen under
 * request code 124, then opens the next screen whether or not they were granted. The system result
 * is forwarded to PermissionGen, which calls the success or fail method tagged with that code.
 * Success waits two seconds first; failure moves on at once. The next screen is the guide on first
 * launch, and otherwise the main screen or the login screen depending on login state.
 */
package com.syrotra.www;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperMvpActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.LoginActivity;
import com.syrotra.www.module.utils.Helper;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class SplashActivity extends WrapperMvpActivity<CommonPresenter> {

    String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Holds the delayed move to the next screen so onDestroy can cancel it.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getViewLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

    }

    @Override
    protected void setImmersionBar() {
        ImmersionBar.with(this).fullScreen(true).init();
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        requestPermission();
    }

    private void requestPermission() {
        PermissionGen
                .with(this)
                .addRequestCode(124)
                .permissions(permissions)
                .request();
    }

    @PermissionSuccess(requestCode = 124)
    public void requestSuccess() {
        handler.postDelayed(() -> {
            intoNextPage();
        }, 2000);
    }

    @PermissionFail(requestCode = 124)
    public void requestFail() {
        intoNextPage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding neither annotated method would run and the splash would stay
        // open.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void intoNextPage(){
        // The open flag is cleared right after the guide starts, so only the first launch shows
        // it.
        if(Helper.isFirstOpen()){
            startActivity(GuideActivity.getIntent(mActivity));
            Helper.saveOpenFlag(false);
        }else {
            if(WrapperApplication.isLogin())
                startActivity(MainActivityV2.getIntent(mActivity));
            else startActivity(LoginActivity.getIntent(mActivity));
        }
        // Finishing removes the splash, so back from the next screen does not return here.
        finish();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @Override
    protected void onDestroy() {
        // Drops the pending two-second callback so intoNextPage cannot run after the splash is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
