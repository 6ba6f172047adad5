/*
 * Searches lessons by keyword and shows the results as a paged list. Pressing the keyboard's done
 * action, or pulling to refresh, reads the trimmed text and starts again at page 1. An empty
 * keyword shows the empty view without making a request. Results return through the presenter into
 * showContentView. The page and totalPage fields are shared between that handler and load-more:
 * page 1 replaces the list and sets the page count, while later pages append.
 */
package com.syrotra.www.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.adapter.LessonAdapter;
import com.syrotra.www.module.home.vo.LessonListVo;
import com.syrotra.www.module.utils.RequestParams;

public class SearchLessonActivity extends WrapperSwipeActivity<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private LessonAdapter lessonAdapter;
    private int page;
    private int totalPage;
    /**
     * Read from the text box at each refresh, so load-more keeps requesting with the keyword of
     * the last search, even if the box has since been edited.
     */
    private String keyword;

    public static Intent getIntent(Context context) {
        return new Intent(context, SearchLessonActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_search_lesson;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_search));

        // Focus and the keyboard are requested after 500 ms rather than immediately. This gives
        // the window time to be shown before the keyboard is opened.
        etSearch.postDelayed(() -> {
            etSearch.requestFocus();
            setKeyboardVisible(etSearch, true);
        }, 500);
        initAdapter();
        handleInputListener();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onRefresh() {
        keyword = etSearch.getText().toString().trim();
        // A blank query clears earlier results and stops the spinner without making a request.
        // totalPage and page are left as they were.
        if (TextUtils.isEmpty(keyword)) {
            lessonAdapter.getData().clear();
            lessonAdapter.setEmptyView(getEmptyView());
            lessonAdapter.notifyDataSetChanged();
            mNestedRefreshLayout.refreshFinish();
        } else {
            page = 1;
            getLessonList(1);
        }
    }

    @Override
    public void onLoadMore() {
        if (page < totalPage) {
            getLessonList(++page);
        } else {
            // Unlike LessonFragment's call, passing true hides the end-of-list footer instead of
            // showing it.
            lessonAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVO) {
        // Only lesson-list responses are handled here, and there is no super call.
        if (url.contains("api/home/v1/lesson/lesson-list")) {
            processLessonList((LessonListVo) baseVO);
        }
    }

    private void getLessonList(int pageNumber) {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/lesson/lesson-list", new RequestParams()
                .putWithoutEmpty("search", keyword)
                .put("page_rows", 10)
                .put("page", pageNumber)
                .get(), LessonListVo.class);
    }

    private void processLessonList(LessonListVo vo) {
        // Page 1 sets totalPage and either replaces the list or clears it to show the empty view.
        // It is also the only branch that stops the refresh spinner.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            if (vo.total <= 0) {
                lessonAdapter.getData().clear();
                lessonAdapter.setEmptyView(getEmptyView());
                lessonAdapter.notifyDataSetChanged();
            } else {
                lessonAdapter.setList(vo.list);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            lessonAdapter.addData(vo.list);
            lessonAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private View getEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setImageResource(R.id.iv_image, R.drawable.ic_no_search);
                helper.setText(R.id.tv_content, getString(R.string.a_no_search_result));
            }
        });
    }

    private void initAdapter() {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The padding is 30 units scaled to the screen width, not raw pixels.
        int padding = AutoUtils.getPercentWidthSize(30);
        mRecyclerView.setPadding(padding, 0, padding, 0);
        lessonAdapter = new LessonAdapter();
        mRecyclerView.setAdapter(lessonAdapter);
        lessonAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The empty view is set before any search, so the screen shows the no-result layout until
        // the first query returns items.
        lessonAdapter.setEmptyView(getEmptyView());

        lessonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LessonListVo.ListBean dataBean = lessonAdapter.getItem(position);
                startActivity(LessonDetailActivity.getIntent(mActivity, dataBean.id));
            }
        });
    }

    private void handleInputListener() {
        // The done action is given a custom label, and that action is the search trigger handled
        // below.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etSearch.setImeActionLabel(getString(R.string.a_confirm), EditorInfo.IME_ACTION_DONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // onRefresh reads the text again and trims it itself, so this assignment is
                // overwritten right away.
                keyword = v.getText().toString().trim();
                hideKeyboard(v);
                onRefresh();
                // Returning true consumes the action, so the editor does not apply its default
                // handling for it.
                return true;
            }
        });
    }
}
