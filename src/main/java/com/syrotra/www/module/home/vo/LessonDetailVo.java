/*
 * Holds one lesson's detail: texts and cover, prices, free and bought flags, counts, a share
 * address, and the section list with each section's video address and study state.
 */
package com.syrotra.www.module.home.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 课程详情
 */
public class LessonDetailVo extends BaseVo {

    public String name;
    public String subtitle;
    public String imageUrl;
    public String lecturer;//讲师
    public String desc;//编辑评价
    public String content;//课程详情(html)
    public double price;//售价
    public double originPrice;//原价
    /**
     * isFree and buyStatus are held as ints rather than booleans.
     */
    public int isFree;//1免费
    public int buyStatus;//1已购买
    public int lesson_section_count;
    public int studyNum;
    public String share_lesson_url;
    public List<SectionListBean> sectionList;

    public static class SectionListBean {

        public int id;
        public String name;
        public String subtitle;
        public String video_url;
        public int learn_status;//0未学习 1已学习
    }
}
