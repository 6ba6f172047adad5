/*
 * Collects a nickname, phone, SMS code and password, checks them locally and posts a phone
 * sign-up. Success stores the phone, user info and access token, shows a short result dialog, then
 * opens MainActivityV2's reset intent and finishes. Requesting a code posts a captcha request; its
 * reply supplies the verification key kept for sign-up, fills the code field and starts a
 * countdown driven by handler messages. The two protocol links fetch text by type and show it in a
 * bottom WebView dialog titled from the last requested type, and every reply arrives through
 * showContentView, routed by request path.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.MainActivityV2;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.MsgVo;
import com.syrotra.www.module.me.vo.ProtocolVo;
import com.syrotra.www.module.me.vo.UserVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WebViewUtils;

import java.util.Timer;

/**
 * 注册
 */
public class RegisterActivity extends WrapperSwipeActivity<MvpBasePresenter> {
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_two_password)
    EditText etTwoPassword;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    /**
     * Holds the WebView of the most recent protocol dialog; each new dialog destroys the previous
     * one, and onDestroy destroys the last.
     */
    private WebView mRollingWebView;

    public static Intent getIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void loadData(Bundle extras, Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_account_register));
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void showContentView(String url, BaseVo obj) {
        if (url.contains("api/home/v1/captcha")) {
            processMsg((MsgVo) obj);
        } else if (url.contains("api/home/v1/auth/sign-up")) {
            processRegister((UserVo) obj);
        } else if (url.contains("api/home/v1/protocol")) {
            showProtocolDialog((ProtocolVo) obj);
        }
    }

    private void processRegister(UserVo obj) {
        // The phone and user info come from user_info and the token from jwt; an empty message
        // tells registerDialog to show the success form.
        Helper.saveTel(obj.user_info.phone);
        WrapperApplication.setUserInfo(obj.user_info);
        WrapperApplication.setAccessToken(obj.jwt.access_token);
        registerDialog("");
    }

    private void processMsg(MsgVo obj) {
        key = obj.verification_key;
        // Starts the countdown at 59: the handler shows 59, then counts down once a second until 0
        // re-enables the button.
        handler.sendEmptyMessage(59);
        // The code from the reply is written straight into the field, so the user need not type
        // it.
        etCode.setText(obj.verification_code);
    }

    @OnClick({R.id.btn_register, R.id.tv_login, R.id.tv_code, R.id.iv_check, R.id.tv_user_protocol, R.id.tv_private_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_check:
                // The selected state of the check image is the agreement flag that goRegister
                // requires.
                ivCheck.setSelected(!ivCheck.isSelected());
                break;
            case R.id.btn_register:
                goRegister();
                break;
            case R.id.tv_code:
                String tel = etTel.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast(getString(R.string.a_input_tel));
                    return;
                }
                // Only a lower bound is checked: 10 digits are refused, while 11 or more go on to
                // the request.
                if (tel.length() < 11) {
                    showToast(getString(R.string.a_input_right_tel));
                    return;
                }
                requestSendMsg(tel);
                break;
            case R.id.tv_user_protocol:
                getProtocol("user");
                break;
            case R.id.tv_private_protocol:
                getProtocol("privacy");
                break;
            case R.id.tv_login:
                // Closing returns to the screen that started registration.
                finish();
                break;
        }
    }

    private void requestSendMsg(String tel) {
        presenter.setNeedDialog(true);
        // The scene "sign-up" ties the code to registration; the reply is parsed as MsgVo and
        // handled by processMsg.
        presenter.postData("api/home/v1/captcha", new RequestParams()
                .put("type", "phone")
                .put("phone", tel)
                .put("scene", "sign-up")
                .get(), MsgVo.class);
    }

    private void requestRegister(String phone, String code, String password, String nick) {
        presenter.setNeedDialog(true);
        // type and phone are always sent, while key, code, password and nickname go through
        // putWithoutEmpty; key holds whatever the last captcha reply gave and stays null if no
        // code was requested in this activity.
        presenter.postData("api/home/v1/auth/sign-up", new RequestParams()
                .put("type", "phone")
                .put("phone", phone)
                .putWithoutEmpty("verification_key", key)
                .putWithoutEmpty("verification_code", code)
                .putWithoutEmpty("password", password)
                .putWithoutEmpty("nickname", nick)
                .get(), UserVo.class);
    }


    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: nickname,
     * phone present, phone length, code, password, confirmation, password length, match, then
     * agreement. For example, "12345" in both password fields fails on length before the two are
     * compared.
     */
    private void goRegister() {
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast(getString(R.string.a_input_nickname));
            return;
        }
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast(getString(R.string.a_input_tel));
            return;
        }
        if (tel.length() < 11) {
            showToast(getString(R.string.a_input_right_tel));
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.a_input_code));
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.a_input_password));
            return;
        }
        String twoPassword = etTwoPassword.getText().toString().trim();
        if (TextUtils.isEmpty(twoPassword)) {
            showToast(getString(R.string.a_input_confirm_password));
            return;
        }
        if (password.length() < 6) {
            showToast(getString(R.string.a_password_number_tip));
            return;
        }
        if (!TextUtils.equals(password, twoPassword)) {
            showToast(getString(R.string.a_password_no_together));
            return;
        }
        if (!ivCheck.isSelected()) {
            showToast(getString(R.string.a_please_agree_and_read_protocol));
            return;
        }
        requestRegister(tel, code, password, nickname);
    }

    /**
     * The verification key from the latest captcha reply, sent along with sign-up.
     */
    private String key;

    /**
     * msg.what carries the seconds left. Above zero it disables the button, shows for example
     * "59s" plus the retry text, and posts what minus one a second later; at zero or below it
     * restores the label, re-enables the button and drops any queued tick.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.a_get_code));
                handler.removeCallbacksAndMessages(null);
            } else {
                tvCode.setEnabled(false);
                tvCode.setText(String.format("%1$s%2$s%3$s", msg.what, "s", getString(R.string.a_retry_get)));
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    private WrapperDialog protocolDialog;
    /**
     * The last requested protocol type; getTypeTxt reads it when the dialog is built, so
     * getProtocol stores it before sending the request.
     */
    private String type = "user";


    private void getProtocol(String type) {
        this.type = type;
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/protocol", new RequestParams()
                .put("type", type)
                .get(), ProtocolVo.class);
    }

    private void showProtocolDialog(final ProtocolVo obj) {
        protocolDialog = new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Full width and docked at the bottom, with a height scaled by AutoUtils from the
                // design value 1200.
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1200), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                WebViewUtils.destroyWeb(mRollingWebView);
                mRollingWebView = helper.getView(R.id.mRollingWebView);
                WebViewUtils.initWebView(mActivity, mRollingWebView);
                // A null reply leaves the WebView empty but still shows the titled dialog.
                if (obj != null) {
                    mRollingWebView.loadData(WebViewUtils.formatFont(obj.content), "text/html; charset=UTF-8", null);
                }
                helper.setText(R.id.tv_title, getTypeTxt());
                // The button row of the shared protocol layout is hidden, so this dialog only
                // displays text.
                helper.setViewGone(R.id.ll_btn);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_protocol;
            }
        };
        protocolDialog.show();
    }

    private void registerDialog(final String msg) {
        // An empty message means success; any other text is shown as the reason, with the fail
        // title and icon.
        final boolean isSuccess = TextUtils.isEmpty(msg);
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 395, 355, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, getString(isSuccess ? R.string.a_register_success : R.string.a_register_fail));
                helper.setText(R.id.tv_tip, isSuccess ? getString(R.string.a_auto_login_tip) : msg);
                helper.setImageResource(R.id.iv_image, isSuccess ? R.drawable.ic_success : R.drawable.ic_fail);

                // A one-shot Timer closes the dialog after 800 ms; on success it also opens the
                // main screen and finishes this one, then cancels itself after that single run.
                final Timer t = new Timer();
                t.schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        dismiss();
                        if (isSuccess) {
                            startActivity(MainActivityV2.getResetIntent(mActivity));
                            finish();
                        }
                        t.cancel();
                    }
                }, 800);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_alert_tip;
            }
        }.show();
    }

    @Override
    protected void onDestroy() {
        // Dropping queued ticks and nulling the handler keeps the countdown from touching views
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }

    /**
     * Maps the stored type to a title string, and any unknown type gives an empty title; this
     * screen only requests "user" and "privacy".
     */
    private String getTypeTxt() {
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
