/*
 * Response model for a sent verification code: its key, the code and an expiry value.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class MsgVo extends BaseVo {

    public String verification_key;
    public String verification_code;
    public int expired_at;
}
