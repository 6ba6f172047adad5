/*
 * Builds a school page with a radar chart, a two-column lesson tree and a title bar that fades in
 * during scrolling. initView sets up the adapter and a layout listener and starts with the title
 * hidden. loadData fills the radar with fixed values and requests the lesson list, and the
 * response is turned into expandable nodes. Pull-to-refresh repeats the request, and the spinner
 * stops once the presenter has no requests pending. Taps expand rows, open a lesson's detail when
 * it is allowed, or open one of the two exam modes.
 */
package com.syrotra.www.module.school;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.wrapper.base.view.WrapperMvpFragment;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.school.adapter.SchoolAdapter;
import com.syrotra.www.module.school.vo.LessonLevelVo;
import com.syrotra.www.module.widget.SlidingScrollView;
import com.syrotra.www.module.widget.XRadarView;

import java.util.ArrayList;

@Deprecated
public class LockFragment extends WrapperMvpFragment<CommonPresenter> implements SlidingScrollView.OnSlidingChanged, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.mXRadarView)
    XRadarView mXRadarView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSlidingScrollView)
    SlidingScrollView mSlidingScrollView;

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private SchoolAdapter schoolAdapter;
    /**
     * The background image's height, measured after the first layout; the title fades in over this
     * scroll distance.
     */
    private int imageHeight;

    public static LockFragment newInstance() {
        return new LockFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_lock;
    }

    @Override
    protected void initView(Bundle bundle) {
        initAdapter();
        initListeners();
        setTitleAlpha(0);
    }

    @Override
    protected void loadData(Bundle bundle) {
        initXRadarView();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getLessonList();
    }

    @Override
    public void showContentView(String api, BaseVo baseVo) {
        // The response is matched by a path substring, so any api string that contains this path
        // is handled here.
        if (api.contains("api/home/v1/college/lesson-list")) {
            processLessonList((LessonLevelVo) baseVo);
        }
        // The refresh spinner stops only when no requests are still pending.
        if (presenter.getRequestCount() <= 0) {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    private void processLessonList(LessonLevelVo vo) {
        if (vo != null && vo.data != null) {

            for (int i = 0; i < vo.data.size(); i++) {
                LessonLevelVo.DataBean dataBean = vo.data.get(i);
                // Each level gets a new child list holding its lessons, which lets the tree
                // adapter expand it. A level with no lessons gets an empty list.
                dataBean.child = new ArrayList<>();
                if (dataBean.lesson != null) {
                    dataBean.child.addAll(dataBean.lesson);
                }
            }
        }
        schoolAdapter.setList(vo == null ? null : vo.data);
    }

    private void getLessonList() {
        // Sends the request without the presenter's loading dialog.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/college/lesson-list", LessonLevelVo.class);
    }

    private void initXRadarView() {
        mXRadarView.setPercents(new double[]{0.8, 0.3, 0.4, 0.6, 0.5, 0.3});
        mXRadarView.setTitles(new CharSequence[]{"直播选品", "短视频制作", "平台运营", "直播互动", "抖音规则", "基础知识"});
        mXRadarView.setValues(new CharSequence[]{"9", "5", "4", "6", "4", "7"});
    }

    private void initAdapter() {
        schoolAdapter = new SchoolAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mRecyclerView.setAdapter(schoolAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        schoolAdapter.addChildClickViewIds(R.id.ll_lock);
        // Nested scrolling is turned off because the list sits inside the sliding scroll view.
        mRecyclerView.setNestedScrollingEnabled(false);
        schoolAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BaseNode baseNode = schoolAdapter.getItem(position);
            if (baseNode instanceof LessonLevelVo.DataBean.LessonBean) {
                LessonLevelVo.DataBean.LessonBean item = (LessonLevelVo.DataBean.LessonBean) baseNode;
                // A learn_status of 0 blocks entry and shows a toast. Any other value opens the
                // detail screen with the lesson id and the level id.
                if (item.learn_status == 0) {
                    showToast(getString(R.string.a_lever_no_fit));
                    return;
                }
                startActivity(SchoolDetailActivity.getIntent(_mActivity, item.id, item.college_level_id));
            }
        });
        schoolAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping any row toggles its expansion with animation, passing 110 to the adapter.
            schoolAdapter.expandOrCollapse(position, true, true, 110);
        });
    }

    private void initListeners() {
        ivBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the height is read only once. The scroll listener
                // is attached only at this point, so scrollChanged never runs before the height is
                // measured.
                ivBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = ivBg.getHeight();
                mSlidingScrollView.setOnSlidingChanged(LockFragment.this);
            }
        });

    }

    @Override
    public void scrollChanged(int lx, int ly, int oldx, int oldy) {
        // Alpha rises linearly with scrolling. With imageHeight 400, a ly of 100 gives 255 × 0.25
        // = 63.75, cast to 63, and any ly above 400 gives 255. If imageHeight is 0, every positive
        // ly falls into the last branch, so no division by zero happens.
        if (ly <= 0) {
            setTitleAlpha(0);
        } else if (ly > 0 && ly <= imageHeight) {
            setTitleAlpha((int) (255 * ((float) ly / imageHeight)));
        } else {
            setTitleAlpha(255);
        }
    }

    private void setTitleAlpha(int alpha) {
        // The title background, text colour and divider line share one alpha, so they fade
        // together.
        llTitle.getBackground().setAlpha(alpha);
        tvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
        vLine.getBackground().setAlpha(alpha);
    }

    @OnClick({R.id.mXRadarView, R.id.tv_exam})
    public void onClick(View view) {
        // The radar chart opens the ability exam, and the exam button opens the step exam.
        switch (view.getId()) {
            case R.id.mXRadarView://能力测试
                startActivity(ExamActivity.getIntent(_mActivity, true));
                break;
            case R.id.tv_exam://考试
                startActivity(ExamActivity.getIntent(_mActivity, false));
                break;
        }
    }
}
