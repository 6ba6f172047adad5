/*
 * Event carrying an integer sign that subscribers compare to choose their reaction.
 */
package com.syrotra.www.module.basic.event;

/**
 * 账号状态变化事件，sign 标明变化的种类
 */
public class AccountChanged {
    public int sign;

    public AccountChanged(int sign) {
        this.sign = sign;
    }
}
