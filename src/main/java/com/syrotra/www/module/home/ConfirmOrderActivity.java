/*
 * Shows the order-confirmation screen for one lesson. On load it posts the lesson id to
 * submit-lesson-order and fills in the pay amount, sale price, original price and lesson name from
 * the reply. Every reply comes back through showContentView, which picks a handler by URL
 * substring. Pressing pay needs both the agreement checkbox and the WeChat row selected; it then
 * posts confirm-lesson-order and passes a reply that has an appid to WXPayUtil. The protocol text
 * is fetched on the first tap and kept in a dialog that later taps reopen, and an AccountChanged
 * event whose sign is 10019 closes the screen.
 */
package com.syrotra.www.module.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.vo.GetOrderNo;
import com.syrotra.www.module.home.vo.OrderPayVo;
import com.syrotra.www.module.me.vo.ProtocolVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WXPayUtil;
import com.syrotra.www.module.utils.WebViewUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * 课程名称
     */
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    /**
     * 课程原价
     */
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    /**
     * 当前售价
     */
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.ll_origin_price)
    LinearLayout llOriginPrice;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    /**
     * Read from the "lessonId" extra in initView. It is -1 when the extra is absent, and it is
     * sent in both order requests unchanged.
     */
    private int lessonId;
    /**
     * Built on the first protocol reply and reused after that, so the protocol is requested at
     * most once while the dialog exists.
     */
    private WrapperDialog protocolDialog;
    /**
     * Only assigned when the protocol dialog builds its content, and released in onDestroy.
     */
    private WebView mRollingWebView;

    /**
     * The extra key must match the one read in initView, or lessonId falls back to -1.
     */
    public static Intent getIntent(Context context, int lessonId) {
        return new Intent(context, ConfirmOrderActivity.class).putExtra("lessonId", lessonId);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.a_order_confirm));
        lessonId = intent.getIntExtra("lessonId", -1);
        // WeChat starts out selected, so the pay-type check in onClick only fails if the user taps
        // the row to deselect it.
        llWechat.setSelected(true);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getOrderNo();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // The substrings must match the request paths used by getOrderNo, getProtocol and
        // confirmOrder. Any other URL only gets the base class handling.
        if (url.contains("api/home/v1/pay/submit-lesson-order")) {
            processGetOrderNo((GetOrderNo) baseVo);
        } else if (url.contains("api/home/v1/protocol")) {
            showProtocolDialog((ProtocolVo) baseVo);
        } else if (url.contains("api/home/v1/pay/confirm-lesson-order")) {
            processConfirmOrder((OrderPayVo) baseVo);
        }
    }

    private void processConfirmOrder(OrderPayVo orderPayVo) {
        // With an empty appid nothing happens after the confirm reply.
        if (!TextUtils.isEmpty(orderPayVo.appid)) {
            //微信支付
            new WXPayUtil(this, orderPayVo, "orderPay");
        }
    }

    private void processGetOrderNo(GetOrderNo getOrderNo) {
        //支付价格
        tvPrice.setText(String.format("%1$.2f", getOrderNo.pay_money));
        //当前售价
        double sale_price = getOrderNo.price > 0 ? getOrderNo.price : getOrderNo.origin_price;
        // The sale price falls back to the original price when price is not positive. For example,
        // price 0 and origin_price 99 give "￥99.00", while price 59.9 gives "￥59.90". The first
        // argument is the fullwidth yen sign.
        tvSalePrice.setText(String.format("%1$s%2$.2f", "\uffe5", sale_price));
        //课程原价
        tvOriginPrice.setText(String.format("%1$s%2$.2f", "\uffe5", getOrderNo.origin_price));

        // setGone gets price <= 0, so the original-price row's visibility depends on whether a
        // positive discounted price came back.
        setGone(llOriginPrice, getOrderNo.price <= 0);
        //课程名称
        tvLessonName.setText(getOrderNo.name);

    }

    /**
     * 生成订单号
     */
    private void getOrderNo() {
        // The first load runs without a loading dialog, while the protocol and confirm requests
        // turn it on because the user triggered them.
        presenter.setNeedDialog(false);
        presenter.postData("api/home/v1/pay/submit-lesson-order", new RequestParams()
                .put("lesson_id", lessonId).get(), GetOrderNo.class);
    }

    /**
     * 获取协议
     */
    private void getProtocol() {
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/protocol", new RequestParams()
                .put("type", "lesson").get(), ProtocolVo.class);

    }

    /**
     * 提交订单
     */
    private void confirmOrder() {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/pay/confirm-lesson-order", new RequestParams()
                .put("pay_type", "wechat")
                .putWithoutEmpty("lesson_id", lessonId).get(), OrderPayVo.class);
    }

    @OnClick({R.id.btn_pay, R.id.ll_wechat, R.id.iv_check, R.id.tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay://提交订单
                // The agreement is checked before the pay type, so only one toast is shown per
                // tap.
                if (!ivCheck.isSelected()) {
                    showToast(getString(R.string.a_please_agree_and_read_tao_protocol));
                    return;//请同意并阅读淘老师协议
                }
                if (!llWechat.isSelected()) {// 您还未选择支付方式
                    showToast(getString(R.string.a_input_choose_pay_type));
                    return;
                }
                confirmOrder();
                break;
            case R.id.ll_wechat:
                llWechat.setSelected(!llWechat.isSelected());
                break;
            case R.id.iv_check:
                ivCheck.setSelected(!ivCheck.isSelected());
                break;
            case R.id.tv_protocol://课程协议
                // The first tap fetches the protocol and the dialog opens from its reply. Later
                // taps pass null, which is harmless because the dialog already captured the
                // content from its first build.
                if (protocolDialog == null) {
                    getProtocol();
                } else {
                    showProtocolDialog(null);
                }
                break;
        }
    }

    private void showProtocolDialog(final ProtocolVo dataVo) {
        if (protocolDialog == null) {
            // The anonymous dialog captures dataVo from the call that created it, so the content
            // it loads always comes from the first protocol reply.
            protocolDialog = new WrapperDialog(mActivity) {
                @Override
                protected void setDialogParams(Dialog dialog) {
                    // The dialog spans the full width, takes a height scaled from 1200 design
                    // units, and sits at the bottom of the screen.
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT,
                            AutoUtils.getPercentHeightSize(1200), Gravity.BOTTOM);
                }

                @Override
                public void help(ViewHelper helper) {
                    mRollingWebView = helper.getView(R.id.mRollingWebView);
                    WebViewUtils.initWebView(mActivity, mRollingWebView);
                    if (dataVo != null) {
                        // Nothing is loaded into the WebView when dataVo is null.
                        mRollingWebView.loadData(WebViewUtils.formatFont(dataVo.content)
                                , "text/html; charset=UTF-8", null);
                    }
                    helper.setText(R.id.tv_title, getString(R.string.a_lesson_service_protocol_));//课程服务协议
                    // Hides the dialog's button row, so the dialog only shows the protocol text.
                    helper.setViewGone(R.id.ll_btn);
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
    protected void onDestroy() {
        // The WebView is released before the activity's own teardown.
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }

    @Subscribe
    public void AccountChanged(AccountChanged event) {
        // Only the event with sign 10019 closes this screen. Other AccountChanged events are
        // ignored.
        if (event.sign == 10019) {
            finish();
        }
    }

}
