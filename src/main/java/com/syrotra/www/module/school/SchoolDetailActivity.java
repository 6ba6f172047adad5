/*
 * Plays a lesson video and shows its HTML content and a sideways strip of sibling lessons. The
 * lesson and level ids come from the intent, and loadData sends one lesson-info request with them.
 * processDetail fills the web view, chapter count, player and strip from that reply. Tapping a
 * lesson in the strip switches the video locally and updates the state that feedback later reads.
 * Pausing stops all players, back first goes to the player, and destroy tears down the web view.
 */
package com.syrotra.www.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.FeedbackActivity;
import com.syrotra.www.module.school.adapter.SchoolDetailAdapter;
import com.syrotra.www.module.school.vo.MemberLessonDetailVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.MyJzvdStd;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.SlidingScrollView;

import java.util.List;

public class SchoolDetailActivity extends WrapperStatusActivity<CommonPresenter> {
    private SchoolDetailAdapter detailAdapter;
    @BindView(R.id.mJzvdStd)
    MyJzvdStd mJzvdStd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_chapter_num)
    TextView tvChapterNum;
    @BindView(R.id.mRollingWebView)
    RollingWebView mRollingWebView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSlidingScrollView)
    SlidingScrollView mSlidingScrollView;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    /**
     * Sent with the detail request; it is 0 when the intent carries no such extra.
     */
    private int college_level_id;
    /**
     * Starts as the lesson from the intent and then follows the lesson last tapped in the strip;
     * feedback sends it.
     */
    private int lessonId;
    /**
     * Poster URL of the video currently set up, passed on to feedback.
     */
    private String image_url;

    public static Intent getIntent(Context context, int lessonId, int college_level_id) {
        // These extra keys must match the ones initView reads back.
        return new Intent(context, SchoolDetailActivity.class).putExtra("lessonId", lessonId)
                .putExtra("college_level_id", college_level_id);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        lessonId = intent.getIntExtra("lessonId", 0);
        college_level_id = intent.getIntExtra("college_level_id", 0);
        // The web view is set up here, before processDetail can load content into it.
        WebViewUtils.initWebView(mActivity, mRollingWebView);
        initAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getDetail(lessonId);
    }

    @Override
    public void showContentView(String requestKey, BaseVo baseVo) {
        super.showContentView(requestKey, baseVo);
        if (requestKey.contains("api/home/v1/college/lesson-info")) {
            processDetail((MemberLessonDetailVo) baseVo);
        }
    }

    private void processDetail(MemberLessonDetailVo vo) {
        // A null reply leaves the screen unchanged.
        if (vo != null) {
            mRollingWebView.loadData(WebViewUtils.formatFont(vo.content), "text/html; charset=UTF-8", "UTF-8");
            // Chapter count followed by the unit string, so 5 lessons give "5" plus
            // a_unit_chapter, and a null or empty list gives "0".
            tvChapterNum.setText(String.format("%1$s%2$s", getChapterNum(vo.lesson_list), getString(R.string.a_unit_chapter)));
            setVideoPlay(vo.image_url, vo.video_url, vo.name);
            detailAdapter.setList(vo.lesson_list);
            // The selection is set after the new list so getIdPosition looks up this lesson among
            // the new items, and the strip then scrolls to it.
            detailAdapter.setSelectId(vo.id);
            mRecyclerView.smoothScrollToPosition(detailAdapter.getIdPosition());
        }
    }

    private void getDetail(int lessonId) {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/college/lesson-info", new RequestParams().put("id", lessonId).put("college_level_id", college_level_id).get(), MemberLessonDetailVo.class);
    }

    @OnClick({R.id.ic_finish, R.id.ic_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_finish:
                finish();
                break;
            case R.id.ic_feedback:
                String title = tvTitle.getText().toString().trim();
                // lessonId, title and image follow the lesson last tapped in the list.
                startActivity(FeedbackActivity.getIntent(mActivity, "lesson_section", lessonId, image_url, title, ""));
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        detailAdapter = new SchoolDetailAdapter();
        // A one-row grid with horizontal orientation lays the lessons out as a sideways strip.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(detailAdapter);
        // Switching lessons sends no new request, so the HTML content and chapter count stay as
        // the first reply set them; only the video, title, poster and selection change.
        detailAdapter.setOnItemClickListener((adapter, view, position) -> {
            MemberLessonDetailVo.LessonListBean bean = detailAdapter.getItem(position);
            detailAdapter.setSelectId(bean.id);
            lessonId = bean.id;
            setVideoPlay(bean.image_url, bean.video_url, bean.name);
        });
    }

    /**
     * 播放视频
     */
    private void setVideoPlay(String image_url, String video_url, String title) {
        this.image_url = image_url;
        tvTitle.setText(title);
        // The player gets an empty title; the lesson name is shown in tvTitle instead.
        mJzvdStd.setUp(video_url, "");
        mJzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//保证图片不变形
        ImageManager.load(mActivity, mJzvdStd.posterImageView, image_url);
        // Playback starts immediately, both on the first load and on each tap in the strip.
        mJzvdStd.startVideo();
    }

    private int getChapterNum(List<MemberLessonDetailVo.LessonListBean> lessonList) {
        if (lessonList != null && lessonList.size() > 0) {
            return lessonList.size();
        }
        return 0;
    }

    @Override
    public void onBackPressedSupport() {
        // When the player consumes the back press, the activity stays open.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This static call stops every player whenever the activity leaves the foreground.
        MyJzvdStd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy runs.
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_school_detail;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }
}
