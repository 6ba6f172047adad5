/*
 * Changes the user's phone number in two requests. The code button posts a captcha request, and
 * its response stores the verification key, fills the code field and starts a countdown on
 * handler. The confirm button posts the phone, key and code, and that response stores the new user
 * info and phone, posts an AccountChanged event and closes the screen. Both clicks check the phone
 * first.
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
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.MsgVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换手机号
 */
public class ChangeTelActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Null until a captcha response arrives; requestChangeTel sends whatever value is held at that
     * moment.
     */
    private String key;
    /**
     * Runs the resend countdown, with msg.what as the seconds left. A positive value disables the
     * label, shows the count and schedules the next lower value one second later; zero or less
     * restores the label. Starting at 59 shows 59 down to 1, about a second apart, and the label
     * re-enables at 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.a_get_code));
            } else {
                tvCode.setEnabled(false);
                tvCode.setText(String.format("%1$s%2$s%3$s", msg.what, "s", getString(R.string.a_retry_get)));
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    public static Intent getIntent(Context context) {
        return new Intent(context, ChangeTelActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_change_tel;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_change_tel));
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/home/v1/captcha")) {
            processMsg((MsgVo) vo);
        } else if (url.contains("api/home/v1/user/change-phone")) {
            processChangeTel((UserInfoVo) vo);
        }
    }

    private void processMsg(MsgVo vo) {
        key = vo.verification_key;
        // The countdown starts here, when the captcha response arrives, not at the click.
        handler.sendEmptyMessage(59);
        etCode.setText(vo.verification_code);
    }

    private void processChangeTel(UserInfoVo vo) {
        WrapperApplication.setUserInfo(vo);
        // The whole user info and the phone on its own are both saved before the event is posted,
        // so a subscriber that re-reads them sees the new values.
        Helper.saveTel(vo.phone);
        // 个人信息页收到后重新拉取用户信息
        EventBus.getDefault().post(new AccountChanged(10013));
        showToast(getString(R.string.a_operate_success));
        finish();
    }

    private void requestSendMsg(String tel) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/captcha", new RequestParams()
                .put("type", "phone")
                .put("phone", tel)
                .put("scene", "change-phone")
                .get(), MsgVo.class);
    }

    private void requestChangeTel(String tel, String code) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/user/change-phone", new RequestParams()
                .put("phone", tel)
                .putWithoutEmpty("verification_key", key)
                .put("verification_code", code)
                .get(), UserInfoVo.class);
    }

    @OnClick({R.id.tv_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast(getString(R.string.a_input_tel));
            return;
        }
        // Only the length is checked: fewer than 11 characters is rejected, and 11 or more passes.
        if (tel.length() < 11) {
            showToast(getString(R.string.a_input_right_tel));
            return;
        }
        // The code button stops here, so it needs only a valid phone; the confirm path also needs
        // a non-empty code.
        if (view.getId() == R.id.tv_code) {
            requestSendMsg(tel);
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.a_input_code));
            return;
        }
        requestChangeTel(tel, code);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages stops the countdown from touching views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
