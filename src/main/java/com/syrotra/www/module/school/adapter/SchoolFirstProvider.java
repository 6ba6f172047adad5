/*
 * Draws the first-level rows of a collapsible course tree (view type 1), each bound to a
 * LessonLevelVo.DataBean. A full bind sets the background, the title built from the configured
 * level prefix, the logo, the study tag and the arrow, turning the arrow without animation. A
 * refresh carrying payload 110 only turns the arrow, with animation, so expanding or collapsing
 * does not rebind the whole row. Arrow angle follows isExpanded: 0° when open, 180° when closed.
 */
package com.syrotra.www.module.school.adapter;

import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sky.wrapper.core.manager.ImageManager;
import com.syrotra.www.R;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.school.vo.LessonLevelVo;
import com.syrotra.www.module.utils.Helper;

import java.util.List;

public class SchoolFirstProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_school_first_provider;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode baseNode) {
        LessonLevelVo.DataBean entity=(LessonLevelVo.DataBean)baseNode;
        int position = holder.getAdapterPosition();
        // Only the row at adapter position 1 gets the rounded-top background; every other position
        // gets the plain one.
        if (position == 1) {
            holder.setBackgroundResource(R.id.layout_first, R.drawable.shape_bg_white_top_r60);
        } else {
            holder.setBackgroundResource(R.id.layout_first, R.drawable.shape_bg_white);
        }
        SettingInfoVo vo= Helper.getConfigInfo();
        // The prefix falls back to "L" when the config has no param_control. Example: level "3"
        // with name "Basics" gives "L3  Basics", with two spaces before the name. The study tag is
        // shown only when lock_status is 1.
        holder.setText(R.id.tv_title, String.format("%1$s%2$s  %3$s",vo.param_control!=null?vo.param_control.level_prefix:"L",entity.level,entity.name))
                .setImageResource(R.id.iv_arrow,R.drawable.ic_dot_up)
                .setVisible(R.id.tv_study,entity.lock_status==1);
        ImageManager.load(getContext(),holder.getView(R.id.iv_logo),entity.image_url,R.drawable.ic_placeholder_2,R.drawable.ic_placeholder_2);
        // No animation on a full bind, so recycled rows show the correct angle at once.
        setArrowSpin(holder, baseNode, false);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        // Only an Integer payload equal to 110 acts; any other payload leaves the row as it was,
        // since this overload does no full rebind.
        for (Object payload : payloads) {
            //展开/折叠时的刷新标记
            if (payload instanceof Integer && (int) payload == 110) {
                setArrowSpin(helper, data, true);
            }
        }
    }

    private void setArrowSpin(BaseViewHolder helper, BaseNode data,boolean isAnimate) {
        LessonLevelVo.DataBean entity=(LessonLevelVo.DataBean)data;
        ImageView imageView = helper.getView(R.id.iv_arrow);
        // The rotation is absolute, so calling this again with the same state leaves the arrow
        // where it is. The animated path turns it over 200 ms with deceleration.
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180f)
                        .start();
            } else {
                imageView.setRotation(180f);
            }
        }
    }
}
