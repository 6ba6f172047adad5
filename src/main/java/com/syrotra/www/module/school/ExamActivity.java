/*
 * Hosts an exam as a full-screen web page. The launching intent chooses between the ability exam
 * and the step exam, and initView sets the title and status bar, prepares the rolling web view,
 * then loads a link built from the configured exam address, the stored token and a numeric type.
 * Both the close icon and the back key go through a confirmation dialog before the screen closes.
 * onDestroy tears down the web view before the superclass runs.
 */
package com.syrotra.www.module.school;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperMvpActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.LogUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.RollingWebView;

public class ExamActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.mRollingWebView)
    RollingWebView mRollingWebView;

    private boolean isAbility;

    /**
     * Builds the launch intent. The boolean is stored under the extra key that initView reads, so
     * the two must stay in step.
     */
    public static Intent getIntent(Context context, boolean isAbility) {
        return new Intent(context, ExamActivity.class).putExtra("isAbility", isAbility);
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle bundle, TitleView titleView, Intent intent) {
        // If the extra is missing it defaults to false, which selects the step exam.
        isAbility = intent.getBooleanExtra("isAbility", false);
        titleView.setTitle(getString(isAbility ? R.string.a_ability_exam : R.string.a_step_exam));
        // Sets dark status bar text and sizes the spacer view to the status bar.
        ImmersionBar.with(this).statusBarView(status_bar_view).statusBarDarkFont(true, 0.2f).init();
        // The web view is configured before any link is loaded into it.
        WebViewUtils.initWebView(this, mRollingWebView);
        mRollingWebView.loadUrl(getExamUrl());

    }

    @Override
    protected void loadData(Bundle bundle, Intent intent) {

    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_exam;
    }

    @OnClick({R.id.iv_finish})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                exitDialog();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the exam closes only after the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return true;
        }
        return false;
    }

    private void exitDialog() {
        // Opens a dialog 490 by 314 in size, centred on screen. Both buttons dismiss it, and only
        // the confirm button also finishes the activity.
        new WrapperDialog(mActivity) {

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 490, 314, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {

                helper.setOnClickListener(v -> {
                    dismiss();
                    if (v.getId() == R.id.tv_confirm) {
                        dismiss();
                        ExamActivity.this.finish();
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);

            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_exit_exam;
            }
        }.show();
    }

    @Override
    public void showContentView(String url, BaseVo obj) {

    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the superclass teardown runs.
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }

    private String getExamLink() {
        SettingInfoVo settingInfoVo = Helper.getConfigInfo();
        // Uses a fixed fallback link when the settings are missing or have no parameter group.
        if (settingInfoVo == null || settingInfoVo.param_control == null)
            return "https://203.0.113.10:3000/static/h5/course/#/examination";
        return settingInfoVo.param_control.exam_url;
    }

    private String getExamUrl() {
        // The type is 2 for the ability exam and 1 otherwise. For example, with isAbility true,
        // base B and token T, the link becomes B?token=T&type=2.
        int type = isAbility ? 2 : 1;
        String examLink = getExamLink();
        String examUrl = String.format("%1$s%2$s%3$s%4$s%5$s", examLink, "?token=", Helper.getToken(), "&type=", type);
        // the token stays out of the log
        LogUtils.i("考试地址=>" + examLink + "&type=" + type);
        return examUrl;
    }
}
