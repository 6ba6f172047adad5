package com.syrotra.www.module.school.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Detail of one lesson, with its sibling lessons in lesson_list.
 */
public class MemberLessonDetailVo extends BaseVo {

    /**
     * id : 1
     * college_level_id : 1
     * name : 熟词转化
     * content : 熟词转化
     * sort : 0
     * status : 1
     * create_time : null
     * update_time : null
     * video : 1
     */

    public int id;
    public int college_level_id;
    public String name;
    public String content;
    public int sort;
    public int status;
    /**
     * These are typed as Object because the sample payload shows them as null.
     */
    public Object create_time;
    public Object update_time;
    public int video;
    public String image_url;
    public String video_url;
    public List<LessonListBean> lesson_list;

    /**
     * SchoolDetailAdapter selects and locates entries by id.
     */
    public static class LessonListBean {
        /**
         * id : 1
         * college_level_id : 1
         * name : 熟词转化
         * content : 熟词转化
         * sort : 0
         * status : 1
         * create_time : null
         * update_time : null
         * video : 1
         */

        public int id;
        public int college_level_id;
        public String name;
        public String content;
        public int sort;
        public int status;
        public Object create_time;
        public Object update_time;
        public int video;
        public String image_url;
        public String video_url;
    }
}
