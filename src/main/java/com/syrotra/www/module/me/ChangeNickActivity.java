/*
 * Edits the user's nickname. The current name arrives as an intent extra, and the confirm click
 * trims it, checks it and posts it. When the matching response arrives, the returned user info is
 * stored, an AccountChanged event is posted and the screen closes.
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
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.utils.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */
public class ChangeNickActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.et_nick)
    EditText etNick;

    public static Intent getIntent(Context context, String nickname) {
        return new Intent(context, ChangeNickActivity.class)
                .putExtra("nickname", nickname);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_change_nick;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_change_nick));
        etNick.setText(intent.getStringExtra("nickname"));
        // Puts the cursor after the prefilled text so that typing appends to it.
        etNick.setSelection(etNick.getText().length());
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only the change-nickname response is handled; any other URL reaching this view is
        // ignored.
        if (url.contains("api/home/v1/user/change-nickname")) {
            // Saving comes before the event so that subscribers reading the stored info see the
            // new name.
            WrapperApplication.setUserInfo((UserInfoVo) vo);
            // 个人信息页收到后重新拉取用户信息
            EventBus.getDefault().post(new AccountChanged(10013));
            showToast(getString(R.string.a_operate_success));
            finish();
        }
    }

    private void requestChangeNick(String nickname) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/user/change-nickname", new RequestParams()
                .put("nickname", nickname)
                .get(), UserInfoVo.class);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // Because of the trim, a name made only of spaces counts as empty and is rejected before
        // any request.
        String nickname = etNick.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast(getString(R.string.a_input_nickname));
            return;
        }
        requestChangeNick(nickname);
    }
}
