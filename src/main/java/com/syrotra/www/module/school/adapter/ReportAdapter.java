/*
 * Lists ability dimensions, one row per DataBean, showing its name and its number of correctly
 * answered questions.
 */
package com.syrotra.www.module.school.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.school.vo.AbilityVo;

public class ReportAdapter extends BaseQuickAdapter<AbilityVo.DataBean, BaseRecyclerHolder> {

    public ReportAdapter() {
        super(R.layout.item_report);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, AbilityVo.DataBean data) {
        holder.setText(R.id.tv_title, data.name);
        // The count is turned into text before being passed to setText.
        holder.setText(R.id.tv_value, data.right_answer_number + "");
    }
}
