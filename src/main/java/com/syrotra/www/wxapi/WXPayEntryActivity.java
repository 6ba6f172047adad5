/*
 * Receives WeChat Pay's reply through handleIntent in onCreate or onNewIntent. It finishes at once
 * when the intent is not one the API handles, and otherwise after onResp. On success it posts an
 * AccountChanged event and opens PaySuccessActivity; on any other error code it shows a failure
 * toast.
 */
package com.syrotra.www.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.home.PaySuccessActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is built with the wx_app_id string resource.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        if (!api.handleIntent(getIntent(), this))
            finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance receives the new reply.
        setIntent(intent);
        if (!api.handleIntent(intent, this))
            finish();
    }

    /**
     * Requests from WeChat are ignored; only onResp finishes the screen after a handled intent.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // extData 为发起支付时的类型：orderPay 课程订单，memberPay 会员
        String payType = ((PayResp) resp).extData;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // A memberPay type gives code 10020; any other type, or null, gives 10019.
            EventBus.getDefault().post(new AccountChanged(TextUtils.equals(payType, "memberPay") ? 10020 : 10019));
            startActivity(PaySuccessActivity.getIntent(this, payType));
        } else {
            Toast.makeText(this, R.string.a_pay_fail, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
