/*
 * Shows a paged lesson list for one series, or the recommended lessons when no positive series id
 * is passed. Loading starts through onRefresh, which resets page to 1; pull-to-refresh calls the
 * same method. The adapter's load-more calls onLoadMore, which requests the next page until
 * totalPage is reached. Replies arrive through showContentView, which routes lesson-list results
 * to processLessonList: the first page sets totalPage and replaces the rows, and later pages
 * append. The reply handler reads the shared page field when the reply arrives, not when the
 * request was made.
 */
package com.syrotra.www.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.adapter.LessonAdapter;
import com.syrotra.www.module.home.vo.LessonListVo;
import com.syrotra.www.module.utils.RequestParams;

public class TopicLessonActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private String title;
    private LessonAdapter lessonAdapter;
    private int page;
    private int totalPage;
    private int seriesId;

    /**
     * Builds the launch intent; a seriesId of 0 or less makes the screen ask for recommended
     * lessons instead (see getLessonList).
     */
    public static Intent getIntent(Context context, String title, int seriesId) {
        return new Intent(context, TopicLessonActivity.class)
                .putExtra("title", title)
                .putExtra("seriesId", seriesId)
                ;
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // Falls back to -1 when the extra is absent, which selects the recommended list.
        seriesId = intent.getIntExtra("seriesId", -1);
        title = intent.getStringExtra("title");
        titleView.setTitle(title);

        initAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getLessonList(page);
    }

    @Override
    public void onLoadMore() {
        // totalPage is set only by a page-1 reply and stays 0 until then, so a load-more before
        // the first reply just ends the footer.
        if (page < totalPage) {
            page += 1;
            getLessonList(page);
        } else {
            lessonAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void initAdapter() {
        // Padding is given in raw pixels, not scaled units.
        mRecyclerView.setPadding(20, 0, 20, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        lessonAdapter = new LessonAdapter();
        mRecyclerView.setAdapter(lessonAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        lessonAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        lessonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // bean.id identifies the lesson that the detail screen opens.
                LessonListVo.ListBean bean = lessonAdapter.getItem(position);
                startActivity(LessonDetailActivity.getIntent(mActivity, bean.id));
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);

        // Only lesson-list replies get extra handling here; replies for other URLs get only the
        // base behaviour.
        if (url.contains("api/home/v1/lesson/lesson-list")) {
            processLessonList((LessonListVo) vo);
        }
    }

    private void processLessonList(LessonListVo vo) {
        if (page == 1) {
            // The page size 10 must match page_rows in getLessonList, or load-more stops at the
            // wrong page.
            totalPage = CommonTools.getTotalPage(vo.total, 10);

            // An empty result clears the old rows and shows the empty view instead of a blank
            // list.
            if (vo.total <= 0) {
                lessonAdapter.getData().clear();
                lessonAdapter.setEmptyView(getEmptyView());
                lessonAdapter.notifyDataSetChanged();

            } else {
                lessonAdapter.setList(vo.list);
            }

            // Only a page-1 reply stops the pull-to-refresh spinner; later pages finish the
            // load-more footer instead.
            mNestedRefreshLayout.refreshFinish();
        } else {
            lessonAdapter.addData(vo.list);
            lessonAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void getLessonList(int page) {
        // is_recommend stays 1 for the recommended list and becomes -1 when a series is given. For
        // example, seriesId 7 sends is_recommend -1, while seriesId -1 keeps 1.
        int isRecommend = 1;
        if (seriesId > 0) isRecommend = -1;
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/lesson/lesson-list", new RequestParams()
                .putWithoutEmpty("series_id", seriesId)
                .putWithoutEmpty("is_recommend", isRecommend)
                .put("page_rows", 10)
                .put("page", page)
                .get(), LessonListVo.class);
    }

    private View getEmptyView() {
        // Inflates the shared empty layout into the list with the no-result image and the no-data
        // text.
        return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setImageResource(R.id.iv_image, R.drawable.ic_no_search);
                helper.setText(R.id.tv_content, getString(R.string.a_no_data));
            }
        });
    }

    @OnClick(R.id.tv_search)
    public void onClick() {
        // The search button opens the lesson search screen.
        startActivity(SearchLessonActivity.getIntent(mActivity));
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_topic_lesson;
    }
}
