/*
 * Lists the lessons of a member course with title and image, marking the lesson whose id equals
 * selectId with a playing indicator. setSelectId changes the mark and redraws every row, and
 * getIdPosition maps that id back to a list position.
 */
package com.syrotra.www.module.school.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.school.vo.MemberLessonDetailVo;

public class SchoolDetailAdapter extends BaseQuickAdapter<MemberLessonDetailVo.LessonListBean, BaseRecyclerHolder> {
    /**
     * 当前选中的学习模块
     */
    private int selectId;

    public SchoolDetailAdapter() {
        super(R.layout.item_school_detail);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, MemberLessonDetailVo.LessonListBean lessonBean) {
        holder.setText(R.id.tv_title, lessonBean.name);
        holder.setImageManager(getContext(), R.id.iv_image, lessonBean.image_url, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        // Only the row whose id matches shows the indicator. If no lesson matches, none is shown.
        holder.setVisible(R.id.iv_status, lessonBean.id == selectId);
        holder.setBackgroundResource(R.id.iv_status, R.drawable.anim_playing_white);
    }

    public void setSelectId(int learnId) {
        this.selectId = learnId;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 both when the first row matches and when nothing matches or there is no data, so
     * callers cannot tell these cases apart.
     */
    public int getIdPosition() {
        if (getData() == null) {
            return 0;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).id == selectId) {
                return i;
            }
        }
        return 0;
    }
}
