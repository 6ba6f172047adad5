// Stand-in for com.sky.wrapper.base.view.WrapperSwipeActivity (not served on Maven Central): the MVP activity used for secondary screens.
package com.sky.wrapper.base.view;

import com.sky.wrapper.base.presenter.MvpBasePresenter;

public abstract class WrapperSwipeActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {
}
