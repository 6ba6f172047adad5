/*
 * Runs the membership purchase screen. On start it requests settings, user info and the member
 * benefit text. The user then picks a plan in a three-column grid, agrees to the service terms and
 * places an order. Replies come back through showContentView, which routes them by request path to
 * handlers that fill the header, the plan list, the benefit web view or the protocol dialog. The
 * order reply starts a WeChat or Alipay payment. An Alipay result, success or not, posts
 * AccountChanged with sign 10020, and the subscriber for that sign reloads the user info.
 */
package com.syrotra.www.module.school;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.vo.OrderPayVo;
import com.syrotra.www.module.me.vo.ProtocolVo;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.school.adapter.MemberOpenAdapter;
import com.syrotra.www.module.utils.ALiPayUtil;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WXPayUtil;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.SlidingScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Set in initAdapter(). processSettingInfo fills it with plans, and the pay click reads the
     * chosen plan from it.
     */
    private MemberOpenAdapter openAdapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_header)
    ImageView ivHeader;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.iv_member)
    ImageView ivMember;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.iv_check)
    ImageView ivCheck;

    @BindView(R.id.mRollingWebView)
    RollingWebView mRollingWebView;

    @BindView(R.id.mSlidingScrollView)
    SlidingScrollView mSlidingScrollView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.v_line)
    View vLine;

    @BindView(R.id.iv_finish)
    ImageView ivFinish;

    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;

    @BindView(R.id.btn_pay)
    Button btnPay;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, MemberActivity.class);
        return intent;
    }

    /**
     * Web view inside the protocol dialog; it stays null until that dialog is built.
     */
    private WebView mWebView;

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);

        initAdapter();

        initSlidingListener();

        // The WeChat row starts selected and no code here deselects it, so the pay-type check in
        // onClick passes.
        llWechat.setSelected(true);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Each request first sets the presenter's loading-dialog flag: it is off for settings and
        // user info and on for the member_benefit text.
        getSetInfo();
        getUserInfo();
        getProtocol("member_benefit");
    }

    @Override
    public void showContentView(String action, BaseVo vo) {
        super.showContentView(action, vo);
        //设置配置信息
        if (action.contains("api/home/v1/setting/list")) {
            processSettingInfo((SettingInfoVo) vo);
        } else if (action.contains("api/home/v1/protocol")) {
            processProtocol((ProtocolVo) vo);
        } else if (action.contains("api/home/v1/pay/confirm-member-order")) {
            processConfirmOrder((OrderPayVo) vo);
        } else if (action.contains("api/home/v1/user/info")) {
            processUserInfo((UserInfoVo) vo);
        }
    }

    private void processConfirmOrder(OrderPayVo vo) {
        // A non-empty appid selects WeChat. Any other reply goes to Alipay, and only its nonce_str
        // is passed on. For example, an appid of "" takes the Alipay branch.
        if (!TextUtils.isEmpty(vo.appid)) {
            new WXPayUtil(MemberActivity.this, vo, "memberPay");
        } else {
            //支付宝支付
            new ALiPayUtil(MemberActivity.this, vo.nonce_str, success -> {
                showToast(getString(success ? R.string.a_pay_success : R.string.a_pay_fail));
                // The toast differs by result, but the event is posted and the screen closed in
                // both cases; sign 10020 is the value AccountChanged() below checks.
                EventBus.getDefault().post(new AccountChanged(10020));
                finish();
            });
        }
    }

    private void processSettingInfo(SettingInfoVo vo) {
        // The config is saved before the null check. Only a non-null member_fee list replaces the
        // adapter's plans.
        Helper.saveConfigInfo(vo);
        if (vo != null && vo.member_fee != null) {
            openAdapter.operateData(vo.member_fee);
        }
    }

    private void getSetInfo() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/setting/list", SettingInfoVo.class);
    }

    private void getProtocol(String type) {
        presenter.setNeedDialog(true);
        // The type picks which text comes back: "member_benefit" for the inline benefits,
        // "service" from the protocol row. processProtocol branches on the reply's type field.
        presenter.getData("api/home/v1/protocol", new RequestParams().put("type", type).get(),
                ProtocolVo.class);
    }

    private void getUserInfo() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
    }

    private void commitOrder(String goods_group_type) {
        presenter.setNeedDialog(true);
        // pay_type is always "wechat", and the plan is whatever the adapter's getOpenType()
        // returns at the moment of the tap.
        presenter.postData("api/home/v1/pay/confirm-member-order", new RequestParams().put("type",
                goods_group_type).put("pay_type", "wechat").get(),
                OrderPayVo.class);
    }

    private void processUserInfo(UserInfoVo vo) {
        if (vo == null) {
            return;
        }
        ImageManager.load(mActivity, ivHeader, vo.avatar, R.drawable.ic_default_header, R.drawable.ic_default_header);
        tvName.setText(vo.nickname);
        // Only member_status == 1 counts as active and shows the expiry time and renew label. A
        // null member_info or any other status shows the join prompt and the gray badge.
        if (vo.member_info != null && vo.member_info.member_status == 1) {
            tvDate.setText(vo.member_info.expired_time);
            ivMember.setImageResource(R.drawable.ic_member_light);
            btnPay.setText(getString(R.string.a_now_continue_fee));
        } else {
            tvDate.setText(getString(R.string.a_open_member_tip));
            ivMember.setImageResource(R.drawable.ic_member_gray);
            btnPay.setText(getString(R.string.a_open_member));
        }
    }

    private void processProtocol(ProtocolVo vo) {
        // A member_benefit reply fills the page's own web view, and any other type opens the
        // bottom dialog. initWebView runs even when content is empty, leaving the view set up but
        // blank.
        if (TextUtils.equals(vo.type, "member_benefit")) {
            WebViewUtils.initWebView(mActivity, mRollingWebView);
            if (!TextUtils.isEmpty(vo.content)) {
                mRollingWebView.loadData(WebViewUtils.formatFont(vo.content), "text/html; charset=UTF-8", null);
            }
            return;
        }
        showProtocolDialog(vo);
    }

    @OnClick({R.id.ll_protocol, R.id.btn_pay, R.id.iv_check, R.id.iv_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_protocol:
                // A null dialog means the service text has not been fetched. The click requests
                // it, and the dialog opens from processProtocol when the reply arrives. Later
                // clicks reopen the existing dialog without a new request.
                if (protocolDialog == null) {
                    getProtocol("service");
                } else {
                    showProtocolDialog(null);
                }
                break;
            case R.id.btn_pay:
                // Each failing check shows its own toast and returns before commitOrder, so no
                // order request is sent.
                if (!ivCheck.isSelected()) {
                    showToast(getString(R.string.a_please_agree_and_read_member_protocol));
                    return;
                }
                if (!llWechat.isSelected()) {
                    showToast(getString(R.string.a_please_choose_pay_type));
                    return;
                }
                commitOrder(openAdapter.getOpenType());
                break;
            case R.id.iv_check:
                ivCheck.setSelected(!ivCheck.isSelected());
                break;
            case R.id.iv_finish:
                finish();
                break;

        }
    }

    private void initAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        openAdapter = new MemberOpenAdapter();
        mRecyclerView.setAdapter(openAdapter);
        // With nested scrolling off, the grid does not pass nested scroll events to a scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        openAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                openAdapter.setSelected(position);
            }
        });
    }

    private void initSlidingListener() {
        // Only the vertical offset t matters. If getPercentHeightSize(350) returns 400, then t =
        // 400 keeps the transparent bar and t = 401 makes it opaque.
        mSlidingScrollView.setOnSlidingChanged((l, t, oldl, oldt) -> setTitleAlpha(t > AutoUtils.getPercentHeightSize(350)));
    }

    private void setTitleAlpha(boolean opaque) {
        tvTitle.setTextColor(UIUtils.getColor(opaque ?
                R.color.textSuper :
                R.color.colorFore));
        llTitle.setBackgroundColor(UIUtils.getColor(opaque ?
                R.color.colorFore :
                R.color.colorTransparent));
        vLine.setBackgroundColor(UIUtils.getColor(opaque ?
                R.color.colorDivider :
                R.color.colorTransparent));
        ivFinish.setImageResource(opaque ?
                R.drawable.arrow_left :
                R.drawable.ic_white_return);
    }

    /**
     * Built on the first showProtocolDialog call and reused after that.
     */
    private WrapperDialog protocolDialog;

    private void showProtocolDialog(ProtocolVo dataVo) {

        if (protocolDialog == null) {
            // The anonymous dialog captures dataVo from the call that builds it. Later calls skip
            // this block and only call show(), so their argument is not used.
            protocolDialog = new WrapperDialog(mActivity) {
                @Override
                protected void setDialogParams(Dialog dialog) {
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1200), Gravity.BOTTOM);
                }

                @Override
                public void help(ViewHelper helper) {
                    mWebView = helper.getView(R.id.mRollingWebView);
                    WebViewUtils.initWebView(mActivity, mWebView);
                    if (dataVo != null) {
                        mWebView.loadData(WebViewUtils.formatFont(dataVo.content), "text/html; charset=UTF-8", null);
                    }
                    helper.setText(R.id.tv_title, getString(R.string.a_member_service_protocol_));
                    // Both buttons close the dialog. Only btn_agree also ticks the agreement
                    // checkbox, so btn_exit leaves it as it was.
                    helper.setOnClickListener(v -> {
                                if (v.getId() == R.id.btn_agree) {
                                    ivCheck.setSelected(true);
                                }
                                dismiss();
                            },
                            new int[]{R.id.btn_exit, R.id.btn_agree});
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_protocol;
                }
            };
        }
        protocolDialog.show();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_member;
    }

    @Override
    protected void onDestroy() {
        // mWebView is still null here if the protocol dialog never opened. Both web views go
        // through destroyWeb before super.onDestroy().
        WebViewUtils.destroyWeb(mWebView);
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }

    @Subscribe
    public void AccountChanged(AccountChanged changed) {
        // Only sign 10020 reloads user info, which refreshes the header, badge, date and pay
        // button text.
        if (changed.sign == 10020) {
            getUserInfo();
        }
    }

}
