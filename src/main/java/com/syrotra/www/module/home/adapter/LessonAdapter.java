/*
 * Binds paged lesson-list rows into the horizontal lesson layout, showing cover, name, subtitle,
 * chapter count and duration. Implementing LoadMoreModule gives the adapter the load-more module
 * that TopicLessonActivity fetches through getLoadMoreModule for paging.
 */
package com.syrotra.www.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.home.vo.LessonListVo;

public class LessonAdapter extends BaseQuickAdapter<LessonListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public LessonAdapter() {
        // No data list is passed, so rows come only from later setList or addData calls.
        super(R.layout.item_lesson_h);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, LessonListVo.ListBean bean) {
        // Reads bean.imageUrl, whereas HomeAdapter's lesson beans use image_url.
        helper.setImageManager(getContext(), R.id.iv_image, bean.imageUrl, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_title, bean.name)
                .setText(R.id.tv_subtitle, bean.subtitle);
        helper.setText(R.id.tv_chapter_num,
                String.format("%1$s%2$s%3$s", getContext().getString(R.string.a_unit_total), bean.lessonSectionCount, getContext().getString(R.string.a_unit_chapter)));
        helper.setText(R.id.tv_time,
                String.format("%1$s%2$s%3$s%4$s", bean.lesson_time_hour, getContext().getString(R.string.a_unit_hour), bean.lesson_time_minute, getContext().getString(R.string.a_unit_minute)));
    }
}
