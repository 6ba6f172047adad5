/*
 * Response model for the user profile: account fields, the college level and its display info,
 * membership state and the most recent learning record.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class UserInfoVo extends BaseVo {

    public int id;
    public String no;
    public String nickname;
    public String phone;
    public String email;
    public int status;
    public String avatar;
    public String last_login_ip;
    public String last_login_time;
    public String create_time;
    public String update_time;
    public String real_name;
    public int sex;
    public int is_ability_exam;
    public int parent_id;
    public int is_top_college_level;//1是0否
    public int college_level;//1到4个级别  默认1级别
    public MemberInfoBean member_info;

    public College_level_infoBean college_level_info;
    /**
     * The field is named recent_learn_log but is typed as LearnHistoryBean, which carries the same
     * lesson and section fields as a study history entry.
     */
    public LearnHistoryBean recent_learn_log;


    public static class LearnHistoryBean {

        public int id;
        public int userId;
        public int status;
        public int lessonId;
        public String lessonName;
        public int lesson_section_sort;
        public String lessonSectionName;
        public int image;
        public int lessonSectionId;
        public String createTime;
        public String updateTime;
        public String imageUrl;

    }

    public static class College_level_infoBean {

        /**
         * A numeric level together with its descriptive text, an integer image field and an image
         * link.
         */
        public int level;
        public String name;//课程等级说明文字
        public int image;
        public String image_url;
    }

    /**
     * Membership state as an integer status and an expiry time string.
     */
    public static class MemberInfoBean {

        public int member_status;
        public String expired_time;

    }
}
