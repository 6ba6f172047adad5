// Stand-in for com.sky.wrapper.base.view.WrapperActivity (not served on Maven Central): base activity with a title bar over the screen's layout.
package com.sky.wrapper.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.usage.TitleView;
import com.sky.widget.usage.ToastView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * onCreate shows the TitleView (hidden when isUseTitle() is false) above getViewLayout(), binds the
 * views, applies setImmersionBar(), registers with EventBus when the class has @Subscribe methods,
 * then calls initView and loadData.
 */
public abstract class WrapperActivity extends FragmentActivity {
    protected FragmentActivity mActivity;
    private TitleView titleBar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        titleBar = new TitleView(this);
        titleBar.setVisibility(isUseTitle() ? View.VISIBLE : View.GONE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(getLayoutInflater().inflate(getViewLayout(), root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        unbinder = ButterKnife.bind(this);
        setImmersionBar();
        if (hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState, titleBar, getIntent());
        loadData(savedInstanceState, getIntent());
    }

    protected abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState, TitleView titleView, Intent intent);

    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    protected boolean isUseTitle() {
        return true;
    }

    protected void setImmersionBar() {
        ImmersionBar.with(this).titleBar(titleBar).statusBarDarkFont(true, 0.2f).init();
    }

    public void showToast(String msg) {
        ToastView.showToast(this, msg);
    }

    protected void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    protected void setKeyboardVisible(View view, boolean visible) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void hideKeyboard(View view) {
        setKeyboardVisible(view, false);
    }

    /** Inflates layoutRes for parent (not attached) and fills it through the helper. */
    protected View getHelperView(ViewGroup parent, int layoutRes, OnViewHelper helper) {
        View view = LayoutInflater.from(this).inflate(layoutRes, parent, false);
        helper.help(new ViewHelper(view));
        return view;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    static boolean hasSubscriber(Class<?> c) {
        for (Method m : c.getMethods()) {
            if (m.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
