// Stand-in for com.sky.wrapper.base.adapter.ViewHelper (not served on Maven Central): finds and fills the views of an inflated layout.
package com.sky.wrapper.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sky.wrapper.core.manager.ImageManager;

public class ViewHelper {
    private final View root;

    public ViewHelper(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) root.findViewById(id);
    }

    public ViewHelper setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHelper setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    public ViewHelper setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public ViewHelper setBackgroundRes(int id, int resId) {
        getView(id).setBackgroundResource(resId);
        return this;
    }

    public ViewHelper setImageManager(Context context, int id, String url, int placeholder, int error) {
        ImageManager.load(context, (ImageView) getView(id), url, placeholder, error);
        return this;
    }

    public ViewHelper setViewGone(int id) {
        getView(id).setVisibility(View.GONE);
        return this;
    }

    public ViewHelper setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public ViewHelper setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            getView(id).setOnClickListener(listener);
        }
        return this;
    }
}
