/*
 * Holds the home page response: banner slides, topic menu entries and recommended lessons, each as
 * a list of plain field holders.
 */
package com.syrotra.www.module.home.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 首页：轮播图、专题菜单、推荐课程
 */
public class HomeIndexVo extends BaseVo {

    public List<SlideListBean> slideList;
    public List<TopicListBean> topicList;
    public List<LessonListBean> lessonList;

    public static class SlideListBean {

        public String image_url;
        public int target_id;//课程id
    }

    public static class TopicListBean {

        public int id;
        public String name;
        public String image_url;
    }

    public static class LessonListBean {

        public int id;
        public String name;
        public String image_url;
        public int lessonSectionCount;
        /**
         * Lesson length arrives split into whole hours and minutes, next to a count of sections.
         */
        public int lesson_time_hour;
        public int lesson_time_minute;
    }
}
