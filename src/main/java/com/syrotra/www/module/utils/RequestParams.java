/*
 * Collects request parameters in an ArrayMap through chained calls that each return this instance.
 * The caller then reads the finished map with get(). Putting the same key twice keeps the later
 * value.
 */
package com.syrotra.www.module.utils;

import androidx.collection.ArrayMap;

import com.sky.wrapper.utils.LogUtils;
import com.syrotra.www.WrapperApplication;

import java.io.Serializable;

public class RequestParams {
    ArrayMap<String, Serializable> params = new ArrayMap<>();

    public RequestParams put(String key, Serializable value) {
        params.put(key, value);
        return this;
    }

    /**
     * Adds access_token only when the app reports a login. Otherwise the map is left unchanged.
     */
    public RequestParams putToken() {
        if (WrapperApplication.isLogin()) {
            params.put("access_token", WrapperApplication.getAccessToken());
            LogUtils.i("syk", "token added");
        }
        return this;
    }

    /**
     * Skips null values, strings that are blank after trim (such as "  "), and an Integer of -1 or
     * 0. A Long 0 and any other type are still added.
     */
    public RequestParams putWithoutEmpty(String key, Serializable value) {
        if (value != null) {
            if (value instanceof String && ((String) value).trim().length() == 0) {
                return this;
            }
            if (value instanceof Integer && ((Integer) value) == -1) {
                return this;
            }
            if (value instanceof Integer && ((Integer) value) == 0) {
                return this;
            }
            params.put(key, value);
        }
        return this;
    }

    public Serializable get(String key) {
        return params.get(key);
    }

    /**
     * Logs the whole map on every call, including access_token if one was added.
     */
    public ArrayMap<String, Serializable> get() {
        LogUtils.info("--> " + params.toString());
        return params;
    }
}
