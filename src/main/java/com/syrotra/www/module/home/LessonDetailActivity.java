/*
 * Shows one lesson's detail screen: prices, a section directory, a summary, HTML content and a
 * video player that appears only when the lesson is bought or free. loadData asks the presenter
 * for the lesson info, and showContentView routes each response by URL: lesson info fills the
 * views and builds the directory, while a learn-log response loads and autoplays that section's
 * video and redraws the directory. A learn-log request is sent when the user taps a playable
 * section or presses play on a video that was not autoplayed. The fields detailVo, chapterId and
 * isAutoPlay carry state between these callbacks. Two tab indicators share one adapter and one
 * FragmentContainerHelper so their selection stays in step, and an AccountChanged event with sign
 * 10019 reloads the detail.
 */
package com.syrotra.www.module.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.vo.LessonDetailVo;
import com.syrotra.www.module.home.vo.SetLessonHistoryVo;
import com.syrotra.www.module.me.FeedbackActivity;
import com.syrotra.www.module.me.LoginActivity;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.ShareUtil;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.DrawableTextView;
import com.syrotra.www.module.widget.MyJzvdStd;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.SlidingScrollView;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程详情
 */
public class LessonDetailActivity extends WrapperStatusActivity<CommonPresenter> implements MyJzvdStd.OnPlayListener {
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.topIndicator)
    MagicIndicator topIndicator;
    @BindView(R.id.ll_origin_price)
    LinearLayout llOriginPrice;
    @BindView(R.id.dtv_expand)
    DrawableTextView dtvExpand;
    @BindView(R.id.ll_chapter_unit)
    LinearLayout llChapterUnit;
    @BindView(R.id.mJzvdStd)
    MyJzvdStd mJzvdStd;
    @BindView(R.id.tv_chapter_title)
    TextView tvChapterTitle;
    @BindView(R.id.tv_chapter_desc)
    TextView tvChapterDesc;
    @BindView(R.id.layout_directory)
    LinearLayout layoutDirectory;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_min_teacher)
    TextView tvMinTeacher;
    @BindView(R.id.tv_lesson_num)
    TextView tvLessonNum;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.mRollingWebView)
    RollingWebView mRollingWebView;
    @BindView(R.id.ll_explain_unit)
    LinearLayout llExplainUnit;
    @BindView(R.id.ll_detail_unit)
    LinearLayout llDetailUnit;
    @BindView(R.id.ll_buy_top)
    LinearLayout llBuyTop;
    @BindView(R.id.ll_buy_bottom)
    LinearLayout llBuyBottom;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.dtv_share)
    DrawableTextView dtvShare;
    @BindView(R.id.mSlidingScrollView)
    SlidingScrollView mSlidingScrollView;

    /**
     * Tab labels loaded in initView; their length is the tab count for both indicators, and
     * indexes 0 to 2 are the scroll targets in setSlidPosition.
     */
    private String[] titles;
    /**
     * Set true by any touch-down on the scroll view and false by a tab click; while false, scroll
     * changes do not change the selected tab, so the smooth scroll started by a tab click keeps
     * the tapped tab selected.
     */
    private boolean isScroll;

    /**
     * Latest lesson info response, or null before it arrives or when it came back null; null makes
     * isCanPlay false and turns the expand and share clicks into no-ops.
     */
    private LessonDetailVo detailVo;
    private int lessonId;
    /**
     * Id of the section treated as current: the first section when the directory is first built,
     * or the last playable section tapped; it is drawn in red, sent with feedback and logged by
     * onStartPlay.
     */
    private int chapterId;
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * True when the video was set up from a learn-log response, so onStartPlay does not send
     * another learn-log request for a play that a learn-log request already caused.
     */
    private boolean isAutoPlay;
    /**
     * Lesson cover URL, kept only so the feedback screen can receive it.
     */
    private String imageUrl;


    /**
     * Only the lesson id is set; the "data" extra read in loadData is left out, so opening through
     * this intent loads without a dialog.
     */
    public static Intent getIntent(Context context, int lessonId) {
        return new Intent(context, LessonDetailActivity.class)
                .putExtra("lessonId", lessonId);
    }


    @Override
    protected void setImmersionBar() {
        ImmersionBar.with(mActivity)
                .statusBarView(R.id.status_bar_view)
                .barColor(R.color.textSuper)
                .init();
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.a_lesson_detail));

        // A missing extra gives id 0, which is still sent to the server as is.
        lessonId = intent.getIntExtra("lessonId", 0);

        titles = getResources().getStringArray(R.array.a_lesson_title);

        initRollingWebView();

        initTitleIndicator();

        // Registers this activity so the player calls onStartPlay when playback begins.
        mJzvdStd.setPlayListener(this);
    }

    @Override
    public void onBackPressedSupport() {
        // When the player reports that it handled the back press, the activity stays open.
        if (MyJzvdStd.backPress())
            return;
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player on pause, so no video keeps playing once the screen is left or
        // covered.
        MyJzvdStd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the base class finishes destruction.
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // An optional boolean extra decides whether the first load shows a loading dialog; it
        // defaults to false.
        boolean needDialog = intent.getBooleanExtra("data", false);
        getLessonDetail(lessonId, needDialog);
    }


    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are told apart by a substring of their URL; any other URL gets only the base
        // class handling.
        if (url.contains("api/home/v1/lesson/lesson-info")) {
            processLessonDetail((LessonDetailVo) vo);
        } else if (url.contains("api/home/v1/set-learn-log")) {
            processSetLessonHistory((SetLessonHistoryVo) vo);
        }
    }

    private void processSetLessonHistory(SetLessonHistoryVo vo) {

        // Broadcasts sign 10014 to other subscribers; this activity itself only reacts to sign
        // 10019.
        EventBus.getDefault().post(new AccountChanged(10014));

        // Videos set up from a learn-log response start at once and mark isAutoPlay.
        setVideoPlay(vo.videoUrl, vo.lessonName, vo.lessonSectionName, true);

        if (null != detailVo)
            handleDirectory(detailVo.sectionList, dtvExpand.isSelected(), false);//数据初始化列表
    }

    private void processLessonDetail(LessonDetailVo vo) {
        // Stored before the null check, so a null response also clears any earlier detail.
        this.detailVo = vo;

        if (null == vo)
            return;

        // The buy bars and the player are toggled on opposite values of isCanPlay, so a user sees
        // either the buy bars or the player.
        setGone(llBuyTop, isCanPlay());
        setGone(llBuyBottom, isCanPlay());
        setGone(mJzvdStd, !isCanPlay());

        // Falls back to the original price when no price is set: price 0 and originPrice 99 show
        // "99.00" and hide the original price row, while price 49.9 shows "49.90" in red and the
        // struck-through original.
        double price = vo.price > 0 ? vo.price : vo.originPrice;
        String formatPrice = String.format("%1$s<font color = '#FF3862'>%2$s%3$.2f</font>", getString(R.string.a_lesson_price_), "￥", price);
        tvPrice.setText(Html.fromHtml(formatPrice));
        tvOriginPrice.setText(String.format("%1$s%2$.2f", "￥", vo.originPrice));
        // setFlags replaces all paint flags, so strike-through and anti-aliasing are the only ones
        // left.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        setGone(llOriginPrice, vo.price <= 0);

        // The share button is toggled on whether the lesson is free.
        setGone(dtvShare, vo.isFree == 0); //是否可以分享

        List<LessonDetailVo.SectionListBean> list = vo.sectionList;
        //视频封面
        if (list != null && list.size() > 0) {
            // The first section is loaded into the player without autoplay, so pressing play on it
            // logs that section through onStartPlay.
            LessonDetailVo.SectionListBean bean = list.get(0);
            setVideoPlay(bean.video_url, bean.name, bean.subtitle, false);
        }

        //目录
        handleDirectory(list, false, true);

        //课程详情
        handleExplain(vo);
    }


    private void handleExplain(LessonDetailVo vo) {
        // Kept for the feedback screen.
        imageUrl = vo.imageUrl;
        ImageManager.load(mActivity, ivImage, vo.imageUrl, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        tvTitle.setText(vo.name);
        tvMinTeacher.setText(Html.fromHtml(String.format("%1$s<font color = '#333333'>%2$s</font>", getString(R.string.a_min_teacher_), vo.lecturer)));
        tvLessonNum.setText(Html.fromHtml(String.format("%1$s<font color = '#333333'>%2$s%3$s</font>", getString(R.string.a_lesson_num_), vo.lesson_section_count, getString(R.string.a_unit_chapter))));
        tvPeopleNum.setText(Html.fromHtml(String.format("%1$s<font color = '#333333'>%2$s%3$s</font>", getString(R.string.a_study_people_num_), vo.studyNum, getString(R.string.a_unit_people))));
        tvEvaluate.setText(Html.fromHtml(String.format("%1$s%2$s", getString(R.string.a_edit_evaluate_), vo.desc)));
        // The HTML content goes through WebViewUtils.formatFont before loading as UTF-8 text/html.
        mRollingWebView.loadData(WebViewUtils.formatFont(vo.content), "text/html; charset=UTF-8", "UTF-8");
    }

    /**
     * Rebuilds the directory rows: at most three while collapsed and all of them while expanded;
     * with 5 sections collapsed it draws 3 rows and shows the expand button, and with 2 it draws 2
     * and hides it. A null or empty list leaves the old rows in place and hides the button, and
     * isFirst makes the first section current.
     */
    private void handleDirectory(List<LessonDetailVo.SectionListBean> list, boolean isSelected, boolean isFirst) {
        if (list != null && list.size() > 0) {
            layoutDirectory.removeAllViews();

            int count = list.size() < 3 ? list.size() : 3;
            if (isSelected)
                count = list.size();

            for (int i = 0; i < count; i++) {
                LessonDetailVo.SectionListBean bean = list.get(i);
                if (i == 0 && isFirst) {
                    chapterId = bean.id;
                    isFirst = false;
                }
                layoutDirectory.addView(getDirectoryView(bean));
            }
        }

        if (list != null && list.size() > 3) {
            dtvExpand.setVisibility(View.VISIBLE);
        } else {
            dtvExpand.setVisibility(View.GONE);
        }
    }


    /**
     * 获取课程详情
     */
    private void getLessonDetail(int lessonId, boolean needDialog) {
        //获取课程详情
        presenter.setNeedDialog(needDialog);
        // GET request; the reply reaches showContentView and then processLessonDetail.
        presenter.getData("api/home/v1/lesson/lesson-info", new RequestParams()
                .put("id", lessonId).get(), LessonDetailVo.class);
    }


    /**
     * Posts a learn-log request with a dialog; its reply reaches processSetLessonHistory, which
     * starts that section's video.
     */
    private void setLessonHistory(int lesson_section_id) {
        //设置课程学习记录
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/set-learn-log", new RequestParams()
                .put("lesson_id", lessonId)
                .put("lesson_section_id", lesson_section_id).get(), SetLessonHistoryVo.class);
    }


    @OnClick({R.id.ic_finish, R.id.dtv_expand})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ic_finish:
                finish();
                break;
            case R.id.dtv_expand:
                if (detailVo != null) {
                    // The button's selected state is the expand flag that both this call and
                    // processSetLessonHistory read, so it must flip before the redraw.
                    view.setSelected(!view.isSelected());
                    handleDirectory(detailVo.sectionList, view.isSelected(), false);//数据初始化列表
                    dtvExpand.setText(getString(view.isSelected() ? R.string.a_pull_up : R.string.a_expand_all));
                }
                break;
        }
    }

    @OnClick({R.id.ic_feedback, R.id.btn_buy,
            R.id.tv_buy, R.id.dtv_share})
    public void loginClick(View view) {
        // Feedback, both buy buttons and share all need a logged-in user; otherwise the login
        // prompt is shown instead.
        if (WrapperApplication.isLogin()) {
            handleLoginClick(view);
        } else {
            noLoginDialog();
        }
    }

    private void handleLoginClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
            case R.id.tv_buy:
                startActivity(ConfirmOrderActivity.getIntent(mActivity, lessonId));
                break;
            case R.id.dtv_share:// 分享
                if (null != detailVo) {
                    // Sharing does nothing until the lesson info has loaded.
                    new ShareUtil(mActivity).shareWebLink(mActivity, detailVo.name, detailVo.subtitle, detailVo.share_lesson_url);
                }

                break;
            case R.id.ic_feedback://反馈
                // Feedback takes the title and subtitle currently shown above the player along
                // with chapterId, so it matches the last section set into the player.
                String title = tvChapterTitle.getText().toString().trim();
                String subtitle = tvChapterDesc.getText().toString().trim();
                startActivity(FeedbackActivity.getIntent(mActivity, "lesson_section",
                        chapterId, imageUrl, title, subtitle));
                break;
        }
    }

    private void noLoginDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 518, 750, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // Both buttons dismiss the dialog; only the login button opens the login screen
                // first.
                helper.setOnClickListener(v -> {
                    if (v.getId() == R.id.btn_login)
                        LessonDetailActivity.this.startActivity(LoginActivity.getIntent(LessonDetailActivity.this.mActivity));
                    dismiss();
                }, new int[]{R.id.btn_login, R.id.iv_close});
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_login;
            }
        }.show();
    }

    private void initRollingWebView() {
        // The top indicator starts hidden and only appears once the page scrolls past the chapter
        // unit.
        setGone(topIndicator, true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRollingWebView.setLayoutParams(params);
        mRollingWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);//设置过度滑动模式
        mRollingWebView.setOnCustomScrollChangeListener((x, y, oldX, oldY) -> {

        });

        WebViewUtils.initWebView(mActivity, mRollingWebView);

        mSlidingScrollView.setOnSlidingChanged((l, t, oldL, oldT) -> {
            int chapterHeight = llChapterUnit.getHeight();

            // Shows the pinned top indicator once the scroll offset exceeds the chapter unit's
            // height.
            setGone(topIndicator, t <= chapterHeight);

            if (isScroll) {
                // Sections count as reached 80 px before their top: with explain at 1000 and
                // detail at 1800, offset 1200 selects tab 1 and offset 1750 selects tab 2.
                int explain = llExplainUnit.getTop() - 80;
                int detail = llDetailUnit.getTop() - 80;

                if (t < explain) {
                    setTitleSelect(0, false);
                } else if (t >= explain && t < detail) {
                    setTitleSelect(1, false);
                } else {
                    setTitleSelect(2, false);
                }
            }
        });

        mSlidingScrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isScroll = true;
            }
            // Returns false so the scroll view still handles the touch itself.
            return false;
        });
    }


    /**
     * Builds one directory row; a tap needs login and does something only when the lesson is
     * playable.
     */
    private View getDirectoryView(LessonDetailVo.SectionListBean bean) {
        return getHelperView(layoutDirectory, R.layout.item_lesson_directory, helper -> {
            helper.setOnClickListener(R.id.ll_directory_play, v -> {
                if (!WrapperApplication.isLogin()) {//未登录不允许点击
                    noLoginDialog();
                    return;
                }

                if (isCanPlay()) {
                    chapterId = bean.id;
                    // Marks the section as learned locally, so the redraw after the learn-log
                    // reply shows it as played.
                    bean.learn_status = 1;
                    setLessonHistory(bean.id);//视频播放记录
                }
            });

            helper.setText(R.id.tv_title, bean.name);
            helper.setText(R.id.tv_subtitle, bean.subtitle);

            // Statuses other than 0 and 1 keep the layout's default colors and icon.
            if (bean.learn_status == 0) {
                helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.textMain));
                helper.setTextColor(R.id.tv_subtitle, UIUtils.getColor(R.color.textMain));
                helper.setBackgroundRes(R.id.iv_image, R.drawable.ic_list_play);
            } else if (bean.learn_status == 1) {
                helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.textLesser));
                helper.setTextColor(R.id.tv_subtitle, UIUtils.getColor(R.color.textLesser));
                helper.setBackgroundRes(R.id.iv_image, R.drawable.ic_list_played);
            }

            // The current section overrides the learned styling with red text and the playing
            // animation.
            if (chapterId == bean.id) {
                helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.colorRed));
                helper.setTextColor(R.id.tv_subtitle, UIUtils.getColor(R.color.colorRed));
                helper.setBackgroundRes(R.id.iv_image, R.drawable.anim_playing);
            }
        });
    }

    private void initTitleIndicator() {

        // One adapter serves both navigators, so both show the same tabs with the same click
        // handling.
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // Padding and text size are scaled with AutoUtils percentage sizes rather than
                // fixed pixels.
                titleView.setPadding(AutoUtils.getPercentWidthSize(25), 0,
                        AutoUtils.getPercentWidthSize(25), 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                titleView.setNormalColor(getResources().getColor(R.color.textMinor));
                titleView.setSelectedColor(getResources().getColor(R.color.textSuper));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(view -> {
                    // Stops scroll-driven tab changes until the next touch, then scrolls to the
                    // tapped section.
                    isScroll = false;
                    setTitleSelect(index, true);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(AutoUtils.getPercentWidthSize(30));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorRed));
                return indicator;
            }
        };

        CommonNavigator topCommonNavigator = new CommonNavigator(mActivity);
        topCommonNavigator.setAdjustMode(true);
        topCommonNavigator.setAdapter(adapter);
        topIndicator.setNavigator(topCommonNavigator);

        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(adapter);
        mIndicator.setNavigator(commonNavigator);

        // Both indicators are attached to one helper, so each handlePageSelected call moves both.
        mFragmentContainerHelper.attachMagicIndicator(topIndicator);
        mFragmentContainerHelper.attachMagicIndicator(mIndicator);
        // Tab 1 starts selected, with no animation.
        mFragmentContainerHelper.handlePageSelected(1, false);
    }

    /**
     * 标题选定
     *
     * @param position  选中位置
     * @param shouldScroll 是否滚动
     */
    private void setTitleSelect(int position, boolean shouldScroll) {
        // Always animates the selection; only tab clicks also scroll the page.
        mFragmentContainerHelper.handlePageSelected(position, true);
        if (shouldScroll)
            setSlidPosition(position);
    }

    /**
     * Tab 0 scrolls to the inner indicator's top; tabs 1 and 2 use the same 80 px offset as the
     * scroll listener; any other position is ignored.
     */
    private void setSlidPosition(int position) {
        switch (position) {
            case 0:
                int chapterTop = mIndicator.getTop();
                mSlidingScrollView.smoothScrollTo(0, chapterTop);
                break;
            case 1:
                int explainTop = llExplainUnit.getTop() - 80;
                mSlidingScrollView.smoothScrollTo(0, explainTop);
                break;
            case 2:
                int detailTop = llDetailUnit.getTop() - 80;
                mSlidingScrollView.smoothScrollTo(0, detailTop);
                break;
        }
    }

    private boolean isCanPlay() {
        // Playable when the lesson is bought or free; always false before the detail has loaded.
        return null != detailVo && (detailVo.buyStatus == 1 || detailVo.isFree == 1);//1能播放，其它无权限播放
    }

    private void setVideoPlay(String videoUrl, String lessonName, String lessonSectionName, boolean isAutoPlay) {
        // Stored before playback can start, because onStartPlay reads it to decide whether to log.
        this.isAutoPlay = isAutoPlay;
        tvChapterTitle.setText(lessonName);
        tvChapterDesc.setText(lessonSectionName);
        mJzvdStd.setUp(videoUrl, "");
        mJzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageManager.loadVideoImage(mActivity, videoUrl, mJzvdStd.posterImageView);

        if (isAutoPlay)
            mJzvdStd.startVideo();
    }


    @Subscribe
    public void AccountChanged(AccountChanged accountChanged) {
        // Sign 10019 reloads the detail without a dialog; every other sign is ignored here.
        if (accountChanged.sign == 10019) {
            getLessonDetail(lessonId, false);
        }
    }


    @Override
    protected int getViewLayout() {
        return R.layout.activity_lesson_detail;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    public void onStartPlay() {
        // Logs the current section only for plays the user started, which then sets up and
        // autoplays it from the learn-log reply.
        if (!isAutoPlay) {
            setLessonHistory(chapterId);//视频播放记录
        }
    }
}
