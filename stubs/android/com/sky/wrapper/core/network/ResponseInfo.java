// Stand-in for com.sky.wrapper.core.network.ResponseInfo (not served on Maven Central): a failed request's code, message and url.
package com.sky.wrapper.core.network;

public class ResponseInfo {
    private final int code;
    private final String msg;
    private final String url;

    public ResponseInfo(int code, String msg, String url) {
        this.code = code;
        this.msg = msg;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
