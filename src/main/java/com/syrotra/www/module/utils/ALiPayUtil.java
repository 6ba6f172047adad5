/*
 * Runs one Alipay payment per instance. The constructor stores the activity, order string and
 * listener, then starts a background thread that calls PayTask.payV2 and waits for its result.
 * That result travels as a Message to a Handler on the main looper. There it is wrapped in
 * PayResult and reported to the listener as success only when the result status equals "9000".
 */
package com.syrotra.www.module.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.sky.wrapper.utils.LogUtils;

import java.util.Map;

public class ALiPayUtil {
    /**
     * 支付宝返回的成功字段码
     */
    public static final String PAY_SUCCESS="9000";
    /**
     * 支付消息
     */
    private static final int SDK_PAY_FLAG = 100;
    /**
     * 上下文
     */
    private Activity context;
    /**
     * 支付字符串
     */
    private String aliPayStr;
    /**
     * 支付结果回调
     */
    public PayResultListener listener;

    public ALiPayUtil(Activity context, String aliPayStr, PayResultListener listener){
        this.context=context;
        this.aliPayStr=aliPayStr;
        this.listener=listener;
        // Field initializers run before the constructor body, so payRunnable and mHandler already
        // exist when the thread starts.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付业务
     */
    private Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(context);
            // payV2 blocks this thread until the payment flow returns, which is why it runs off
            // the main thread; true asks the SDK to show its loading view.
            Map<String, String> result = alipay.payV2(aliPayStr, true);
            Log.i("==>", result.toString());

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * 支付宝支付回调通知
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            LogUtils.i("alipay" + result.getResult());
            // With no listener the result is only logged.
            if(listener!=null){
                listener.onPayResult(PAY_SUCCESS.equals(result.getResultStatus()));
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * 支付结果回调接口
     */
    public interface PayResultListener{
        void onPayResult(boolean success);
    }
}
