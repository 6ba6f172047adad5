/*
 * Asks the user to re-enter their password before changing the phone number. A confirm tap reads
 * the trimmed field, shows a toast for an empty value, and otherwise posts the password to the
 * password-check endpoint through the presenter. When that request's reply reaches
 * showContentView, the screen opens ChangeTelActivity and finishes itself, so Back from there does
 * not return to this check.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.utils.RequestParams;

/**
 * 密码验证身份后更换手机号
 */
public class PasswordVerifyActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.et_password)
    EditText etPassword;

    public static Intent getIntent(Context context) {
        return new Intent(context, PasswordVerifyActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_password_verify;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_verify_password));
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Replies are told apart by their URL; only the password-check reply is acted on here.
        if (url.contains("api/home/v1/user/password-check")) {
            startActivity(ChangeTelActivity.getIntent(mActivity));
            finish();
        }
    }

    private void requestPasswordCheck(String password) {
        // The dialog flag is set on the presenter before posting, so it applies to this request.
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/user/password-check", new RequestParams()
                .put("password", password)
                .get(), BaseVo.class);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // Trimming means a password of only spaces counts as empty and is never sent.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.a_input_password));
            return;
        }
        requestPasswordCheck(password);
    }
}
