// Stand-in for com.sky.wrapper.base.view.WrapperMvpFragment (not served on Maven Central): base fragment owning the presenter named by its type argument.
package com.sky.wrapper.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sky.widget.usage.ToastView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * When the view is created: binds it, makes the presenter, registers with EventBus when the class
 * has @Subscribe methods, calls initView and, unless isLazyLoad(), loadData. Each onResume is a
 * visible moment (onSupportVisible); the first calls onLazyInitView, which runs loadData for lazy
 * fragments.
 */
public abstract class WrapperMvpFragment<P extends MvpBasePresenter> extends Fragment implements MvpBasePresenter.IView {
    public P presenter;
    protected FragmentActivity _mActivity;
    private Unbinder unbinder;
    private Bundle savedState;
    private boolean lazyDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getViewLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        presenter = MvpBasePresenter.create(this);
        if (WrapperActivity.hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
        savedState = savedInstanceState;
        lazyDone = false;
        initView(savedInstanceState);
        if (!isLazyLoad()) {
            loadData(savedInstanceState);
        }
    }

    public abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void loadData(Bundle savedInstanceState);

    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyDone) {
            lazyDone = true;
            onLazyInitView(savedState);
        }
        onSupportVisible();
    }

    public void onLazyInitView(Bundle savedInstanceState) {
        if (isLazyLoad()) {
            loadData(savedInstanceState);
        }
    }

    public void onSupportVisible() {
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
    }

    /** Shows the failure's message as a toast. */
    @Override
    public void onError(ResponseInfo info) {
        showToast(info.getMsg());
    }

    public void showToast(String msg) {
        ToastView.showToast(_mActivity, msg);
    }

    protected void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /** Shows fragment in the container of this page's view, in place of what it held. */
    public void loadRootFragment(int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /** Inflates layoutRes for parent (not attached) and fills it through the helper. */
    protected View getHelperView(ViewGroup parent, int layoutRes, OnViewHelper helper) {
        View view = LayoutInflater.from(_mActivity).inflate(layoutRes, parent, false);
        helper.help(new ViewHelper(view));
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.detach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
