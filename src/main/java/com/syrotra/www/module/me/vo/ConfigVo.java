/*
 * Response model for one keyed configuration record, whose value carries only an integer status.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class ConfigVo extends BaseVo {

    public String id;
    public String key;
    public ValueBean value;
    public Integer userId;
    public String desc;
    public String updateTime;
    public String createTime;

    public static class ValueBean {
        public int status;
    }
}
