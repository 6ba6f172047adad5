/*
 * Turns the server's prepay order into a WeChat PayReq and hands it to the WeChat app, all inside
 * the constructor, so creating the object is the call.
 */
package com.syrotra.www.module.utils;

import android.app.Activity;
import android.widget.Toast;

import com.syrotra.www.R;
import com.syrotra.www.module.home.vo.OrderPayVo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 每个实例在构造时发起一次微信支付，结果由 WXPayEntryActivity 接收。
 */
public class WXPayUtil {

    /**
     * @param payType 支付类型 orderPay（课程订单）/ memberPay（会员），通过 extData 带给支付结果页
     */
    public WXPayUtil(Activity context, OrderPayVo vo, String payType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, vo.appid);
        // The app is registered with vo.appid before sendReq.
        api.registerApp(vo.appid);

        PayReq req = new PayReq();
        req.appId = vo.appid;
        req.partnerId = vo.partnerid;
        req.prepayId = vo.prepayid;
        req.packageValue = vo.packageValue;
        req.nonceStr = vo.noncestr;
        req.timeStamp = vo.timestamp;
        req.sign = vo.sign;
        // extData comes back in the PayResp, where WXPayEntryActivity picks the account event from
        // it.
        req.extData = payType;
        // 未安装微信等情况下请求发不出去
        if (!api.sendReq(req))
            Toast.makeText(context, R.string.w_wx_pay_unavailable, Toast.LENGTH_SHORT).show();
    }
}
