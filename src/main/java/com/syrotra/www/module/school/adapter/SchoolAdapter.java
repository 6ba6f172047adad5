/*
 * Shows the course tree as a flat list: level nodes get view type 1 and every other node type 2,
 * each drawn by a provider registered in the constructor. On a grid, courses share a row.
 */
package com.syrotra.www.module.school.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.syrotra.www.module.school.vo.LessonLevelVo;

import java.util.List;

/**
 * 学院课程树：等级节点(类型1)展开后显示其课程(类型2)
 */
public class SchoolAdapter extends BaseNodeAdapter {

    public SchoolAdapter() {
        addNodeProvider(new SchoolFirstProvider());
        addNodeProvider(new SchoolSecondProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        // Any node that is not a LessonLevelVo.DataBean, including a course node, gets type 2.
        return data.get(position) instanceof LessonLevelVo.DataBean ? 1 : 2;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Runs after super, so this lookup is the one left on the grid manager.
        super.onAttachedToRecyclerView(recyclerView);
        //网格中课程两列排列，等级与头部占满整行
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only type 2 takes one span; levels and any header rows, which have other
                    // view types, take the whole row. With span count 2, courses sit two per row.
                    return getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
                }
            });
        }
    }
}
