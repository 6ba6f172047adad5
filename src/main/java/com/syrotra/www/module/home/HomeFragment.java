/*
 * Builds the home screen as one RecyclerView fed by two requests in sequence: the index request
 * first, then the series request started from the index reply. The index reply rebuilds the header
 * views — a banner, a four-column topic grid and a two-column recommended grid — each only when
 * its list is non-empty. The series reply replaces the adapter's rows. The initial load and
 * pull-to-refresh both start from the index request, and the refresh indicator stops once the
 * presenter reports no requests outstanding. Taps lead to lesson details, topic lesson lists or
 * search. The history icon opens study history when logged in and a login prompt otherwise.
 */
package com.syrotra.www.module.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnAdapterChildClickListener;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusFragment;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.LogUtils;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.adapter.HomeAdapter;
import com.syrotra.www.module.home.adapter.HomeMenuAdapter;
import com.syrotra.www.module.home.adapter.HomeRecommendAdapter;
import com.syrotra.www.module.home.vo.HomeIndexVo;
import com.syrotra.www.module.home.vo.HomeListVo;
import com.syrotra.www.module.me.LoginActivity;
import com.syrotra.www.module.me.StudyHistoryActivity;

import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initAdapter during initView. Every reply handler and click listener goes through
     * it.
     */
    private HomeAdapter homeAdapter;

    public static HomeFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();
        return homeFragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The status-bar setup runs again each time the fragment becomes visible, using
        // status_bar_view as the bar's placeholder and asking for dark status-bar text.
        ImmersionBar.with(this)
                .statusBarView(status_bar_view)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first load reuses the refresh path, so both run the same two-request chain.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getHomeIndex();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        if (url.contains("api/home/v1/index/index")) {
            processHomeIndex((HomeIndexVo) baseVo);
        } else if (url.contains("api/home/v1/index/series")) {
            processHomeList((HomeListVo) baseVo);
        }
        // The indicator only stops when the presenter counts no pending requests, so it can keep
        // spinning between the index reply and the series reply that reply starts.
        if (presenter.getRequestCount() <= 0) {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    private void processHomeIndex(HomeIndexVo homeIndexVo) {
        // Old headers are removed first so that each refresh rebuilds them instead of stacking
        // duplicates.
        if (homeAdapter.getHeaderLayoutCount() > 0) {
            homeAdapter.removeAllHeaderView();
            homeAdapter.notifyDataSetChanged();
        }
        // The order of the addHeaderView calls sets the order on screen: banner, then menu, then
        // recommended lessons.
        if (homeIndexVo.slideList != null && homeIndexVo.slideList.size() > 0) {
            homeAdapter.addHeaderView(getBannerView(homeIndexVo.slideList));
        }
        if (homeIndexVo.topicList != null && homeIndexVo.topicList.size() > 0) {
            homeAdapter.addHeaderView(getMenuView(homeIndexVo.topicList));
        }
        if (homeIndexVo.lessonList != null && homeIndexVo.lessonList.size() > 0) {
            homeAdapter.addHeaderView(getRecommendView(homeIndexVo.lessonList));
        }
        // The series list is only requested once an index reply arrives. If the index request
        // fails, the rows are not refreshed.
        getHomeList();
    }

    private void processHomeList(HomeListVo homeListVo) {
        // A null or empty list leaves the previous rows in place rather than clearing them.
        if (homeListVo.data != null && homeListVo.data.size() > 0) {
            homeAdapter.setList(homeListVo.data);
        }

    }


    private void getHomeIndex() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/index/index", HomeIndexVo.class);
    }

    private void getHomeList() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/index/series", HomeListVo.class);
    }

    /**
     * 轮播图
     */
    private View getBannerView(List<HomeIndexVo.SlideListBean> items) {
        // The header is inflated against mRecyclerView, and the helper callback fills it before it
        // is returned.
        View view = getHelperView(mRecyclerView, R.layout.header_home_banner, helper -> {
            BGABanner bgaBanner = helper.getView(R.id.mBGABanner);
            // Each banner page loads image_url, with the banner placeholder used both while
            // loading and on error.
            bgaBanner.setAdapter((BGABanner.Adapter<ImageView, HomeIndexVo.SlideListBean>) (banner, itemView, model, position) -> {
                ImageManager.load(_mActivity, itemView, model.image_url, R.drawable.ic_placeholder_banner, R.drawable.ic_placeholder_banner);
            });
            // Tapping a slide opens the lesson whose id is the slide's target_id.
            bgaBanner.setDelegate((BGABanner.Delegate<ImageView, HomeIndexVo.SlideListBean>) (banner, itemView, model, position) -> {
                //进入课程详情
                startActivity(LessonDetailActivity.getIntent(_mActivity, model.target_id));
            });
            bgaBanner.setData(items, null);
        });
        return view;
    }

    /**
     * 菜单栏
     */
    private View getMenuView(List<HomeIndexVo.TopicListBean> topicList) {
        View menuView = getHelperView(mRecyclerView, R.layout.header_home_menu, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                HomeMenuAdapter adapter = new HomeMenuAdapter(topicList);
                RecyclerView menuRecyclerView = helper.getView(R.id.mRecyclerView);
                // Nested scrolling is switched off so the inner grid moves with the outer list
                // instead of scrolling on its own.
                menuRecyclerView.setNestedScrollingEnabled(false);
                // Four columns, so six topics fill one row of four and a second row of two.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
                menuRecyclerView.setLayoutManager(gridLayoutManager);
                menuRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    HomeIndexVo.TopicListBean item = adapter.getItem(position);
                    startActivity(LessonActivity.getIntent(_mActivity, item.id));
                });
            }
        });
        return menuView;
    }

    /**
     * 推荐课程栏
     */
    private View getRecommendView(List<HomeIndexVo.LessonListBean> lessonList) {
        View view = getHelperView(mRecyclerView, R.layout.header_home_recommend, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                // Item taps open the detail page of the tapped recommended lesson.
                HomeRecommendAdapter recommendAdapter = new HomeRecommendAdapter(lessonList);
                RecyclerView recommendRecyclerView = helper.getView(R.id.mRecyclerView);
                recommendRecyclerView.setNestedScrollingEnabled(false);
                // Two columns.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 2);
                recommendRecyclerView.setLayoutManager(gridLayoutManager);
                recommendRecyclerView.setAdapter(recommendAdapter);
                recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        HomeIndexVo.LessonListBean item = recommendAdapter.getItem(position);
                        startActivity(LessonDetailActivity.getIntent(_mActivity, item.id));
                    }
                });
                // "More" opens the topic lesson list titled as recommended lessons, with -1 in
                // place of a topic id.
                helper.setOnClickListener(R.id.dtv_more, v -> {
                    startActivity(TopicLessonActivity.getIntent(_mActivity, getString(R.string.a_recommend_lesson), -1));
                });
            }
        });
        return view;
    }

    private void noLoginDialog() {
        new WrapperDialog(_mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // A fixed 518 by 750 dialog, centered on screen.
                setDialogAbsParams(dialog, 518, 750, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // Both buttons dismiss the dialog, and the login button first opens LoginActivity.
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.btn_login) {
                            startActivity(LoginActivity.getIntent(_mActivity));
                        }
                        dismiss();
                    }
                }, R.id.btn_login, R.id.iv_close);
            }


            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_login;
            }
        }.show();
    }

    private void initAdapter() {
        homeAdapter = new HomeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(homeAdapter);
        // Headers stay visible even while the list has no rows, so the banner and menus show
        // before the series data arrives.
        homeAdapter.setHeaderWithEmptyEnable(true);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // Only these ids reach the child-click listener below.
        homeAdapter.addChildClickViewIds(R.id.dtv_more, R.id.iv_image);
        homeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeListVo.DataBean item = homeAdapter.getItem(position);
                switch (view.getId()) {
                    // The "more" button on a row opens that row's full lesson list, using the
                    // row's name and id.
                    case R.id.dtv_more:
                        // 打开全部课程列表
                        startActivity(TopicLessonActivity.getIntent(_mActivity, item.name, item.id));
                        break;
                    case R.id.fl_lesson_root: // 课程页面
                        startActivity(LessonDetailActivity.getIntent(_mActivity, item.id));
                        break;
                }

            }
        });
        // This adapter callback also passes childIndex, which picks a lesson inside the row. Any
        // exception, such as an index past the end of dataBean.lesson, is logged and the tap
        // ignored.
        homeAdapter.setClickListener(new OnAdapterChildClickListener() {
            @Override
            public void onAdapterChildClick(View view, int position, int childIndex) {
                // 打开列表还是课程页面
                try {
                    HomeListVo.DataBean dataBean = homeAdapter.getItem(position);
                    // A lesson tile opens its lesson detail. Any other child view opens the row's
                    // topic lesson list.
                    if (view.getId() == R.id.fl_lesson_root) { // 课程页面
                        HomeListVo.DataBean.LessonBean item = dataBean.lesson.get(childIndex);
                        startActivity(LessonDetailActivity.getIntent(_mActivity, item.id));
                    } else {
                        startActivity(TopicLessonActivity.getIntent(_mActivity, dataBean.name, dataBean.id));
                    }
                } catch (Exception e) {
                    LogUtils.e("Home-setClick" + e.getMessage());
                }

            }
        });
        // Tapping a row outside its child views opens that row's topic lesson list.
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeListVo.DataBean item = homeAdapter.getItem(position);
                startActivity(TopicLessonActivity.getIntent(_mActivity, item.name, item.id));
            }
        });
    }

    @OnClick({R.id.iv_history, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_history:
                // Study history needs a logged-in user, and otherwise the login prompt is shown.
                if (WrapperApplication.isLogin()) {
                    startActivity(StudyHistoryActivity.getIntent(_mActivity));
                } else {
                    noLoginDialog();
                }
                break;
            case R.id.tv_search://搜索
                startActivity(SearchLessonActivity.getIntent(_mActivity));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the immersion-bar state set up in onSupportVisible before the view is torn
        // down.
        ImmersionBar.with(_mActivity);
        ImmersionBar.destroy(this);
        super.onDestroyView();
    }
}
