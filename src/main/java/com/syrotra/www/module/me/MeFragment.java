/*
 * Shows the profile header and membership line from the stored user info and opens the profile
 * sections. loadData and selected AccountChanged events both run getUserInfo. It renders the
 * cached info at once and, when logged in, requests fresh info, whose response is stored and
 * rendered again by refreshInfo. Any click other than settings sends a logged-out user to login.
 */
package com.syrotra.www.module.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.wrapper.base.view.WrapperMvpFragment;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.school.MemberActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class MeFragment extends WrapperMvpFragment<CommonPresenter> {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.tv_member)
    TextView tvMember;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(Bundle bundle) {
    }

    @Override
    protected void loadData(Bundle bundle) {
        getUserInfo();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // The response is stored before rendering because refreshInfo reads the stored copy, not
        // the response.
        if (url.contains("api/home/v1/user/info")) {
            WrapperApplication.setUserInfo((UserInfoVo) vo);
            refreshInfo();
        }
    }

    private void getUserInfo() {
        // Rendering first shows cached data at once. The request only runs with a token, so a
        // logged-out user sees just the cached or empty state.
        refreshInfo();
        if (WrapperApplication.isLogin()) {
            presenter.setNeedDialog(false);
            presenter.getData("api/home/v1/user/info", UserInfoVo.class);
        }
    }

    private void refreshInfo() {
        // What is shown depends on the stored user info, not on the token, so info still in
        // storage is shown.
        UserInfoVo vo = WrapperApplication.getInfoVo();
        // 未登录只显示登录提示
        if (vo == null) {
            ivHeader.setImageResource(R.drawable.ic_default_header);
            tvNick.setText(getString(R.string.a_login_register));
            tvMember.setText(getString(R.string.a_login_tip));
            ivMember.setVisibility(View.GONE);
            return;
        }
        ImageManager.load(_mActivity, ivHeader, vo.avatar, R.drawable.ic_default_header, R.drawable.ic_default_header);
        tvNick.setText(vo.nickname);
        ivMember.setVisibility(View.VISIBLE);
        // Same test as isOpenMember. Status 1 gives the lit icon and the expiry text; any other
        // status, or no member info, gives the gray icon and the offer.
        if (vo.member_info != null && vo.member_info.member_status == 1) {
            ivMember.setImageResource(R.drawable.ic_member_light);
            tvMember.setText(getString(R.string.a_member_expired_, vo.member_info.expired_time));
        } else {
            ivMember.setImageResource(R.drawable.ic_member_gray);
            tvMember.setText(getString(R.string.a_open_member_tip));
        }
    }

    @OnClick({R.id.ll_user, R.id.tv_history, R.id.tv_order, R.id.tv_member_center, R.id.tv_feedback, R.id.tv_set})
    public void onViewClicked(View view) {
        // Settings is checked before the login test, so it opens even when logged out.
        if (view.getId() == R.id.tv_set) {
            startActivity(SetActivity.getIntent(_mActivity));
            return;
        }
        // 其余入口需要登录（反馈与上传图片的接口都要令牌）
        if (!WrapperApplication.isLogin()) {
            startActivity(LoginActivity.getIntent(_mActivity));
            return;
        }
        switch (view.getId()) {
            case R.id.ll_user:
                startActivity(PersonActivity.getIntent(_mActivity));
                break;
            case R.id.tv_history:
                startActivity(StudyHistoryActivity.getIntent(_mActivity));
                break;
            case R.id.tv_order:
                startActivity(MyOrderActivity.getIntent(_mActivity));
                break;
            case R.id.tv_member_center:
                startActivity(MemberActivity.getIntent(_mActivity));
                break;
            case R.id.tv_feedback:
                startActivity(FeedbackActivity.getIntent(_mActivity));
                break;
        }
    }

    /**
     * Runs for events whose sign is one of the four listed; ChangeNickActivity and
     * ChangeTelActivity both post 10013. Other signs are ignored.
     */
    @Subscribe
    public void AccountChanged(AccountChanged event) {
        // 退出登录、资料修改、学习记录、会员支付后刷新
        if (event.sign == 10012 || event.sign == 10013 || event.sign == 10014 || event.sign == 10020) {
            getUserInfo();
        }
    }
}
