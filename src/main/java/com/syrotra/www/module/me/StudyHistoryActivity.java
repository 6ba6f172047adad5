/*
 * Shows the user's study history as a paged list with pull-to-refresh and load-more. Both refresh
 * and load-more send the same request with a page number and 10 rows per page. processHistoryList
 * uses the page field, set before the request, to decide whether to replace the list or append to
 * it. A tap on an entry opens that lesson's detail screen.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.LessonDetailActivity;
import com.syrotra.www.module.me.adapter.StudyHistoryAdapter;
import com.syrotra.www.module.me.vo.StudyHistoryVo;
import com.syrotra.www.module.utils.RequestParams;

/**
 * 类描述：学习记录
 */
public class StudyHistoryActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private StudyHistoryAdapter historyAdapter;
    /**
     * Page last requested, starting at 1. It is incremented before a load-more request, so when
     * the response arrives it names the page that response belongs to.
     */
    private int page;
    /**
     * Recomputed only from page-1 responses and used by onLoadMore as the upper bound.
     */
    private int totalPage;

    /**
     * 启动器。
     *
     * @param context context
     * @return Intent
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, StudyHistoryActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.a_study_history));
        initAdapter();
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load takes the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        page = 1;
        getHistoryList(page);
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3, the load-more calls at page 1 and page 2 request pages 2 and
        // 3; at page 3 the footer shows that the list has ended.
        if (page < totalPage) {
            ++page;
            getHistoryList(page);
        } else {
            historyAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String requestUrl, BaseVo result) {
        super.showContentView(requestUrl, result);
        if (requestUrl.contains("api/home/v1/learn-log-list")) {
            processHistoryList((StudyHistoryVo) result);
        }
    }

    private void processHistoryList(StudyHistoryVo dataVo) {
        if (this.page == 1) {
            // The page size 10 matches the page_rows value sent in getHistoryList.
            this.totalPage = CommonTools.getTotalPage(dataVo.total, 10);
            // A total of zero or less clears any earlier rows and shows the empty view instead.
            if (dataVo.total <= 0) {
                historyAdapter.getData().clear();
                historyAdapter.setEmptyView(getEmptyView());
                historyAdapter.notifyDataSetChanged();
            } else {
                historyAdapter.setList(dataVo.list);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            // Later pages are appended, and the load-more footer is reset so it can trigger again.
            historyAdapter.addData(dataVo.list);
            historyAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void getHistoryList(int page) {
        // No loading dialog is requested; the refresh layout and load-more footer are finished in
        // processHistoryList.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/learn-log-list", new RequestParams().put("page", page).put("page_rows", 10).get(), StudyHistoryVo.class);
    }


    private void initAdapter() {
        mRecyclerView.setBackgroundColor(UIUtils.getColor(R.color.colorFore));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        historyAdapter = new StudyHistoryAdapter();
        mRecyclerView.setAdapter(historyAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        historyAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // A tap opens the lesson detail for the tapped entry's lessonId.
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StudyHistoryVo.ListBean item = historyAdapter.getItem(position);
                startActivity(LessonDetailActivity.getIntent(mActivity, item.lessonId));
            }
        });
    }

    /**
     * The empty view is inflated against the RecyclerView and shows the no-history text.
     */
    private View getEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_content, getString(R.string.a_no_study_history));
            }
        });
    }
}
