/*
 * Shows a two-column grid of lesson groups with a membership-benefit HTML footer. initView builds
 * the adapter and listeners, and loadData then fires the first refresh. Each refresh sends two
 * requests: the lesson list and the member_benefit protocol text. showContentView sends each
 * reply, matched by its request key, either to the grid or to the footer. Tapping a lock view
 * opens a reused dialog that leads to MemberActivity, and tapping elsewhere on an item expands or
 * collapses it. The footer's WebView is kept in a field so it can be destroyed when the footer is
 * replaced or the view goes away.
 */
package com.syrotra.www.module.school;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperMvpFragment;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.ProtocolVo;
import com.syrotra.www.module.school.adapter.SchoolAdapter;
import com.syrotra.www.module.school.vo.LessonLevelVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WebViewUtils;

import java.util.ArrayList;

/**
 * 暂未开通模块(已弃用)
 */
@Deprecated
public class NoLockFragment extends WrapperMvpFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Created in initView through initAdapter, and every response handler below uses it, so
     * initView must run before any reply is processed.
     */
    private SchoolAdapter schoolAdapter;
    /**
     * Holds the WebView inside the most recently built footer. It is destroyed with its footer on
     * refresh, and in onDestroyView.
     */
    private WebView mRollingWebView;
    /**
     * Built on the first lock tap and then reused, so later taps show the same instance again.
     */
    private WrapperDialog openMemberDialog;

    public static NoLockFragment newInstance() {
        NoLockFragment fragment = new NoLockFragment();
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    public void onRefresh() {
        getLessonList();
        getProtocol();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first load goes through the same path as a pull to refresh.
        onRefresh();
    }

    @Override
    public void showContentView(String requestKey, BaseVo baseVo) {
        // Replies are told apart by a substring of the request key, and each branch casts to the
        // class that its request passed to getData.
        if (requestKey.contains("api/home/v1/college/lesson-list")) {
            processLessonList((LessonLevelVo) baseVo);
        } else if (requestKey.contains("api/home/v1/protocol")) {
            processBenefit((ProtocolVo) baseVo);
        }
        // The spinner stops only once the presenter reports no requests outstanding, so with both
        // refresh requests in flight the first reply leaves it running.
        if (presenter.getRequestCount() <= 0) {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    private void processBenefit(ProtocolVo baseVo) {
        // Clears the old footer and its WebView first so repeated refreshes never stack footers.
        if (schoolAdapter.getFooterLayoutCount() > 0) {
            schoolAdapter.removeAllFooterView();
            WebViewUtils.destroyWeb(mRollingWebView);
            mRollingWebView = null;
            schoolAdapter.notifyDataSetChanged();
        }
        // After the clear above, a null reply leaves the adapter with no footer at all.
        if (baseVo != null) {
            schoolAdapter.setFooterView(getFooterView(baseVo.content));
        }
    }

    /**
     * Each group gets a new child list copied from its lessons, so processing again on refresh
     * never appends twice, and a null lesson list gives an empty child list. A null reply or null
     * data passes null to setList.
     */
    private void processLessonList(LessonLevelVo vo) {
        if (vo != null && vo.data != null) {
            for (int i = 0; i < vo.data.size(); i++) {
                LessonLevelVo.DataBean dataBean = vo.data.get(i);
                dataBean.child = new ArrayList<>();
                if (dataBean.lesson != null) {
                    dataBean.child.addAll(dataBean.lesson);
                }
            }
        }
        schoolAdapter.setList(vo == null ? null : vo.data);
    }

    private void getLessonList() {
        // The dialog flag is set right before each getData, so the lesson list loads without the
        // dialog while the protocol request below asks for it.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/college/lesson-list", LessonLevelVo.class);
    }

    private void getProtocol() {
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/protocol", new RequestParams().put("type", "member_benefit").get(), ProtocolVo.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the footer WebView when the view hierarchy is torn down; the field still refers
        // to it afterwards.
        WebViewUtils.destroyWeb(mRollingWebView);
    }

    private void initAdapter() {
        schoolAdapter = new SchoolAdapter();
        // Lets the benefit footer show even while the grid has no items.
        schoolAdapter.setFooterWithEmptyEnable(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mRecyclerView.setAdapter(schoolAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // Only taps on ll_lock open the member dialog; a tap elsewhere on an item goes to the item
        // listener below.
        schoolAdapter.addChildClickViewIds(R.id.ll_lock);
        schoolAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                openMemberDialog();
            }
        });
        schoolAdapter.setOnItemClickListener((adapter, view, position) -> {
            schoolAdapter.expandOrCollapse(position, true, true, 110);
        });
    }

    private void openMemberDialog() {
        if (openMemberDialog == null) {
            openMemberDialog = new WrapperDialog(_mActivity) {
                @Override
                protected void setDialogParams(Dialog dialog) {
                    // Width comes from AutoUtils scaling, height wraps the content, and the dialog
                    // is centred.
                    int width = AutoUtils.getPercentWidthSize(520);
                    setDialogParams(dialog, width, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_open_member;
                }

                @Override
                public void help(ViewHelper viewHelper) {
                    // Both views dismiss the dialog, and only btn_open also opens MemberActivity,
                    // using the fragment's host activity as its context.
                    viewHelper.setOnClickListener(view -> {
                        int viewId = view.getId();
                        if (viewId == R.id.btn_open) {
                            NoLockFragment.this.startActivity(MemberActivity.getIntent(NoLockFragment.this._mActivity));
                        }
                        dismiss();
                    }, R.id.btn_open, R.id.iv_close);
                }
            };
        }
        openMemberDialog.show();
    }

    /**
     * 会员权益
     */
    private View getFooterView(String content) {
        // Inflates footer_no_lock against the RecyclerView and, in the helper callback, stores its
        // WebView in mRollingWebView so processBenefit can destroy it on the next refresh. Null or
        // empty content leaves the WebView set up but blank.
        return getHelperView(mRecyclerView, R.layout.footer_no_lock, new OnViewHelper() {
            @Override
            public void help(ViewHelper viewHelper) {
                mRollingWebView = viewHelper.getView(R.id.mRollingWebView);
                WebViewUtils.initWebView(_mActivity, mRollingWebView);
                if (!TextUtils.isEmpty(content)) {
                    mRollingWebView.loadData(WebViewUtils.formatFont(content), "text/html; charset=UTF-8", null);
                }
            }
        });
    }

    /**
     * Handles btn_open in the fragment's own layout, which the view binder wires up, not the
     * dialog button with the same id, and opens the ability report.
     */
    @OnClick({R.id.btn_open})
    public void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_open) {
            startActivity(ReportActivity.getIntent(_mActivity));
        }
    }

    /**
     * Asks the parent to load its lock page, and does nothing when there is no parent or the
     * parent is not a SchoolFragment.
     */
    private void notifySchoolFragment() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SchoolFragment) {
            ((SchoolFragment) parentFragment).loadLockPage();
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_no_lock;
    }
}
