/*
 * Response model for one text document record with its type, content and timestamps.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class ProtocolVo extends BaseVo {

    public int id;
    public String type;
    public String content;
    public String update_time;
    public String create_time;
}
