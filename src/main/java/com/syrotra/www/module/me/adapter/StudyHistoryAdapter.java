/*
 * Binds each study-history entry to one row: cover image, lesson name, the last section reached
 * and when it was last updated. Load-more paging is turned on through the list library's module
 * interface.
 */
package com.syrotra.www.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.StudyHistoryVo;

public class StudyHistoryAdapter extends BaseQuickAdapter<StudyHistoryVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public StudyHistoryAdapter() {
        super(R.layout.item_study_history);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, StudyHistoryVo.ListBean item) {

        helper.setImageManager(getContext(), R.id.iv_image, item.imageUrl, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_title, item.lessonName);
        // Puts two string resources around the section number and name, so sort 3 with name N
        // becomes the first resource, 3, the second resource, a colon, then N.
        helper.setText(R.id.tv_content, String.format("%1$s%2$s%3$s:%4$s", getContext().getString(R.string.a_unit_order), item.lessonSectionSort, getContext().getString(R.string.a_unit_chapter),item.lessonSectionName));
        helper.setText(R.id.tv_time, String.format("%1$s%2$s", getContext().getString(R.string.a_last_lesson_), item.updateTime));
    }
}
