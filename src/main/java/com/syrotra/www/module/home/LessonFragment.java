/*
 * Shows one topic's lessons as a paged list with pull-to-refresh and load-more. The topic id comes
 * from the arguments set by newInstance. The first request is deferred until the fragment is first
 * shown. Every request goes through the presenter, and its result returns in showContentView,
 * filtered by URL. The page and totalPage fields are shared between the request side and the
 * result side: page 1 replaces the list and sets totalPage, while later pages append to it.
 */
package com.syrotra.www.module.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperStatusFragment;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.adapter.LessonAdapter;
import com.syrotra.www.module.home.vo.LessonListVo;
import com.syrotra.www.module.utils.RequestParams;

public class LessonFragment extends WrapperStatusFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private LessonAdapter lessonAdapter;

    /**
     * Number of the page most recently requested. The response handler reads it to decide whether
     * to replace or append.
     */
    private int page;
    /**
     * Only set from a page-1 response, so load-more relies on a refresh having completed first.
     */
    private int totalPage;
    private int topicId;

    /**
     * Use this to create the fragment: initView reads "topicId" from the arguments, and a fragment
     * created without them has none.
     */
    public static LessonFragment newInstance(int topicId) {
        LessonFragment fragment = new LessonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("topicId", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        // Defers the first fetch to onLazyInitView, so topic tabs that are never shown make no
        // request.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        topicId = getArguments().getInt("topicId");
        // The padding is in raw pixels here, not scaled the way SearchLessonActivity's is.
        mRecyclerView.setPadding(20, 0, 20, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        lessonAdapter = new LessonAdapter();
        mRecyclerView.setAdapter(lessonAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        lessonAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        lessonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LessonListVo.ListBean dataBean = lessonAdapter.getItem(position);
                startActivity(LessonDetailActivity.getIntent(_mActivity, dataBean.id));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load reuses the pull-to-refresh path, so it starts at page 1 and sets
        // totalPage.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getLessonList(1);
    }

    @Override
    public void onLoadMore() {
        // Example: once totalPage is 3 and page 2 is loaded, this requests page 3. The next call
        // finds page == totalPage and ends load-more.
        if (page < totalPage) {
            getLessonList(++page);
        } else {
            lessonAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    public void showContentView(String url, BaseVo baseVO) {
        super.showContentView(url, baseVO);
        // Only lesson-list responses are handled here. The base class still processes every result
        // through the super call.
        if (url.contains("api/home/v1/lesson/lesson-list")) {
            processLessonList((LessonListVo) baseVO);
        }
    }

    private void processLessonList(LessonListVo vo) {
        // Page 1 either resets the list or shows the empty view. It is also the only branch that
        // stops the refresh spinner.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            // A total of zero or below clears the old items in place and notifies the adapter, so
            // results from an earlier refresh disappear.
            if (vo.total <= 0) {
                lessonAdapter.getData().clear();
                lessonAdapter.setEmptyView(getEmptyView());
                lessonAdapter.notifyDataSetChanged();
            } else {
                lessonAdapter.setList(vo.list);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            // Later pages are appended and the load-more footer is reset so it can fire again.
            lessonAdapter.addData(vo.list);
            lessonAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void getLessonList(int pageNumber) {
        // No loading dialog is shown, because the refresh and load-more indicators already show
        // progress.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/lesson/lesson-list", new RequestParams()
                .putWithoutEmpty("topic_id", topicId)
                .put("page_rows", 10)
                .put("page", pageNumber)
                .get(), LessonListVo.class);
    }

    private View getEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setImageResource(R.id.iv_image, R.drawable.ic_no_search);
                helper.setText(R.id.tv_content, getString(R.string.a_no_data));
            }
        });
    }
}
