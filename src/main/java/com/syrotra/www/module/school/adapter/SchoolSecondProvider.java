/*
 * Draws the second-level lesson rows of the course tree (view type 2), showing each LessonBean's
 * name and an icon chosen from its learn_status.
 */
package com.syrotra.www.module.school.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrotra.www.R;
import com.syrotra.www.module.school.vo.LessonLevelVo;

public class SchoolSecondProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_school_second_provider;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode baseNode) {
        LessonLevelVo.DataBean.LessonBean entity=(LessonLevelVo.DataBean.LessonBean)baseNode;
        holder.setText(R.id.tv_title, entity.name)
                .setImageResource(R.id.iv_status,getResId(entity.learn_status));
    }

    /**
     * 1 maps to the playing icon and 2 to the played icon. Every other value, including 0, gets
     * the lock icon.
     */
    private int getResId(int learn_status) {
        if (learn_status==1){
            return R.drawable.ic_lock_playing;
        }else if (learn_status==2){
            return R.drawable.ic_lock_played;
        }
        return R.drawable.ic_lock;
    }
}
