/*
 * Holds one page of lesson summaries in list and the overall count in total.
 */
package com.syrotra.www.module.home.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 课程列表（分页）
 */
public class LessonListVo extends BaseVo {

    public int total;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String name;
        public String subtitle;
        public String imageUrl;
        public int lessonSectionCount;
        public int lesson_time_hour;
        public int lesson_time_minute;
    }
}
