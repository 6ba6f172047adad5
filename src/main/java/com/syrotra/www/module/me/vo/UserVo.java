/*
 * Response model that pairs the user profile with its token bundle: token type, lifetime, access
 * token and refresh token.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class UserVo extends BaseVo {

    public UserInfoVo user_info;
    public JwtBean jwt;

    public static class JwtBean {

        public String token_type;
        public int expires_in;
        public String access_token;
        public String refresh_token;
    }
}
