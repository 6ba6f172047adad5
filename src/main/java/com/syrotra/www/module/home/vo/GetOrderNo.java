/*
 * Holds an order's name with its current, original and paid amounts as doubles.
 */
package com.syrotra.www.module.home.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * 课程订单
 */
public class GetOrderNo extends BaseVo {

    public String name;
    public double price;//当前售价
    public double origin_price;//原价
    public double pay_money;//支付价格
}
