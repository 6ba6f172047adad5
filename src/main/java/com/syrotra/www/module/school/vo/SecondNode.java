/*
 * Builds a course node for testing whose getChildNode returns the list given at construction; the
 * constructor also sets the inherited name.
 */
package com.syrotra.www.module.school.vo;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 测试用二级节点（课程）
 */
public class SecondNode extends LessonLevelVo.DataBean.LessonBean {

    private List<BaseNode> childNode;

    public SecondNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.name = title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
