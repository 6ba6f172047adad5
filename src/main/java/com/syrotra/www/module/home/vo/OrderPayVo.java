/*
 * Holds the payment parameters returned for an order.
 */
package com.syrotra.www.module.home.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.sky.wrapper.core.model.BaseVo;

/**
 * 支付参数：微信支付字段，或支付宝订单串（nonce_str）
 */
public class OrderPayVo extends BaseVo {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so the JSON key package is mapped onto packageValue.
     */
    @JSONField(name = "package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String nonce_str;
}
