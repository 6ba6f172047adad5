/*
 * Hosts one topic's lesson list: the intent carries the topic id, and initView places a
 * LessonFragment for that id in the container.
 */
package com.syrotra.www.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;

/**
 * 分类课程
 */
public class LessonActivity extends WrapperSwipeActivity<CommonPresenter> {

    public static Intent getIntent(Context context, int topicId) {
        return new Intent(context, LessonActivity.class)
                .putExtra("topicId", topicId);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_lesson;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_topic_lesson));
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids stacking a second copy. A missing topicId extra reaches the
        // fragment as 0.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_container, LessonFragment.newInstance(intent.getIntExtra("topicId", 0)))
                    .commit();
        }
    }
}
