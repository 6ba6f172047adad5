/*
 * Response model for an app release record: build code, release notes, download link, forced flag,
 * release number and timestamps.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class VersionVo extends BaseVo {

    public int build_code;
    public String content;
    public String create_time;
    public String file_url;
    public int id;
    public int is_forced;
    public String no;
    public String release_time;
    public int status;
    public int type;
    public String update_time;
}
