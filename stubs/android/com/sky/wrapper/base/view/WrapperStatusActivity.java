// Stand-in for com.sky.wrapper.base.view.WrapperStatusActivity (not served on Maven Central): MVP activity with a loading state until its first reply.
package com.sky.wrapper.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;

/** super.initView shows a spinner over the screen; the first reply or error hides it. */
public abstract class WrapperStatusActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {
    private View loadingView;

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        loadingView = new ProgressBar(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(ResponseInfo info) {
        loadingView.setVisibility(View.GONE);
        super.onError(info);
    }
}
