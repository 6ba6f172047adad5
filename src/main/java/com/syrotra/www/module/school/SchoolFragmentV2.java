/*
 * Shows the school tab as a two-column grid of expandable lesson levels under a header that
 * depends on membership. A refresh sends two requests through the presenter, one for the lesson
 * list and one for exam ability, and showContentView sends each reply to its handler by matching
 * the URL. The lesson reply fills the adapter's nodes, and the ability reply rebuilds the header,
 * as a radar chart for members or as a prompt to join for others.
 * WrapperApplication.isOpenMember() also decides whether tapping a lesson opens its details or the
 * membership dialog. AccountChanged events with sign 10015 or 10020 run the refresh again.
 */
package com.syrotra.www.module.school;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusFragment;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.school.adapter.SchoolAdapter;
import com.syrotra.www.module.school.vo.AbilityVo;
import com.syrotra.www.module.school.vo.LessonLevelVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.widget.XRadarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 开学页 2.0
 */
public class SchoolFragmentV2 extends WrapperStatusFragment<CommonPresenter> implements
    NestedRefreshLayout.OnRefreshListener {

  /**
   * Set by SchoolFragmentV2_ViewBinding and set back to null when it unbinds.
   */
  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.layout_container)
  FrameLayout layoutContainer;
  @BindView(R.id.mNestedRefreshLayout)
  NestedRefreshLayout mNestedRefreshLayout;

  /**
   * Created in initView; both reply handlers and the click listeners assume initView has run
   * first.
   */
  private SchoolAdapter schoolAdapter;

  public static SchoolFragmentV2 newInstance() {
    SchoolFragmentV2 fragment = new SchoolFragmentV2();
    return fragment;
  }

  @Override protected void initView(Bundle bundle) {
    super.initView(bundle);
    initAdapter();
  }

  @Override protected void loadData(Bundle bundle) {
    // The first load reuses the pull-to-refresh path, so it sends both requests.
    onRefresh();
  }

  @Override public int getViewLayout() {
    return R.layout.fragment_schoolv2;
  }

  @Override protected boolean isLazyLoad() {
    return false;
  }

  @Override public void onRefresh() {
    getLessonList();
    getAbility();
  }

  @Override public void showContentView(String url, BaseVo data) {
    super.showContentView(url, data);
    // Matching is by substring, and a reply for any other URL reaches only the superclass.
    if (url.contains("api/home/v1/college/lesson-list")) {
      processLessonList((LessonLevelVo) data);
    } else if (url.contains("api/home/v1/college/exam-ability")) {
      processAbilityLevel((AbilityVo) data);
    }

    // Stops the refresh spinner only once the presenter reports zero or fewer pending requests, so
    // with both calls in flight the first reply leaves it running.
    if (presenter.getRequestCount() <= 0) {
      mNestedRefreshLayout.refreshFinish();
    }
  }

  private void getLessonList() {
    presenter.setNeedDialog(false);
    presenter.getData("api/home/v1/college/lesson-list", LessonLevelVo.class);
  }

  private void getAbility() {
    presenter.setNeedDialog(false);
    presenter.getData("api/home/v1/college/exam-ability", AbilityVo.class);
  }

  private void processAbilityLevel(AbilityVo vo) {
    // Clears the previous header first, so repeated refreshes replace the header and do not stack
    // new ones.
    if (schoolAdapter.getHeaderLayoutCount() > 0) {
      schoolAdapter.removeAllHeaderView();
      schoolAdapter.notifyDataSetChanged();
    }
    if (WrapperApplication.isOpenMember()) {
      schoolAdapter.setHeaderView(getLockHeaderView(vo));
    } else {
      schoolAdapter.setHeaderView(getNoLockHeaderView());
    }
  }

  private void processLessonList(LessonLevelVo vo) {
    // Each level gets a new child list copied from lesson, which gives the node adapter something
    // to expand; a level with 3 lessons gets 3 children, and a null lesson gives an empty list,
    // never null.
    if (vo != null && vo.data != null) {
      for (int i = 0; i < vo.data.size(); i++) {
        LessonLevelVo.DataBean entity = vo.data.get(i);
        entity.child = new ArrayList<>();
        if (entity.lesson != null) {
          entity.child.addAll(entity.lesson);
        }
      }
    }
    // A null reply sends null to the adapter, not an empty list.
    schoolAdapter.setList(vo != null ? vo.data : null);
  }

  private void initAdapter() {
    schoolAdapter = new SchoolAdapter();
    // Two columns, and each item takes a span according to the adapter's rules.
    mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
    mRecyclerView.setAdapter(schoolAdapter);
    mNestedRefreshLayout.setOnRefreshListener(this);
    // Only taps on ll_lock inside an item reach the child-click listener below.
    schoolAdapter.addChildClickViewIds(R.id.ll_lock);
    schoolAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      // Non-members always get the membership dialog, whatever the tapped item is.
      if (!WrapperApplication.isOpenMember()) {
        openMemberDialog();
        return;
      }
      BaseNode node = schoolAdapter.getItem(position);
      // Only lesson nodes react, and a learn_status of 0 shows a toast in place of opening the
      // detail screen.
      if (node instanceof LessonLevelVo.DataBean.LessonBean) {
        LessonLevelVo.DataBean.LessonBean bean = (LessonLevelVo.DataBean.LessonBean) node;
        if (bean.learn_status == 0) {
          showToast(getString(R.string.a_lever_no_fit));
          return;
        }
        startActivity(SchoolDetailActivity.getIntent(_mActivity, bean.id, bean.college_level_id));
      }
    });
    schoolAdapter.setOnItemClickListener((adapter, view, position) -> {
      // A tap anywhere else on an item expands or collapses the node at that position.
      schoolAdapter.expandOrCollapse(position, true, true, 110);
    });
  }

  private View getLockHeaderView(AbilityVo ability) {
    return getHelperView(mRecyclerView, R.layout.header_school_lock, helper -> {
      XRadarView radarView = helper.getView(R.id.mXRadarView);
      boolean hasMeasure;
      List<AbilityVo.DataBean> list = ability != null ? ability.data : null;
      // The three arrays are filled index by index, so titles[i], values[i] and percents[i]
      // describe the same dimension.
      if (ability != null && list != null && list.size() > 0) {
        // The chart has as many axes as the reply has dimensions.
        radarView.setCount(list.size());
        double[] percents = new double[list.size()];
        CharSequence[] values = new CharSequence[list.size()];
        CharSequence[] titles = new CharSequence[list.size()];
        for (int i = 0; i < list.size(); i++) {
          AbilityVo.DataBean vo = list.get(i);
          // Guards against division by zero: 6 right answers out of 8 questions gives 0.75, and 0
          // questions gives 0 where plain division would give NaN or infinity.
          percents[i] = vo.knowledge_dimension_question_number == 0
              ? 0
              : (double) vo.right_answer_number / vo.knowledge_dimension_question_number;
          titles[i] = vo.name;
          values[i] = vo.right_answer_number + "";
        }

        radarView.setPercents(percents);
        radarView.setTitles(titles);
        radarView.setValues(values);
      } else {
        // Without ability data the chart shows six fixed dimension titles, each with a zero value
        // and a zero percent.
        double[] percents = new double[] { 0, 0, 0, 0, 0, 0 };
        CharSequence[] values = new CharSequence[]{ "0", "0", "0", "0", "0", "0" };
        radarView.setPercents(percents);
        radarView.setTitles(new CharSequence[]{ "直播选品", "短视频制作", "平台运营", "直播互动", "抖音规则", "基础知识" });
        radarView.setValues(values);
      }

      UserInfoVo infoVo = WrapperApplication.getInfoVo();
      if (infoVo != null && infoVo.college_level_info != null) {
        UserInfoVo.College_level_infoBean collegeLevelInfo = infoVo.college_level_info;
        helper.setImageManager(_mActivity, R.id.iv_lever, collegeLevelInfo.image_url,
            R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        SettingInfoVo settingInfo = Helper.getConfigInfo();
        // The label is the prefix, the level, two spaces and the name; with no param_control the
        // prefix is "L", so level 3 gives "L3  " followed by the name.
        helper.setText(R.id.tv_lever, String.format("%1$s%2$s  %3$s",
                    settingInfo.param_control != null ? settingInfo.param_control.level_prefix : "L",
                    collegeLevelInfo.level, collegeLevelInfo.name));
      }

      // Read once when the header is built and captured by the click listener, so a later change
      // shows only after the next ability reply rebuilds the header.
      if (infoVo != null && infoVo.is_ability_exam == 1) {
        hasMeasure = true;
      } else {
        hasMeasure = false;
      }
      helper.setOnClickListener(v -> {
        switch (v.getId()) {
          // The exam button opens the report if an ability exam was taken and otherwise starts an
          // exam with false; tapping the radar always starts an exam with true.
          case R.id.tv_exam:
            if (hasMeasure) {
              startActivity(ReportActivity.getIntent(_mActivity));
            } else {
              startActivity(ExamActivity.getIntent(_mActivity, false));
            }
            break;
          case R.id.mXRadarView:
            startActivity(ExamActivity.getIntent(_mActivity, true));
            break;
        }
      }, R.id.tv_exam, R.id.mXRadarView);
    });
  }

  private View getNoLockHeaderView() {
    return getHelperView(mRecyclerView, R.layout.header_school_unlock, helper -> {
      // The non-member header has one action, opening the membership screen.
      helper.setOnClickListener(R.id.btn_open, v -> {
        startActivity(MemberActivity.getIntent(_mActivity));
      });
    });
  }

  /**
   * Shows a centred dialog 520 units wide in AutoUtils scaling; both buttons close it, and
   * btn_open also opens the membership screen first.
   */
  private void openMemberDialog() {
    new WrapperDialog(_mActivity) {

      @Override protected void setDialogParams(Dialog dialog) {
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(520),
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
      }

      @Override public int getLayoutRes() {
        return R.layout.dialog_open_member;
      }
      @Override public void help(ViewHelper helper) {
        helper.setOnClickListener(v -> {
          if (v.getId() == R.id.btn_open) {
            // Qualified with SchoolFragmentV2.this so the activity is started through the fragment
            // and its _mActivity from inside the anonymous dialog.
            SchoolFragmentV2.this.startActivity(MemberActivity.getIntent(SchoolFragmentV2.this._mActivity));
          }
          dismiss();
        }, R.id.btn_open, R.id.iv_close);
      }
    }.show();
  }

  @Subscribe
  public void AccountChanged(AccountChanged event) {
    // Signs 10015 and 10020 both reload the lessons and the header; other signs are ignored.
    switch (event.sign) {
      case 10015:
      case 10020:
        onRefresh();
        break;
    }
  }
}
