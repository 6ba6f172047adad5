/*
 * Shows an ability report as a radar chart with a matching list. initView sets up the list and
 * draws six zeroed default axes, and loadData then requests exam-ability through the refresh path.
 * Each reply rebuilds the chart, one axis per returned dimension, and hands the same data to the
 * list adapter. An empty or missing reply falls back to the default chart. The exam button opens
 * the exam and closes the report.
 */
package com.syrotra.www.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.school.adapter.ReportAdapter;
import com.syrotra.www.module.school.vo.AbilityVo;
import com.syrotra.www.module.widget.XRadarView;

import java.util.List;

public class ReportActivity extends WrapperStatusActivity<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mTitleView)
    TitleView mTitleView;
    @BindView(R.id.mXRadarView)
    XRadarView mXRadarView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private ReportAdapter reportAdapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, ReportActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The title goes on the layout's own mTitleView, because isUseTitle returns false and
        // turns off the base class title.
        super.initView(savedInstanceState, titleView, intent);
        mTitleView.setTitle(getString(R.string.a_ability_report));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        reportAdapter = new ReportAdapter();
        mRecyclerView.setAdapter(reportAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // Draws the zeroed default chart so it has a shape before the first reply arrives.
        initXRadarView();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getAbility();
    }

    @Override
    public void showContentView(String requestKey, BaseVo baseVo) {
        super.showContentView(requestKey, baseVo);
        if (requestKey.contains("api/home/v1/college/exam-ability")) {
            processAbilityLevel((AbilityVo) baseVo);
        }
        // The spinner stops once the presenter reports no requests outstanding.
        if (presenter.getRequestCount() <= 0) {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    private void getAbility() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/college/exam-ability", AbilityVo.class);
    }

    private void processAbilityLevel(AbilityVo vo) {
        List<AbilityVo.DataBean> data = vo == null ? null : vo.data;
        // A null reply, null data or an empty list all restore the default chart, and setList then
        // receives that null or empty list.
        if (vo == null || data == null || data.size() <= 0) {
            initXRadarView();
        } else {
            // The axis count comes from the list size and is set before the arrays, which are all
            // sized to match it.
            mXRadarView.setCount(data.size());
            double percents[] = new double[data.size()];
            CharSequence titles[] = new CharSequence[data.size()], values[] = new CharSequence[data.size()];
            for (int i = 0; i < data.size(); i++) {
                AbilityVo.DataBean dataBean = data.get(i);
                // Share of right answers in this dimension, for example 3 right of 4 gives 0.75. A
                // dimension with no questions shows 0 instead of dividing by zero.
                percents[i] = dataBean.knowledge_dimension_question_number == 0 ? 0
                        : (double) dataBean.right_answer_number / dataBean.knowledge_dimension_question_number;
                titles[i] = dataBean.name;
                // The axis label shows the raw count of right answers, not the ratio.
                values[i] = dataBean.right_answer_number + "";
            }
            mXRadarView.setPercents(percents);
            mXRadarView.setTitles(titles);
            mXRadarView.setValues(values);
        }
        reportAdapter.setList(data);
    }

    /**
     * All three arrays hold six entries and must stay the same length as the axis count.
     */
    private void initXRadarView() {
        mXRadarView.setCount(6);
        //设置各个项点百分比
        mXRadarView.setPercents(new double[]{0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f});
        //设置各个项点描述文字
        mXRadarView.setTitles(
                new CharSequence[]{"直播选品", "短视频制作", "平台运营", "直播互动", "抖音规则", "基础知识"});
        //设置各个项点数值
        mXRadarView.setValues(
                new CharSequence[]{"0", "0", "0", "0", "0", "0"});
    }

    @OnClick({R.id.btn_exam, R.id.iv_finish})
    public void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_exam) {
            // Opening the exam also finishes the report, so going back from the exam does not
            // return here.
            startActivity(ExamActivity.getIntent(mActivity, true));
            finish();
        } else if (viewId == R.id.iv_finish) {
            finish();
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }
}
