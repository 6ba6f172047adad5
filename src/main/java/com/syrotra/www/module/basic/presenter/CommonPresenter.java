/*
 * Passes the map-based get and post requests through withToken before handing them to the base
 * presenter.
 */
package com.syrotra.www.module.basic.presenter;

import androidx.collection.ArrayMap;

import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.module.utils.RequestParams;

import java.io.Serializable;
import java.util.Map;

/**
 * 请求时带上登录令牌（已登录时加 access_token）
 */
public class CommonPresenter extends MvpBasePresenter {

    @Override
    public void getData(String url, Map<String, Serializable> params, Class<? extends BaseVo> cls) {
        super.getData(url, withToken(params), cls);
    }

    @Override
    public void postData(String url, Map<String, Serializable> params, Class<? extends BaseVo> cls) {
        super.postData(url, withToken(params), cls);
    }

    private Map<String, Serializable> withToken(Map<String, Serializable> params) {
        // Entries from putToken go in first and the caller's params are copied over them, so a
        // caller key with the same name wins; the caller's map itself is not modified.
        ArrayMap<String, Serializable> map = new RequestParams().putToken().get();
        map.putAll(params);
        return map;
    }
}
