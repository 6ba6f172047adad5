/*
 * Binds each recommended lesson into the vertical lesson-card layout: cover image with a
 * placeholder, then name, chapter count and duration text. The list passed to the constructor is
 * the adapter's data.
 */
package com.syrotra.www.module.home.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.home.vo.HomeIndexVo;

import java.util.List;

public class HomeRecommendAdapter extends BaseQuickAdapter<HomeIndexVo.LessonListBean, BaseRecyclerHolder> {

    public HomeRecommendAdapter(@Nullable List<HomeIndexVo.LessonListBean> data) {
        super(R.layout.item_lesson_v, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, HomeIndexVo.LessonListBean lessonListBean) {
        helper.setImageManager(getContext(), R.id.iv_image, lessonListBean.image_url, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_title, lessonListBean.name);
        // Uses the same chapter and duration formats as HomeAdapter's lesson cells; for example, 2
        // hours and 15 minutes gives 2, the hour label, 15, the minute label.
        helper.setText(R.id.tv_chapter_num,
                String.format("%1$s%2$s%3$s", getContext().getString(R.string.a_unit_total), lessonListBean.lessonSectionCount, getContext().getString(R.string.a_unit_chapter)));
        helper.setText(R.id.tv_time,
                String.format("%1$s%2$s%3$s%4$s", lessonListBean.lesson_time_hour, getContext().getString(R.string.a_unit_hour), lessonListBean.lesson_time_minute, getContext().getString(R.string.a_unit_minute)));

    }
}
