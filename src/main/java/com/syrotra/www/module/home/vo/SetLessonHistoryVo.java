/*
 * Holds the video address, lesson name and section name of one study record.
 */
package com.syrotra.www.module.home.vo;

import com.sky.wrapper.core.model.BaseVo;

/**
 * 课程学习记录
 */
public class SetLessonHistoryVo extends BaseVo {

    public String videoUrl;
    public String lessonName;
    public String lessonSectionName;
}
