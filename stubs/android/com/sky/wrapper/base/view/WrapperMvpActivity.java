// Stand-in for com.sky.wrapper.base.view.WrapperMvpActivity (not served on Maven Central): base activity owning the presenter named by its type argument.
package com.sky.wrapper.base.view;

import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;

public abstract class WrapperMvpActivity<P extends MvpBasePresenter> extends WrapperActivity implements MvpBasePresenter.IView {
    public P presenter = MvpBasePresenter.create(this);

    @Override
    public void showContentView(String url, BaseVo vo) {
    }

    /** Shows the failure's message as a toast. */
    @Override
    public void onError(ResponseInfo info) {
        showToast(info.getMsg());
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
