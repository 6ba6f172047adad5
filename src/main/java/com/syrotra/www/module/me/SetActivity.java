/*
 * Shows the settings screen: a lesson-recommendation switch, four protocol entries, a version row
 * with an update dot, and a logout button. Taps in onViewClicked start requests through the
 * presenter. Every response comes back through showContentView, which picks a handler by the
 * request URL. The fields type and isManual are written just before a request and read when its
 * response arrives, so a handler behaves according to the most recent request of its kind. The
 * WebView of the latest protocol dialog is kept in a field, so it can be released when a newer
 * dialog replaces it or when the activity is destroyed.
 */
package com.syrotra.www.module.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.ConfigVo;
import com.syrotra.www.module.me.vo.ProtocolVo;
import com.syrotra.www.module.me.vo.VersionVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.UpdateUtils;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：设置
 */
public class SetActivity extends WrapperSwipeActivity<CommonPresenter> {

    /**
     * Mirrors the lesson-recommend setting: selected means status 1, both when the value is loaded
     * and when it is sent.
     */
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_dot)
    TextView tvDot;
    /**
     * Hidden in initView when no user is logged in.
     */
    @BindView(R.id.btn_logout)
    Button btnLogout;
    /**
     * Holds the most recently shown protocol dialog and is replaced by each new protocol response.
     */
    private WrapperDialog protocolDialog;

    /**
     * Protocol key of the last request, starting as "user". getTypeTxt reads it when the dialog is
     * built, so the title follows the last tapped entry.
     */
    private String type = "user";
    /**
     * WebView of the most recent protocol dialog; earlier ones are released when it replaces them.
     */
    private WebView mRollingWebView;
    /**
     * Set by getVersionMsg before each version request and read when a response arrives. It is
     * true only after a tap on the version row. If that tap comes while the automatic check is
     * still pending, both responses read the newer value.
     */
    private boolean isManual;

    /**
     * 启动器。
     *
     * @param context context
     * @return Intent
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, SetActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_set));
        tvVersion.setText("1.0.0");
        // Passing the negated login flag hides the logout button for guests.
        setGone(btnLogout, !WrapperApplication.isLogin());
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The automatic check passes false: no loading dialog is shown, and processVersion only
        // updates the dot, never shows a dialog or toast.
        getVersionMsg(false);
        // The settings fetch is skipped for guests, so the switch keeps its layout default.
        if (WrapperApplication.isLogin())
            presenter.getData("api/home/v1/setting/use-setting-info", ConfigVo.class);
    }

    /**
     * Matching is by substring of the request URL. A URL that matches no branch, such as the
     * lesson-recommend post, gets no handling here.
     */
    @Override
    public void showContentView(String requestUrl, BaseVo result) {
        if (requestUrl.contains("api/home/v1/auth/logout")) {
            processLogout(result);
        } else if (requestUrl.contains("api/home/v1/protocol")) {
            showProtocolDialog((ProtocolVo) result);
        } else if (requestUrl.contains("api/home/v1/setting/latest-version")) {
            processVersion((VersionVo) result);
        } else if (requestUrl.contains("api/home/v1/setting/use-setting-info")) {
            processLessonSet((ConfigVo) result);
        }
    }

    private void processLessonSet(ConfigVo result) {
        if (result == null) {
            return;
        }
        // Status 1 selects the switch; any other value deselects it.
        ivSwitch.setSelected(result.value.status == 1);
    }

    private void processVersion(VersionVo versionVo) {
        if (versionVo == null) {
            return;
        }
        // An update counts as available only when the server's build_code is greater than the
        // installed one. The dot shows for any check, but the dialog only for a manual one.
        if (getInstalledBuildCode() < versionVo.build_code) {
            tvDot.setVisibility(View.VISIBLE);
            if (isManual) {
                new WrapperDialog(mActivity) {
                    @Override
                    protected void setDialogParams(Dialog dialog) {
                        setDialogParams(dialog, AutoUtils.getPercentWidthSize(600), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        // is_forced 0 lets the back key and outside taps close the dialog; any
                        // other value keeps it open.
                        dialog.setCancelable(versionVo.is_forced == 0);
                        dialog.setCanceledOnTouchOutside(versionVo.is_forced == 0);
                    }

                    @Override
                    public void help(ViewHelper helper) {
                        helper.setText(R.id.tv_content, versionVo.content);
                        helper.setText(R.id.tv_version, String.format("%1$s%2$s", getString(R.string.a_new_version_), versionVo.no));
                        helper.setOnClickListener(view -> {
                            switch (view.getId()) {
                                case R.id.iv_close:
                                    // A forced update ignores the close icon, so the dialog stays
                                    // up.
                                    if (versionVo.is_forced == 1) {
                                        return;
                                    }
                                    dismiss();
                                    break;
                                case R.id.btn_update:
                                    // Without storage permission no download starts: the user is
                                    // asked and must tap update again. A forced update keeps its
                                    // dialog open for that; otherwise the dialog closes.
                                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16);
                                        showToast(getString(R.string.a_allow_download_install));
                                        if (versionVo.is_forced == 1) {
                                            return;
                                        }
                                    } else {
                                        // The download gets the server's file URL and version
                                        // name.
                                        UpdateUtils.downloadApp(mActivity, versionVo.file_url, versionVo.no);
                                    }
                                    dialog.dismiss();
                                    break;
                            }
                        }, R.id.iv_close, R.id.btn_update);
                    }

                    @Override
                    public int getLayoutRes() {
                        return R.layout.dialog_update;
                    }
                }.show();
            }
        } else {
            // When no newer build exists the dot is hidden; only a manual check confirms this with
            // a toast.
            tvDot.setVisibility(View.GONE);
            if (isManual) {
                showToast(getString(R.string.a_current_version_is_new));
            }
        }
    }


    private void processLogout(BaseVo result) {
        // The stored user info and token are cleared before AccountChanged is posted, so any
        // handler that reads them then sees the logged-out state. The login screen then opens and
        // this activity finishes.
        WrapperApplication.setUserInfo(null);
        WrapperApplication.setAccessToken(null);
        EventBus.getDefault().post(new AccountChanged(10012));
        startActivity(LoginActivity.getResetIntent(mActivity));
        finish();
    }

    /**
     * 退出
     */
    private void requestLogout() {
        // Logout shows the loading dialog, and its response is routed to processLogout.
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/auth/logout", BaseVo.class);
    }

    private void getProtocol(String type) {
        // The key is stored before the request because the dialog title is derived from it only
        // when the response arrives.
        this.type = type;
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/protocol", new RequestParams().put("type", type).get(), ProtocolVo.class);
    }

    /**
     * The installed versionCode is widened to long for comparison with build_code; if the package
     * is not found, 0 is returned.
     */
    private long getInstalledBuildCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void getVersionMsg(boolean isManual) {
        this.isManual = isManual;
        // Only a manual check shows the loading dialog.
        presenter.setNeedDialog(isManual);
        presenter.getData("api/home/v1/setting/latest-version", new RequestParams().put("type", 2).get(), VersionVo.class);
    }

    /**
     * The new state is posted as 1 for on and 0 for off.
     */
    private void requestSetLesson(int status) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/setting/new-lesson-recommend", new RequestParams().put("status", status).get(), ConfigVo.class);
    }

    @OnClick({R.id.ll_user_protocol, R.id.ll_member_protocol, R.id.ll_lesson_protocol, R.id.ll_private_protocol, R.id.ll_version, R.id.iv_switch, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                // The switch flips locally first and its new state is sent. The response matches
                // no branch in showContentView, so the switch is not re-read from it.
                ivSwitch.setSelected(!ivSwitch.isSelected());
                requestSetLesson(ivSwitch.isSelected() ? 1 : 0);
                break;
            case R.id.ll_user_protocol:
                // Each protocol row passes its own key; getTypeTxt maps these four keys to their
                // titles.
                getProtocol("user");
                break;
            case R.id.ll_member_protocol:
                getProtocol("service");
                break;
            case R.id.ll_lesson_protocol:
                getProtocol("lesson");
                break;
            case R.id.ll_private_protocol:
                getProtocol("privacy");
                break;
            case R.id.ll_version:
                getVersionMsg(true);
                break;
            case R.id.btn_logout:
                // Logout first asks for confirmation; no request is sent until confirm is tapped.
                exitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a full-width dialog anchored to the bottom, with its height scaled from 1200 by
     * AutoUtils, showing the protocol's HTML in a WebView.
     */
    private void showProtocolDialog(ProtocolVo dataVo) {
        protocolDialog = new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1200), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                // The previous dialog's WebView is released before the field takes the new one;
                // onDestroy releases the latest.
                WebViewUtils.destroyWeb(mRollingWebView);
                mRollingWebView = helper.getView(R.id.mRollingWebView);
                WebViewUtils.initWebView(mActivity, mRollingWebView);
                // A null response leaves the WebView blank, but the title is still set.
                if (dataVo != null) {
                    mRollingWebView.loadData(WebViewUtils.formatFont(dataVo.content), "text/html; charset=UTF-8", null);
                }
                helper.setText(R.id.tv_title, getTypeTxt());
                helper.setViewGone(R.id.ll_btn);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_protocol;
            }
        };
        protocolDialog.show();
    }

    private void exitDialog() {
        ConfirmDialog exitDialog = new ConfirmDialog(mActivity);
        // Only the confirm view gets a listener here. It closes the dialog before sending the
        // logout request.
        exitDialog.setHelperCallback((dialog, helper) -> {
            helper.setText(R.id.tv_content, getString(R.string.a_is_exit_account));
            helper.setOnClickListener(view -> {
                switch (view.getId()) {
                    case R.id.tv_confirm:
                        dialog.dismiss();
                        requestLogout();
                        break;
                }
            }, R.id.tv_confirm);
        });
        exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The latest protocol WebView is released before the base class tears down.
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }

    private String getTypeTxt() {
        // TextUtils.equals tolerates a null type; any key other than the four known ones gives an
        // empty title.
        if (TextUtils.equals(type, "lesson")) {
            return getString(R.string.a_lesson_service_protocol_);
        } else if (TextUtils.equals(type, "service")) {
            return getString(R.string.a_member_service_protocol);
        } else if (TextUtils.equals(type, "user")) {
            return getString(R.string.a_user_protocol_);
        } else if (TextUtils.equals(type, "privacy")) {
            return getString(R.string.a_private_protocol_);
        }
        return "";
    }

}
