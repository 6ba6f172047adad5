/*
 * Holds the course levels as an expandable node tree. Each DataBean is a first-level node whose
 * children are taken from the child field, and each LessonBean is a leaf. Both start collapsed.
 */
package com.syrotra.www.module.school.vo;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 课程列表VO
 */
public class LessonLevelVo extends BaseVo {


    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> list) {
        this.data=(List<LessonLevelVo.DataBean>)list;
    }

    public static class DataBean extends BaseExpandNode {
        /**
         * 答题题量
         */
        public int answer_number;
        /**
         * 学习模块列表
         */
        public List<BaseNode> child;
        public String create_time;
        public int id;
        public int image;
        public String image_url;
        public int knowledge_dimension_id;
        public List<LessonBean> lesson;
        public String level;
        public int lock_status;
        public String name;
        /**
         * 课程等级状态:0=禁用,1=开启
         */
        public int status;
        public String update_time;

        public DataBean(){
            // Starts collapsed, so a level row first shows its arrow turned 180°.
            setExpanded(false);
        }

        @Override
        public List<BaseNode> getChildNode() {
            // Children come from child, not from lesson. A null child leaves the level with no
            // children to expand.
            return child;
        }

        public static class LessonBean extends BaseExpandNode {
            /**
             * 对应级别
             */
            public int college_level_id;
            public String content;
            public int id;
            /**
             * 课程状态 0: 未学习   1: 学习中 2：已学习
             */
            public int learn_status;
            public String name;
            /**
             * 是否有视频 0: 无    1：有
             */
            public int video;

            public LessonBean(){
                setExpanded(false);
            }

            @Override
            public List<BaseNode> getChildNode() {
                // Null marks a leaf, so a lesson row never expands.
                return null;
            }
        }
    }
}
