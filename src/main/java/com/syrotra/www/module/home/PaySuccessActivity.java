/*
 * Confirmation screen shown after a payment. The "payType" extra decides the main button's label,
 * and whether pressing it opens the order list. Both buttons close the screen. The home button
 * also posts an account-change event and starts the main activity with its reset intent.
 */
package com.syrotra.www.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.syrotra.www.MainActivityV2;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.MyOrderActivity;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.btn_look)
    Button btnLook;

    private String payType;

    /**
     * payType is compared against "orderPay" and "memberPay". Any other value, including null,
     * gets the default label and behaviour.
     */
    public static Intent getIntent(Context context, String payType) {
        return new Intent(context, PaySuccessActivity.class)
                .putExtra("payType", payType);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        payType = intent.getStringExtra("payType");

        titleView.setTitle(getString(R.string.a_pay_success));
        // Only "orderPay" gets the study-now label. Every other value gets the view-order label.
        if (TextUtils.equals(payType, "orderPay")) {
            btnLook.setText(getString(R.string.a_now_study));
        } else {
            btnLook.setText(getString(R.string.a_look_order));
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @OnClick({R.id.btn_look, R.id.btn_home})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look:
                // Only "memberPay" opens the order list before closing. For any other type this
                // button just closes the screen.
                if (TextUtils.equals(payType, "memberPay")) {
                    startActivity(MyOrderActivity.getIntent(mActivity));
                }
                finish();
                break;
            case R.id.btn_home:
                // The event is posted before the main activity starts, so subscribers learn of the
                // change while that screen opens.
                EventBus.getDefault().post(new AccountChanged(9000));
                startActivity(MainActivityV2.getResetIntent(mActivity));
                finish();
                break;
        }
    }
}
