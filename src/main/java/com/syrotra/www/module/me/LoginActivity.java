/*
 * Login screen that supports either password login or SMS-code login, switched by two selectable
 * tabs. Clicks go through onViewClicked, which validates input and posts requests through the
 * presenter. Replies return via showContentView, dispatched by URL, or onError. A captcha reply
 * stores the verification key and starts a 59-second resend countdown driven by the Handler. A
 * login reply saves the phone, user info and access token. Both outcomes end in a short result
 * dialog, and success then restarts MainActivityV2 in a fresh task.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperMvpActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;
import com.syrotra.www.MainActivityV2;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.MsgVo;
import com.syrotra.www.module.me.vo.UserVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends WrapperMvpActivity<MvpBasePresenter> {
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.ll_password_login)
    LinearLayout llPasswordLogin;
    @BindView(R.id.ll_code_login)
    LinearLayout llCodeLogin;

    @BindView(R.id.status_bar_view)
    View statusBarView;

    /**
     * Holds the verification_key from the latest captcha reply and is sent back with a code login;
     * it stays null until a captcha reply arrives in this instance.
     */
    private String key;

    /**
     * Drives the resend countdown, with msg.what holding the seconds left. Each message with a
     * positive count disables tv_code, shows the count, and reposts itself one lower after a
     * second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // At zero or below the countdown ends: tv_code is re-enabled with its original label
            // and any still-queued ticks are dropped.
            if (msg.what <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.a_get_code));
                handler.removeCallbacksAndMessages(null);
            } else {
                tvCode.setEnabled(false);
                tvCode.setText(String.format("%1$s%2$s%3$s", msg.what, "s", getString(R.string.a_retry_get)));
                // Example: processMsg sends 59, so the label reads "59s" plus the retry text.
                // After one second 58 is posted, and so on down to 1. One second after that, 0
                // arrives and re-enables the button, about 59 seconds in total.
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    /**
     * NEW_TASK plus CLEAR_TASK discards the existing task so this login screen becomes its only
     * activity, for callers that must drop the current screens.
     */
    public static Intent getResetIntent(Context mContext){
        return new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent getIntent(Context mContext){
        return new Intent(mContext, LoginActivity.class);
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        setTitleSelect(llPasswordLogin);

        // Password mode is selected first so the view starts in a known state, then the last saved
        // phone number is prefilled.
        etTel.setText(Helper.getTel());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When an existing instance receives a new intent, the phone field is refreshed from
        // storage because initView does not run again.
        etTel.setText(Helper.getTel());
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Responses are dispatched by URL substring, so both login endpoints share processLogin
        // and expect a UserVo, while the captcha endpoint expects a MsgVo.
        if (url.contains("api/home/v1/captcha")) {
            processMsg((MsgVo) vo);
        } else if (url.contains("api/home/v1/auth/code-login") || url.contains("api/home/v1/auth/login")){
            processLogin((UserVo) vo);
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);

        // Only failures carrying a request URL produce the failure dialog; its text is the server
        // message, or the generic login-failure string when that is empty.
        if (info != null && !TextUtils.isEmpty(info.getUrl())){
            loginDialog(TextUtils.isEmpty(info.getMsg()) ? getString(R.string.a_login_fail) : info.getMsg());
        }
    }

    private void processLogin(UserVo vo) {
        // Phone, user info and token are stored before the dialog because the success path starts
        // MainActivityV2, which runs after they are saved.
        Helper.saveTel(vo.user_info.phone);
        WrapperApplication.setUserInfo(vo.user_info);
        WrapperApplication.setAccessToken(vo.jwt.access_token);

        // An empty message is what loginDialog treats as success.
        loginDialog("");
    }

    private void processMsg(MsgVo vo) {
        key = vo.verification_key;
        handler.sendEmptyMessage(59);
        // The code returned in the reply is written straight into the code field, so the user does
        // not have to type it.
        etCode.setText(vo.verification_code);
    }

    private void requestSendMsg(String tel) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/captcha",
                new RequestParams()
                        .put("type", "phone")
                        .put("phone",tel)
                        .put("scene","login")
                        .get(),
                MsgVo.class);
    }

    private void requestLogin(String tel, String password) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/auth/login",
                new RequestParams()
                        .put("username", tel)
                        .put("password", password)
                        .get(),
                UserVo.class);
    }

    private void requestCodeLogin(String tel, String code, String key) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/auth/code-login",
                new RequestParams()
                        .put("type", "phone")
                        .put("phone", tel)
                        .put("verification_key", key)
                        .put("verification_code", code)
                        .get(),
                UserVo.class);
    }

    @OnClick({R.id.iv_finish, R.id.tv_code, R.id.tv_register, R.id.tv_forget, R.id.btn_login, R.id.ll_password_login, R.id.ll_code_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_code: {
                String tel = etTel.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast(getString(R.string.a_input_tel));
                    return;
                }

                // Only a minimum of 11 characters is checked; longer input passes.
                if (tel.length() < 11) {
                    showToast(getString(R.string.a_input_right_tel));
                    return;
                }

                // The countdown does not start here; it starts only in processMsg, so a failed
                // captcha request leaves tv_code enabled.
                requestSendMsg(tel);

                break;
            }

            case R.id.ll_password_login:
            case R.id.ll_code_login:
                // Both tabs share this case; setTitleSelect decides the mode from which view was
                // clicked.
                setTitleSelect(view);
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.getIntent(mActivity));
                break;
            case R.id.tv_forget:
                startActivity(ForgetPasswordActivity.getIntent(mActivity));
                break;
            case R.id.btn_login:
                goLogin();
                break;
        }
    }

    private void goLogin() {
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast(getString(R.string.a_input_tel));
            return;
        }

        if (tel.length() < 11) {
            showToast(getString(R.string.a_input_right_tel));
            return;
        }

        // The mode comes from the password tab's selected state, so it always matches the fields
        // that setTitleSelect made visible.
        if (isPasswordStatus()) {
            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                showToast(getString(R.string.a_input_password));
                return;
            }

            // Passwords shorter than 6 characters are rejected before any request; for example,
            // "12345" shows the length tip.
            if (password.length() < 6) {
                showToast(getString(R.string.a_password_number_tip));
                return;
            }

            requestLogin(tel, password);

        } else {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.a_input_code));
                return;
            }

            // Only the code is checked here. If no captcha reply has arrived, key is still null
            // and is sent as such.
            requestCodeLogin(tel, code, key);
        }
    }

    public void setTitleSelect(View view) {
        // Selection must be set first, because every visibility line below reads it back through
        // isPasswordStatus. A view that is neither tab deselects both, which shows the code-login
        // layout.
        llPasswordLogin.setSelected(view == llPasswordLogin);
        llCodeLogin.setSelected(view == llCodeLogin);

        // The underline beneath the active tab is shown, and the inactive one is set INVISIBLE
        // rather than GONE so the tab row keeps its layout.
        tvLine1.setVisibility(isPasswordStatus() ? View.VISIBLE : View.INVISIBLE);
        tvLine2.setVisibility(isPasswordStatus() ? View.INVISIBLE : View.VISIBLE);

        // Password mode hides the whole code row (input plus tv_code), and code mode hides the
        // password field; GONE removes the hidden one from the layout.
        etPassword.setVisibility(isPasswordStatus() ? View.VISIBLE : View.GONE);
        llCode.setVisibility(isPasswordStatus() ? View.GONE : View.VISIBLE);
    }

    private void loginDialog(final String msg){
        // Success is decided only by whether msg is empty, which is why processLogin passes "" and
        // onError passes a non-empty fallback.
        final boolean isSuccess = TextUtils.isEmpty(msg);

        WrapperDialog dialog = new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog,395,355, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {

                helper.setText(R.id.tv_title,LoginActivity.this.getString(isSuccess?R.string.a_login_success:R.string.a_login_fail));
                helper.setText(R.id.tv_tip,isSuccess?LoginActivity.this.getString(R.string.a_welcome_use_tao):msg);
                helper.setImageResource(R.id.iv_image,isSuccess?R.drawable.ic_success:R.drawable.ic_fail);

                // A Timer closes the dialog 800 ms after it is filled in; a new Timer is created
                // for each dialog shown.
                final Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();

                        // Only on success does the dialog lead on: MainActivityV2 is started with
                        // its reset intent and this screen finishes. On failure the user stays on
                        // the form.
                        if (isSuccess) {
                            LoginActivity.this.startActivity(MainActivityV2.getResetIntent(LoginActivity.this.mActivity));
                            LoginActivity.this.finish();
                        }

                        // Cancelling the one-shot Timer after its only task ends its background
                        // thread.
                        t.cancel();
                    }
                },800);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_alert_tip;
            }
        };
        dialog.show();
    }

    private boolean isPasswordStatus(){
        return llPasswordLogin.isSelected();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Pending countdown ticks are removed before the field is nulled, so no queued message
            // reaches handleMessage after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }
}
