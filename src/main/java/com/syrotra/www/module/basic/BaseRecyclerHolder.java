/*
 * Adds chainable helpers to the list view holder: image loading through ImageManager, by view id
 * or for any given ImageView, plus strike-through text and text on any given TextView. Each helper
 * returns this so that calls can be chained.
 */
package com.syrotra.www.module.basic;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sky.wrapper.core.manager.ImageManager;

/**
 * 列表通用ViewHolder：加载网络图片、删除线文字
 */
public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View view) {
        super(view);
    }

    /**
     * 加载网络图片
     *
     * @param viewId         图片控件id
     * @param url            图片地址
     * @param placeholderRes 占位图
     * @param errorRes       失败图
     */
    public BaseRecyclerHolder setImageManager(Context context, int viewId, String url, int placeholderRes, int errorRes) {
        // The id form looks the view up inside this item and delegates to the ImageView overload;
        // the view must be an ImageView or the cast fails.
        return setImageManager(context, (ImageView) getView(viewId), url, placeholderRes, errorRes);
    }

    /**
     * 加载网络图片到给定控件（可不属于本条目）
     */
    public BaseRecyclerHolder setImageManager(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        ImageManager.load(context, imageView, url, placeholderRes, errorRes);
        return this;
    }

    /**
     * 设置带删除线的文字（如原价）
     */
    public BaseRecyclerHolder setTextDelete(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        // OR-ing in the strike flag keeps any paint flags the view already has, and repeating the
        // call changes nothing.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return this;
    }

    /**
     * 给定控件设置文字（可不属于本条目）
     */
    public BaseRecyclerHolder setText(TextView textView, String text) {
        textView.setText(text);
        return this;
    }
}
