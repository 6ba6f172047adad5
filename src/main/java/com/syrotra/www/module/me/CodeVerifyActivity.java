/*
 * Lets a user prove they own the current phone number by SMS code before changing it, or switch to
 * password verification instead. Tapping the code label checks the number and posts a captcha
 * request. Its response stores the verification key, prefills the code field and starts a
 * 59-second resend countdown that the handler drives with delayed messages. Confirming posts
 * phone, key and code to the check endpoint, and a successful response opens ChangeTelActivity and
 * closes this screen.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.MsgVo;
import com.syrotra.www.module.utils.RequestParams;

public class CodeVerifyActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Verification key from the latest captcha response. It stays null until a response arrives
     * and is sent along with the code check.
     */
    private String key;
    /**
     * Countdown ticker in which each message's what holds the seconds left. Starting at 59, the
     * label is disabled and shows "59s" followed by the retry text, then a message carrying 58 is
     * posted a second later, and so on. A message with 0 re-enables the label, restores the
     * get-code text and drops anything still queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.a_get_code));
                handler.removeCallbacksAndMessages(null);
            } else {
                tvCode.setEnabled(false);
                tvCode.setText(String.format("%1$s%2$s%3$s", msg.what, "s", getString(R.string.a_retry_get)));
                --msg.what;
                handler.sendEmptyMessageDelayed(msg.what, 1000);
            }
        }
    };

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, CodeVerifyActivity.class);
        return intent;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_code_verify;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_verify_origin_tel));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Responses are routed by which request path the URL contains, so each branch depends on
        // that substring.
        if (url.contains("api/home/v1/captcha")) {
            processMsg((MsgVo) vo);
        } else if (url.contains("api/home/v1/user/code-check-phone")) {
            Intent intent = ChangeTelActivity.getIntent(mActivity);
            startActivity(intent);
            finish();
        }
    }

    private void processMsg(MsgVo vo) {
        key = vo.verification_key;
        // Starts the countdown at once, and the disabled label blocks a new request until it
        // reaches 0.
        handler.sendEmptyMessage(59);
        // Fills the input with the code the response carries, so confirming can follow straight
        // away.
        etCode.setText(vo.verification_code);
    }

    private void requestSendMsg(String tel) {

        presenter.setNeedDialog(true);

        RequestParams params = new RequestParams()
                .put("type", "phone")
                .put("phone", tel)
                .put("scene", "rest-phone");

        presenter.postData("api/home/v1/captcha", params.get(), MsgVo.class);

    }

    private void requestCodeVerifyTel(String tel, String code) {

        presenter.setNeedDialog(true);

        RequestParams params = new RequestParams()
                .put("phone", tel)
                .putWithoutEmpty("verification_key", key)
                .put("verification_code", code);

        presenter.postData("api/home/v1/user/code-check-phone", params.get(), BaseVo.class);

    }


    @OnClick({R.id.tv_code, R.id.btn_confirm, R.id.tv_stop_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                String tel = etTel.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast(getString(R.string.a_input_tel));
                } else if (tel.length() < 11) {
                    showToast(getString(R.string.a_input_right_tel));
                } else {
                    requestSendMsg(tel);
                }
                break;
            case R.id.btn_confirm:
                goCommit();
                break;
            case R.id.tv_stop_tel:
                // Switches to verifying by password, and finishing keeps this screen off the back
                // stack.
                Intent intent = PasswordVerifyActivity.getIntent(mActivity);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Checks run in order: phone present, phone at least 11 characters, code present. The first
     * failure shows a toast and nothing is posted.
     */
    private void goCommit() {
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
        requestCodeVerifyTel(tel, code);
    }


    @Override
    protected void onDestroy() {

        // Removes pending ticks so the countdown cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }
}
