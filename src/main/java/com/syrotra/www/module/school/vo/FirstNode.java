/*
 * Builds a level node for testing by writing the inherited child and name fields directly.
 */
package com.syrotra.www.module.school.vo;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 测试用一级节点（等级）
 */
public class FirstNode extends LessonLevelVo.DataBean {

    public FirstNode(List<BaseNode> childNode, String title) {
        this.child = childNode;
        this.name = title;
    }
}
